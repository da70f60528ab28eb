// Stand-in for the 1377 (zantai) channel SDK's login result, not the real SDK.
package com.zantai.game.sdk.verify;

public class ZTToken {
    private final boolean suc;
    private final int userID;
    private final String token;

    public ZTToken(boolean suc, int userID, String token) {
        this.suc = suc;
        this.userID = userID;
        this.token = token;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
