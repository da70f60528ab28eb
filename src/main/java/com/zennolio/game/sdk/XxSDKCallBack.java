/*
 * Receiver on the game side for SDK results. Init, logout and pay report an int status, login
 * passes an XxUser, exit passes a boolean flag, and extension data arrives as an ExtensionBean.
 */
package com.zennolio.game.sdk;

import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.net.model.ExtensionBean;

/**
 * The results the game receives from the SDK.
 */
public interface XxSDKCallBack {

    void onInitResult(int status);

    void onLoginResult(XxUser user);

    void onLogoutResult(int status);

    void onPayResult(int status);

    void onExitResult(boolean isCustomDialog);

    void onExtension(ExtensionBean object);
}
