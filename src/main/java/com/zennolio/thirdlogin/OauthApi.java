/*
 * A lazily created singleton; sendReqToWx adapts the WeChatSignIn callback to OauthAPICallback by
 * wrapping the code in a new AuthRespBean each time.
 */
package com.zennolio.thirdlogin;

import android.app.Activity;

import com.wechat.signin.WeChatSignIn;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.thirdlogin.pojo.AuthRespBean;

/**
 * Starts the WeChat sign-in for the app id of the meta-data XX_WX_APPID and calls back with its
 * result on the main thread; the result's openId carries the authorisation code.
 */
public class OauthApi {

    private static OauthApi instance;

    /**
     * Synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized OauthApi getInstance() {
        if (instance == null) {
            instance = new OauthApi();
        }
        return instance;
    }

    public void sendReqToWx(Activity activity, final OauthAPICallback callback) {
        // The activity supplies both the meta-data lookup and the package name passed with the app
        // id.
        WeChatSignIn.signIn(activity, XXHttpUtils.getStringFromMateData(activity, "XX_WX_APPID"), activity.getPackageName(),
                new WeChatSignIn.Callback() {
                    @Override
                    public void onCode(String code) {
                        AuthRespBean resp = new AuthRespBean();
                        resp.setOpenId(code);
                        // Only onCode is handled, so the caller hears back only when a code
                        // arrives.
                        callback.onOauthCallback(resp);
                    }
                });
    }
}
