/*
 * Bridges the game's SDKInterface to TanWanSDKWrap. Activity lifecycle hooks pass straight
 * through, and game requests become wrapper calls: login, logout, payment, role data upload and
 * named commands, with JSON input parsed into the wrapper's parameter objects. Results arrive
 * later on CallBackWrapper, which reports them through GameActivity.InstanceceActivity.DoCallBack
 * under names such as "Login", "Logout", "DoInit", "Exit" and "DeleteAccount". onCreate has to run
 * first: it shows the agreement and initializes the SDK only after the player accepts. The userID
 * saved on login is reused by Pay and UploadUserData.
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
import com.pridevio.tanwansdkwrap.ExtensionBeanWrap;
import com.pridevio.tanwansdkwrap.TWPayParamsWrap;
import com.pridevio.tanwansdkwrap.TWUserExtraDataWrap;
import com.pridevio.tanwansdkwrap.TanWanSDKWrap;
import com.pridevio.tanwansdkwrap.TwSDKAgreementCallBackWrap;
import com.pridevio.tanwansdkwrap.TwSDKCallBackWrap;
import com.pridevio.tanwansdkwrap.TwUserWrap;

import org.json.JSONObject;

public class SDK_TanWan implements SDKInterface {
    /**
     * Host callbacks set by SetCallbacks. onInitResult calls InitSuccess on this for every init
     * result, so SetCallbacks must run before the SDK answers init.
     */
    Callbacks scb;

    private boolean m_isSDKInitSuccess = false;
    /**
     * Starts at 0 and becomes 1 after a successful init result or 2 after a failed one. While it
     * is 0, DoInit stays silent and onInitResult sends "DoInit" itself.
     */
    private int m_initFlag = 0;
    /**
     * SDK user id from the last login result. It stays 0 until then, so a Pay made before login
     * sends the user id "0".
     */
    int userID;

    @Override
    public void SetCallbacks(Callbacks c) {
        scb = c;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TanWanSDKWrap.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the stored outcome only after the SDK has answered init; before that, onInitResult
     * sends it when the answer comes. Either way the game gets "DoInit", and a call made after the
     * answer repeats it.
     */
    @Override
    public void DoInit() {
        if (m_initFlag != 0) {
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
        }
    }

    @Override
    public void Login(String param) {
        TanWanSDKWrap.login(GameActivity.InstanceceActivity);
    }

    @Override
    public void Logout(String param) {
        TanWanSDKWrap.logout(GameActivity.InstanceceActivity);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        TanWanSDKWrap.onNewIntent(intent);
    }

    /**
     * Every branch returns null, and an unknown cmd is only logged, so the caller gets no error
     * signal. value is not read.
     */
    @Override
    public String ExecCmd(String cmd, String value) {

        switch (cmd) {
            case "deleteAccount":
                TanWanSDKWrap.deleteAccount(GameActivity.InstanceceActivity);
                break;
            case "forceExit":
                Tools.ExitGame();
                break;
            case "showAgreementDialog":
                TanWanSDKWrap.showAgreementDialog(GameActivity.InstanceceActivity);
                break;
            default:
                Tools.Logger("没有找到方法");
                break;

        }
        return null;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        TanWanSDKWrap.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TanWanSDKWrap.onConfigurationChanged(newConfig);
    }

    //包装回调
    class CallBackWrapper implements TwSDKCallBackWrap {
        /**
         * Sends uid, token and isSwitchAccount (fixed at false) as JSON under "Login", and keeps
         * uid in userID for Pay and UploadUserData. If building the JSON fails, the error is
         * logged and no event is sent.
         */
        @Override
        public void onLoginResult(TwUserWrap wrap) {
            try {
                JSONObject result = new JSONObject();
                result.put("uid", wrap.userID);
                userID = wrap.userID;
                result.put("token", wrap.token);
                result.put("isSwitchAccount", false);

                GameActivity.InstanceceActivity.DoCallBack("Login", true, result.toString());

            } catch (Exception ex) {
                Tools.Logger(ex.toString());
            }


        }

        @Override
        public void onLogoutResult(int code) {
            // Each logout result is reported as a success with an empty JSON object, whatever code
            // holds.
            GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
        }

        @Override
        public void onPayResult(int code) {
        }

        /**
         * Only code 1 counts as success. The first result, arriving while m_initFlag is 0, sends
         * "DoInit" from here; later results only update the stored outcome for DoInit. InitSuccess
         * runs after every result, failed ones included.
         */
        @Override
        public void onInitResult(int code) {
            if (code == 1) {

                m_isSDKInitSuccess = true;
                if (m_initFlag == 0) {
                    GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                }
                m_initFlag = 1;
            } else {
                m_isSDKInitSuccess = false;
                if (m_initFlag == 0) {
                    GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                }
                m_initFlag = 2;
            }
            scb.InitSuccess();

        }

        @Override
        public void onExitResult(boolean isExit) {
            // Reported only when the player confirmed; a cancelled exit tells the game nothing.
            if (isExit) {
                GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");
            }
        }


        @Override
        public void onDeleteAccountResult(boolean isSuccess) {

            // Passes the SDK's success flag through as "DeleteAccount" with no data.
            GameActivity.InstanceceActivity.DoCallBack("DeleteAccount", isSuccess, "");
        }

        @Override
        public void onExtension(ExtensionBeanWrap extensionBeanWrap) {

        }
    }

    /**
     * Builds a fresh CallBackWrapper. Because it is an inner class, it writes this instance's
     * userID and init fields.
     */
    void InitSDK(Bundle savedInstanceState) {//初始化接口
        TanWanSDKWrap.initSDK(GameActivity.InstanceceActivity, savedInstanceState, new CallBackWrapper());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        TanWanSDKWrap.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        TanWanSDKWrap.onDestroy();
    }

    @Override
    public void onPause() {
        TanWanSDKWrap.onPause();
    }

    @Override
    public void onRestart() {
        TanWanSDKWrap.onRestart();
    }

    @Override
    public void onStop() {
        TanWanSDKWrap.onStop();
    }

    @Override
    public void onResume() {
        TanWanSDKWrap.onResume();
    }

    @Override
    public void onStart() {
        TanWanSDKWrap.onStart();
    }

    @Override
    public Context attachBaseContext(Context base) {
        return null;
    }

    /**
     * The SDK is initialized only inside onAccept. If the player never accepts, no init result
     * arrives and "DoInit" is never reported. savedInstanceState is captured for that later call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        TanWanSDKWrap.showAgreement(GameActivity.InstanceceActivity, new TwSDKAgreementCallBackWrap() {
            @Override
            public void onAccept() {
                InitSDK(savedInstanceState);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back hands exit handling to the SDK, whose onExitResult later reports "Exit" if the
            // player confirms. Every key, back included, returns false.
            TanWanSDKWrap.exit(GameActivity.InstanceceActivity);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TanWanSDKWrap.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Every key read below must exist with a convertible value, including Ratio and Count, which
     * are not copied into params. A missing or malformed key throws, the error is logged, and no
     * payment starts.
     */
    @Override
    public void Pay(String paramValue) {//支付
        try {
            JSONObject json = new JSONObject(paramValue);

            String ItemName = json.getString("ItemName");//道具名字
            String ItemID = json.getString("ItemID");//道具id
            String zoneId = json.getString("zoneId");//服id
            String zoneName = json.getString("zoneName");//服名称
            String CustomParam = json.getString("CustomParam");//外层数据
            String roleId = json.getString("roleId");//角色id
            String roleName = json.getString("roleName");//角色名
            int roleLev = json.getInt("roleLevel");//等级
            int Amount = json.getInt("Amount");//金额
            int ratio = json.getInt("Ratio");//比例
            int Count = json.getInt("Count");//点卷数量
            String vip = json.getString("vip");//vip等级
            int balance = json.getInt("balance");//游戏币余额


            TWPayParamsWrap params = new TWPayParamsWrap();
            params.userId = userID + "";
            params.buyNum = 1;
            params.coinNum = balance;
            params.extension = CustomParam;
            // Amount goes to price unchanged, buyNum is fixed at 1, and the description reuses the
            // item name.
            params.price = Amount;
            params.productId = ItemID;
            params.productName = ItemName;
            params.productDesc = ItemName;
            params.roleId = roleId;
            params.roleLevel = roleLev;
            params.roleName = roleName;
            params.serverId = zoneId;
            params.serverName = zoneName;
            // The order id is the millisecond clock as text; for example, 1234567890123 becomes
            // "1234567890123".
            params.orderID = System.currentTimeMillis() + "";
            params.vip = vip;
            TanWanSDKWrap.payV2(GameActivity.InstanceceActivity, params);

        } catch (Exception ex) {
            Tools.Logger(ex.toString());
        }
    }

    /**
     * Always returns null. As in Pay, every key read must be present and convertible, including
     * levelTime, sex and bangZhu, which are not copied into params. Otherwise the error is logged
     * and nothing is submitted.
     */
    @Override
    public String UploadUserData(String paramValue) {//上报
        try {
            JSONObject json = new JSONObject(paramValue);
            String zoneId = json.getString("zoneId");//服id
            String zoneName = json.getString("zoneName");//服名称
            String roleId = json.getString("roleId");//角色id
            String roleName = json.getString("roleName");//角色名
            String roleLev = json.getString("roleLevel");//等级
            String balance = json.getString("balance");//游戏币余额
            String guildName = json.getString("partyName");//工会名称

            int vip = json.getInt("vip");//vip等级
            String createTime = json.getString("createTime");//创建角色时间
            String levelTime = json.getString("levelTime");//等级提升时间

            String guildId = json.getString("partyId");//工会id


            String guildLev = json.getString("partyLevel");//工会等级
            long fightValue = json.getLong("fightValue");//战斗力
            int professionId = json.getInt("job");//职位id
            String profession = json.getString("jobName");//职位名字
            String jobDesc = json.getString("jobDesc");//职位描述
            int sex = json.getInt("sex");//性别
            int bangZhu = json.getInt("bangZhu");//是不是帮主
            String eventType = json.getString("eventType");//发生原因
            String additionalParameters = json.getString("additionalParameters");//额外参数
            String guildleader = json.getString("bangZhuName"); //帮主名字


            TWUserExtraDataWrap params = new TWUserExtraDataWrap();
            // "_id" maps to the data type: "selectSever" gives 1, "createRole" 2, "enterServer" 3,
            // "levelUp" 4 and "exit" 5. Any other value, including a different spelling, gives 6.
            String type = json.getString("_id");
            switch (type) {
                case "selectSever":
                    params.dataType = 1;
                    break;
                case "createRole":
                    params.dataType = 2;
                    break;
                case "enterServer":
                    params.dataType = 3;
                    break;
                case "levelUp":
                    params.dataType = 4;
                    break;
                case "exit":
                    params.dataType = 5;
                    break;
                default:
                    params.dataType = 6;//其他事件
                    break;

            }
            params.eventType=eventType;
            params.additionalParameters=additionalParameters;//额外参数

            params.userID = userID;
            params.serverID = zoneId;
            params.serverName = zoneName;
            params.roleName = roleName;
            params.roleLevel = roleLev;
            params.roleID = roleId;

            // The JSON balance fills moneyNum, while params.balance below gets a fixed
            // currency-name string.
            params.moneyNum = balance;
            // createTime must hold an integer string such as "12345"; otherwise parseLong throws
            // and nothing is submitted.
            params.roleCreateTime = Long.parseLong(createTime);

            params.guildId = guildId;
            params.guildName = guildName;
            params.guildLevel = guildLev;
            params.guildLeader = guildleader;


            params.power = fightValue;
            params.professionid = professionId;
            params.profession = profession;
            params.vip = vip;
            params.roleGradeDesc = jobDesc;
            // The update time is in seconds, with the remainder dropped: 1234567890123 ms gives
            // 1234567890.
            params.roleGradeUTime = System.currentTimeMillis() / 1000;
            params.balance = "元宝";
            params.totalOnlineTime = 0;

            TanWanSDKWrap.submitExtendData(GameActivity.InstanceceActivity, params);
        } catch (Exception ex) {

            Tools.Logger(ex.toString());
        }

        return null;
    }

}
