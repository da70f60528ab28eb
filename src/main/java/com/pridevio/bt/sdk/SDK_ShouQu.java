/*
 * Connects the game activity to the SqSdk singleton, fetched on every call through
 * SqSdk.getInstance with GameActivity.InstanceceActivity. Activity lifecycle events are forwarded
 * to the SDK. Game requests for login, logout, payment, role data and the "ShiMingRenZheng"
 * command in ExecCmd become SDK calls. Their results arrive through SDK listeners, which report to
 * the game with DoCallBack(action, success, data). onCreate starts init, and in the shown code the
 * account listener is registered only from onInitSuccess through SetUserListener. The init outcome
 * is shared with DoInit through m_isSDKInitSuccess and m_initFlag.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sqsdk.sdk.SqSdk;
import com.sqsdk.sdk.bean.SqPayParams;
import com.sqsdk.sdk.bean.SqUser;
import com.sqsdk.sdk.inter.SqExitCallBackListener;
import com.sqsdk.sdk.inter.SqInitCallBackListener;
import com.sqsdk.sdk.inter.SqPayCallBackListener;
import com.sqsdk.sdk.inter.SqRealNameInfoCallbackListener;
import com.sqsdk.sdk.inter.SqUserCallBackListener;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK_ShouQu implements SDKInterface {
    /**
     * Outcome of initSDK, written by its listener; it only carries meaning once m_initFlag is
     * non-zero.
     */
    private boolean m_isSDKInitSuccess = false;
    /**
     * Stays 0 until initSDK reports, then becomes 1 on success or 2 on failure. A non-zero value
     * lets DoInit replay the outcome and stops the listener from reporting again.
     */
    private int m_initFlag = 0;

    @Override
    public void DoInit() {
        // If this runs before init finishes, nothing is sent here, because the init listener
        // reports the result; if it runs afterwards, the stored result is sent at once.
        if (m_initFlag != 0)
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
    }

    @Override
    public String ExecCmd(String action, String data) {
        // The handled command returns its own "" at once, and its real outcome arrives later as a
        // callback. Unknown actions also return "".
        switch (action) {
            case "ShiMingRenZheng":
                return ShiMingRenZheng();
        }
        return "";
    }

    /**
     * Time in milliseconds of the last accepted Login call. It starts at 0, so the first call
     * always passes.
     */
    long m_LastLoginInvokeTime = 0;

    @Override
    public void Login(String jsonStr) {
        long currentTime = System.currentTimeMillis();
        long delaySpan = currentTime - m_LastLoginInvokeTime;
        // Calls within 1000 ms of the last accepted one are dropped with no callback. For example,
        // calls at t and t+400 send one login, and a call at t+1100 is accepted. Dropped calls do
        // not move the timestamp, so calls every 500 ms get every other one through.
        if (delaySpan < 1000) {
            Tools.Logger("过滤Login重复调用");
            return;
        }
        m_LastLoginInvokeTime = currentTime;
        // jsonStr is passed to the SDK unchanged, and the outcome arrives through the listener
        // from SetUserListener.
        SqSdk.getInstance(GameActivity.InstanceceActivity).login(GameActivity.InstanceceActivity, jsonStr);
    }

    @Override
    public void Logout(String jsonStr) {
        // The "Logout" callback comes from onLogout in SetUserListener, not from here.
        SqSdk.getInstance(GameActivity.InstanceceActivity).logout(GameActivity.InstanceceActivity, jsonStr);
    }

    @Override
    public void SetCallbacks(Callbacks callbacks) {
        // Must be set before onCreate, whose first step calls scb.InitSuccess().
        scb = callbacks;
    }

    @Override
    public void Pay(String jsonStr) {
        // Only Amount, Count, ItemName, Ratio and CustomParam are read. If any is missing or has
        // the wrong type, the exception is logged and no "Pay" callback is sent.
        try {
            SqPayParams payParams = new SqPayParams();
            JSONObject jo = new JSONObject(jsonStr);
            payParams.setAmount(jo.getInt("Amount"));
            payParams.setCount(jo.getInt("Count"));
            payParams.setItemName(jo.getString("ItemName"));
            payParams.setRatio(jo.getInt("Ratio"));
            payParams.setCustomParam(jo.getString("CustomParam"));
            // In both outcomes the SDK's message string is passed unchanged as the callback data.
            SqSdk.getInstance(GameActivity.InstanceceActivity).pay(GameActivity.InstanceceActivity, payParams, new SqPayCallBackListener() {
                @Override
                public void onFail(String msg) {
                    GameActivity.InstanceceActivity.DoCallBack("Pay", false, msg);
                }

                @Override
                public void onSuccess(String msg) {
                    GameActivity.InstanceceActivity.DoCallBack("Pay", true, msg);
                }
            });
        } catch (Exception e) {
            Tools.Logger(e.toString());
        }
    }

    /**
     * Registers the SDK account listener. Each handler reports to the game under "Login" or
     * "Logout".
     */
    public void SetUserListener() {
        SqSdk.getInstance(GameActivity.InstanceceActivity).setUserListener(GameActivity.InstanceceActivity, new SqUserCallBackListener() {
            public void onLoginSuccess(SqUser user, Object customParams) {
                JSONObject loginRet = new JSONObject();
                try {
                    JSONObject userObj = new JSONObject();
                    // The Uid is stored as the SDK returns it, with no conversion.
                    userObj.put("Uid", user.getUid());
                    // The timestamp is sent as a string. The payload shape is
                    // {"User":{"Uid","Tstamp","Sign"},"CustomParams"}; null custom params are sent
                    // as "{}", as onLogout does.
                    userObj.put("Tstamp", Long.toString(user.getTstamp()));
                    userObj.put("Sign", user.getSign());
                    loginRet.put("User", userObj);
                    loginRet.put("CustomParams", customParams != null ? customParams.toString() : "{}");
                } catch (Exception ex) {
                    GameActivity.InstanceceActivity.DoCallBack("Login", false, ex.toString());
                }
                GameActivity.InstanceceActivity.DoCallBack("Login", true, loginRet.toString());
            }

            // The failure data is a JSON object with Reason and CustomParams, where null custom
            // params become "{}".
            public void onLoginFailed(String reason, Object customParams) {
                JSONObject loginRet = new JSONObject();
                try {
                    loginRet.put("Reason", reason);
                    loginRet.put("CustomParams", customParams != null ? customParams.toString() : "{}");
                } catch (Exception ex) {
                    GameActivity.InstanceceActivity.DoCallBack("Login", false, ex.toString());
                }
                GameActivity.InstanceceActivity.DoCallBack("Login", false, loginRet.toString());
            }

            // Sends the string form of the custom params, or "{}" when they are null or when their
            // toString throws.
            public void onLogout(Object customParams) {
                if (customParams != null) {
                    String customStr = "{}";
                    try {
                        customStr = customParams.toString();
                    } catch (Exception ex) {

                    }
                    GameActivity.InstanceceActivity.DoCallBack("Logout", true, customStr);
                } else {
                    GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
                }
            }
        });
    }

    /**
     * Asks the SDK for the player's status and returns "" at once. The outcome reaches the game as
     * a "ShiMingRenZheng" callback with success true and JSON data holding a "type". The type is 3
     * from normalGame, 2 from needRealNameAndAntiIndulge, 1 with an "age" from needAntiIndulge,
     * and 4 when the request itself throws.
     */
    public String ShiMingRenZheng() {
        try {
            /***
             * 实名认证
             */
            Tools.Logger("调用实名认证");
            SqSdk.getInstance(GameActivity.InstanceceActivity).getSqRealNameInfo(GameActivity.InstanceceActivity, new SqRealNameInfoCallbackListener() {
                @Override
                public void normalGame(String msg) {
                    try {
                        Tools.Logger("实名认证type:" + 3);
                        JSONObject obj = new JSONObject();
                        obj.put("type", 3);///不需要(或已完成)防沉迷,实名认证
                        GameActivity.InstanceceActivity.DoCallBack("ShiMingRenZheng", true, obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Tools.Logger(e.toString());
                    }
                }

                @Override
                public void needRealNameAndAntiIndulge(String msg) {
                    try {
                        Tools.Logger("实名认证type:" + 2);
                        JSONObject obj = new JSONObject();
                        obj.put("type", 2);///需要实名认证信息和防沉迷信息
                        GameActivity.InstanceceActivity.DoCallBack("ShiMingRenZheng", true, obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Tools.Logger(e.toString());
                    }
                }

                @Override
                public void needAntiIndulge(String msg, int age) {
                    try {
                        Tools.Logger("实名认证type:" + 1 + "   age:" + age);
                        JSONObject obj = new JSONObject();
                        obj.put("type", 1);///需要防沉迷信息
                        obj.put("age", age);///需要防沉迷信息
                        GameActivity.InstanceceActivity.DoCallBack("ShiMingRenZheng", true, obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Tools.Logger(e.toString());
                    }
                }
            });
        } catch (Throwable d) {
            d.printStackTrace();
            Tools.Logger(d.toString());
            try {
                Tools.Logger("实名认证type:" + 4);
                JSONObject obj = new JSONObject();
                obj.put("type", 4);
                GameActivity.InstanceceActivity.DoCallBack("ShiMingRenZheng", true, obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 上报角色信息
     */
    @Override
    public String UploadUserData(String jsonStr) {
        try {
            // Every value is read with getString, so numeric input is sent as text; for example,
            // roleLevel 12 becomes "12". Each of the eleven keys must be present.
            Map<String, Object> dataMaps = new HashMap();
            JSONObject jo = new JSONObject(jsonStr);
            dataMaps.put("_id", jo.getString("_id"));
            dataMaps.put("roleId", jo.getString("roleId"));
            dataMaps.put("roleName", jo.getString("roleName"));
            dataMaps.put("roleLevel", jo.getString("roleLevel"));
            dataMaps.put("zoneId", jo.getString("zoneId"));
            dataMaps.put("zoneName", jo.getString("zoneName"));
            dataMaps.put("balance", jo.getString("balance"));
            dataMaps.put("vip", jo.getString("vip"));
            dataMaps.put("partyName", jo.getString("partyName"));
            dataMaps.put("createTime", jo.getString("createTime"));
            dataMaps.put("levelTime", jo.getString("levelTime"));

            // The map is turned into one JSON string for setUserInfo. If a key is missing, the
            // method returns the JSONException text instead of "" and sends nothing.
            String userInfo = new JSONObject(dataMaps).toString();
            Tools.Logger("上报数据:" + userInfo);
            SqSdk.getInstance(GameActivity.InstanceceActivity).setUserInfo(GameActivity.InstanceceActivity, userInfo);
        } catch (JSONException e) {
            return e.toString();
        }

        return "";
    }


    Callbacks scb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // InitSuccess is signalled before the SDK's onCreate and initSDK even run, whatever the
        // init outcome is.
        scb.InitSuccess();
        SqSdk.getInstance(GameActivity.InstanceceActivity).onCreate(GameActivity.InstanceceActivity);
        SqSdk.getInstance(GameActivity.InstanceceActivity).initSDK(GameActivity.InstanceceActivity, new SqInitCallBackListener() {
            @Override
            public void onInitFail(String msg) {
                Tools.Logger("SDK初始化失败");
                m_isSDKInitSuccess = false;
                // Only the first init result is sent here; a "DoInit" request that arrives later
                // is answered from the stored flag.
                if (m_initFlag == 0)
                    GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                m_initFlag=2;
            }

            @Override
            public void onInitSuccess() {
                m_isSDKInitSuccess = true;
                Tools.Logger("SDK初始化成功");
                if (m_initFlag == 0)
                    GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                m_initFlag=1;
                // 监听账户变化
                SetUserListener();
            }
        });
    }

    @Override
    public Context attachBaseContext(Context newBase) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SqSdk.getInstance(GameActivity.InstanceceActivity).onActivityResult(GameActivity.InstanceceActivity, requestCode, resultCode, data);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
    }

    @Override
    public void onStop() {
        SqSdk.getInstance(GameActivity.InstanceceActivity).onStop(GameActivity.InstanceceActivity);
    }

    @Override
    public void onStart() {
        SqSdk.getInstance(GameActivity.InstanceceActivity).onStart(GameActivity.InstanceceActivity);
    }

    @Override
    public void onResume() {
        SqSdk.getInstance(GameActivity.InstanceceActivity).onResume(GameActivity.InstanceceActivity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SqSdk.getInstance(GameActivity.InstanceceActivity).onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is handed to the SDK, and then its exit flow starts. onGameExit calls
        // Tools.ExitGame and onChannelExit calls Tools.KillGame. false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SqSdk.getInstance(GameActivity.InstanceceActivity).onBackPressed();
            // 退出sdk
            SqSdk.getInstance(GameActivity.InstanceceActivity).exit(GameActivity.InstanceceActivity, new SqExitCallBackListener() {
                @Override
                public void onGameExit() {
                    Tools.ExitGame();
                }

                @Override
                public void onChannelExit() {
                    Tools.KillGame();
                }
            });
        }

        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        SqSdk.getInstance(GameActivity.InstanceceActivity).onDestroy(GameActivity.InstanceceActivity);
    }

    @Override
    public void onPause() {
        SqSdk.getInstance(GameActivity.InstanceceActivity).onPause(GameActivity.InstanceceActivity);
    }

    @Override
    public void onRestart() {
        SqSdk.getInstance(GameActivity.InstanceceActivity).onRestart(GameActivity.InstanceceActivity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        SqSdk.getInstance(GameActivity.InstanceceActivity).onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any Throwable from the SDK here is logged and not rethrown.
        try {
            SqSdk.getInstance(GameActivity.InstanceceActivity).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Throwable e) {
            Tools.Logger(e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    // 保存实例存储结束
    @Override
    public void onSaveInstanceState(Bundle outState) {
        SqSdk.getInstance(GameActivity.InstanceceActivity).onSaveInstanceState(outState);
    }

    // 重新从实例存储中读取
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        SqSdk.getInstance(GameActivity.InstanceceActivity).onRestoreInstanceState(savedInstanceState);
    }
}
