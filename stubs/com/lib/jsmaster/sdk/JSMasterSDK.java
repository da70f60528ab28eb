// Stand-in for the 9377 (jsmaster) channel SDK (login, logout, pay, role reports, quit), not the real SDK.
package com.lib.jsmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.callback.JSMasterQuitCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;

/**
 * Login gives a new user each time, logout succeeds, pay fails as cancelled unless a test called
 * setPaid(true), and the platform quit UI confirms. Results arrive on the main thread after the
 * call returns.
 */
public class JSMasterSDK {
    private static final String TAG = "jsmaster";
    /** Error code of a cancelled payment. */
    public static final int PAY_CANCEL = -1;
    private static final JSMasterSDK instance = new JSMasterSDK();
    private static boolean paid;
    private static int logins;
    private Context context;
    private JSMasterCallBack<JSMasterGotUserInfo> switchAccountListener;

    public static JSMasterSDK getInstance() {
        return instance;
    }

    /** Test hook: later payments succeed (true) or are cancelled (false, the default). */
    public static void setPaid(boolean paid) {
        JSMasterSDK.paid = paid;
    }

    /** Test hook: what switching accounts in the SDK's float view reports. */
    public static void switchAccount() {
        JSMasterGotUserInfo user = instance.newUser();
        post(() -> instance.switchAccountListener.onSuccess(user));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private JSMasterGotUserInfo newUser() {
        int userId = ++logins;
        String token = Integer.toHexString((context.getPackageName() + "/" + userId).hashCode());
        Log.i(TAG, "login " + userId);
        return new JSMasterGotUserInfo("js" + userId, token);
    }

    public void initGameActivity(Activity activity) {
        context = activity;
    }

    public void onCreate(Context context) {
    }

    public void setFloatViewSwitchAccountListener(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        switchAccountListener = callBack;
    }

    public void login(Context context, JSMasterCallBack<JSMasterGotUserInfo> callBack) {
        JSMasterGotUserInfo user = newUser();
        post(() -> callBack.onSuccess(user));
    }

    public void logout(Context context, JSMasterCallBack<String> callBack) {
        post(() -> callBack.onSuccess(""));
    }

    public void doPayBySDK(Context context, JSMasterCpPayInfo payInfo, JSMasterCallBack<Bundle> callBack) {
        Log.i(TAG, "pay " + payInfo + (paid ? " paid" : " unpaid"));
        if (paid) {
            post(() -> callBack.onSuccess(new Bundle()));
        } else {
            post(() -> callBack.onFailed(new JSMasterErrorInfo(PAY_CANCEL)));
        }
    }

    public void submitGiftCode(Context context, String code) {
        Log.i(TAG, "submitGiftCode " + code);
    }

    public void submitUserOnlineTime(Context context, int userOnlineTime, int totalOnlineTime) {
        Log.i(TAG, "submitUserOnlineTime " + userOnlineTime + " " + totalOnlineTime);
    }

    public void submitUserInfo(Context context, JSMasterGameAction action, JSMasterPlatformSubUserInfo info) {
        Log.i(TAG, "submitUserInfo " + action + " " + info);
    }

    public void destroySDK(Context context) {
        Log.i(TAG, "destroySDK");
    }

    public boolean hadPlatformQuitUI() {
        return true;
    }

    public void quit(Context context, JSMasterQuitCallBack callBack) {
        post(callBack::quit);
    }

    public void onRestart(Context context) {
    }

    public void onStart(Context context) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onStop(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void onSaveInstanceState(Context context, Bundle outState) {
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Context context, Intent intent) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
