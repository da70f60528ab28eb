package com.zennolio.gamesdk.floatView;

import android.app.Activity;

import com.zennolio.gamesdk.utils.LogUtil;

/**
 * The coupon-activity float button. Minimal for now: it is not shown.
 */
public class ActivityFloatView {

    private static ActivityFloatView mInstance;

    public static synchronized ActivityFloatView getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityFloatView();
        }
        return mInstance;
    }

    public void startFloatView(Activity activity, String url) {
        LogUtil.i("ActivityFloatView: " + url);
    }

    public void onDestroyFloatView() {
    }
}
