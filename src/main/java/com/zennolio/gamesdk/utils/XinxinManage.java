package com.zennolio.gamesdk.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Game activation and device-log reports. Minimal for now: both are only logged.
 */
public class XinxinManage {

    private static XinxinManage mInstance;

    public static synchronized XinxinManage getInstance() {
        if (mInstance == null) {
            mInstance = new XinxinManage();
        }
        return mInstance;
    }

    public void activateGame(Activity activity) {
        LogUtil.i("activateGame");
    }

    public void updataLog(Context context) {
        LogUtil.i("updataLog");
    }
}
