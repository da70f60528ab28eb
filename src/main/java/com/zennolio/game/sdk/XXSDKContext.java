package com.zennolio.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.zennolio.gamesdk.XxAPI;

/**
 * The SDK's application context and foreground activity. Until something sets them they fall back
 * to XxAPI.mActivity, which XxAPI.initSDK stores before the SDK starts.
 */
public class XXSDKContext {

    private static Context mContext;
    private static Activity mCurrentActivity;

    public static void setContext(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public static void setCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    public static Context getContext() {
        if (mContext != null) {
            return mContext;
        }
        Activity activity = getCurrentActivity();
        return activity == null ? null : activity.getApplicationContext();
    }

    public static Activity getCurrentActivity() {
        return mCurrentActivity != null ? mCurrentActivity : XxAPI.mActivity;
    }
}
