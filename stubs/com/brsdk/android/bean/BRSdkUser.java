// Stand-in for the KongMing (brsdk) channel SDK's logged-in user, not the real SDK.
package com.brsdk.android.bean;

public class BRSdkUser {
    private final String token;

    public BRSdkUser(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
