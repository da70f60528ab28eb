// Stand-in for the ChuangYue (chenyousdk) channel SDK (init, login, logout, pay, role events, exit), not the real SDK.
package com.chenyousdk.msdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chenyousdk.listener.CYJHPlatFormCallBackListener;

import java.util.Map;

/**
 * Init succeeds, login and the account-switch hook give a new user each time, logout succeeds,
 * pay fails as cancelled unless a test called setPaid(true), and exit confirms. Code 0 means
 * success. Results arrive on the main thread after the call returns.
 */
public class CYJHPlatformCore {
    private final String tag;
    /** Code of a cancelled payment. */
    public static final int PAY_CANCEL = -1;
    private static final CYJHPlatformCore instance = new CYJHPlatformCore("chenyousdk");
    private static boolean paid;
    private static int logins;
    private Context context;
    private String channel;
    private CYJHPlatFormCallBackListener listener;

    /** tag: the log tag, the SDK's name. */
    protected CYJHPlatformCore(String tag) {
        this.tag = tag;
    }

    public static CYJHPlatformCore getInstance() {
        return instance;
    }

    /** Test hook: later payments succeed (true) or are cancelled (false, the default). */
    public static void setPaid(boolean paid) {
        CYJHPlatformCore.paid = paid;
    }

    /** Test hook: what switching accounts from the SDK's own screens reports. */
    public static void switchAccount() {
        instance.switchUser();
    }

    protected void switchUser() {
        Bundle user = newUser();
        post(() -> listener.ChangeAccountCallback(0, user));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private Bundle newUser() {
        int userId = ++logins;
        Bundle user = new Bundle();
        user.putString("ChenYouPlatformUid", String.valueOf(userId));
        user.putString("ChenYouPlatformSession", Integer.toHexString((context.getPackageName() + "/" + userId).hashCode()));
        user.putString("ChenYouYouChannel", channel);
        user.putString("ChenYouPlatformExt", "");
        Log.i(tag, "login " + userId);
        return user;
    }

    public void init(Context context, String channel, CYJHPlatFormCallBackListener listener) {
        this.context = context;
        this.channel = channel;
        this.listener = listener;
        post(() -> listener.InitCallback(0, new Bundle()));
    }

    public void login(Context context) {
        Bundle user = newUser();
        post(() -> listener.LoginCallback(0, user));
    }

    public void loginOut(Context context) {
        post(() -> listener.LoginOutCallback(0, new Bundle()));
    }

    public void pay(Context context, Map<String, String> payInfo) {
        Log.i(tag, "pay " + payInfo + (paid ? " paid" : " unpaid"));
        int code = paid ? 0 : PAY_CANCEL;
        post(() -> listener.payCallback(code, new Bundle()));
    }

    public void sendInfoAboutGame(String event, Map<String, String> info) {
        Log.i(tag, "sendInfoAboutGame " + event + " " + info);
    }

    public void sendInfoInGame(String event, Map<String, String> info, int type) {
        Log.i(tag, "sendInfoInGame " + event + " " + info + " " + type);
    }

    public void exitGame(Map<String, String> info, Context context) {
        Log.i(tag, "exitGame " + info);
        post(() -> listener.ExitCallback(0, new Bundle()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
