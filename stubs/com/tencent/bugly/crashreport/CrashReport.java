// Stand-in for Tencent Bugly's crash reporting SDK: it only logs that reporting started.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "initCrashReport appId=" + appId + " debug=" + isDebug);
    }
}
