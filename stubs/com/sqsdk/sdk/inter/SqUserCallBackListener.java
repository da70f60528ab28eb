// Stand-in for the ShouQu (sqsdk) channel SDK's user listener, not the real SDK.
package com.sqsdk.sdk.inter;

import com.sqsdk.sdk.bean.SqUser;

/**
 * customParams is what the game passed to login or logout.
 */
public interface SqUserCallBackListener {
    void onLoginSuccess(SqUser user, Object customParams);

    void onLoginFailed(String reason, Object customParams);

    void onLogout(Object customParams);
}
