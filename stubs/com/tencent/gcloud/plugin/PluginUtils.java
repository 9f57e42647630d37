// Stand-in for GCloud's native-library loader: it logs each name and loads the library from the
// system's library path; the native plug-in libraries are not part of this build.
package com.tencent.gcloud.plugin;

import android.util.Log;

public class PluginUtils {
    private static final String TAG = "PluginUtils";

    public static void loadLibrary(String libName) {
        Log.i(TAG, "loadLibrary " + libName);
        System.loadLibrary(libName);
    }
}
