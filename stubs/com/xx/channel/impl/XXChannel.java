// Stand-in for a channel's plugin of the publisher SDK (the non-XX path, meta-data XINXIN_CHANNELID of another
// channel), not a real channel SDK: ChannelPluginFactory loads it by name. Init succeeds; login makes the channel
// account "ch<channel>u<counter>" with its token (the MD5 of the name), has the publisher server check it through
// its login, and hands the user to XXSDK.onLoginResult; pay takes the server's order and answers unpaid (33, the
// cancel a closed cashier gives); logout and exit report 8 and 34. Results arrive on the main thread after the
// call returns, each call is logged under the tag "XXChannel".
package com.xx.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.plugin.IChannelPlugin;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.net.utilss.MD5;
import com.zennolio.gamesdk.widget.XxLoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class XXChannel implements IChannelPlugin {

    private static final String TAG = "XXChannel";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int logins;

    private void result(final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                XXSDK.getInstance().onResult(code, msg);
            }
        });
    }

    @Override
    public void init(Activity activity) {
        Log.i(TAG, "init channel " + XxBaseInfo.gChannelId);
        result(1, "init success");
    }

    @Override
    public void login() {
        String uname = "ch" + XxBaseInfo.gChannelId + "u" + (++logins);
        Log.i(TAG, "login " + uname);
        XxHttpUtils.getInstance().postBASE_URL().addDo("login")
                .addParams("uname", uname)
                .addParams("pwd", MD5.getMD5String(uname))
                .addParams("type", "2")
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        Log.e(TAG, "login refused " + ret + " " + msg);
                    }

                    @Override
                    protected void onNext(LoginReturn loginReturn) {
                        XxBaseInfo.gSessionObj = loginReturn;
                        try {
                            XXSDK.getInstance().onLoginResult(new JSONObject().put("openid", loginReturn.getUname())
                                    .put("sessionid", loginReturn.getSessionid()).toString());
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                });
    }

    @Override
    public void logout() {
        Log.i(TAG, "logout");
        result(8, "logout success");
    }

    @Override
    public void exit() {
        Log.i(TAG, "exit");
        result(34, "exit success");
    }

    @Override
    public boolean isSupport(String method) {
        return "exit".equals(method);
    }

    @Override
    public void forceVerify() {
        Log.i(TAG, "forceVerify");
    }

    @Override
    public void bindPhone() {
        Log.i(TAG, "bindPhone");
    }

    @Override
    public void submitExtraData(XXUserExtraData data) {
        Log.i(TAG, "submitExtraData " + data);
    }

    @Override
    public void pay(XXPayParams params) {
        // The channel's cashier would replace the SDK's "starting payment" loading dialog.
        XxLoadingDialog.cancelDialogForLoading();
        Log.i(TAG, "pay " + params.getOrderID() + " " + params.getProductName() + " " + params.getPrice() + " role " + params.getRoleId() + " unpaid");
        result(33, "pay cancel");
    }

    @Override
    public void onLauncherCreate(Activity activity) {
        Log.i(TAG, "onLauncherCreate " + activity.getClass().getSimpleName());
    }

    @Override
    public void onLauncherNewIntent(Intent intent) {
        Log.i(TAG, "onLauncherNewIntent " + intent);
    }
}
