package com.zennolio.gamesdk.net.model;

/**
 * The do=getLoginStatus answer, handed whole to VerifiedInfoCallback.
 */
public class UserInfo {
}
