// Stand-in for the WeChat game-live SDK (a streaming service, not rebuilt here): it logs the
// results that the activity hands on.
package com.tencent.wx.gamelive;

import android.content.Intent;
import android.util.Log;

import java.util.Arrays;

public class WXGameLiveWrapper {
    private static final String TAG = "WXGameLiveWrapper";

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
