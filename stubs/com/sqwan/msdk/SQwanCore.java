// Stand-in for the 37wan (sqwan) channel SDK (init, login, account change, pay, role reports, exit dialog), not the real SDK.
package com.sqwan.msdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sqwan.msdk.api.SQAppConfig;
import com.sqwan.msdk.api.SQResultListener;
import com.sqwan.msdk.api.tool.IScreenshotListener;

import java.util.HashMap;

/**
 * Init succeeds, login and account change give a new user each time, pay fails as cancelled
 * unless a test called setPaid(true), and the exit dialog confirms. Results arrive on the main
 * thread after the call returns.
 */
public class SQwanCore {
    private static final String TAG = "sqwan";
    /** Failure code of a cancelled payment. */
    public static final int PAY_CANCEL = -1;
    private static final SQwanCore instance = new SQwanCore();
    private static boolean paid;
    private static int logins;
    private Context context;
    private SQAppConfig appConfig;
    private SQResultListener switchAccountListener;
    private IScreenshotListener screenshotListener;

    public static SQwanCore getInstance() {
        return instance;
    }

    /** Test hook: later payments succeed (true) or are cancelled (false, the default). */
    public static void setPaid(boolean paid) {
        SQwanCore.paid = paid;
    }

    /** Test hook: what switching accounts from the SDK's own screens reports. */
    public static void switchAccount() {
        Bundle user = instance.newUser();
        post(() -> instance.switchAccountListener.onSuccess(user));
    }

    /**
     * Test hook: the SDK asks the game for a screenshot on a thread of its own, as its feedback
     * screen would, and logs the size of the picture it gets.
     */
    public static void requestScreenshot() {
        new Thread(() -> {
            Bitmap bitmap = instance.screenshotListener.createScreenshot();
            Log.i(TAG, "screenshot " + (bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight()));
        }).start();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** token, gid and pid of a new login. */
    private Bundle newUser() {
        int userId = ++logins;
        Bundle bundle = new Bundle();
        bundle.putString("token", Integer.toHexString((context.getPackageName() + "/" + userId).hashCode()));
        bundle.putString("gid", appConfig.getGameid());
        bundle.putString("pid", appConfig.getPartner());
        Log.i(TAG, "login " + userId);
        return bundle;
    }

    public void init(Context context, String appKey, SQResultListener listener) {
        this.context = context;
        appConfig = new SQAppConfig(appKey, context.getPackageName(), "");
        post(() -> listener.onSuccess(new Bundle()));
    }

    public void login(Context context, SQResultListener listener) {
        Bundle user = newUser();
        post(() -> listener.onSuccess(user));
    }

    public void changeAccount(Context context, SQResultListener listener) {
        Bundle user = newUser();
        post(() -> listener.onSuccess(user));
    }

    public void pay(Context context, String orderId, String productName, String productDesc, String serverId,
                    String serverName, String ext, String roleId, String roleName, int roleLevel, int money,
                    int ratio, SQResultListener listener) {
        Log.i(TAG, "pay orderId=" + orderId + " product=" + productName + " desc=" + productDesc + " serverId=" + serverId
                + " serverName=" + serverName + " ext=" + ext + " roleId=" + roleId + " roleName=" + roleName
                + " roleLevel=" + roleLevel + " money=" + money + " ratio=" + ratio + (paid ? " paid" : " unpaid"));
        if (paid) {
            post(() -> listener.onSuccess(new Bundle()));
        } else {
            post(() -> listener.onFailture(PAY_CANCEL, "pay cancelled"));
        }
    }

    public void setScreenshotListener(IScreenshotListener listener) {
        screenshotListener = listener;
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        switchAccountListener = listener;
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
    }

    public void showSQPersonalDialog(Context context) {
        Log.i(TAG, "showSQPersonalDialog");
    }

    public void performFeatureVPlayer() {
        Log.i(TAG, "performFeatureVPlayer");
    }

    public void performFeatureBBS() {
        Log.i(TAG, "performFeatureBBS");
    }

    public void showSQWebDialog(String url) {
        Log.i(TAG, "showSQWebDialog " + url);
    }

    public void submitStatisticsInfo(String key, String data) {
        Log.i(TAG, "submitStatisticsInfo " + key + " " + data);
    }

    public SQAppConfig getAppConfig() {
        return appConfig;
    }

    public void creatRoleInfo(HashMap<String, String> info) {
        Log.i(TAG, "creatRoleInfo " + info);
    }

    public void submitRoleInfo(HashMap<String, String> info) {
        Log.i(TAG, "submitRoleInfo " + info);
    }

    public void upgradeRoleInfo(HashMap<String, String> info) {
        Log.i(TAG, "upgradeRoleInfo " + info);
    }

    public void showExitDailog(Context context, SQResultListener listener) {
        post(() -> listener.onSuccess(new Bundle()));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }
}
