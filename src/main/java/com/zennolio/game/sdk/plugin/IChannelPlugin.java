/*
 * Contract that XinxinUser and XinxinPay forward to once ChannelPluginFactory returns a plugin.
 * Each public call on those two classes maps to exactly one method here.
 */
package com.zennolio.game.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXUserExtraData;

/**
 * A channel's plugin on the non-XX path: its SDK's init, account, pay and launcher calls. It
 * reports through XXSDK as the XX screens do: onResult(code, msg) with the codes of XXSDK's
 * listener, onLoginResult(json) for a login.
 */
public interface IChannelPlugin {

    void init(Activity activity);

    void login();

    void logout();

    void exit();

    /**
     * XinxinUser.isSupport returns false without asking when no plugin exists, so this is reached
     * only when a plugin is present.
     */
    boolean isSupport(String method);

    void forceVerify();

    void bindPhone();

    void submitExtraData(XXUserExtraData data);

    void pay(XXPayParams params);

    void onLauncherCreate(Activity activity);

    void onLauncherNewIntent(Intent intent);
}
