/*
 * Plain holder for the logged-in account that XxSDKCallBack.onLoginResult hands to the game. suc,
 * the IDs, the names, token, extension and bindPhone have setters. adult, type and
 * extendParameters have only getters, so they stay 0 or null unless something outside this class
 * fills them.
 */
package com.zennolio.game.sdk.verify;

/**
 * The logged-in user. The game receives userID as "uid" and token.
 */
public class XxUser {

    /**
     * Starts as false, so a user built without setSuc(true) reads as unsuccessful.
     */
    private boolean suc;
    /**
     * This numeric ID is separate from sdkUserID, which is kept as a String.
     */
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;
    private String extension;
    /**
     * bindPhone and adult are ints that read 0 when never set.
     */
    private int bindPhone;
    private int adult;
    private String type;
    private String extendParameters;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }

    public int getAdult() {
        return adult;
    }

    public String getType() {
        return type;
    }

    public String getExtendParameters() {
        return extendParameters;
    }
}
