/*
 * Passes the application context and the manifest's BUGLY_APPID to Bugly's initCrashReport with
 * debug mode off, then logs that it ran.
 */
package com.pridevio.bt;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Starts Tencent Bugly crash reporting once the channel SDK has reported its init.
 */
public class TecentBugly {
    public static void InitBugly() {
        // The app id is the meta-data "BUGLY_APPID" ("" when the build has none).
        CrashReport.initCrashReport(GameActivity.InstanceceContext.getApplicationContext(), Tools.GetApplicationMetaData("BUGLY_APPID"), false);
        Tools.Logger("Bugly初始化");
    }
}
