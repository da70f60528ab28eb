// Stand-in for the BingCheng channel SDK (init, login, logout, pay, role reports, exit), not the real SDK.
package com.bingcheng.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.bingcheng.sdk.bean.SDKGameAccountParam;
import com.bingcheng.sdk.bean.SDKLoginUser;
import com.bingcheng.sdk.bean.SDKPayParam;

/**
 * Init succeeds, login gives a new user each time, logout succeeds, pay fails as cancelled unless
 * a test called setPaid(true), role reports succeed and exit confirms. Results arrive on the main
 * thread after the call returns.
 */
public class SDKHelper {
    private static final String TAG = "bingcheng";
    /** Failure code of a cancelled payment. */
    public static final int PAY_CANCEL = -1;
    private static boolean paid;
    private static int logins;
    private static Activity activity;
    private static NewSDKCallBack callBack;

    /** Test hook: later payments succeed (true) or are cancelled (false, the default). */
    public static void setPaid(boolean paid) {
        SDKHelper.paid = paid;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(Activity activity, NewSDKCallBack callBack) {
        SDKHelper.activity = activity;
        SDKHelper.callBack = callBack;
        post(callBack::initSuccess);
    }

    public static void login() {
        int userId = ++logins;
        String token = Integer.toHexString((activity.getPackageName() + "/" + userId).hashCode());
        SDKLoginUser user = new SDKLoginUser(String.valueOf(userId), token, String.valueOf(System.currentTimeMillis() / 1000));
        Log.i(TAG, "login " + userId);
        post(() -> callBack.loginSuccess(user));
    }

    public static void logout() {
        post(callBack::logoutSuccess);
    }

    public static void pay(SDKPayParam param) {
        Log.i(TAG, "pay " + param + (paid ? " paid" : " unpaid"));
        if (paid) {
            post(() -> callBack.paySuccess("pay success"));
        } else {
            post(() -> callBack.payFailed(PAY_CANCEL, "pay cancelled"));
        }
    }

    public static void gameAccount(SDKGameAccountParam param) {
        Log.i(TAG, "gameAccount " + param);
        post(callBack::gameAccountSuccess);
    }

    public static void exit() {
        post(callBack::exit);
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }

    public static void onConfigurationChanged(Configuration newConfig) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onRestart() {
    }

    public static void onStart() {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
