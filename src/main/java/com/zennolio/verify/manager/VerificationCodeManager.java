package com.zennolio.verify.manager;

import android.app.Activity;

import com.zennolio.verify.listener.VerifyAfterListern;

/**
 * The captcha step before an auto-login. Minimal for now: no captcha is asked for, and a started
 * verification succeeds at once.
 */
public class VerificationCodeManager {

    private static VerificationCodeManager mInstance;

    public static synchronized VerificationCodeManager getDefault() {
        if (mInstance == null) {
            mInstance = new VerificationCodeManager();
        }
        return mInstance;
    }

    public boolean needVerifyByLogin() {
        return false;
    }

    public void initVerification(Activity activity, VerifyAfterListern listener) {
        listener.verifySuccessfully();
    }
}
