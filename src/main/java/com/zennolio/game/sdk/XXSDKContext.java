/*
 * Derives both values from XxAPI.mActivity alone, so both are null until that field is set and
 * follow it when it changes.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.zennolio.gamesdk.XxAPI;

/**
 * The SDK's application context and foreground activity: the game activity that XxAPI.initSDK
 * stores (XxAPI.mActivity) before the SDK starts.
 */
public class XXSDKContext {

    public static Context getContext() {
        Activity activity = getCurrentActivity();
        // Gives the application context rather than the activity, so a holder does not keep the
        // activity alive.
        return activity == null ? null : activity.getApplicationContext();
    }

    public static Activity getCurrentActivity() {
        return XxAPI.mActivity;
    }
}
