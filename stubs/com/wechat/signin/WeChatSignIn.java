/*
 * Stand-in for the WeChat sign-in (the WeChat app's OAuth, reached through its open SDK), which can't be had here.
 * It signs in at once: the authorisation code is computed from the request (app id and state) and a counter, and
 * reaches the callback on the main thread after the call returns, as the WeChat app's answer would.
 */
package com.wechat.signin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class WeChatSignIn {

    public interface Callback {
        void onCode(String code);
    }

    private static final AtomicInteger COUNTER = new AtomicInteger();

    public static void signIn(Context context, String appId, String state, final Callback callback) {
        final String code = Integer.toHexString((appId + "|" + state).hashCode()) + "-" + COUNTER.incrementAndGet();
        Log.i("WeChatSignIn", "signIn appId=" + appId + " state=" + state + " -> code " + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCode(code);
            }
        });
    }
}
