/*
 * Connects the game's SDKInterface calls to the BRSdkApi singleton. Outcomes go back through
 * GameActivity.InstanceceActivity.DoCallBack as an event name, a success flag and a payload
 * string. onCreate registers one event listener and then shows the protocol; a successful protocol
 * result starts SDK init, and init, login and logout results come back to the game as "DoInit",
 * "Login" and "Logout". The init listener and DoInit share m_initFlag and m_isSDKInitSuccess, so
 * the game learns the init result whether it asks before or after init finishes. UploadUserData
 * and Pay turn JSON strings from the game into the SDK's role and payment objects.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.core.BRSdkApi;
import com.brsdk.android.event.BREventListener;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import java.io.File;

import org.json.JSONObject;

public class SDK_KongMing implements SDKInterface {

    /**
     * Set true after a successful login callback, and false after a failed login or a successful
     * logout.
     */
    boolean hasLogin =false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is registered before showProtocol below, so the protocol, init and later
        // results all have a receiver.
        BRSdkApi.getInstance().setEventListener(new BREventListener() {

            @Override
            public void onProtocolEnd(BRSdkState brSdkState) {
                // Init starts only after the protocol ends with success; on any other code onInit
                // is never called, m_initFlag stays 0 and DoInit never answers.
                if (brSdkState.getCode() == BRSdkState.Code.success)
                    BRSdkApi.getInstance().onInit();
            }

            @Override
            public void onInitFinished(BRSdkState brSdkState) {
                if (brSdkState.getCode() == BRSdkState.Code.success) {
                    m_isSDKInitSuccess = true;
                    // Only the first init result is pushed to the game, while m_initFlag is still
                    // 0; the flag then becomes 1 so a later DoInit call answers from the stored
                    // result.
                    if(m_initFlag == 0)
                    {
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    }
                    m_initFlag = 1;

                } else {
                    // A failed init follows the same rule: it is pushed once if no result was
                    // recorded, and m_initFlag becomes 2 so DoInit reports false.
                    m_isSDKInitSuccess = false;
                    if(m_initFlag == 0)
                    {
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    }
                    m_initFlag = 2;
                }
            }

            @Override
            public void onLoginFinished(BRSdkState brSdkState, BRSdkUser brSdkUser) {
                if (brSdkState.getCode() == BRSdkState.Code.success) {
                    // The SDK token is passed on with isSwitchAccount false; LoginSucc builds the
                    // JSON payload.
                    LoginSucc(brSdkUser.getToken(),false);
                } else {
                    // A failed login sends an empty JSON object as payload.
                    GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
                    hasLogin = false;
                }
            }

            @Override
            public void onLogoutFinished(BRSdkState brSdkState) {
                // Only a successful logout is reported; any other code sends no callback to the
                // game.
                if (brSdkState.getCode() == BRSdkState.Code.success) {
                    GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
                    hasLogin = false;
                }
            }

            @Override
            public void onExitFinished(BRSdkState brSdkState) {
                if (brSdkState.getCode() != BRSdkState.Code.success) {
                    if (brSdkState.getCode() == BRSdkState.Code.cancel) {
                    } else {
                    }
                } else {
                }
            }

            @Override
            public void onPayFinished(BRSdkState brSdkState, BRSdkPay brSdkPay) {
                if (brSdkState.getCode() != BRSdkState.Code.success) {
                    if (brSdkState.getCode() == BRSdkState.Code.cancel) {
                    } else {
                    }
                } else {
                }
            }

            @Override
            public void onUpRoleFinished(BRSdkState brSdkState, BRSdkRole brSdkRole) {
                if (brSdkState.getCode() == BRSdkState.Code.success) {
                    //上报成功
                } else {
                    //上报失败
                }
            }

        });

        String path = Tools.GetExternalPath(Tools.GetActivity()) + "/hasLuanch";
        File bundleDir = new File(path);
        // Starts the chain of protocol end, then onInit, then onInitFinished in the listener
        // above.
        BRSdkApi.getInstance().showProtocol();
    }


    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Activity results and permission results are the only host callbacks passed to BRSdkApi here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BRSdkApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BRSdkApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }


    @Override
    public Context attachBaseContext(Context newBase) {
        return null;
    }


    /**
     * Result of the most recent onInitFinished; false until one arrives.
     */
    private boolean m_isSDKInitSuccess = false;

    /**
     * 0 means no init result yet, 1 means init succeeded and 2 means it failed.
     */
    private int m_initFlag = 0;

    @Override
    public void DoInit() {
        // With no result recorded, nothing is sent now and onInitFinished sends it later. If init
        // already finished, the game can get "DoInit" twice: once from the listener and once here.
        if(m_initFlag != 0){
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
        }
    }

    @Override
    public void SetCallbacks(SDKInterface.Callbacks cb){
       // Keeps the callbacks object in scb.
       this.scb = cb;
    }

    @Override
    public String UploadUserData(String data){

        // Each getString, getInt and getLong throws JSONException when its key is missing or has
        // the wrong type. The catch below then logs it and no role data reaches the SDK, so the
        // game must send every key read here.
        try {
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
            int sex = obj.getInt("sex");
            int bangZhu = obj.getInt("bangZhu");

            // Numbers become strings with + "", e.g. roleLevel 35 gives "35" and fightValue 12800
            // gives "12800". Any sex value other than 1, such as 0 or 2, maps to female.
            BRSdkRole roleInfo = new BRSdkRole()
                    .setRoleId(roleId)
                    .setRoleName(roleName)
                    .setRoleLevel(roleLevel+"")
                    .setServerId(zoneid)
                    .setServerName(zoneName)
                    .setBalance(balance)
                    .setCreateTime(createTime + "")
                    .setPartyId(partyId)
                    .setPartyName(partyName)
                    .setVipLevel(vipLevel+"")
                    .setRolePower(fightValue+"")
                    .setProfession(job + "")
                    .setGender(sex==1 ? BRSdkRole.Gender.male : BRSdkRole.Gender.female);

            // _id picks the role event; an unlisted _id leaves the event unset, and the role is
            // still sent by onUpRole.
            switch (obj.getString("_id")){
                case "enterServer":
                    //进入服务器
                    roleInfo.setRoleEvent(BRSdkRole.Event.online);
                    break;
                case "levelUp":
                    //角色升级
                    roleInfo.setRoleEvent(BRSdkRole.Event.levelUp);
                    break;

                case "createRole":
                    //创建角色
                    roleInfo.setRoleEvent(BRSdkRole.Event.create);
                    break;

                case "exit":
                    roleInfo.setRoleEvent(BRSdkRole.Event.offline);
                    break;
                case "joinGuild":
                    roleInfo.setRoleEvent(BRSdkRole.Event.toParty);
                    break;
            }


            BRSdkApi.getInstance().onUpRole(roleInfo);


        }catch (Exception e){
            Tools.Logger(e.toString());
        }

        // Returns null on success and on failure.
        return null;
    }

    @Override
    public void Login(String data ) {
        // The data argument is ignored; the outcome arrives in onLoginFinished.
        BRSdkApi.getInstance().onLogin();
    }

    @Override
    public void Logout(String data ) {
       // The outcome arrives in onLogoutFinished, which reports only success.
       BRSdkApi.getInstance().onLogout();
    }

    @Override
    public String ExecCmd(String cmd, String arg){
        // No command is handled; every call returns null.
        return null;
    }


    SDKInterface.Callbacks scb;

    /**
     * Builds the Login payload with keys isSwitchAccount and token, sends it and marks hasLogin; a
     * JSON error is logged and no Login callback is sent.
     */
    void LoginSucc( String token , boolean isSwitchAccount){
        try{
            JSONObject retObj  = new JSONObject();
            retObj.put("isSwitchAccount",isSwitchAccount);
            retObj.put("token",token);
            GameActivity.InstanceceActivity.DoCallBack("Login", true, retObj.toString());
            hasLogin = true;
        }catch (Exception e){
            Tools.Logger(e.toString());
        }
    }

    @Override
    public void Pay(String productInfo ){
        try {
            // Every key read below must be present with the right type, or the order is logged and
            // dropped without calling onPay.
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

            // Amount is sent as the unit price, Count as the quantity and Ratio as the exchange
            // rate. For example, Amount 6, Count 2 and Ratio 10 send "6", "2" and "10". ItemName
            // fills both name and description.
            BRSdkPay brSdkPay = new BRSdkPay()
                    .setExtInfo(CustomParam)
                    .setProductId(ItemID)                    // 商品id
                    .setProductName(ItemName)              // 商品名称
                    .setProductDesc(ItemName)              // 商品名称
                    .setProductCount(count+ "")                 // 商品数量
                    .setProductPrice(Amount+ "")                 // 商品单价
                    .setCurrencyName("元宝")             // 游戏币名称
                    .setExchangeRate(Ratio+ "")                // 金额兑换游戏币的比例
                    .setRoleId(roleId)                     // 角色游戏内id
                    .setRoleName(roleName)                 // 玩家游戏内角色名
                    .setServerId(zoneId)                     // 服务器id
                    .setServerName(zoneName);             // 服务器名称

            // The outcome arrives in the listener's onPayFinished.
            BRSdkApi.getInstance().onPay(brSdkPay);    // 调起商品购买
        }catch (Exception e){
            Tools.Logger(e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks the SDK to exit; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BRSdkApi.getInstance().onExit();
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
