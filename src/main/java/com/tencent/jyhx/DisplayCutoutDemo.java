package com.tencent.jyhx;

import android.app.Activity;

public class DisplayCutoutDemo {
    private Activity mAc;

    /**
     * Stores the Activity reference as given, without a null check.
     */
    public DisplayCutoutDemo(Activity ac) {
        mAc = ac;
    }

    public void openFullScreenModel() {
    }
}
