// Stand-in for the KongMing (brsdk) channel SDK (protocol, init, login, logout, pay, role reports, exit), not the real SDK.
package com.brsdk.android.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.event.BREventListener;

/**
 * The protocol is accepted, init succeeds, login gives a new user each time, logout, role reports
 * and exit succeed, and pay is cancelled unless a test called setPaid(true). The SDK is never given
 * a context, so the token is computed from the login count and the time. Results arrive on the
 * main thread after the call returns.
 */
public class BRSdkApi {
    private static final String TAG = "brsdk";
    private static final BRSdkApi instance = new BRSdkApi();
    private static final BRSdkState SUCCESS = new BRSdkState(BRSdkState.Code.success);
    private static boolean paid;
    private static int logins;
    private BREventListener listener;

    public static BRSdkApi getInstance() {
        return instance;
    }

    /** Test hook: later payments succeed (true) or are cancelled (false, the default). */
    public static void setPaid(boolean paid) {
        BRSdkApi.paid = paid;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void setEventListener(BREventListener listener) {
        this.listener = listener;
    }

    public void showProtocol() {
        post(() -> listener.onProtocolEnd(SUCCESS));
    }

    public void onInit() {
        post(() -> listener.onInitFinished(SUCCESS));
    }

    public void onLogin() {
        int userId = ++logins;
        BRSdkUser user = new BRSdkUser(Integer.toHexString((userId + "/" + System.currentTimeMillis()).hashCode()));
        Log.i(TAG, "login " + userId);
        post(() -> listener.onLoginFinished(SUCCESS, user));
    }

    public void onLogout() {
        post(() -> listener.onLogoutFinished(SUCCESS));
    }

    public void onPay(BRSdkPay pay) {
        Log.i(TAG, "pay " + pay + (paid ? " paid" : " unpaid"));
        BRSdkState state = paid ? SUCCESS : new BRSdkState(BRSdkState.Code.cancel);
        post(() -> listener.onPayFinished(state, pay));
    }

    public void onUpRole(BRSdkRole role) {
        Log.i(TAG, "upRole " + role);
        post(() -> listener.onUpRoleFinished(SUCCESS, role));
    }

    public void onExit() {
        post(() -> listener.onExitFinished(SUCCESS));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
