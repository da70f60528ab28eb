// Stand-in for the BingCheng channel SDK's logged-in user, not the real SDK.
package com.bingcheng.sdk.bean;

/**
 * The stand-in user has given no real name: identity and real_name are empty and age is 0.
 */
public class SDKLoginUser {
    private final String uid;
    private final String token;
    private final String login_time;

    public SDKLoginUser(String uid, String token, String login_time) {
        this.uid = uid;
        this.token = token;
        this.login_time = login_time;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getIdentity() {
        return "";
    }

    public String getReal_name() {
        return "";
    }

    public int getAge() {
        return 0;
    }
}
