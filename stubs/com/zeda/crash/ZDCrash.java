// Stand-in for the zeda crash reporter, not the real library: it keeps the configuration and the
// OAID and logs them; it catches and uploads nothing.
package com.zeda.crash;

import android.content.Context;
import android.util.Log;

public class ZDCrash {

    private static ZDCrash mInstance;
    private CrashConfig mConfig;
    private String mOaid;

    public static synchronized ZDCrash getInstance() {
        if (mInstance == null) {
            mInstance = new ZDCrash();
        }
        return mInstance;
    }

    public void init(Context context, CrashConfig config) {
        mConfig = config;
        Log.i("ZDCrash", "init sdkVersion=" + config.sdkVersion + " platform=" + config.platform);
    }

    public void setOaid(String oaid) {
        mOaid = oaid;
        Log.i("ZDCrash", "oaid=" + oaid);
    }
}
