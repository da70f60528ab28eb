// Stand-in for the FFOverSea (ffsdk) channel SDK (init, login, pay, role reports, events, share), not the real SDK.
package com.ffsdk.wrap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

/**
 * Init succeeds and login gives a new user each time. The SDK has no pay result, so an order is
 * only logged; share, like and rating are not done and answer false. Results arrive on the main
 * thread after the call returns.
 */
public class FFSDKWrap {
    private static final String TAG = "ffsdk";
    private static int logins;
    private static FFSDKWrap_Lxhw_SDKCallBack callBack;

    /** Test hook: what switching accounts from the SDK's own screens reports. */
    public static void switchAccount() {
        post(callBack::onSwitchAccount);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The stand-in keeps the context as it is. */
    public static Context attachBaseContext(Context base) {
        return base;
    }

    public static void initSdk(Activity activity, FFSDKWrap_Lxhw_SDKCallBack callBack) {
        FFSDKWrap.callBack = callBack;
        post(() -> callBack.onInitResult(true));
    }

    public static void login(Activity activity) {
        int userId = ++logins;
        String token = Integer.toHexString((activity.getPackageName() + "/" + userId).hashCode());
        Log.i(TAG, "login " + userId);
        post(() -> callBack.onLoginResult(new FFSDKWrap_Lxhw_XUserInfo(userId, token)));
    }

    public static void pay(Activity activity, FFSDKWrap_Lxhw_PayParams params) {
        Log.i(TAG, "pay " + params);
    }

    public static void submitExtendData(Activity activity, FFSDKWrap_Lxhw_UserExtraData data) {
        Log.i(TAG, "submitExtendData " + data);
    }

    public static void onTrackEventAF(Activity activity, String name, Map<String, Object> values) {
        Log.i(TAG, "onTrackEventAF " + name + " " + values);
    }

    public static void fbShare(Activity activity) {
        post(() -> callBack.onShareResult(false));
    }

    public static void dianzan(Activity activity) {
        post(() -> callBack.onDianzanResult(false));
    }

    public static void openGooglePlayInappReview(Activity activity) {
        post(() -> callBack.onPingFenResult(false));
    }

    public static void showAccountCenter(Activity activity) {
        Log.i(TAG, "showAccountCenter");
    }

    public static void showCustomerService(Activity activity) {
        Log.i(TAG, "showCustomerService");
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onNewIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
