/*
 * Session and payment entry point for the game SDK, reached through a lazily created singleton.
 * inital loads app id, key, channel, flags and skin name from manifest meta-data into the static
 * XxBaseInfo fields; the login checks and account getters then read the session stored in
 * XxBaseInfo.gSessionObj. pay checks its parameters, then picks one of three pay dialog fragments
 * from the stored skin name and a DataUtil switch. Login after autoLogin or registration is passed
 * to LoginControl.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.dialog.HbPayDialog;
import com.zennolio.gamesdk.dialog.PayDialog;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.DataUtil;
import com.zennolio.skin.redpacket.XxPayDialog_redpacket;

public class ControlCenter {
    private static com.zennolio.gamesdk.ControlCenter instance;
    /**
     * Starts true and changes only through setContinue; nothing in this class acts on it.
     */
    private boolean isContinue = true;
    private static final String TAG = "XxControlCenter";
    private Activity mActivity;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static com.zennolio.gamesdk.ControlCenter getInstance() {
        if (instance == null) {
            instance = new com.zennolio.gamesdk.ControlCenter();
        }
        return instance;
    }


    public void autoLogin(final Context context, final String account, final String password,
                          final String sessionid, final boolean isInput) {
        // Delegates unchanged to the LoginControl singleton.
        LoginControl.getInstance().startAutoLogin(context, account, password, sessionid,
                isInput);
    }

    public String getAccount(Context context) {
        // Returns an empty string instead of null when there is no session, so callers can show it
        // directly.
        return XxBaseInfo.gSessionObj == null ? "" : XxBaseInfo.gSessionObj.getUname();
    }

    public String getSessionId(Context context) {
        // The token comes from the XXSDK user, not from gSessionObj, so null is returned either
        // when isLogin fails or when XXSDK holds no user.
        if (!isLogin(context)) {
            return null;
        } else {
            if (XXSDK.getInstance().getUser() != null) {
                return XXSDK.getInstance().getUser().getToken();
            }
            return null;
        }
    }

    public String getUserID() {
        // Presence is checked on the XXSDK user, but the value is the uid from gSessionObj, turned
        // into text; uid 1024 gives "1024".
        if (XXSDK.getInstance().getUser() != null) {
            return XxBaseInfo.gSessionObj.getUid() + "";
        }
        return null;
    }

    public String getVersion() {
        return "3.8.3";
    }

    /**
     * Copies app id, key, channel, flags and skin from manifest meta-data into the XxBaseInfo globals.
     * Any earlier session object is dropped.
     */
    public void inital(Context context) {
        // Concatenating with "" turns the int into text, so an id read as 0 becomes "0", which the
        // check below treats as missing.
        XxBaseInfo.gAppId = XXHttpUtils.getIntFromMateData(context, "XINXIN_GAME_ID") + "";
        XxBaseInfo.gAppKey = XXHttpUtils.getStringFromMateData(context, "XINXIN_APP_KEY");
        // Only warns with a toast; initialisation carries on with whatever values were read.
        if ("0".equals(XxBaseInfo.gAppId) || TextUtils.isEmpty(XxBaseInfo.gAppKey)) {

            ToastUtils.toastShow(context, "appid或appkey参数为空，请检查!");
        }
        // Channel id falls back to 67 when not configured
        XxBaseInfo.gChannelId = (XXHttpUtils.getIntFromMateData(context, "XINXIN_CHANNELID") == 0 ?
                67 : XXHttpUtils.getIntFromMateData(context, "XINXIN_CHANNELID")) + "";
        // Clearing the session makes isLogin return false until a new login stores a session
        // object.
        XxBaseInfo.gSessionObj = null;
        XxBaseInfo.isYsdk = XXHttpUtils.getBooleanFromMateData(context, "XINXIN_ISYSDK");
        XxBaseInfo.SDK_ENTER_BY_URL = XXHttpUtils.getBooleanFromMateData(context,
                "XINXIN_SDK_URL");
        // Stored as the skin name; pay compares it with "redpacket" to choose the dialog.
        XxBaseInfo.gXinxinLogo = XXHttpUtils.getStringFromMateData(context, "XINXIN_LOGO");
    }


    public boolean isContinue() {
        return isContinue;
    }

    public boolean isLogin(Context context) {
        // A session whose uid is 0 counts as logged out.
        return XxBaseInfo.gSessionObj != null && XxBaseInfo.gSessionObj.getUid() != 0;
    }

    public void pay(Context ctx, String payPlatform, XXPayParams params) {
        // A null params stops the payment with a toast before any dialog is built.
        if (params == null) {
            ToastUtils.toastShow(ctx, "获取订单参数失败，请重新下单");
            return;
        }


        // Both branches pass the same two arguments under the keys "payParams" and "payPlatform";
        // ctx must be an Activity, because it is cast to get the fragment manager.
        if ("redpacket".equals(XxBaseInfo.gXinxinLogo)) {
            XxPayDialog_redpacket redpacketDialog = new XxPayDialog_redpacket();
            Bundle bundle = new Bundle();
            bundle.putSerializable("payParams", params);
            bundle.putString("payPlatform", payPlatform);
            redpacketDialog.setArguments(bundle);
            if (!redpacketDialog.isAdded() && !redpacketDialog.isVisible() && !redpacketDialog.isRemoving()) {
                ((Activity)ctx).getFragmentManager().beginTransaction().add(redpacketDialog, "XxPayDialog").commitAllowingStateLoss();
            } else {
                ((Activity)ctx).getFragmentManager().beginTransaction().show(redpacketDialog).commitAllowingStateLoss();
            }
        } else {
            DialogFragment xxDialogFragment;
            // A switch value of 1 selects HbPayDialog; any other value selects PayDialog.
            if (DataUtil.getInstance().ALIHB_SWITCH() == 1) {
                xxDialogFragment = new HbPayDialog();
            } else {
                xxDialogFragment = new PayDialog();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("payParams", params);
            bundle.putString("payPlatform", payPlatform);
            xxDialogFragment.setArguments(bundle);
            if (!xxDialogFragment.isAdded() && !xxDialogFragment.isVisible() && !xxDialogFragment.isRemoving()) {
                // 利用commitAllowingStateLoss()方法,可以避免由于fragment状态丢失而异常
                ((Activity)ctx).getFragmentManager().beginTransaction().add(xxDialogFragment, "xxPayDialog").commitAllowingStateLoss();
            } else {
                ((Activity)ctx).getFragmentManager().beginTransaction().show(xxDialogFragment).commitAllowingStateLoss();
            }
        }

    }

    public void registerSuccess(Context context, String account, String password,
                                String sessionid, boolean isInput) {


        // The new account is logged in straight away with the context argument.
        autoLogin(context, account, password, sessionid, isInput);

    }

    /**
     * Replaces the flag that isContinue returns.
     */
    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }
}
