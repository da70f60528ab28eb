package com.zennolio.gamesdk.utils;

import android.content.Context;

/**
 * The last crash's text, kept in SharedPreferences until LogReportUtils has uploaded it.
 */
public class XxCrashHandlerInfoUtils {

    private static final String CRASH_HANDLER_INFO = "CRASHHANDLERINFO";

    public static String getCrashHandlerInfo(Context context) {
        return (String) SPUtils.get(context, CRASH_HANDLER_INFO, "");
    }

    public static void delCrashHandlerInfo(Context context) {
        SPUtils.remove(context, CRASH_HANDLER_INFO);
    }
}
