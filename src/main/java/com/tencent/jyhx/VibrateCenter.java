/*
 * Wraps the system Vibrator service for one activity and fetches the service again on each call
 * instead of caching it.
 */
package com.tencent.jyhx;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

// 震动管理类
public class VibrateCenter {

private final Activity activity;


public VibrateCenter(Activity act)
{
    activity = act;
}
/**
 * 单次震动指定时长
 */
    public void Vibrate(long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

/**
 * 按指定模式循环震动
 */
public void Vibrate(long[] pattern){
    Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
    // Repeat index 0 restarts the whole pattern after each pass, so it vibrates until
    // cancelVibrate is called.
    vib.vibrate(pattern, 0);
}

/**
 * 按指定模式震动，repeat为重复起始下标
 */
    public void Vibrate(long[] pattern, int repeat) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(pattern, repeat);
    }

    /**
     * 关闭震动
     */
    public void cancelVibrate() {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.cancel();
    }
}
