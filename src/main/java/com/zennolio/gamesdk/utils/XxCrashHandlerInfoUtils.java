/*
 * Chains a process-wide uncaught-exception handler in front of whatever was installed before, so
 * the crash text outlives the process. It also offers reading and removing that text through
 * SPUtils at the next start.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.util.Log;

import com.zennolio.game.sdk.XXSDKContext;

/**
 * The last crash's text and its time (SP ERRORLOGTIME), kept in SharedPreferences until
 * LogReportUtils has uploaded them at the next start. The SDK's crash handler, installed at its
 * start, saves them.
 */
public class XxCrashHandlerInfoUtils {

    private static final String CRASH_HANDLER_INFO = "CRASHHANDLERINFO";

    /**
     * Read and set only inside the synchronized init, so a second call never stacks another
     * handler on top.
     */
    private static boolean installed;

    /**
     * Installs the SDK's crash handler once: it saves an uncaught exception's stack trace and time,
     * then hands the exception to the handler that was there before (on Android the one that ends
     * the process).
     */
    public static synchronized void init() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            // The file name "xinxin_sp" must stay equal to SPUtils' FILE_NAME, or
            // getCrashHandlerInfo would read a different file.
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // commit, not SPUtils' apply: the process ends right after.
                XXSDKContext.getContext().getSharedPreferences("xinxin_sp", Context.MODE_PRIVATE).edit()
                        .putString(CRASH_HANDLER_INFO, Log.getStackTraceString(throwable))
                        .putString("ERRORLOGTIME", String.valueOf(System.currentTimeMillis()))
                        .commit();
                // With no previous handler, the thread just ends after saving. With one, the usual
                // crash handling follows.
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static String getCrashHandlerInfo(Context context) {
        // Returns "" when no crash is stored.
        return (String) SPUtils.get(context, CRASH_HANDLER_INFO, "");
    }

    public static void delCrashHandlerInfo(Context context) {
        // Removes only the text. The ERRORLOGTIME entry stays until the next crash overwrites it.
        SPUtils.remove(context, CRASH_HANDLER_INFO);
    }
}
