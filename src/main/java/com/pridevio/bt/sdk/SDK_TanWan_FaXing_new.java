/*
 * Connects the game's SDKInterface to TanWanFaXingNewWrap. Lifecycle hooks go straight through,
 * and login, logout, payment, role data upload and named commands become wrapper calls built from
 * JSON input. An anonymous callback created in InitSDK turns SDK results into
 * GameActivity.InstanceceActivity.DoCallBack events such as "Login", "Logout", "DoInit" and
 * "Exit". onCreate initializes the SDK directly, with no step before it. The userID saved on login
 * is read by UploadUserData, and the init flags let DoInit and the init callback share one stored
 * outcome.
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
import com.pridevio.tanwanfaxingnewWrap.ExtensionBeanWrap;
import com.pridevio.tanwanfaxingnewWrap.TanWanFaXingNewWrap;
import com.pridevio.tanwanfaxingnewWrap.XXPayParamsWrap;
import com.pridevio.tanwanfaxingnewWrap.XXUserExtraDataWrap;
import com.pridevio.tanwanfaxingnewWrap.XxSDKCallBackWrap;
import com.pridevio.tanwanfaxingnewWrap.XxUserWrap;

import org.json.JSONObject;

public class SDK_TanWan_FaXing_new implements SDKInterface {
    /**
     * Host callbacks from SetCallbacks. Each init result calls InitSuccess on this, so
     * SetCallbacks has to come before the SDK answers init.
     */
    Callbacks scb;

    private boolean m_isSDKInitSuccess = false;
    /**
     * Holds 0 before any init result, 1 after success and 2 after failure. At 0, the init callback
     * reports "DoInit" itself and DoInit stays silent.
     */
    private int m_initFlag = 0;
    /**
     * Login user id, 0 until the first login result. UploadUserData sends it as userId.
     */
    int userID;

    @Override
    public void SetCallbacks(Callbacks c) {
        scb = c;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TanWanFaXingNewWrap.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the stored init outcome only once a result exists; before that, the init callback
     * sends it. A call made after the result reports it again.
     */
    @Override
    public void DoInit() {
        if (m_initFlag != 0) {
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
        }
    }

    @Override
    public void Login(String param) {
        TanWanFaXingNewWrap.login(GameActivity.InstanceceActivity);
    }

    @Override
    public void Logout(String param) {
        TanWanFaXingNewWrap.logout(GameActivity.InstanceceActivity);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        TanWanFaXingNewWrap.onNewIntent(intent);
    }

    /**
     * Only "forceExit" and "showAgreementDialog" are handled. Any other cmd, "deleteAccount"
     * included, is logged with its name. The method always returns null and ignores value.
     */
    @Override
    public String ExecCmd(String cmd, String value) {

        switch (cmd) {
            case "forceExit":
                Tools.ExitGame();
                break;
            case "showAgreementDialog":
                TanWanFaXingNewWrap.showAgreementDialog(GameActivity.InstanceceActivity);
                break;
            default:
                Tools.Logger("没有找到方法 " + cmd);
                break;

        }
        return null;
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        TanWanFaXingNewWrap.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TanWanFaXingNewWrap.onConfigurationChanged(newConfig);
    }

    /**
     * The callback is created here, so it captures this instance and writes its userID and init
     * fields.
     */
    void InitSDK(Bundle savedInstanceState) {//初始化接口
        TanWanFaXingNewWrap.initSDK(GameActivity.InstanceceActivity, savedInstanceState, new XxSDKCallBackWrap() {
            // Sends uid, token and isSwitchAccount false as JSON under "Login", and saves uid for
            // UploadUserData. If building the JSON fails, the error is logged and the event is not
            // sent.
            @Override
            public void onLoginResult(XxUserWrap wrap) {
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
                // Logout is always reported as a success with "{}", whatever code is.
                GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
            }

            @Override
            public void onPayResult(int code) {
            }

            // Only code 1 counts as success. While m_initFlag is 0, this sends "DoInit" itself;
            // later results only update the stored outcome. InitSuccess runs after each result,
            // success or not.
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
                // Sends "Exit" with success true for either value of isExit.
                GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");
            }

            @Override
            public void onExtension(ExtensionBeanWrap extensionBeanWrap) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        TanWanFaXingNewWrap.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        TanWanFaXingNewWrap.onDestroy();
    }

    @Override
    public void onPause() {
        TanWanFaXingNewWrap.onPause();
    }

    @Override
    public void onRestart() {
        TanWanFaXingNewWrap.onRestart();
    }

    @Override
    public void onStop() {
        TanWanFaXingNewWrap.onStop();
    }

    @Override
    public void onResume() {
        TanWanFaXingNewWrap.onResume();
    }

    @Override
    public void onStart() {
        TanWanFaXingNewWrap.onStart();
    }

    @Override
    public Context attachBaseContext(Context base) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Init starts right away, and its result returns through the callback built in InitSDK.
        InitSDK(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks the SDK to handle exit, and onExitResult reports later. The method returns
        // false for every key.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            TanWanFaXingNewWrap.exit(GameActivity.InstanceceActivity);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TanWanFaXingNewWrap.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void Pay(String paramValue) {//支付
        // Every key below must be present and convertible, Count included, though it is not copied
        // into params. A bad value throws, the error is logged, and no payment starts.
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


            XXPayParamsWrap params = new XXPayParamsWrap();
            params.buyNum = 1;
            params.coinNum = balance;
            params.extension = CustomParam;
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
            // Ratio is passed as read, alongside Amount as price and a fixed buyNum of 1.
            params.ratio = ratio;
            TanWanFaXingNewWrap.pay(GameActivity.InstanceceActivity, params);

        } catch (Exception ex) {
            Tools.Logger(ex.toString());
        }
    }

    @Override
    public String UploadUserData(String paramValue) {//上报
        // Always returns null. Every key read with a get method is required, including levelTime,
        // which is not copied into params. A missing one aborts the upload with a log line.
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

            // These two keys are optional: a missing totalPayAmount becomes "0" and a missing
            // totalOnlineTime becomes 0. A totalOnlineTime that is present but not an integer
            // still throws.
            String totalPayAmount = json.has("totalPayAmount") ? json.getString("totalPayAmount") : "0";//累充金额(非必上传)
            int totalOnlineTime = json.has("totalOnlineTime") ? json.getInt("totalOnlineTime") : 0;//累计在线时间(非必上传)


            XXUserExtraDataWrap params = new XXUserExtraDataWrap();
            params.eventType = eventType;
            params.additionalParameters = additionalParameters;//额外参数

            params.userId = userID;
            params.roleGradeDesc = jobDesc;
            // Seconds, with the remainder dropped: 1234567890123 ms becomes 1234567890.
            params.roleGradeUTime = System.currentTimeMillis() / 1000;//角色职位更新时间
            params.balance = balance;//当前元宝
            params.totalPayAmount = totalPayAmount;//累充金额
            params.totalOnlineTime = totalOnlineTime;

            // "_id" picks the data type constant. "selectSever", "createRole", "enterServer",
            // "levelUp" and "exit" each map to their own constant; any other value falls to
            // TYPE_DEFINED_EVENT.
            String type = json.getString("_id");
            switch (type) {
                case "selectSever":
                    params.dataType = XXUserExtraDataWrap.TYPE_SELECT_SERVER;
                    break;
                case "createRole":
                    params.dataType = XXUserExtraDataWrap.TYPE_CREATE_ROLE;
                    break;
                case "enterServer":
                    params.dataType = XXUserExtraDataWrap.TYPE_ENTER_GAME;
                    break;
                case "levelUp":
                    params.dataType = XXUserExtraDataWrap.TYPE_LEVEL_UP;
                    break;
                case "exit":
                    params.dataType = XXUserExtraDataWrap.TYPE_EXIT_GAME;
                    break;
                default:
                    params.dataType = XXUserExtraDataWrap.TYPE_DEFINED_EVENT;//其他事件
                    break;

            }

            params.serverID = zoneId;
            params.serverName = zoneName;
            params.roleName = roleName;
            params.roleLevel = roleLev;
            params.roleID = roleId;

            // The same balance string fills both moneyNum and balance.
            params.moneyNum = balance;
            // createTime must be an integer string such as "12345"; otherwise parseLong throws and
            // nothing is submitted.
            params.roleCreateTime = Long.parseLong(createTime);

            params.guildId = guildId;
            params.guildName = guildName;
            params.guildLevel = guildLev;
            params.guildLeader = guildleader;


            params.power = fightValue;
            params.professionid = professionId;
            params.profession = profession;
            // sex is sent as text, so 1 becomes "1". The job id and name fill both the profession
            // and professionrole fields.
            params.gender = sex+"";
            params.professionroleid = professionId;
            params.professionrolename = profession;

            params.vip = vip;

            // bangZhu becomes the guild role id, and the guild name is reused as the guild role
            // name.
            params.guildroleid =bangZhu;//帮派身份ID
            params.guildrolename=guildName;//帮派身份名称



            TanWanFaXingNewWrap.submitExtendData(GameActivity.InstanceceActivity, params);
        } catch (Exception ex) {

            Tools.Logger(ex.toString());
        }

        return null;
    }

}
