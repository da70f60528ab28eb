/*
 * Connects the game activity to the MengQuWarp wrapper. Activity lifecycle calls are forwarded to
 * MengQuWarp, and game requests for login, logout, payment and role data become wrapper calls.
 * Results come back asynchronously through the GameListenerWarp registered in onCreate. They are
 * reported to the game with GameActivity.InstanceceActivity.DoCallBack, which takes an action
 * name, a success flag and a data string. The listener and DoInit share the init outcome through
 * m_isSDKInitSuccess and m_initFlag, so a "DoInit" request works whether it arrives before or
 * after the wrapper finishes init. SetCallbacks must run before onCreate, because onCreate calls
 * scb.InitSuccess().
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;
import com.pridevio.mengquwrapper.GameListenerWarp;
import com.pridevio.mengquwrapper.MengQuWarp;
import com.pridevio.mengquwrapper.PaymentWrap;
import com.pridevio.mengquwrapper.RoleInfoWrap;

import org.json.JSONObject;

public class SDK_MengQu implements SDKInterface {
    /**
     * Outcome of the wrapper's init, written by onInit; it only carries meaning once m_initFlag is
     * non-zero.
     */
    private boolean m_isSDKInitSuccess = false;
    /**
     * Stays 0 until onInit fires, then becomes 1 on success or 2 on failure. A non-zero value lets
     * DoInit replay the stored outcome and stops a later onInit from sending another "DoInit".
     */
    private int m_initFlag = 0;

    @Override
    public void DoInit() {
        // If this runs before onInit, nothing is sent here, because the listener in onCreate
        // reports the result once it arrives; if it runs afterwards, the stored outcome is sent at
        // once.
        if (m_initFlag != 0)
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
    }

    @Override
    public String ExecCmd(String action, String data) {
        // Only "forceExit" is handled; any other action, like this one, returns null.
        switch (action) {
            case "forceExit":
                Tools.KillGame();
                break;
        }
        return null;
    }

    @Override
    public void Login(String jsonStr) {
        // The request JSON is not read; the result comes back later through onLogin of the
        // listener set in onCreate.
        MengQuWarp.login();
    }

    /**
     * Reports a successful login as a JSON object with isSwitchAccount and token. For example,
     * token "abc" with isSwitch false gives isSwitchAccount false and token "abc". hasLogin is set
     * only after the callback has been sent.
     */
    void LoginSucc(String token, boolean isSwitch) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("isSwitchAccount", isSwitch);
            jo.put("token", token);
            GameActivity.InstanceceActivity.DoCallBack("Login", true, jo.toString());
            hasLogin = true;
        } catch (Exception e) {
            Tools.Logger(e.toString());
        }
    }

    @Override
    public void Logout(String jsonStr) {
        // The "Logout" callback is not sent here; the listener's onLogout sends it.
        MengQuWarp.logout();
    }

    @Override
    public void Pay(String jsonStr) {
        // Each get call throws JSONException on a missing key or wrong type, so all twelve keys
        // below must be present. If one is not, the exception is logged and no payment starts.
        try {
            JSONObject jo = new JSONObject(jsonStr);
            String itemName = jo.getString("ItemName");
            String itemID = jo.getString("ItemID");
            String zoneID = jo.getString("zoneId");
            String zoneName = jo.getString("zoneName");
            String customParam = jo.getString("CustomParam");
            String roleID = jo.getString("roleId");
            String roleName = jo.getString("roleName");
            int roleLevel = jo.getInt("roleLevel");
            int amount = jo.getInt("Amount");
            int rate = jo.getInt("Ratio");
            int count = jo.getInt("Count");
            String vip = jo.getString("vip");

            PaymentWrap paymentWrap = new PaymentWrap();
            // The order id is the current time in milliseconds, written as a decimal string.
            paymentWrap.orderId = "" + System.currentTimeMillis();
            paymentWrap.productId = itemID;
            paymentWrap.productName = itemName;
            paymentWrap.productDesc = itemName;
            paymentWrap.ratio = rate;
            // Amount is passed as the price and Ratio as the ratio without conversion, and the
            // item name is also used as the description.
            paymentWrap.productPrice = amount;
            paymentWrap.ext = customParam;
            // No "Pay" callback is sent from here, and the listener's onPay is empty.
            MengQuWarp.pay(paymentWrap);
        } catch (Exception e) {
            Tools.Logger(e.toString());
        }
    }

    @Override
    public void SetCallbacks(SDKInterface.Callbacks callbacks) {
        // Must be set before onCreate, which calls scb.InitSuccess().
        scb = callbacks;
    }

    @Override
    public String UploadUserData(String jsonStr) {
        // Every key read below must be present with a convertible type. If one is not, the
        // exception is logged, nothing is submitted, and the method returns null, the same as on
        // success.
        try {
            JSONObject jo = new JSONObject(jsonStr);
            String serverId = jo.getString("zoneId");
            String serverName = jo.getString("zoneName");
            String roleId = jo.getString("roleId");
            String roleName = jo.getString("roleName");
            int roleLevel = jo.getInt("roleLevel");
            String roleMoney = jo.getString("balance");
            String partyName = jo.getString("partyName");
            int vipLevel = jo.getInt("vip");
            long createTime = jo.getLong("createTime");
            String levelTime = jo.getString("levelTime");
            String unionID = jo.getString("partyId");
            String union_level = jo.getString("partyLevel");
            long fightValue = jo.getLong("fightValue");
            int professionId = jo.getInt("job");
            int sex = jo.getInt("sex");
            int bangZhu = jo.getInt("bangZhu");
            RoleInfoWrap roleInfoWrap = new RoleInfoWrap();
            String state = jo.getString("_id");
            // Maps the event name in "_id" to the wrapper's numeric dataType; for example,
            // "levelUp" gives 3. A name not listed leaves dataType unassigned here.
            switch (state) {
                case "createRole":
                    roleInfoWrap.dataType = 1;
                    break;
                case "enterServer":
                    roleInfoWrap.dataType = 2;
                    break;
                case "levelUp":
                    roleInfoWrap.dataType = 3;
                    break;
                case "exit":
                    roleInfoWrap.dataType = 4;
                    break;
            }

            roleInfoWrap.serverId = serverId;
            roleInfoWrap.serverName = serverName;
            roleInfoWrap.roleId = roleId;
            roleInfoWrap.roleName = roleName;
            roleInfoWrap.roleLevel = roleLevel;
            roleInfoWrap.partyName = partyName;
            roleInfoWrap.balance = roleMoney;
            roleInfoWrap.vipLevel = vipLevel;
            roleInfoWrap.roleCTime = createTime;
            // No callback is sent to the game for role data.
            MengQuWarp.submitRoleData(roleInfoWrap);
        } catch (Exception e) {
            Tools.Logger(e.toString());
        }

        return null;
    }


    /**
     * Set by SetCallbacks and null until then.
     */
    SDKInterface.Callbacks scb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs in this order: lifecycle onCreate, privacy consent, then init with the listener.
        // scb.InitSuccess() is called as soon as init returns, whatever the onInit result turns
        // out to be.
        MengQuWarp.onCreate(savedInstanceState, GameActivity.InstanceceActivity);
        MengQuWarp.agreedPrivacy();
        MengQuWarp.init(GameActivity.InstanceceActivity, new GameListenerWarp() {
            @Override
            public void onInit(int code) {
                // 1000 is the SDK success code
                if (code == 1000) {
                    m_isSDKInitSuccess = true;
                    // Only the first onInit sends "DoInit"; a request that arrives later is
                    // answered by DoInit from the stored flag.
                    if (m_initFlag == 0)
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    m_initFlag = 1;
                } else {
                    m_isSDKInitSuccess = false;
                    if (m_initFlag == 0)
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    m_initFlag = 2;
                }
            }

            @Override
            public void onRealName(int code) {
            }

            @Override
            public void onAntiAddiction(int code) {
            }

            @Override
            public void onLogin(int code, String token) {
                if (code == 1000) {
                    // Logins reported through this listener always pass isSwitch as false.
                    LoginSucc(token, false);
                } else {
                    // On failure the data is an empty JSON object "{}".
                    GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
                    hasLogin = false;
                }
            }

            @Override
            public void onLogout() {
                GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
                hasLogin = false;
            }

            @Override
            public void onExit() {
                // Only reports "Exit" to the game; this method does not end the process.
                GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");
            }

            @Override
            public void onPay(int code, String msg) {
            }
        });

        scb.InitSuccess();
    }

    @Override
    public Context attachBaseContext(Context newBase) {
        // No context wrapping is done, and null is returned.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MengQuWarp.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
    }

    @Override
    public void onStop() {
        MengQuWarp.onStop();
    }

    @Override
    public void onStart() {
        MengQuWarp.onStart();
    }

    @Override
    public void onResume() {
        MengQuWarp.onResume(GameActivity.InstanceceActivity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        MengQuWarp.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts the wrapper's exit flow; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MengQuWarp.exit();
        }

        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        MengQuWarp.onDestroy();
    }

    /**
     * True after a successful login callback, and false after a failed login or a logout.
     */
    boolean hasLogin = false;

    @Override
    public void onPause() {
        MengQuWarp.onPause();
    }

    @Override
    public void onRestart() {
        MengQuWarp.onRestart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        MengQuWarp.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    // 保存实例存储结束
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    // 重新从实例存储中读取
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
