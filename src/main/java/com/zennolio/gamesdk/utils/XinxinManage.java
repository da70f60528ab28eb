/*
 * A lazily created singleton. Activation sends point "1" with empty extras through PointUtils, and
 * the log upload writes only a log line.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;
import android.content.Context;

import com.zennolio.logreport.PointUtils;

/**
 * Game activation and device-log reports. The activation goes to the server's activation point; the device log
 * comes only from the optional security SDK, which is not bundled, so it is only logged.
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
        PointUtils.getBurialPonit("1", "", "");
    }

    public void updataLog(Context context) {
        // Nothing is read from context or sent anywhere; repeated calls only repeat the log line.
        LogUtil.i("updataLog");
    }
}
