// Stand-in for GCloud's native-library loader: the native plug-in libraries are not part of this
// build, so it logs each name and loads nothing.
package com.tencent.gcloud.plugin;

import android.util.Log;

public class PluginUtils {
    private static final String TAG = "PluginUtils";

    public static void loadLibrary(String libName) {
        Log.i(TAG, "loadLibrary " + libName + ": no native library in this build");
    }
}
