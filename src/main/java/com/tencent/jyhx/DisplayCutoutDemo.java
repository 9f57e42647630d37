/*
 * Switches the wrapped activity's window to full screen and, on API 28 (P) and up, lets content
 * extend into the display cutout along the short edges.
 */
package com.tencent.jyhx;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class DisplayCutoutDemo {
    private Activity mAc;

    public DisplayCutoutDemo(Activity ac) {
        mAc = ac;
    }

    public void openFullScreenModel() {
        Window window = mAc.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The cutout mode changed on the attributes copy takes effect only once it is set back
            // on the window.
            window.setAttributes(lp);
        }
    }
}
