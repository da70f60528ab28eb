// Stand-in for the WanXin wrapper module and the channel SDK it wraps (init, login, pay, role reports, exit), not the real SDK.
package com.pridevio.wanxinSdkWrap;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Init answers INIT_OK. invokeAction LOGIN answers LOGIN_OK with a new user each time
 * ({"token","userID","userName"}, the fields initUserInfo takes back); EXIT answers EXIT_OK. Pay
 * answers PAY_FAIL unless a test called setPaid(true) (then PAY_OK). Results arrive on the main
 * thread after the call returns.
 */
public class WanXinSDKWarpper {
    private static final String TAG = "wanxinSdkWrap";
    public static final int LOGIN = 355;
    public static final int EXIT = 273;
    public static final int INIT_OK = 909;
    public static final int LOGIN_OK = 951;
    public static final int EXIT_OK = 0;
    public static final int PAY_OK = 0;
    public static final int PAY_FAIL = -1;
    private static boolean paid;
    private static int logins;
    private static IJcallBackWrap switchingAccountCallback;

    /** Test hook: later payments succeed (true) or fail (false, the default). */
    public static void setPaid(boolean paid) {
        WanXinSDKWarpper.paid = paid;
    }

    /** Test hook: what switching accounts from the SDK's own screens reports. */
    public static void switchAccount(Activity activity) {
        JSONObject user = newUser(activity);
        post(() -> switchingAccountCallback.onFinished(LOGIN_OK, user));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static JSONObject newUser(Activity activity) {
        int userId = ++logins;
        try {
            JSONObject user = new JSONObject();
            user.put("token", Integer.toHexString((activity.getPackageName() + "/" + userId).hashCode()));
            user.put("userID", String.valueOf(userId));
            user.put("userName", "wx" + userId);
            Log.i(TAG, "login " + userId);
            return user;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public static void init(Activity activity, boolean landscape, IJcallBackWrap callBack) {
        post(() -> callBack.onFinished(INIT_OK, new JSONObject()));
    }

    public static void invokeAction(Activity activity, int action, Map<String, Object> params, IJcallBackWrap callBack) {
        if (action == LOGIN) {
            JSONObject user = newUser(activity);
            post(() -> callBack.onFinished(LOGIN_OK, user));
        } else if (action == EXIT) {
            post(() -> callBack.onFinished(EXIT_OK, new JSONObject()));
        } else {
            Log.i(TAG, "invokeAction " + action + " " + params);
        }
    }

    public static void onShowFloatWidget(Activity activity) {
        Log.i(TAG, "onShowFloatWidget");
    }

    public static void onBackGameEntranceBefore() {
        Log.i(TAG, "onBackGameEntranceBefore");
    }

    public static void onPay(Activity activity, Map<String, Object> data, IJcallBackWrap callBack) {
        Log.i(TAG, "pay " + data + (paid ? " paid" : " unpaid"));
        int code = paid ? PAY_OK : PAY_FAIL;
        post(() -> callBack.onFinished(code, new JSONObject()));
    }

    public static void logReport(Activity activity, int event, Map<String, Object> data) {
        Log.i(TAG, "logReport " + event + " " + data);
    }

    public static void updateRoleInfo(Activity activity, Map<String, Object> data, IJcallBackWrap callBack) {
        Log.i(TAG, "updateRoleInfo " + data);
    }

    public static void setStartSwitchingAccountCallback(IJcallBackWrap callBack) {
        switchingAccountCallback = callBack;
    }

    public static void setLogoutCallback(LogoutCallbackWrap callBack) {
    }

    public static void initUserInfo(String token, String userId, String userName) {
        Log.i(TAG, "initUserInfo " + token + " " + userId + " " + userName);
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public static void onBackPressed(Activity activity) {
    }
}
