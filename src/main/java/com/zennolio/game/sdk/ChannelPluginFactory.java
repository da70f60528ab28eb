/*
 * Lazy process-wide singleton that holds at most one IChannelPlugin. The lookup runs once, when
 * getDefault is first called, and every forwarding method does nothing when it found no plugin.
 * XXSDK.init reads the plugin through getPlugin and reports init failure when it is null.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.content.Intent;

import com.zennolio.game.sdk.plugin.IChannelPlugin;

/**
 * Loads the channel plugin of the non-XX path and hands it the launcher activity's events.
 */
public class ChannelPluginFactory {

    private static ChannelPluginFactory mInstance;
    private IChannelPlugin mPlugin;

    private ChannelPluginFactory() {
        // Loaded by name, like the reporters of LogReportUtils and the channel ad of
        // XXAdvertManager: a channel's build bundles its class, the XX channel's none. Needs a
        // public no-argument constructor and an IChannelPlugin implementation.
        try {
            // Any failure, whether the class is missing, lacks the constructor or is the wrong
            // type, leaves mPlugin null, and the singleton never tries again.
            mPlugin = (IChannelPlugin) Class.forName("com.xx.channel.impl.XXChannel").newInstance();
        } catch (Exception e) {
            // 渠道插件不存在时忽略
        }
    }

    /**
     * Synchronized, so two first callers cannot each build an instance and run the lookup twice.
     */
    public static synchronized ChannelPluginFactory getDefault() {
        if (mInstance == null) {
            mInstance = new ChannelPluginFactory();
        }
        return mInstance;
    }

    /**
     * null when no plugin is bundled.
     */
    public IChannelPlugin getPlugin() {
        return mPlugin;
    }

    public void onLauncherCreate(Activity activity) {
        if (mPlugin != null) {
            mPlugin.onLauncherCreate(activity);
        }
    }

    public void onLauncherNewIntent(Intent intent) {
        if (mPlugin != null) {
            mPlugin.onLauncherNewIntent(intent);
        }
    }
}
