/*
 * env only writes a log line and returns normally, so the handler never receives an onComplete
 * token.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

import java.lang.reflect.InvocationHandler;

/**
 * Starts the optional security SDK by reflection; its "onComplete"(token) reaches the handler.
 * No security SDK is bundled, so there is nothing to start.
 */
public class XxClassInvokeUtils {

    public static void env(Context context, InvocationHandler handler, ClassLoader classLoader) throws Exception {
        LogUtil.i("no security SDK");
    }
}
