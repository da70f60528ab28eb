/*
 * Connects the game's generic SDK interface to a third-party SDK wrapper. Activity lifecycle
 * events are passed straight to the wrapper. Login, logout, payment and role reports are turned
 * from the game's JSON strings into wrapper calls. Results go back through
 * GameActivity.InstanceceActivity.DoCallBack as a method name, a success flag and a JSON string.
 * onCreate starts init asynchronously, and its callback stores the outcome in m_isSDKInitSuccess
 * and m_initFlag, which later DoInit calls read; hasLogin is set or cleared by the login,
 * account-switch and logout paths.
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
import com.pridevio.wanxinSdkWrap.IJcallBackWrap;
import com.pridevio.wanxinSdkWrap.LogoutCallbackWrap;
import com.pridevio.wanxinSdkWrap.WanXinSDKWarpper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDK_WanXin implements SDKInterface {

    //////////////////// override Interface begin ////////////////////
    @Override
    public void DoInit() {
        // m_initFlag stays 0 until the init callback in onCreate runs, and that callback sends the
        // first "DoInit" itself; so a DoInit before init finishes sends nothing, and a later one
        // repeats the stored result.
        if(m_initFlag != 0)
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
    }
    @Override
    public String ExecCmd(String key, String param){
        // Only "initUserInfo" is handled; any other key does nothing, and the method returns null
        // in every case.
        switch (key){
            case "initUserInfo":
                initUserInfo(param);
                break;
        }
        return null;
    }
    @Override
    public void Login(String param) {
        // Action 355 is sent with no parameters; only result code 951 counts as a login, and any
        // other code reports a failed "Login" with an empty JSON object.
        WanXinSDKWarpper.invokeAction(GameActivity.InstanceceActivity,355, null,new IJcallBackWrap() {
            @Override
            public void onFinished(int errorCode, JSONObject obj) {
                if(errorCode == 951){
                    try {
                        // false marks a normal login; the account-switch callback in initSDK
                        // passes true to the same method.
                        LoginSucc(obj,false);
                    }catch (Exception e) {
                        Tools.Logger(e.toString());
                    }
                }else{
                    GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
                    hasLogin =false;
                }
            }
        });
    }
    /**
     * Shared by normal login and account switch: the wrapper's result object is sent to the game
     * with an added isSwitchAccount key, then hasLogin is set and the float widget is shown.
     */
    void LoginSucc(JSONObject jsonObj,boolean isSwitchAccount){
        try {
            // A null result object throws here and is caught below, so the game then gets no
            // "Login" callback at all and hasLogin is left unchanged.
            jsonObj.put("isSwitchAccount",isSwitchAccount);
            GameActivity.InstanceceActivity.DoCallBack("Login", true, jsonObj.toString());
            hasLogin =true;
            // The widget is shown only after the game has been told of the login.
            WanXinSDKWarpper.onShowFloatWidget(GameActivity.InstanceceActivity);
        }catch (Exception e) {
            Tools.Logger(e.toString());
        }
    }
    @Override
    public void Logout(String param){
        // Success is reported at once, without waiting on the wrapper, and only then is
        // onBackGameEntranceBefore called.
        GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
        hasLogin =false;
        WanXinSDKWarpper.onBackGameEntranceBefore();
    }
    @Override
    public void Pay(String param) {
        try {
            // Every key read below is required: a missing key or a value that cannot convert
            // throws JSONException, which the catch at the end logs, and then no payment is
            // started.
            JSONObject jsonObject = new JSONObject(param);
            String product_name = jsonObject.getString("ItemName");
            String product_id = jsonObject.getString("ItemID");
            String server_id = jsonObject.getString("zoneId");
            String server_name = jsonObject.getString("zoneName");
            String extension =  jsonObject.getString("CustomParam");
            String role_id = jsonObject.getString("roleId");
            String role_name = jsonObject.getString("roleName");
            int role_level = jsonObject.getInt("roleLevel");
            int total_fee = jsonObject.getInt("Amount");
            int exchange_rate = jsonObject.getInt("Ratio");
            int count = jsonObject.getInt("Count");
            String vip = jsonObject.getString("vip");
            String notify_url = jsonObject.getString("payCBURL");

            Map<String, Object> data = new HashMap<>();
            // The trade number is the current time in milliseconds, one past the last one when
            // that is not later, so two orders never share it.
            lastTradeNo = Math.max(System.currentTimeMillis(), lastTradeNo+1);
            // lastTradeNo starts at 0 for each instance, so numbers are unique only among orders
            // from this object; for example, with lastTradeNo 5000 and the clock at 4990 the next
            // number is 5001, and with the clock at 6000 it is 6000.
            data.put("cp_trade_no", lastTradeNo+"");
            data.put("server_id", server_id);
            data.put("app_role_id",role_id);
            data.put("app_role_name",role_name);
            // total_fee and exchange_rate go in as Integer values, every other entry as a string.
            data.put("total_fee", total_fee);
            data.put("exchange_rate", exchange_rate);
            data.put("body", product_name);
            data.put("product_id", product_id);
            data.put("product", product_name);
            data.put("extension", extension);
            data.put("notify_url", notify_url);
            // The result callback is empty, so this class never sends a "Pay" callback to the
            // game.
            WanXinSDKWarpper.onPay(GameActivity.InstanceceActivity, data, new IJcallBackWrap() {
                @Override
                public void onFinished(int result, JSONObject data) {
                }
            });
        }catch (Exception e) {
            Tools.Logger(e.toString());
        }
    }
    @Override
    public void SetCallbacks(Callbacks cb) {
        // Must be called before the init callback in onCreate runs, because that callback calls
        // scb.InitSuccess() with no null check.
        scb = cb;
    }
    @Override
    public String UploadUserData(String param) {
        try {
            // All sixteen keys read below are required for every report type, even selectSeverWin,
            // which sends none of them; one missing key skips the report.
            JSONObject jsonObject = new JSONObject(param);
            String server_id =  jsonObject.getString("zoneId");
            String server_name = jsonObject.getString("zoneName");
            String role_id = jsonObject.getString("roleId");
            String role_name = jsonObject.getString("roleName");
            String role_level = jsonObject.getString("roleLevel");
            String balance = jsonObject.getString("balance");
            String partyName = jsonObject.getString("partyName");
            String vipLv = jsonObject.getString("vip");
            String createTime = jsonObject.getString("createTime");
            String levelTime = jsonObject.getString("levelTime");

            String partyId = jsonObject.getString("partyId");
            String partyLv = jsonObject.getString("partyLevel");
            long fightValue = jsonObject.getLong("fightValue");
            int playerClsId = jsonObject.getInt("job");//职业id
            int sex = jsonObject.getInt("sex");
            int authority = jsonObject.getInt("bangZhu");//帮主

            Map<String,Object> params = new HashMap<>();
            // "_id" picks the report, and each case passes its own event code to logReport; an
            // unknown value matches no case and nothing is sent.
            switch (jsonObject.getString("_id")){
                case "selectSeverWin":
                    // The map is still empty here, so this event carries no fields.
                    WanXinSDKWarpper.logReport(GameActivity.InstanceceActivity, 873,params);
                    break;
                case "enterServer":
                    params.put("server_id",server_id);
                    params.put("server_name",server_name);
                    params.put("role_id",role_id);
                    params.put("role_name",role_name);
                    params.put("level",role_level);
                    params.put("guild",partyName);
                    params.put("balance",balance);
                    params.put("vip_level",vipLv);
                    WanXinSDKWarpper.logReport(GameActivity.InstanceceActivity, 634,params);
                    break;
                case "createRoleWin":
                    params.put("server_id",server_id);
                    params.put("server_name",server_name);
                    WanXinSDKWarpper.logReport(GameActivity.InstanceceActivity, 141,params);
                    break;
                case "createRole":
                    params.put("server_id",server_id);
                    params.put("server_name",server_name);
                    params.put("role_id",role_id);
                    params.put("role_name",role_name);
                    params.put("level",role_level);
                    params.put("guild",partyName);
                    params.put("balance",balance);
                    params.put("vip_level",vipLv);
                    WanXinSDKWarpper.logReport(GameActivity.InstanceceActivity, 353,params);
                    // The role update's result is ignored; the same map is then reused for the
                    // second report below.
                    WanXinSDKWarpper.updateRoleInfo(GameActivity.InstanceceActivity, params, new IJcallBackWrap() {
                        @Override
                        public void onFinished(int i, JSONObject jsonObject) {
                        }
                    });
                    // a new role also enters the server
                    WanXinSDKWarpper.logReport(GameActivity.InstanceceActivity, 634,params);
                    break;
                case "levelUp":
                    params.put("server_id",server_id);
                    params.put("server_name",server_name);
                    params.put("role_id",role_id);
                    params.put("role_name",role_name);
                    params.put("level",role_level);
                    params.put("guild",partyName);
                    params.put("balance",balance);
                    params.put("vip_level",vipLv);
                    // Like createRole, this report is followed by a role update with the same
                    // fields, but no second 634 report comes after it.
                    WanXinSDKWarpper.logReport(GameActivity.InstanceceActivity, 214,params);
                    WanXinSDKWarpper.updateRoleInfo(GameActivity.InstanceceActivity, params, new IJcallBackWrap() {
                        @Override
                        public void onFinished(int i, JSONObject jsonObject) {
                        }
                    });
                    break;
            }
        }catch (Exception e) {
            Tools.Logger(e.toString());
        }
        return null;
    }
    //////////////////// override Interface end //////////////////////

    //////////////////// inner begin ///////////////////////////
    boolean hasLogin =false;
    /**
     * Called only from the init callback when init succeeds, so after a failed init neither the
     * account-switch callback nor the logout callback is registered.
     */
    void initSDK(){
        WanXinSDKWarpper.setStartSwitchingAccountCallback(new IJcallBackWrap() {
            @Override
            public void onFinished(int i, JSONObject jsonObject) {
                // An account switch reaches the game as a new "Login" with isSwitchAccount set to
                // true.
                LoginSucc(jsonObject,true);
            }
        });
        WanXinSDKWarpper.setLogoutCallback(new LogoutCallbackWrap() {
            @Override
            public void logout() {
                // A logout that starts on the wrapper's side is reported like Logout(), but
                // onBackGameEntranceBefore is not called here.
                GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
                hasLogin =false;
            }
        });
    }
    /**
     * The token, userID and userName keys are all required; if one is missing the error is logged
     * and the wrapper is not called.
     */
    public void initUserInfo(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String token = jsonObject.getString("token");
            String userId = jsonObject.getString("userID");
            String userName = jsonObject.getString("userName");
            WanXinSDKWarpper.initUserInfo(token,userId,userName);
        }catch (Exception e) {
            Tools.Logger(e.toString());
        }
    }
    //////////////////// inner end ///////////////////////////

    //////////////////// variables begin ////////////////////
    private boolean m_isSDKInitSuccess = false;
    /**
     * 0 while init has not called back, 1 after success, 2 after failure.
     */
    private int m_initFlag = 0;
    /**
     * Set by SetCallbacks and used by the init callback.
     */
    Callbacks scb;
    /**
     * Holds the last cp_trade_no sent; it never decreases.
     */
    private long lastTradeNo = 0;
    //////////////////// variables end //////////////////////

    //////////////////// lifeCyc begin ////////////////////
    @Override
    public android.content.Context attachBaseContext(Context context) {
        return null;
    }

    /**
     * Static, so it outlives a single instance and is shared by every activity that runs onCreate.
     */
    static private boolean isFront = false;
    // 必须实现的方法
    @Override
    public void onCreate(Bundle savedInstanceState){
        // The wrapper's onCreate is passed on before the duplicate check, so it runs even for an
        // activity that is about to be finished.
        WanXinSDKWarpper.onCreate(GameActivity.InstanceceActivity,savedInstanceState);
        // The flag is static and is cleared in onDestroy. A second onCreate while it is set
        // finishes the new activity, and init does not run for it.
        if(isFront){
            GameActivity.InstanceceActivity.finish();
            return;
         }
        isFront = true;
        //初始化
        WanXinSDKWarpper.init(GameActivity.InstanceceActivity, false, new IJcallBackWrap() {
            @Override
            public void onFinished(int code, JSONObject jsonObject) {
                // InitSuccess is called for any result code, before the code is checked.
                scb.InitSuccess();
                // Only code 909 counts as a successful init.
                if (code == 909) {
                    m_isSDKInitSuccess = true;
                    if(m_initFlag == 0)
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    // The flag is set after the report, so a second run of this callback sends no
                    // further "DoInit".
                    m_initFlag = 1;
                    initSDK();
                } else {
                    m_isSDKInitSuccess = false;
                    if(m_initFlag == 0)
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    // After a failed init, initSDK is never called.
                    m_initFlag = 2;
                }
            }
        });
    }
    @Override
    public void onStart() {
        WanXinSDKWarpper.onStart(GameActivity.InstanceceActivity);
    }
    @Override
    public void onRestart() {
        // Restart is passed on as the wrapper's onResume, so a restart followed by onResume calls
        // it twice.
        WanXinSDKWarpper.onResume(GameActivity.InstanceceActivity);
    }
    @Override
    public void onResume() {
        WanXinSDKWarpper.onResume(GameActivity.InstanceceActivity);
    }
    @Override
    public void onPause() {
        WanXinSDKWarpper.onPause(GameActivity.InstanceceActivity);
    }
    @Override
    public void onNewIntent(Intent intent) {
        WanXinSDKWarpper.onNewIntent(GameActivity.InstanceceActivity,intent);
    }
    @Override
    public void onStop() {
        WanXinSDKWarpper.onStop(GameActivity.InstanceceActivity);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        WanXinSDKWarpper.onSaveInstanceState(GameActivity.InstanceceActivity,bundle);
    }

    //onRestoreInstanceState(Bundle)恢复异常被销毁时保存的状态, 参数 Bundle 从 Activity.onSaveInstanceState(Bundle) 传递而来
    @Override
    public void onRestoreInstanceState(Bundle bundle) {

    }
    @Override
    public void onDestroy() {
        WanXinSDKWarpper.onDestroy(GameActivity.InstanceceActivity);
        // Clearing the flag lets a later onCreate pass the duplicate check and run init again.
        isFront = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are passed through unchanged.
        WanXinSDKWarpper.onActivityResult(GameActivity.InstanceceActivity,requestCode,resultCode,data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        WanXinSDKWarpper.onConfigurationChanged(GameActivity.InstanceceActivity,configuration);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
    @Override
    public void onBackPressed() {

    }
    ////////////////////////////物理屏幕监听//////////////

    @Override
    public void dispatchTouchEvent(MotionEvent motionEvent) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        //返回键
        if( keyCode == KeyEvent.KEYCODE_BACK){
            // The back key first goes to the wrapper's onBackPressed, then action 273; the game is
            // killed only from that action's callback, whatever code it returns.
            WanXinSDKWarpper.onBackPressed(GameActivity.InstanceceActivity);
            WanXinSDKWarpper.invokeAction(GameActivity.InstanceceActivity,273,
                    null,new IJcallBackWrap() {
                        @Override
                        public void onFinished(int i, JSONObject jsonObject) {
                            Tools.KillGame();
                        }
                    });
            // false is returned for the back key as for every other key.
            return false;
        }
        return false;
    }
    //////////////////// lifeCyc end ////////////////////
}
