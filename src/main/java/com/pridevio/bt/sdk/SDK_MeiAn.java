/*
 * Connects the game's SDKInterface calls to the YJAPI singleton, passing
 * GameActivity.InstanceceActivity with each call. Results are reported through its DoCallBack as
 * an event name, a success flag and a payload string. onCreate forwards the activity's creation
 * and then starts initialization with one callback object that handles exit, logout, init and
 * login results; most other lifecycle methods forward their events. onInitResult and DoInit share
 * the init state, so the game receives the result whether it asks before or after init ends.
 * UploadUserData and Pay convert JSON strings from the game into the SDK's role and payment
 * objects.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hnyl.core.YJAPI;
import com.hnyl.core.YJToken;
import com.hnyl.core.YLPayParams;
import com.hnyl.core.YLUserExtraData;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import org.json.JSONObject;

public class SDK_MeiAn implements SDKInterface {

    boolean hasLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's onCreate is forwarded before initSDK, and all SDK results below arrive on
        // the callback object given here.
        YJAPI.getInstance().onCreate(GameActivity.InstanceceActivity, savedInstanceState);
        YJAPI.getInstance().initSDK(GameActivity.InstanceceActivity, new YJAPI.SDKCallBack() {

            /**
             * 退出回调
             */
            @Override
            public void onExit() {
                // When the SDK reports exit, the game itself is closed.
                Tools.ExitGame();
            }

            /**
             * 支付结果回调
             * @param code 输出调用支付结果
             */
            @Override
            public void onPayResult(int code) {

            }

            /**
             * 注销结果回调
             * @param code 返回注销结果
             */
            @Override
            public void onLogoutResult(int code) {
                // Codes 10 and 11 both report a successful logout; any other code sends nothing to
                // the game.
                if(code == 10){
                    GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
                }else if(code == 11){
                    GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
                }
            }

            /**
             * 初始化回调
             */
            @Override
            public void onInitResult(int code) {
                // Code 0 means success and any other code means failure. Only the first result is
                // pushed, while m_initFlag is 0; afterwards the flag (1 success, 2 failure) lets
                // DoInit answer from the stored value.
                if(code == 0 ){
                    m_isSDKInitSuccess = true;
                    if(m_initFlag == 0)
                    {
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    }
                    m_initFlag = 1;
                }
                else{
                    m_isSDKInitSuccess = false;
                    if(m_initFlag == 0)
                    {
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    }
                    m_initFlag = 2;
                }
            }

            /**
             * 登录结果回调
             * @param yjToken 用户信息类
             */
            @Override
            public void onLoginResult(YJToken yjToken) {

                // Code 0 passes the token on with isSwitchAccount false; any other code sends
                // Login false with an empty string as payload.
                if(yjToken.getCode() == 0){
                    LoginCallback(yjToken,false);
                }else{

                    GameActivity.InstanceceActivity.DoCallBack("Login", false, "");
                }
            }
        });
    }

    @Override
    public void onResume() {
        // From here to onRequestPermissionsResult, each lifecycle event is forwarded to YJAPI with
        // the same activity instance.
        YJAPI.getInstance().onResume(GameActivity.InstanceceActivity);
    }

    @Override
    public void onStart() {
        YJAPI.getInstance().onStart(GameActivity.InstanceceActivity);
    }

    @Override
    public void onDestroy() {
        YJAPI.getInstance().onDestroy(GameActivity.InstanceceActivity);
    }

    @Override
    public void onRestart() {
        YJAPI.getInstance().onRestart(GameActivity.InstanceceActivity);
    }

    @Override
    public void onPause() {
        YJAPI.getInstance().onPause(GameActivity.InstanceceActivity);
    }

    @Override
    public void onStop() {
        YJAPI.getInstance().onStop(GameActivity.InstanceceActivity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        YJAPI.getInstance().onSaveInstanceState(GameActivity.InstanceceActivity, outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        YJAPI.getInstance().onRestoreInstanceState(GameActivity.InstanceceActivity, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        YJAPI.getInstance().onConfigurationChanged(GameActivity.InstanceceActivity, newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        YJAPI.getInstance().onNewIntent(GameActivity.InstanceceActivity, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            YJAPI.getInstance().onActivityResult(GameActivity.InstanceceActivity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YJAPI.getInstance().onRequestPermissionsResult(GameActivity.InstanceceActivity, requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public Context attachBaseContext(Context newBase) {
        return null;
    }

    /**
     * Result of the most recent onInitResult; false until one arrives.
     */
    private boolean m_isSDKInitSuccess = false;

    /**
     * 0 means no init result yet, 1 success, 2 failure.
     */
    private int m_initFlag = 0;

    @Override
    public void DoInit() {
        // Before any result this does nothing, and onInitResult answers later. Once a result
        // exists it is sent again, so the game may see "DoInit" twice.
        if (m_initFlag != 0) {
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
        }
    }

    @Override
    public void SetCallbacks(SDKInterface.Callbacks cb) {

    }

    @Override
    public String UploadUserData(String data) {

        try {
            // Every key read below is required, including jobName, jobDesc, eventType,
            // additionalParameters and bangZhuName. A missing or mistyped key throws, the catch
            // logs it and nothing is submitted.
            JSONObject obj = new JSONObject(data);
            String zoneid = obj.getString("zoneId");
            String zoneName = obj.getString("zoneName");
            String roleId = obj.getString("roleId");
            String roleName = obj.getString("roleName");
            int roleLevel = obj.getInt("roleLevel");
            String balance = obj.getString("balance");
            String partyName = obj.getString("partyName");
            int vipLevel = obj.getInt("vip");
            long createTime = obj.getLong("createTime");
            String levelTime = obj.getString("levelTime");
            String partyId = obj.getString("partyId");
            String partyLevel = obj.getString("partyLevel");
            long fightValue = obj.getLong("fightValue");
            int job = obj.getInt("job");
            String jobName =obj.getString("jobName");
            String jobDesc = obj.getString("jobDesc");

            int sex = obj.getInt("sex");
            int bangZhu = obj.getInt("bangZhu");
            String eventType = obj.getString("eventType");
            String  additionalParameters= obj.getString("additionalParameters");
            String bangZhuName = obj.getString("bangZhuName");

            YLUserExtraData roleInfo = new YLUserExtraData();


            // _id picks the data type: "selectSever" 1, "createRole" 2, "enterServer" 3, "levelUp"
            // 4, "exit" 5. Any other _id leaves the type unset, and the data is still submitted.
            switch (obj.getString("_id")){
                case "enterServer":
                    //进入服务器 3
                    roleInfo.setDataType(3);
                    break;
                case "levelUp":
                    //角色升级 4
                    roleInfo.setDataType(4);
                    break;
                case "selectSever":
                    // 1
                    roleInfo.setDataType(1);
                    break;
                case "createRole":
                    // 2
                    roleInfo.setDataType(2);
                    break;
                case "exit":
                    //5
                    roleInfo.setDataType(5);
                    break;
            }
            roleInfo.setServerID(zoneid);
            roleInfo.setServerName(zoneName);
            roleInfo.setRoleName(roleName);
            roleInfo.setRoleLevel(roleLevel);
            roleInfo.setRoleID(roleId);
            roleInfo.setMoneyNum(balance);
            roleInfo.setRoleCreateTime(createTime);

            // Guild fields depend on partyId being non-empty. With partyId "" the id, name and
            // leader go as null and the level as "0"; with partyId "12", partyName, partyLevel and
            // bangZhuName are passed as read.
            roleInfo.setGuildId( partyId.length() > 0 ? partyId : null);
            roleInfo.setGuildName( partyId.length() > 0 ? partyName : null);
            roleInfo.setGuildLevel( partyId.length() > 0 ? partyLevel : "0");
            roleInfo.setGuildLeader( partyId.length() > 0 ? bangZhuName : null);

            roleInfo.setPower(fightValue);
            roleInfo.setProfessionid(job);
            roleInfo.setProfession(jobName);
            // Gender goes as the text of the sex number, e.g. 1 becomes "1"; no male or female
            // mapping is applied.
            roleInfo.setGender(sex+"");
            // job and jobName fill both the profession and the profession-role fields.
            roleInfo.setProfessionroleid(job);
            roleInfo.setProfessionrolename(jobName);

            roleInfo.setVip(vipLevel);
            // bangZhu goes in as the guild role id; its label is one fixed string when bangZhu is
            // 1 and another for any other value.
            roleInfo.setGuildroleid(bangZhu);
            roleInfo.setGuildrolename(bangZhu == 1 ? "帮主" : "无");


            YJAPI.getInstance().submitExtendData(GameActivity.InstanceceActivity, roleInfo);

        } catch (Exception e) {
            Tools.Logger(e.toString());
        }

        // Returns null on every path.
        return null;
    }

    @Override
    public void Login(String data) {
        // The data argument is ignored; the result arrives in onLoginResult.
        YJAPI.getInstance().login(GameActivity.InstanceceActivity);
    }

    @Override
    public void Logout(String data) {
        // The result arrives in onLogoutResult.
        YJAPI.getInstance().logout(GameActivity.InstanceceActivity);
    }

    @Override
    public String ExecCmd(String cmd, String arg) {
        // Only "forceExit" is handled, closing the game; any other command is logged with its
        // name. arg is ignored and null is returned in every case.
        switch (cmd){
            case "forceExit":
                Tools.ExitGame();
                break;
            default:
                Tools.Logger("没有找到方法 " + cmd);
                break;
        }
        return null;
    }

    /**
     * Sends Login true with uid, username, sign and isSwitchAccount taken from the token; a JSON
     * error is logged and no Login callback is sent.
     */
    void LoginCallback(YJToken yjToken, boolean isSwitchAccount) {
        JSONObject retObj = new JSONObject();
        try {
            retObj.put("uid",yjToken.getUserID());
            retObj.put("username",yjToken.getUsername());
            retObj.put("sign",yjToken.getSign());
            retObj.put("isSwitchAccount",isSwitchAccount);
            GameActivity.InstanceceActivity.DoCallBack("Login", true, retObj.toString());
        }catch (Exception e){
            Tools.Logger(e.toString());
        }

    }

    @Override
    public void Pay(String productInfo) {
        try {
            // Every key below, including balance, must be present with the right type; otherwise
            // the order is logged and pay is never called.
            JSONObject productObj = new JSONObject(productInfo);
            String ItemName = productObj.getString("ItemName");
            String ItemID = productObj.getString("ItemID");
            String zoneId = productObj.getString("zoneId");
            String zoneName = productObj.getString("zoneName");
            String CustomParam = productObj.getString("CustomParam");
            String roleId = productObj.getString("roleId");
            String roleName = productObj.getString("roleName");
            int roleLevel = productObj.getInt("roleLevel");
            int Amount = productObj.getInt("Amount");
            int Ratio = productObj.getInt("Ratio");
            int count = productObj.getInt("Count");
            String vip = productObj.getString("vip");
            int balance = productObj.getInt("balance");

            YLPayParams yLPay = new YLPayParams();
            // Amount goes in as the money value, e.g. Amount 6 gives setMoney(6); ItemName fills
            // both name and description.
            yLPay.setMoney(Amount);
            yLPay.setAttach(CustomParam);
            yLPay.setSid(zoneId);
            yLPay.setServername(zoneName);
            yLPay.setRoleid(roleId);
            yLPay.setRolename(roleName);
            yLPay.setRoleLevel(roleLevel);
            yLPay.setProductid(ItemID);
            yLPay.setProductdesc(ItemName);
            yLPay.setProductname(ItemName);
            yLPay.setVip(vip);
            // Istest is fixed at 0 for every order.
            yLPay.setIstest(0);

            // The result arrives in onPayResult of the init callback object.
            YJAPI.getInstance().pay(GameActivity.InstanceceActivity, yLPay);
        } catch (Exception e) {
            Tools.Logger(e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks YJAPI to exit; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YJAPI.getInstance().exit(GameActivity.InstanceceActivity);
        }
        return false;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {

    }

    @Override
    public void onBackPressed() {

    }

}
