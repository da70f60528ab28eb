// Stand-in for the MengQu wrapper module and the channel SDK it wraps (init, login, logout, pay, role data, exit), not the real SDK.
package com.pridevio.mengquwrapper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Init succeeds (1000), login gives a new user each time (1000 and a token), logout and exit call
 * back, and pay answers PAY_FAIL unless a test called setPaid(true) (then 1000). Results arrive on
 * the main thread after the call returns. The last order and role data are kept for tests.
 */
public class MengQuWarp {
    private static final String TAG = "mengquwrapper";
    /** Success code of init, login and pay. */
    public static final int OK = 1000;
    /** Pay code of an unpaid order. */
    public static final int PAY_FAIL = -1;
    public static PaymentWrap lastPayment;
    public static RoleInfoWrap lastRoleInfo;
    private static boolean paid;
    private static int logins;
    private static Activity activity;
    private static GameListenerWarp listener;

    /** Test hook: later payments succeed (true) or fail (false, the default). */
    public static void setPaid(boolean paid) {
        MengQuWarp.paid = paid;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void onCreate(Bundle savedInstanceState, Activity activity) {
    }

    public static void agreedPrivacy() {
        Log.i(TAG, "agreedPrivacy");
    }

    public static void init(Activity activity, GameListenerWarp listener) {
        MengQuWarp.activity = activity;
        MengQuWarp.listener = listener;
        post(() -> listener.onInit(OK));
    }

    public static void login() {
        int userId = ++logins;
        String token = Integer.toHexString((activity.getPackageName() + "/" + userId).hashCode());
        Log.i(TAG, "login " + userId);
        post(() -> listener.onLogin(OK, token));
    }

    public static void logout() {
        post(listener::onLogout);
    }

    public static void pay(PaymentWrap payment) {
        lastPayment = payment;
        Log.i(TAG, "pay " + payment.orderId + " " + payment.productId + " " + payment.productPrice + (paid ? " paid" : " unpaid"));
        if (paid) {
            post(() -> listener.onPay(OK, "pay success"));
        } else {
            post(() -> listener.onPay(PAY_FAIL, "pay cancelled"));
        }
    }

    public static void submitRoleData(RoleInfoWrap roleInfo) {
        lastRoleInfo = roleInfo;
        Log.i(TAG, "submitRoleData " + roleInfo.dataType + " " + roleInfo.roleId + " " + roleInfo.roleName + " " + roleInfo.roleLevel);
    }

    public static void exit() {
        post(listener::onExit);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStop() {
    }

    public static void onStart() {
    }

    public static void onPause() {
    }

    public static void onRestart() {
    }

    public static void onDestroy() {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onConfigurationChanged(Configuration newConfig) {
    }
}
