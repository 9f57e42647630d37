// Stand-in for the live-streaming SDK (a streaming service, not rebuilt here): each send consumes
// its buffer as the SDK would and logs how many bytes it took.
package com.tencent.ilinklive.interfaces;

import android.util.Log;

import java.nio.ByteBuffer;

public class IlinkLive {
    private static final String TAG = "IlinkLive";

    public interface Callback {
    }

    private final String appid;

    public IlinkLive(String appid, String jsonParams) {
        this.appid = appid;
        Log.i(TAG, "created for " + appid + " with " + jsonParams);
    }

    public void init(String openid, int auth, int mode, boolean useShmat) {
        Log.i(TAG, appid + " init for " + openid + ", auth " + auth + ", mode " + mode + ", shmat " + useShmat);
    }

    public void unInit() {
        Log.i(TAG, appid + " unInit");
    }

    public void onDestroy() {
        Log.i(TAG, appid + " destroyed");
    }

    public void setCallback(Callback callback) {
        Log.i(TAG, appid + " callback " + callback);
    }

    private void consume(String kind, ByteBuffer buffer) {
        int bytes = buffer.remaining();
        buffer.position(buffer.limit());
        Log.i(TAG, appid + " sent " + bytes + " bytes of " + kind);
    }

    public void sendAudioData(ByteBuffer buffer) {
        consume("PCM audio", buffer);
    }

    public void sendAACAudioData(ByteBuffer buffer) {
        consume("AAC audio", buffer);
    }

    public void sendH264VideoData(ByteBuffer buffer, boolean keyFrame, long pts) {
        consume("H.264 video (key frame " + keyFrame + ", pts " + pts + ")", buffer);
    }

    public void sendRGBAVideoData(ByteBuffer buffer, int width, int height, boolean keyFrame, int pts) {
        consume("RGBA video " + width + "x" + height + " (key frame " + keyFrame + ", pts " + pts + ")", buffer);
    }
}
