/*
 * Singleton facade in which every call first fetches the current plugin through plugin(name). That
 * helper logs a missing plugin under the call's name, and each public method forwards only when a
 * plugin came back. No plugin is cached, so each call sees the factory's current one.
 */
package com.zennolio.game.sdk.plugin;

import com.zennolio.game.sdk.ChannelPluginFactory;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.gamesdk.utils.LogUtil;

/**
 * User calls on non-XX channels, each handed to the channel plugin; without one they are only
 * logged.
 */
public class XinxinUser {

    private static XinxinUser mInstance;

    public static synchronized XinxinUser getInstance() {
        if (mInstance == null) {
            mInstance = new XinxinUser();
        }
        return mInstance;
    }

    /**
     * Returns null rather than throwing, so every caller must check the result. The name only
     * labels the log line, e.g. "login: no channel plugin".
     */
    private IChannelPlugin plugin(String call) {
        IChannelPlugin plugin = ChannelPluginFactory.getDefault().getPlugin();
        if (plugin == null) {
            LogUtil.e(call + ": no channel plugin");
        }
        return plugin;
    }

    /**
     * Returns false both when the plugin declines and when there is no plugin, so callers cannot
     * tell the two apart.
     */
    public boolean isSupport(String method) {
        IChannelPlugin plugin = plugin("isSupport");
        return plugin != null && plugin.isSupport(method);
    }

    /**
     * As with the other void calls, a missing plugin means nothing is forwarded and no result
     * reaches the game from this class.
     */
    public void login() {
        IChannelPlugin plugin = plugin("login");
        if (plugin != null) {
            plugin.login();
        }
    }

    public void logout() {
        IChannelPlugin plugin = plugin("logout");
        if (plugin != null) {
            plugin.logout();
        }
    }

    public void exit() {
        IChannelPlugin plugin = plugin("exit");
        if (plugin != null) {
            plugin.exit();
        }
    }

    public void forceVerify() {
        IChannelPlugin plugin = plugin("forceVerify");
        if (plugin != null) {
            plugin.forceVerify();
        }
    }

    public void bindPhone() {
        IChannelPlugin plugin = plugin("bindPhone");
        if (plugin != null) {
            plugin.bindPhone();
        }
    }

    public void submitExtraData(XXUserExtraData data) {
        IChannelPlugin plugin = plugin("submitExtraData");
        if (plugin != null) {
            plugin.submitExtraData(data);
        }
    }
}
