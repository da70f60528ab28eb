// Stand-in for the MeiAn (hnyl) channel SDK (init, login, logout, pay, role reports, exit), not the real SDK.
package com.hnyl.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Init succeeds (0), login gives a new user each time, logout answers 10, pay answers PAY_FAIL
 * unless a test called setPaid(true) (then 0), and exit confirms. Results arrive on the main
 * thread after the call returns.
 */
public class YJAPI {
    private static final String TAG = "hnyl";
    /** Pay result of an unpaid order; 0 is paid. */
    public static final int PAY_FAIL = -1;
    private static final YJAPI instance = new YJAPI();
    private static boolean paid;
    private static int logins;
    private SDKCallBack callBack;

    public interface SDKCallBack {
        void onExit();

        void onPayResult(int code);

        void onLogoutResult(int code);

        void onInitResult(int code);

        void onLoginResult(YJToken token);
    }

    public static YJAPI getInstance() {
        return instance;
    }

    /** Test hook: later payments succeed (true) or fail (false, the default). */
    public static void setPaid(boolean paid) {
        YJAPI.paid = paid;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void initSDK(Activity activity, SDKCallBack callBack) {
        this.callBack = callBack;
        post(() -> callBack.onInitResult(0));
    }

    public void login(Activity activity) {
        int userId = ++logins;
        String username = "yj" + userId;
        String sign = Integer.toHexString((activity.getPackageName() + "/" + username).hashCode());
        Log.i(TAG, "login " + userId);
        post(() -> callBack.onLoginResult(new YJToken(0, String.valueOf(userId), username, sign)));
    }

    public void logout(Activity activity) {
        post(() -> callBack.onLogoutResult(10));
    }

    public void pay(Activity activity, YLPayParams params) {
        Log.i(TAG, "pay " + params + (paid ? " paid" : " unpaid"));
        int code = paid ? 0 : PAY_FAIL;
        post(() -> callBack.onPayResult(code));
    }

    public void submitExtendData(Activity activity, YLUserExtraData data) {
        Log.i(TAG, "submitExtendData " + data);
    }

    public void exit(Activity activity) {
        post(callBack::onExit);
    }

    public void onResume(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
