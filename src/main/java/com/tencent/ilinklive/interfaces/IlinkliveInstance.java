/*
 * Holds one process-wide IlinkLive object and forwards audio and video frames to it. InitIlinkLive
 * builds it, first tearing down any existing one unless the app id equals the recorded one.
 * UninitIlinkLive tears it down and clears the id. Each send method drops the frame silently while
 * no object exists, so frames sent before InitIlinkLive are lost.
 */
package com.tencent.ilinklive.interfaces;

import java.nio.ByteBuffer;

public class IlinkliveInstance {
    private static final String TAG = "IlinkLiveInstance";
    // 封装IlinkLive对象
    public IlinkLive ilinklive=null;
    // 用于对比，相同不进行任何操作
    public String ilinkAppid = "";


    private IlinkliveInstance(){}

    // 静态内部类
    private static class SingletonLoader {
        /**
         * The holder class loads on the first getInstance call, so the instance is created then,
         * and class loading makes that happen only once even across threads.
         */
        private static IlinkliveInstance singletonStatic = new IlinkliveInstance();
    }

    public static IlinkliveInstance getInstance() {
        return SingletonLoader.singletonStatic;
    }

    public void SetIlinkLiveCallback(IlinkLive.Callback callback){
        ilinklive.setCallback(callback);
    }

    public void InitIlinkLive(String openid,String ilink_Appid,int ilink_Auth,boolean bUseShmat,String jsonParamsMix){
        if(ilinkAppid.equals(ilink_Appid)){
            return;
        }

        // 如果已有旧对象，需要先进行释放
        if(ilinklive != null){
            // Teardown runs unInit before onDestroy, the same order UninitIlinkLive uses.
            ilinklive.unInit();
            ilinklive.onDestroy();
            ilinklive = null;

        }

        // 记录新的状态
        ilinkAppid = ilink_Appid;

        ilinklive = new IlinkLive(ilinkAppid,jsonParamsMix);
        ilinklive.init(openid,ilink_Auth,0,bUseShmat);
    }

    public void UninitIlinkLive(){
        if(ilinklive !=null) {
            ilinklive.unInit();
            ilinklive.onDestroy();
            // Clearing the id lets a later InitIlinkLive with the previous id build a new object
            // instead of returning early.
            ilinkAppid = "";
            ilinklive = null;
        }
    }

    public void SendPCMAudioData(ByteBuffer buffer) {
        if (ilinklive != null) {
            ilinklive.sendAudioData(buffer);
        }
    }

    public void SendAACAudioData(ByteBuffer buffer){
        if(ilinklive != null){
            ilinklive.sendAACAudioData(buffer);
        }
    }


    public void SendH264VideoData(ByteBuffer buffer, boolean bKeyFrame, long nPTS) {
        if (ilinklive != null) {
            ilinklive.sendH264VideoData(buffer,bKeyFrame,nPTS);
        }
    }

    public void SendRGBAVideoData(ByteBuffer rgbabuffer,int nWidth,int nHeight,boolean bKeyFrame,int nPTS){
        if(ilinklive != null){
            ilinklive.sendRGBAVideoData(rgbabuffer,nWidth,nHeight,bKeyFrame,nPTS);
        }
    }
}
