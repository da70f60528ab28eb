// Stand-in for the 1377 (zantai) channel SDK's API (init, login, logout, pay, exit), not the real SDK.
package com.zantai.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zantai.game.sdk.ZTPayParams;
import com.zantai.game.sdk.ZTUserExtraData;
import com.zantai.game.sdk.connect.ZtConnectSDK;
import com.zantai.game.sdk.verify.ZTToken;

/**
 * Init succeeds, login gives a new user each time, logout answers -82, exit answers onExit. The
 * SDK has no pay result, so an order is only logged. Results arrive on the main thread after the
 * call returns.
 */
public class ZtAPI {
    private static final String TAG = "zantai";
    private static final ZtAPI instance = new ZtAPI();
    private static int logins;
    private ZtConnectSDK.ZtSDKCallBack callBack;

    public static ZtAPI getInstance() {
        return instance;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void ztPrintVersion() {
        Log.i(TAG, "stand-in version");
    }

    public void ztInitSDK(Activity activity, ZtConnectSDK.ZtSDKCallBack callBack) {
        this.callBack = callBack;
        post(() -> callBack.onInitResult(0));
    }

    public void ztLogin(Activity activity) {
        int userId = ++logins;
        String token = Integer.toHexString((activity.getPackageName() + "/" + userId).hashCode());
        Log.i(TAG, "login " + userId);
        post(() -> callBack.onLoginResult(new ZTToken(true, userId, token)));
    }

    public void ztLogout(Activity activity) {
        post(() -> callBack.onLogoutResult(-82));
    }

    public void ztPay(Activity activity, ZTPayParams params) {
        Log.i(TAG, "pay " + params);
    }

    public void ztSubmitExtendData(Activity activity, ZTUserExtraData data) {
        Log.i(TAG, "submitExtendData " + data);
    }

    public void ztExit(Activity activity) {
        post(() -> callBack.onExit());
    }

    public void ztOnCreate(Bundle savedInstanceState) {
    }

    public void ztOnStart() {
    }

    public void ztOnPause() {
    }

    public void ztOnResume() {
    }

    public void ztOnStop() {
    }

    public void ztOnDestroy() {
    }

    public void ztOnRestart() {
    }

    public void ztOnConfigurationChanged(Configuration newConfig) {
    }

    public void ztOnNewIntent(Intent intent) {
    }

    public void ztOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void ztOnSaveInstanceState(Bundle outState) {
    }
}
