/*
 * Process-wide singleton that the SDK's screens report to. Codes and login results go through it
 * to one XXSDKListener, and the last XxUser stays here until setUserNull. init needs a plugin from
 * ChannelPluginFactory. onCreate starts ControlCenter and the crash handler, and of the other
 * lifecycle hooks only the permission-result hook does any work.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennolio.game.sdk.plugin.IChannelPlugin;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.ControlCenter;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.XxCrashHandlerInfoUtils;
import com.zennolio.gamesdk.utils.permissions.SoulPermission;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hub between the SDK's screens and the connect layer: results go to the listener, and the
 * logged-in user is kept here. On non-XX channels init starts the channel plugin
 * (ChannelPluginFactory); the lifecycle calls are only accepted.
 */
public class XXSDK {

    private static XXSDK mInstance;
    /**
     * Results reported while this is null are dropped, so set the listener before init.
     */
    private XXSDKListener mListener;
    /**
     * Replaced by every onLoginResult, including one whose JSON failed to parse.
     */
    private XxUser mUser;

    public static synchronized XXSDK getInstance() {
        if (mInstance == null) {
            mInstance = new XXSDK();
        }
        return mInstance;
    }

    public void setSDKListener(XXSDKListener listener) {
        mListener = listener;
    }

    /**
     * Starts the channel plugin on non-XX channels; it reports init through onResult. Without a
     * bundled plugin init fails.
     */
    public void init(Activity activity) {
        IChannelPlugin plugin = ChannelPluginFactory.getDefault().getPlugin();
        if (plugin == null) {
            // Code 2 is init failure in XXSDKListener's code table.
            onResult(2, "init fail: no channel plugin");
            return;
        }
        plugin.init(activity);
    }

    public void onResult(int code, String msg) {
        if (mListener != null) {
            mListener.onResult(code, msg);
        }
    }

    /**
     * json: {"openid","sessionid","uuid","agent_id","site_id"}. The user id comes from the session
     * object of the login.
     */
    public void onLoginResult(String json) {
        XxUser user = new XxUser();
        try {
            // Only this constructor throws JSONException. Malformed JSON therefore skips
            // setSuc(true) and both names, yet the user is still stored and passed on below.
            // optString gives "" for a key that is missing.
            JSONObject object = new JSONObject(json);
            user.setSuc(true);
            user.setUsername(object.optString("openid"));
            user.setToken(object.optString("sessionid"));
        } catch (JSONException e) {
            LogUtil.e("onLoginResult: " + e.getMessage());
        }
        // The session object, when present, supplies the user id and phone binding even when the
        // JSON failed.
        if (XxBaseInfo.gSessionObj != null) {
            user.setUserID(XxBaseInfo.gSessionObj.getUid());
            // Only the exact string "1" gives 1; "0", null or "true" give 0.
            user.setBindPhone("1".equals(XxBaseInfo.gSessionObj.getBindPhone()) ? 1 : 0);
        }
        mUser = user;
        if (mListener != null) {
            mListener.onAuthResult(user);
        }
    }

    public XxUser getUser() {
        return mUser;
    }

    /**
     * Clears the stored user; getUser returns null afterwards.
     */
    public void setUserNull() {
        mUser = null;
    }

    /**
     * The SDK's start: the settings from the meta-data, and the crash handler that keeps a crash
     * for the next start's upload.
     */
    public void onCreate(Bundle savedInstanceState) {
        // XXSDKContext.getContext() is null until XxAPI.mActivity is set, so XxAPI.initSDK must
        // run first for ControlCenter to get a context.
        ControlCenter.getInstance().inital(XXSDKContext.getContext());
        XxCrashHandlerInfoUtils.init();
    }

    /**
     * This and the hooks below accept the call and do nothing.
     */
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The only lifecycle hook with work: permission results go on to SoulPermission.
        SoulPermission.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
