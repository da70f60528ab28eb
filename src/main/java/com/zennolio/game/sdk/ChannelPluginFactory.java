package com.zennolio.game.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands the launcher activity's events to the channel plugin of the non-XX path. No plugin is
 * bundled, so they are only accepted.
 */
public class ChannelPluginFactory {

    private static ChannelPluginFactory mInstance;

    public static synchronized ChannelPluginFactory getDefault() {
        if (mInstance == null) {
            mInstance = new ChannelPluginFactory();
        }
        return mInstance;
    }

    public void onLauncherCreate(Activity activity) {
    }

    public void onLauncherNewIntent(Intent intent) {
    }
}
