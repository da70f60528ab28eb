/*
 * Connects the game to a third-party mobile game SDK, reached through SQwanCore.getInstance(),
 * behind SDKInterface. The game calls in through Login, Pay, UploadUserData and ExecCmd, and
 * results go back as JSON strings through GameActivity.InstanceceActivity.DoCallBack under names
 * such as "Login", "Pay", "Logout" and "DoInit". onCreate starts SDK init and registers the
 * screenshot, switch-account and back-to-login listeners. Login state is kept in hasLogin, which
 * the login callbacks and the listeners both update. Init state is kept in m_initFlag and
 * m_isSDKInitSuccess, which DoInit and the init callback share.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQAppConfig;
import com.sqwan.msdk.api.SQResultListener;
import com.sqwan.msdk.api.tool.IScreenshotListener;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONObject;

public class SDK_37Wan implements SDKInterface
{
    /**
     * Result of SDK init; it only means something once m_initFlag is non-zero.
     */
    private boolean m_isSDKInitSuccess=false;
    /**
     * 0 while init is pending, 1 after success, 2 after failure. The init callback reports
     * "DoInit" only while this is still 0, and DoInit reports only once it is non-zero, so a
     * DoInit call made while init is pending sends nothing and the callback reports instead.
     */
    private int m_initFlag=0;
    /**
     * Set by SetCallbacks; onCreate calls InitSuccess on it, so SetCallbacks must run before
     * onCreate.
     */
    Callbacks scb;
    /**
     * Set by a successful login or account switch, and cleared when the SDK goes back to the game
     * login or a first login fails; Login reads it to choose between login and changeAccount.
     */
    boolean hasLogin=false;
    private Bitmap mScreenCaptureBitmap;
    /**
     * Monitor shared by the SDK's screenshot thread, which waits on it, and ExecCmd("screenshot"),
     * which notifies it.
     */
    private Object mLock = new Object();
    /**
     * Image path passed in by the game through ExecCmd("screenshot") and read by createScreenshot
     * once it wakes.
     */
    private String screenShotImgPath;
    void ShowErr(String Msg)
    {
        Toast.makeText(GameActivity.InstanceceContext, Msg, Toast.LENGTH_LONG).show();
    }
    /**
     * Builds a JSON object such as {"token":..,"gid":..,"pid":..,"isSwitchAccount":false} and
     * sends it as the "Login" callback, with bSuccess as the result flag. If building the object
     * throws, the exception is only logged and the game gets no callback.
     */
    void LoginResult(boolean bSuccess,String token,String gid,String pid,boolean isSwitchAccount)
    {
        try {
            JSONObject js=new JSONObject();
            js.put("token",token);
            js.put("gid",gid);
            js.put("pid",pid);
            js.put("isSwitchAccount",isSwitchAccount);

            GameActivity.InstanceceActivity.DoCallBack("Login",bSuccess,js.toString());
        }
        catch (Exception ex){
            Tools.Logger(ex.toString());
        }
    }
    void AddListener()
    {
        // The SDK calls createScreenshot and expects a Bitmap back. This thread blocks until the
        // game saves an image and passes its path in.
        SQwanCore.getInstance().setScreenshotListener(new IScreenshotListener() {
            @Override
            public Bitmap createScreenshot() {
                Tools.Logger("调用了截图");
                synchronized (mLock) {
                    try {
                        Tools.Logger("挂起截图线程");
                        // 等待游戏端通过 ExecCmd("screenshot") 传回图片路径
                        GameActivity.InstanceceActivity.DoCallBack("screenshot",true,"{}");
                        // The wait has no timeout, so this thread stays blocked until
                        // ExecCmd("screenshot") calls notifyAll on mLock.
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // If the path is null or the file can't be opened, the error is logged and the
                // bitmap from the previous screenshot is returned, which is null the first time.
                try {
                    Tools.Logger("截图线程恢复，读取图片:"+screenShotImgPath);
                    FileInputStream fis = new FileInputStream(screenShotImgPath);
                    mScreenCaptureBitmap = BitmapFactory.decodeStream(fis);
                    fis.close();
                } catch (Exception e) {
                    Tools.Logger(e.toString());
                }
                Tools.Logger("截图执行完毕");
                return mScreenCaptureBitmap;
            }
        });

        // An account switch started from the SDK's own UI reports "Login" with isSwitchAccount
        // true, unlike a switch started through Login.
        SQwanCore.getInstance().setSwitchAccountListener(new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                String token=bundle.getString("token");
                String gid=bundle.getString("gid");
                String pid=bundle.getString("pid");
                LoginResult(true,token,gid,pid,true);
                hasLogin=true;
            }

            @Override
            public void onFailture(int code, String msg) {
                String ShowMsg="code:"+code+"  msg:"+msg;
                Tools.Logger(ShowMsg);
                ShowErr(ShowMsg);
            }
        });
        // When the SDK returns the player to the game's login screen, the game gets "Logout" and
        // the next Login call does a full login again.
        SQwanCore.getInstance().setBackToGameLoginListener(new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                GameActivity.InstanceceActivity.DoCallBack("Logout",true,"{}");
                hasLogin=false;
            }

            @Override
            public void onFailture(int code, String msg) {

            }
        });
    }
    @Override
    public void SetCallbacks(Callbacks cb)
    {
        scb=cb;
    }
    /**
     * Every field listed must be in the JSON, with roleLevel, Amount and Ratio readable as ints.
     * Otherwise the exception is only logged, no payment starts and no "Pay" callback is sent.
     */
    @Override
    public void Pay(String JsonString)
    {
        try {
            JSONObject js = new JSONObject(JsonString);
            String itemName=js.getString("ItemName");
            String serverId=js.getString("zoneId");
            String serverName=js.getString("zoneName");
            String customData=js.getString("CustomParam");
            String roleId=js.getString("roleId");
            String roleName=js.getString("roleName");
            int roleLevel=js.getInt("roleLevel");
            int money=js.getInt("Amount");
            int scale=js.getInt("Ratio");

            // The order id is the current time in milliseconds as a decimal string, and ItemName
            // fills two argument positions.
            SQwanCore.getInstance().pay(GameActivity.InstanceceContext,System.currentTimeMillis()+"", itemName,itemName,serverId,
                    serverName,customData,roleId,roleName,roleLevel,money,scale,new SQResultListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            GameActivity.InstanceceActivity.DoCallBack("Pay",true,"{}");
                        }
                        @Override
                        public void onFailture(int code, String msg) {
                            // A failure sends "Pay" false first, then logs the SDK's code and
                            // message and shows them.
                            GameActivity.InstanceceActivity.DoCallBack("Pay",false,"{}");
                            String txt="code :"+code+" msg:"+msg;
                            Tools.Logger(txt);
                            ShowErr(txt);
                        }
                    });
        }catch (Exception ex){
            Tools.Logger(ex.toString());
        }
    }

    /**
     * This wrapper and the three after it are reached through ExecCmd and return "", since the
     * dispatcher returns a string. Only showSQWebDialog uses args, passing it unchanged to the
     * SDK.
     */
    public String showSQPersonalDialog(String args){
        SQwanCore.getInstance().showSQPersonalDialog(GameActivity.InstanceceContext);
        return "";
    }

    public String performFeatureVPlayer(String args){
        SQwanCore.getInstance().performFeatureVPlayer();
        return "";
    }

    public String performFeatureBBS(String args){
        SQwanCore.getInstance().performFeatureBBS();
        return "";
    }

    public String showSQWebDialog(String args){
        SQwanCore.getInstance().showSQWebDialog(args);
        return "";
    }

    /**
     * Expects {"key":..,"data":..}. If either key is missing or the JSON is invalid, it only logs.
     * Always returns "".
     */
    public String submitStatisticsInfo(String json){
        try {
            JSONObject js = new JSONObject(json);
            String key=js.getString("key");
            String data=js.getString("data");
            SQwanCore.getInstance().submitStatisticsInfo(key,data);
        }catch (Exception ex){
            Tools.Logger(ex.toString());
        }
        return "";
    }

    /**
     * Adds gameId, partner and refer from the SDK's app config to the caller's JSON and returns
     * it, so "{}" becomes {"gameId":..,"partner":..,"refer":..}. If the input JSON is invalid, it
     * returns "".
     */
    public String get37AppConfig(String json){
        try {
            JSONObject js = new JSONObject(json);
            SQAppConfig config=SQwanCore.getInstance().getAppConfig();
            String gameId=config.getGameid();
            String partner=config.getPartner();
            String refer=config.getRefer();
            js.put("gameId",gameId);
            js.put("partner",partner);
            js.put("refer",refer);
            return js.toString();
        }catch (Exception ex){
            Tools.Logger(ex.toString());
        }
        return "";
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public String UploadUserData(String JsonData) {
        // Every field is read with getString, which on Android's JSONObject also converts numbers,
        // so roleLevel may arrive as 5 or "5".
        try
        {
            JSONObject js = new JSONObject(JsonData);
            String zoneId=js.getString("zoneId");
            String zoneName=js.getString("zoneName");
            String roleId=js.getString("roleId");
            String roleName=js.getString("roleName");
            String roleLevel=js.getString("roleLevel");
            String balance=js.getString("balance");
            String partyName=js.getString("partyName");
            String vipLevel=js.getString("vip");
            String roleCTime=js.getString("createTime");
            String roleLevelMTime=js.getString("levelTime");

            // The SDK uses its own key names, so fields are renamed: zoneId to serverId, zoneName
            // to serverName, vip to vipLevel, createTime to roleCTime and levelTime to
            // roleLevelMTime.
            HashMap<String, String> param = new HashMap<>();
            param.put("serverId", zoneId);
            param.put("serverName", zoneName);
            param.put("roleId", roleId);
            param.put("roleName", roleName);
            param.put("roleLevel", roleLevel);
            param.put("balance", balance);
            param.put("partyName", partyName);
            param.put("vipLevel", vipLevel);
            param.put("roleCTime", roleCTime);
            param.put("roleLevelMTime", roleLevelMTime);

            // "_id" selects the report type. Any other value matches no case, so nothing is sent.
            // Every field above must be present as a string, or the whole report is skipped and
            // only logged.
            String typestr=js.getString("_id");
            switch (typestr) {
                case "createRole":
                    SQwanCore.getInstance().creatRoleInfo(param);
                    break;
                case "enterServer":
                    SQwanCore.getInstance().submitRoleInfo(param);
                    break;
                case "levelUp":
                    SQwanCore.getInstance().upgradeRoleInfo(param);
                    break;
            }
        }
        catch (Exception ex)
        {
            Tools.Logger(ex.toString());
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Passes permission results on to the SDK so it can complete permission requests it made
        // itself.
        SQwanCore.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public String ExecCmd(String CMD, String args)
    {
        // Maps command names from the game to SDK actions. "screenshot" and unknown commands
        // return "", and every other case returns its wrapper's result.
        switch (CMD)
        {
            case "showSQPersonalDialog":
                return showSQPersonalDialog(args);
            case "performFeatureVPlayer":
                return performFeatureVPlayer(args);
            case "performFeatureBBS":
                return performFeatureBBS(args);
            case "showSQWebDialog":
                return showSQWebDialog(args);
            case "submitStatisticsInfo":
                return submitStatisticsInfo(args);
            case "screenshot":
                //设定图片路径并唤醒截图线程
                Tools.Logger("释放截图线程");
                // The path is stored before the synchronized block, so the screenshot thread sees
                // it when it takes mLock back after notifyAll.
                screenShotImgPath=args;
                synchronized (mLock) {
                    mLock.notifyAll();
                }
                break;
            case "get37AppConfig":
                return get37AppConfig(args);
        }
        return "";
    }
    @Override
    public void DoInit() {
        // While init is pending this does nothing, and the init callback sends "DoInit" itself.
        if(m_initFlag!=0)
            GameActivity.InstanceceActivity.DoCallBack("DoInit",m_isSDKInitSuccess,"");
    }
    @Override
    public void Login(String json) {
        // The first Login opens the SDK login. Once any login has succeeded, later calls open
        // changeAccount instead, until the SDK goes back to the game's login screen.
        if(!hasLogin)
        {
            // A first login reports isSwitchAccount false, and a failure clears hasLogin so the
            // next call tries a full login again.
            SQwanCore.getInstance().login(GameActivity.InstanceceContext,new SQResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    String token=bundle.getString("token");
                    String gid=bundle.getString("gid");
                    String pid=bundle.getString("pid");
                    LoginResult(true,token,gid,pid,false);
                    hasLogin=true;
                }

                @Override
                public void onFailture(int code, String msg) {
                    LoginResult(false,"","","",false);
                    String txt="code :"+code+" msg:"+msg;
                    ShowErr(txt);
                    Tools.Logger(txt);
                    hasLogin=false;
                }
            });
        }
        else
        {
            SQwanCore.getInstance().changeAccount(GameActivity.InstanceceContext,new SQResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    String token=bundle.getString("token");
                    String gid=bundle.getString("gid");
                    String pid=bundle.getString("pid");
                    // isSwitchAccount is reported as false here even though this path changes
                    // accounts.
                    LoginResult(true,token,gid,pid,false);
                    hasLogin=true;
                }
                @Override
                public void onFailture(int code, String msg) {
                    LoginResult(false,"","","",false);
                    String txt="code :"+code+" msg:"+msg;
                    ShowErr(txt);
                    Tools.Logger(txt);
                    // A failed account change leaves hasLogin true, so the next Login opens
                    // changeAccount again.
                    hasLogin=true;
                }
            });
        }
    }
    @Override
    public void Logout(String json)
    {
        // Only reports "Logout" to the game. The SDK is not called and hasLogin is left as it is,
        // so after a successful login the next Login still opens changeAccount.
        GameActivity.InstanceceActivity.DoCallBack("Logout",true,"{}");
    }









    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The game is told InitSuccess before SDK init starts, and the SDK's own result comes
        // later as "DoInit".
        scb.InitSuccess();
        String appid=Tools.GetApplicationMetaData("appkey");
        Tools.Logger("appid :"+appid);
        SQwanCore.getInstance().init(GameActivity.InstanceceContext, appid, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                m_isSDKInitSuccess=true;
                if(m_initFlag==0)
                    GameActivity.InstanceceActivity.DoCallBack("DoInit",m_isSDKInitSuccess,"");
                m_initFlag=1;
            }
            @Override
            public void onFailture(int code, String msg) {
                m_isSDKInitSuccess=false;
                if(m_initFlag==0)
                    GameActivity.InstanceceActivity.DoCallBack("DoInit",m_isSDKInitSuccess,"");
                m_initFlag=2;
            }
        });
        // Listeners are registered right after init is requested, without waiting for its result.
        AddListener();
    }

    @Override
    public void onStart() {
        // Each lifecycle method from here on passes the call to the SDK method of the same name,
        // and the empty ones do nothing.
        SQwanCore.getInstance().onStart();
    }


    @Override
    public void onResume() {
        SQwanCore.getInstance().onResume();
    }


    @Override
    public void onRestart() {
        SQwanCore.getInstance().onRestart();
    }


    @Override
    public void onPause() {
        SQwanCore.getInstance().onPause();
    }


    @Override
    public void onStop() {
        SQwanCore.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        SQwanCore.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        SQwanCore.getInstance().onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * 返回键退出游戏
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key opens the SDK's exit dialog. Confirming it calls Tools.KillGame, and
        // cancelling does nothing. Returns false for every key, so the event is never reported as
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SQwanCore.getInstance().showExitDailog(GameActivity.InstanceceContext, new SQResultListener() {
                @Override
                public void onSuccess(Bundle data) {
                    Tools.KillGame();
                }

                @Override
                public void onFailture(int code, String msg) {
                }
            });
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SQwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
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
    public void onBackPressed() {

    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {

    }

    @Override
    public Context attachBaseContext(Context context) {
        return null;
    }
}
