// Stand-in for the BingGuo channel SDK (permissions, init, login, logout, pay, role events, exit), not the real SDK.
package com.xj.bingguosdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * checkPermissions asks for what is missing and answers after the user's choice. Init succeeds,
 * login and the account-switch hook give a new user each time (a JSON message with token and
 * isRealName), logout succeeds, pay fails as cancelled unless a test called setPaid(true), and
 * exit confirms. Results arrive on the main thread after the call returns.
 */
public class MyBingGuoSDK {
    private static final String TAG = "bingguosdk";
    /** Code of a cancelled payment; 0 is success. */
    public static final int PAY_CANCEL = -1;
    private static final int PERMISSION_REQUEST = 0xB6;
    private static boolean paid;
    private static int logins;
    private static Activity activity;
    private static BingoSDKCallBack callBack;
    private static PermissionCallback permissionCallback;

    /** Test hook: later payments succeed (true) or are cancelled (false, the default). */
    public static void setPaid(boolean paid) {
        MyBingGuoSDK.paid = paid;
    }

    /** Test hook: what switching accounts from the SDK's own screens reports. */
    public static void switchAccount() {
        String user = newUser();
        post(() -> callBack.onChangeAccount(0, user));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String newUser() {
        int userId = ++logins;
        try {
            JSONObject user = new JSONObject();
            user.put("token", Integer.toHexString((activity.getPackageName() + "/" + userId).hashCode()));
            user.put("isRealName", true);
            Log.i(TAG, "login " + userId);
            return user.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void onCreate(Activity activity) {
        MyBingGuoSDK.activity = activity;
    }

    public static void setServer(int server) {
        Log.i(TAG, "setServer " + server);
    }

    public static void checkPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionCallback = callback;
                activity.requestPermissions(permissions, PERMISSION_REQUEST);
                return;
            }
        }
        post(callback::onPermissionGranted);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        post(granted ? callback::onPermissionGranted : callback::onPermissionDenied);
    }

    public static void initSdk(Activity activity, BingoSDKCallBack callBack) {
        MyBingGuoSDK.callBack = callBack;
        post(() -> callBack.onInitFinished(0, "init success"));
    }

    public static void login(Activity activity) {
        String user = newUser();
        post(() -> callBack.onLoginFinished(0, user));
    }

    public static void logout(Activity activity) {
        post(callBack::onLogout);
    }

    public static void pay(Activity activity, RechargeOptions options) {
        Log.i(TAG, "pay " + options + (paid ? " paid" : " unpaid"));
        if (paid) {
            post(() -> callBack.onPayFinished(0, "pay success"));
        } else {
            post(() -> callBack.onPayFinished(PAY_CANCEL, "pay cancelled"));
        }
    }

    public static void onRoleEvent(Activity activity, RoleEventType type, RoleEventOptions options) {
        Log.i(TAG, "onRoleEvent " + type + " " + options);
    }

    public static void onGameLoadFinished(Activity activity) {
        Log.i(TAG, "onGameLoadFinished");
    }

    public static void exit(Activity activity, BingoExitCallBack callBack) {
        post(() -> callBack.onExit(true));
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
