/*
 * Connects the game to the ZtAPI channel SDK behind the SDKInterface contract. Activity lifecycle
 * calls are forwarded one to one to ZtAPI. initSDK registers a single callback object that turns
 * init, login, logout and exit events into GameActivity.InstanceceActivity.DoCallBack calls named
 * "DoInit", "Login", "Logout" and "Exit". Pay and UploadUserData take JSON strings from the game
 * and copy their fields into ZtAPI parameter objects. SetCallbacks must run before onCreate, and
 * GameActivity.InstanceceActivity must already be set, because onCreate uses both without a null
 * check.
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
import com.zantai.game.sdk.ZTPayParams;
import com.zantai.game.sdk.ZTUserExtraData;
import com.zantai.game.sdk.connect.ZtConnectSDK;
import com.zantai.game.sdk.verify.ZTToken;
import com.zantai.mobile.ZtAPI;

import org.json.JSONObject;

public class SDK_1377 implements SDKInterface {
    /**
     * Set by SetCallbacks. onCreate calls a method on it, so if it is still null there, onCreate
     * throws NullPointerException.
     */
    SDKInterface.Callbacks scb;
    private boolean m_isSDKInitSuccess = false;
    /**
     * Only onInitResult changes this flag. DoInit reads it to know whether an init result is ready
     * to replay.
     */
    private int m_initFlag = 0;//0 未初始化   1初始化成功   2初始化失败
    /**
     * True after a successful login, and false after a failed login or a logout with result -82.
     */
    boolean hasLogin = false;
    @Override
    public void SetCallbacks(Callbacks scb) {
        this.scb = scb;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        ZtAPI.getInstance().ztPrintVersion();//打印当前版本
        // initSDK runs before ztOnCreate, so the callback that reports SDK results is registered
        // first.
        initSDK();
        ZtAPI.getInstance().ztOnCreate(savedInstanceState);//活动创建时回调
        // InitSuccess is signalled as soon as the init request is issued, without waiting for
        // onInitResult. The actual outcome reaches the game separately as the "DoInit" callback.
        scb.InitSuccess();
    }

    @Override
    public Context attachBaseContext(Context context) {
        return null;
    }

    @Override
    public void onStart() {
        ZtAPI.getInstance().ztOnStart();//活动启动时回调
    }

    @Override
    public void onPause() {
        ZtAPI.getInstance().ztOnPause();//活动暂停时回调
    }

    @Override
    public void onResume() {
        ZtAPI.getInstance().ztOnResume();//活动重新恢复时执行
    }

    @Override
    public void onStop() {
        ZtAPI.getInstance().ztOnStop();//活动常驻后台时回调
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onDestroy() {
        ZtAPI.getInstance().ztOnDestroy();//活动销毁时回调
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ZtAPI.getInstance().ztOnConfigurationChanged(newConfig);//设备配置发生变化时调用
    }

    @Override
    public void onRestart() {
        ZtAPI.getInstance().ztOnRestart();//活动重启时回调
    }


    @Override
    public void onNewIntent(Intent intent) {
        ZtAPI.getInstance().ztOnNewIntent(intent);//收到新Intent时回调
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZtAPI.getInstance().ztOnActivityResult(requestCode,resultCode,data);//活动返回结果时回调
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 主动保持销毁时，存储数据，可在onCreate,onRestoreInstanceState,onCreate内获取。假如禁止资源回收，不会进入此方法
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        ZtAPI.getInstance().ztOnSaveInstanceState(outState);//活动被资源回收时回调，保存数据
    }

    /**
     * 从资源回收中恢复时调用，可以获取数据，与onCreate相同。假如禁止资源回收，不会进入此方法
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }


    void initSDK()
    {
        // The anonymous callback writes this instance's m_isSDKInitSuccess, m_initFlag and
        // hasLogin, which DoInit and the login path read.
        ZtAPI.getInstance().ztInitSDK(GameActivity.InstanceceActivity,new ZtConnectSDK.ZtSDKCallBack() {

            @Override
            public void onLoginResult(ZTToken token) {
                //获取用户TOKEN
                if(token.isSuc()) {
                    // Successful logins from this callback are always reported with
                    // isSwitchAccount false.
                    LoginSucc(token.getUserID(), token.getToken(), false);
                }
                else
                {
                    GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
                    hasLogin = false;
                }
            }

            @Override
            public void onInitResult(int errorCode) {
                //0:SDK初始化成功   其他:SDK初始化失败
                if(errorCode==0) {
                    m_isSDKInitSuccess = true;
                    if (m_initFlag == 0) {
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    }
                    m_initFlag = 1;
                }
                else
                {
                    m_isSDKInitSuccess = false;
                    if (m_initFlag == 0) {
                        GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
                    }
                    m_initFlag = 2;
                }
            }

            @Override
            public void onExit() {
                //渠道退出回调
                GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");
            }

            @Override
            public void onLogoutResult(int result) {
                // Only result code -82 is reported as a logout. Any other value is ignored, and
                // hasLogin keeps its value.
                if(result==-82)
                {
                    GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
                    hasLogin = false;
                }

            }
        });
    }

    @Override
    public void DoInit() {
        // If the game asks before the SDK has answered (flag 0), nothing is sent here and
        // onInitResult sends the result later. If the answer came first, this sends it again, so
        // the game can see "DoInit" twice.
        if(m_initFlag!=0)
        {
            GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
        }
    }

    @Override
    public void Login(String data) {
        // The outcome arrives asynchronously in onLoginResult, not as a return value.
        ZtAPI.getInstance().ztLogin(GameActivity.InstanceceActivity);//用户登录
    }

    @Override
    public void Logout(String data) {
        ZtAPI.getInstance().ztLogout(GameActivity.InstanceceActivity);//注销登录
    }


    /**
     * Builds the login payload: for example, uid 123 and token "abc" give
     * {"uid":123,"token":"abc","isSwitchAccount":false}. A JSON error is logged and no callback is
     * sent.
     */
    void LoginSucc(int uid,String token,boolean isSwitch)
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid",uid);
            jsonObject.put("token",token);
            jsonObject.put("isSwitchAccount",isSwitch);
            GameActivity.InstanceceActivity.DoCallBack("Login", true, jsonObject.toString());
            hasLogin = true;
        }
        catch (Exception ex)
        {
            Tools.Logger(ex.toString());
        }
    }

    @Override
    public void Pay(String json) {
        try
        {
            // Every key read below, Ratio and Count included, must be present with a usable type.
            // A missing key throws JSONException, which is logged, and no payment starts.
            JSONObject jsonObject = new JSONObject(json);
            String ItemName = jsonObject.getString("ItemName");
            String ItemID = jsonObject.getString("ItemID");
            String zoneId = jsonObject.getString("zoneId");
            String zoneName = jsonObject.getString("zoneName");
            String CustomParam = jsonObject.getString("CustomParam");//游戏额外参数
            String roleId = jsonObject.getString("roleId");
            String roleName = jsonObject.getString("roleName");
            int roleLevel = jsonObject.getInt("roleLevel");

            int Amount = jsonObject.getInt("Amount");//充值人民币数量
            int Ratio=jsonObject.getInt("Ratio");//充值比率
            int Count=jsonObject.getInt("Count");//用户游戏币数量
            String vip = jsonObject.getString("vip");

            ZTPayParams params = new ZTPayParams();
            // Amount is passed as the integer price, and ItemName fills both the description and
            // the product name.
            params.setPrice(Amount);//产品价格(人民币)
            params.setBuyNum(1);//购买数量，默认1
            params.setProductDesc(ItemName);//商品描述
            params.setProductName(ItemName);//产品名称(例如XX钻石)
            params.setProductId(ItemID);//产品ID
            params.setCoinNum(100);//兑换货币
            params.setExtension(CustomParam);
            params.setRoleId(roleId);            //角色ID
            params.setRoleName(roleName);      //角色名称
            params.setRoleLevel(roleLevel);           //角色等级
            params.setServerId(zoneId);         //区服ID
            params.setServerName(zoneName);   //区服名称
            params.setVip(vip);           //VIP等级

            ZtAPI.getInstance().ztPay(GameActivity.InstanceceActivity, params);//正式支付
        }
        catch (Exception e)
        {
            Tools.Logger(e.toString());
        }
    }

    /**
     * _id 对应数据类型：1 selectSever，2 createRole，3 enterServer，4 levelUp，5 exit
     */
    @Override
    public String UploadUserData(String Msg) {


        try
        {
            // All keys are required, and createTime must parse as a long. Otherwise the exception
            // is logged and nothing is submitted. The method returns null in every case.
            JSONObject jsonObject = new JSONObject(Msg);
            String zoneId =jsonObject.getString("zoneId");
            String zoneName =jsonObject.getString("zoneName");
            String roleId =jsonObject.getString("roleId");
            String roleName = jsonObject.getString("roleName");
            String roleLevel =jsonObject.getString("roleLevel");
            String balance =jsonObject.getString("balance");
            String partyName = jsonObject.getString("partyName");


            int vip = jsonObject.getInt("vip"); //vip等级
            String createTime = jsonObject.getString("createTime");
            String levelTime =jsonObject.getString("levelTime");//升级时：等级到达时间，用于游戏更新版本后的使用；创角时：也叫创角时间
            String partyId = jsonObject.getString("partyId");
            String partyLevel = jsonObject.getString("partyLevel");
            long fightValue = jsonObject.getLong("fightValue");
            int job = jsonObject.getInt("job");
            int sex = jsonObject.getInt("sex");
            int bangZhu = jsonObject.getInt("bangZhu");
            String cmd = jsonObject.getString("_id");


            ZTUserExtraData zTUserExtraData = new ZTUserExtraData();
            zTUserExtraData.setServerID(zoneId);//区服ID，必填
            zTUserExtraData.setServerName(zoneName);//区服名称，必填
            zTUserExtraData.setRoleName(roleName);//游戏角色名，必填
            zTUserExtraData.setRoleLevel(roleLevel);//游戏角色等级，必填
            zTUserExtraData.setRoleID(roleId);//游戏角色ID，必填
            zTUserExtraData.setMoneyNum(balance);//游戏币数量，必填

            zTUserExtraData.setRoleCreateTime(Long.parseLong(createTime));//游戏创建角色时间，必填
            zTUserExtraData.setGuildId(partyId);//公会ID
            zTUserExtraData.setGuildName(partyName);//公会名称
            zTUserExtraData.setGuildLevel(partyLevel);//公会等级
            zTUserExtraData.setGuildLeader(partyId);//公会会长
            zTUserExtraData.setPower(fightValue);
            zTUserExtraData.setProfessionid(job);
            zTUserExtraData.setProfession(job+"");
            // Only sex 1 maps to the male label; any other value, such as 0 or 3, gives the female
            // label.
            String sexStr = (sex==1)?"男":"女";
            zTUserExtraData.setGender(sexStr);
            zTUserExtraData.setProfessionroleid(0);
            zTUserExtraData.setProfessionrolename("无");
            zTUserExtraData.setVip(vip);
            zTUserExtraData.setGuildroleid(bangZhu);
            zTUserExtraData.setGuildrolename("无");

            //角色类型    例如，创建角色、升级等
            switch (cmd){
                case "createRole":
                    zTUserExtraData.setDataType(2); //创建角色
                    break;
                case "selectSever":
                    zTUserExtraData.setDataType(1); //选择服务器
                    break;
                case "levelUp":
                    zTUserExtraData.setDataType(4); //等级提升
                    break;
                case "enterServer":
                    zTUserExtraData.setDataType(3); //进入游戏
                    break;
                case "exit":
                    zTUserExtraData.setDataType(5); //退出游戏
                    break;
            }
            ZtAPI.getInstance().ztSubmitExtendData(GameActivity.InstanceceActivity, zTUserExtraData);//上报数据
        }
        catch (Exception e)
        {
            Tools.Logger(e.toString());
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks the SDK to exit, and the confirmation comes back through onExit as the
        // "Exit" callback. Returning false leaves the key event unconsumed for other handlers.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            ZtAPI.getInstance().ztExit(GameActivity.InstanceceActivity);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Takes the same exit path as the back key in onKeyDown.
        ZtAPI.getInstance().ztExit(GameActivity.InstanceceActivity);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
    }

    @Override
    public String ExecCmd(String cmd, String InParam) {
        // Only "forceExit" has an effect, by handing off to Tools.ExitGame. Other commands are
        // ignored, and the result is always null.
        switch (cmd)
        {
            case "forceExit":
                Tools.ExitGame();
                break;
            default:
                ;
        }
        return null;
    }
}
