package com.zennolio.thirdlogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zennolio.thirdlogin.pojo.AuthRespBean;

/**
 * Starts the WeChat sign-in and calls back with its result.
 * Minimal for now: there is no WeChat sign-in yet, so the callback gets an empty result on the
 * main thread, after the call returns.
 */
public class OauthApi {

    private static OauthApi instance;

    public static synchronized OauthApi getInstance() {
        if (instance == null) {
            instance = new OauthApi();
        }
        return instance;
    }

    public void sendReqToWx(Activity activity, final OauthAPICallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onOauthCallback(new AuthRespBean());
            }
        });
    }
}
