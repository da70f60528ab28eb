/*
 * VerificationCodeManager calls at most one of these per attempt, for failure or success.
 */
package com.zennolio.verify.listener;

/**
 * The result of the captcha step before an auto-login.
 */
public interface VerifyAfterListern {

    void verificationFailed();

    void verifySuccessfully();
}
