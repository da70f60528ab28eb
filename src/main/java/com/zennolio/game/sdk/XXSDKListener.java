/*
 * XXSDK is the only caller shown: onResult for every numbered outcome, onAuthResult for each
 * login.
 */
package com.zennolio.game.sdk;

import com.zennolio.game.sdk.verify.XxUser;

/**
 * What XXSDK reports to the connect layer: result codes (1 init success, 2 init fail, 8 logout,
 * 10 pay ok, 11 pay fail, 33 pay cancel, 34 exit, 36 extension, 39 order fail) and the login.
 */
public interface XXSDKListener {

    void onResult(int code, String message);

    /**
     * Receives the XxUser that onLoginResult built, also when its JSON could not be parsed.
     */
    void onAuthResult(XxUser user);
}
