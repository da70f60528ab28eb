// Stand-in for the TanWan wrapper module and the channel SDK it wraps (agreement, init, login, logout, pay, role data, exit, account deletion), not the real SDK.
package com.pridevio.tanwansdkwrap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The agreement is a plain dialog; agreeing calls onAccept. Init succeeds (1), login gives a new
 * user each time, logout answers 8, pay answers 33 (cancelled) unless a test called setPaid(true)
 * (then 10), exit confirms unless a test called setExitCancelled(true), and account deletion
 * succeeds. Results arrive on the main thread after the call returns. The last order and role data
 * are kept for tests.
 */
public class TanWanSDKWrap {
    private static final String TAG = "tanwansdkwrap";
    public static final int INIT_OK = 1;
    public static final int LOGOUT = 8;
    public static final int PAY_OK = 10;
    public static final int PAY_CANCEL = 33;
    public static TWPayParamsWrap lastPayParams;
    public static TWUserExtraDataWrap lastUserExtraData;
    private static boolean paid;
    private static boolean exitCancelled;
    private static int logins;
    private static TwSDKCallBackWrap callBack;

    /** Test hook: later payments succeed (true) or are cancelled (false, the default). */
    public static void setPaid(boolean paid) {
        TanWanSDKWrap.paid = paid;
    }

    /** Test hook: the player cancels (true) or confirms (false, the default) the exit dialog. */
    public static void setExitCancelled(boolean cancelled) {
        exitCancelled = cancelled;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static AlertDialog.Builder agreementDialog(Activity activity) {
        return new AlertDialog.Builder(activity).setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后开始游戏。");
    }

    public static void showAgreement(Activity activity, TwSDKAgreementCallBackWrap callBack) {
        agreementDialog(activity)
                .setPositiveButton("同意", (dialog, which) -> callBack.onAccept())
                .setNegativeButton("不同意", null)
                .show();
    }

    public static void showAgreementDialog(Activity activity) {
        agreementDialog(activity).setPositiveButton("确定", null).show();
    }

    public static void initSDK(Activity activity, Bundle savedInstanceState, TwSDKCallBackWrap callBack) {
        TanWanSDKWrap.callBack = callBack;
        post(() -> callBack.onInitResult(INIT_OK));
    }

    public static void login(Activity activity) {
        TwUserWrap user = new TwUserWrap();
        user.userID = ++logins;
        user.token = Integer.toHexString((activity.getPackageName() + "/" + user.userID).hashCode());
        Log.i(TAG, "login " + user.userID);
        post(() -> callBack.onLoginResult(user));
    }

    public static void logout(Activity activity) {
        post(() -> callBack.onLogoutResult(LOGOUT));
    }

    public static void exit(Activity activity) {
        post(() -> callBack.onExitResult(!exitCancelled));
    }

    public static void deleteAccount(Activity activity) {
        post(() -> callBack.onDeleteAccountResult(true));
    }

    public static void payV2(Activity activity, TWPayParamsWrap params) {
        lastPayParams = params;
        Log.i(TAG, "pay " + params.orderID + " " + params.productId + " " + params.price + (paid ? " paid" : " unpaid"));
        int code = paid ? PAY_OK : PAY_CANCEL;
        post(() -> callBack.onPayResult(code));
    }

    public static void submitExtendData(Activity activity, TWUserExtraDataWrap data) {
        lastUserExtraData = data;
        Log.i(TAG, "submitExtendData " + data.dataType + " " + data.roleID + " " + data.roleName + " " + data.roleLevel);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    public static void onConfigurationChanged(Configuration newConfig) {
    }

    public static void onSaveInstanceState(Bundle outState) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void onDestroy() {
    }

    public static void onPause() {
    }

    public static void onRestart() {
    }

    public static void onStop() {
    }

    public static void onResume() {
    }

    public static void onStart() {
    }
}
