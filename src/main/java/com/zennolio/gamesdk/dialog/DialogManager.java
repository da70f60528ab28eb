package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.callback.AgreementCheckCallBack;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.net.model.HeartArrivedBean;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.skin.redpacket.constant.MethodConstant;

/**
 * Shows the SDK's dialogs and pages.
 */
public class DialogManager {

    private static DialogManager mInstance;

    public static synchronized DialogManager getDefault() {
        if (mInstance == null) {
            mInstance = new DialogManager();
        }
        return mInstance;
    }

    /**
     * The agreement from the config. Agreeing is remembered (SP "INSTALL_TREATY") and reported;
     * declining only closes the dialog.
     */
    public void showAgreementDialog(final Activity activity, boolean fromGame, String gamedict, final AgreementCheckCallBack callBack) {
        String message = gamedict == null ? "" : gamedict;
        if (!TextUtils.isEmpty(BaseService.USER_AGREEMENTURL)) {
            message += "\n" + BaseService.USER_AGREEMENTURL;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPUtils.put(activity, "INSTALL_TREATY", "1");
                        if (callBack != null) {
                            callBack.agreeClick();
                        }
                    }
                });
        if (!fromGame) {
            builder.setNegativeButton("不同意", null);
        }
        builder.show();
    }

    /**
     * A message with a left (cancel) and a right (confirm) button.
     */
    public void showCommonDialog(Activity activity, String title, String msg, boolean showLeft, boolean cancelable, boolean showRight, final ClickCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable);
        if (showLeft) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onLeftClick();
                }
            });
        }
        if (showRight) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onRightClick();
                }
            });
        }
        builder.show();
    }

    /**
     * The bind-phone page; data may hold "isForce".
     */
    public void showBindPhone(Activity activity, Bundle data) {
        boolean isForce = data != null && data.getBoolean("isForce");
        XxWebActivity_redpacket.startAct(activity, XxBaseInfo.MIXED_SDK_URL, MethodConstant.BIND_PHONE, isForce);
    }

    /**
     * The real-name page; data may hold "action", "type" (35 = forced) and "exitType".
     */
    public void showVerifyDialog(Context context, Bundle data) {
        boolean isForce = data != null && data.getInt("type") == XxPreventIndulgenceTipsDialog.TYPE_AUTHENTICATION_FORCE;
        XxWebActivity_redpacket.startAct(context, XxBaseInfo.MIXED_SDK_URL, MethodConstant.REAL_NAME, isForce);
    }

    /**
     * The anti-addiction prompt on the current activity.
     */
    public void showPreventIndulgenceTipsDialog(String[] smButtons, String smMessage) {
        HeartArrivedBean.InfoBean info = new HeartArrivedBean.InfoBean();
        info.setSm_buttons(smButtons);
        info.setSm_message(smMessage);
        HeartArrivedBean bean = new HeartArrivedBean();
        bean.setInfo(info);
        Bundle args = new Bundle();
        args.putSerializable("HeartArrivedBean", bean);
        XxPreventIndulgenceTipsDialog dialog = new XxPreventIndulgenceTipsDialog();
        dialog.setArguments(args);
        XXSDKContext.getCurrentActivity().getFragmentManager().beginTransaction()
                .add(dialog, "XxPreventIndulgenceTipsDialog")
                .commitAllowingStateLoss();
    }
}
