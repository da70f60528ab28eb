/*
 * A single-method callback that OauthApi invokes once a sign-in code arrives.
 */
package com.zennolio.thirdlogin;

import com.zennolio.thirdlogin.pojo.AuthRespBean;

/**
 * Result of the WeChat sign-in.
 */
public interface OauthAPICallback {
    void onOauthCallback(AuthRespBean resp);
}
