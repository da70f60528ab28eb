// Stand-in for the ShouQu (sqsdk) channel SDK (init, login, logout, pay, real-name check, role data, exit), not the real SDK.
package com.sqsdk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.bean.SqUser;
import com.sqsdk.sdk.inter.SqExitCallBackListener;
import com.sqsdk.sdk.inter.SqInitCallBackListener;
import com.sqsdk.sdk.inter.SqPayCallBackListener;
import com.sqsdk.sdk.inter.SqRealNameInfoCallbackListener;
import com.sqsdk.sdk.inter.SqUserCallBackListener;

/**
 * Init succeeds. Login and logout answer through the user listener, handing back the game's own
 * parameters; login gives a new user each time. Pay fails as cancelled unless a test called
 * setPaid(true), the real-name check finds nothing to do, and exit ends as a game exit. Results
 * arrive on the main thread after the call returns.
 */
public class SqSdk {
    private static final String TAG = "sqsdk";
    private static SqSdk instance;
    private static boolean paid;
    private static int logins;
    private SqUserCallBackListener userListener;

    public static SqSdk getInstance(Activity activity) {
        if (instance == null) {
            instance = new SqSdk();
        }
        return instance;
    }

    /** Test hook: later payments succeed (true) or are cancelled (false, the default). */
    public static void setPaid(boolean paid) {
        SqSdk.paid = paid;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onCreate(Activity activity) {
    }

    public void initSDK(Activity activity, SqInitCallBackListener listener) {
        post(listener::onInitSuccess);
    }

    public void setUserListener(Activity activity, SqUserCallBackListener listener) {
        userListener = listener;
    }

    public void login(Activity activity, String customParams) {
        int userId = ++logins;
        long tstamp = System.currentTimeMillis() / 1000;
        String sign = Integer.toHexString((activity.getPackageName() + "/" + userId + "/" + tstamp).hashCode());
        SqUser user = new SqUser(String.valueOf(userId), tstamp, sign);
        Log.i(TAG, "login " + userId + " " + customParams);
        post(() -> userListener.onLoginSuccess(user, customParams));
    }

    public void logout(Activity activity, String customParams) {
        post(() -> userListener.onLogout(customParams));
    }

    public void pay(Activity activity, SqPayParams params, SqPayCallBackListener listener) {
        Log.i(TAG, "pay " + params + (paid ? " paid" : " unpaid"));
        if (paid) {
            post(() -> listener.onSuccess("pay success"));
        } else {
            post(() -> listener.onFail("pay cancelled"));
        }
    }

    public void getSqRealNameInfo(Activity activity, SqRealNameInfoCallbackListener listener) {
        post(() -> listener.normalGame("no check needed"));
    }

    public void setUserInfo(Activity activity, String info) {
        Log.i(TAG, "setUserInfo " + info);
    }

    public void exit(Activity activity, SqExitCallBackListener listener) {
        post(listener::onGameExit);
    }

    public void onBackPressed() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onStop(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
