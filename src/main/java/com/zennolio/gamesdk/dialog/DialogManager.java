/*
 * Singleton that builds the SDK's plain Dialogs from named layouts through three helpers. dialog
 * creates an untitled Dialog, text fills a TextView, and button wires a tap that dismisses before
 * it acts. The bind-phone and real-name pages open in XxWebActivity_redpacket at
 * XxBaseInfo.MIXED_SDK_URL. The anti-addiction prompt is added as a fragment to XXSDKContext's
 * current activity. Every layout and id is resolved by name through XxUtils.addRInfo, so these
 * names must exist among the resources.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.callback.AgreementCheckCallBack;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.net.model.HeartArrivedBean;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.skin.redpacket.constant.MethodConstant;

/**
 * Shows the SDK's dialogs and pages.
 */
public class DialogManager {

    private static DialogManager mInstance;

    /**
     * Created lazily on first use; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized DialogManager getDefault() {
        if (mInstance == null) {
            mInstance = new DialogManager();
        }
        return mInstance;
    }

    /**
     * The agreement from the config (layout xinxin_dialog_agreement). Agreeing is remembered (SP
     * "INSTALL_TREATY") and reported; declining only closes the dialog. Shown again from the game it
     * has no decline button.
     */
    public void showAgreementDialog(final Activity activity, boolean fromGame, String gamedict, final AgreementCheckCallBack callBack) {
        // A null gamedict becomes empty, and a set agreement URL follows on its own line. For
        // example, "Terms" gives "Terms\n" plus the URL, while an empty gamedict gives the URL
        // after a leading newline.
        String message = gamedict == null ? "" : gamedict;
        if (!TextUtils.isEmpty(BaseService.USER_AGREEMENTURL)) {
            message += "\n" + BaseService.USER_AGREEMENTURL;
        }
        // The dialog is not cancelable, so back and outside taps cannot close it; only the buttons
        // can.
        final Dialog dialog = dialog(activity, "xinxin_dialog_agreement", false);
        text(dialog, "xinxin_tv_agreement_content", message);
        // The decline button gets its listener even when hidden, and with no action a tap on it
        // only dismisses.
        dialog.findViewById(XxUtils.addRInfo("id", "xinxin_btn_disagree")).setVisibility(fromGame ? View.GONE : View.VISIBLE);
        button(dialog, "xinxin_btn_disagree", null);
        button(dialog, "xinxin_btn_agree", new Runnable() {
            @Override
            public void run() {
                // Saved before the callback runs, so the flag is already stored even if the
                // callback throws.
                SPUtils.put(activity, "INSTALL_TREATY", "1");
                if (callBack != null) {
                    callBack.agreeClick();
                }
            }
        });
        dialog.show();
    }

    /**
     * A message with a left (cancel) and a right (confirm) button (layout xinxin_dialog_common).
     */
    public void showCommonDialog(Activity activity, String title, String msg, boolean showLeft, boolean cancelable, boolean showRight, final ClickCallback callback) {
        // cancelable decides whether back and outside taps close the dialog. Such a close calls
        // neither callback method.
        Dialog dialog = dialog(activity, "xinxin_dialog_common", cancelable);
        text(dialog, "xinxin_tv_common_title", title);
        text(dialog, "xinxin_tv_common_content", msg);
        // Hidden buttons stay wired, and callback is used without a null check, so it must be
        // non-null whenever a visible button can be tapped.
        dialog.findViewById(XxUtils.addRInfo("id", "xinxin_btn_common_left")).setVisibility(showLeft ? View.VISIBLE : View.GONE);
        dialog.findViewById(XxUtils.addRInfo("id", "xinxin_btn_common_right")).setVisibility(showRight ? View.VISIBLE : View.GONE);
        button(dialog, "xinxin_btn_common_left", new Runnable() {
            @Override
            public void run() {
                callback.onLeftClick();
            }
        });
        button(dialog, "xinxin_btn_common_right", new Runnable() {
            @Override
            public void run() {
                callback.onRightClick();
            }
        });
        dialog.show();
    }

    private static Dialog dialog(Activity activity, String layout, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        // The title feature must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(XxUtils.addRInfo("layout", layout));
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * The id must name a TextView in the dialog's layout, or the cast fails.
     */
    private static void text(Dialog dialog, String id, String text) {
        ((TextView) dialog.findViewById(XxUtils.addRInfo("id", id))).setText(text);
    }

    /**
     * The button closes the dialog, then runs the action (if any).
     */
    private static void button(final Dialog dialog, String id, final Runnable action) {
        dialog.findViewById(XxUtils.addRInfo("id", id)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the dialog is dismissed first, the action can open another dialog
                // without this one still showing.
                dialog.dismiss();
                if (action != null) {
                    action.run();
                }
            }
        });
    }

    /**
     * The bind-phone page; data may hold "isForce".
     */
    public void showBindPhone(Activity activity, Bundle data) {
        // A null Bundle or a missing key reads as not forced, because getBoolean defaults to
        // false.
        boolean isForce = data != null && data.getBoolean("isForce");
        XxWebActivity_redpacket.startAct(activity, XxBaseInfo.MIXED_SDK_URL, MethodConstant.BIND_PHONE, isForce);
    }

    /**
     * The real-name page; data may hold "action", "type" (35 = forced) and "exitType".
     */
    public void showVerifyDialog(Context context, Bundle data) {
        // Only "type" decides whether the page is forced; "action" and "exitType" are not read. A
        // null Bundle means not forced.
        boolean isForce = data != null && data.getInt("type") == XxPreventIndulgenceTipsDialog.TYPE_AUTHENTICATION_FORCE;
        XxWebActivity_redpacket.startAct(context, XxBaseInfo.MIXED_SDK_URL, MethodConstant.REAL_NAME, isForce);
    }

    /**
     * The anti-addiction prompt on the current activity.
     */
    public void showPreventIndulgenceTipsDialog(String[] smButtons, String smMessage) {
        // The prompt reads its buttons and message from a HeartArrivedBean stored under the key
        // "HeartArrivedBean", so the two values are wrapped in one here.
        HeartArrivedBean.InfoBean info = new HeartArrivedBean.InfoBean();
        info.setSm_buttons(smButtons);
        info.setSm_message(smMessage);
        HeartArrivedBean bean = new HeartArrivedBean();
        bean.setInfo(info);
        Bundle args = new Bundle();
        args.putSerializable("HeartArrivedBean", bean);
        XxPreventIndulgenceTipsDialog dialog = new XxPreventIndulgenceTipsDialog();
        dialog.setArguments(args);
        // getCurrentActivity must not be null here. commitAllowingStateLoss lets the add happen
        // even after the activity has saved its state, but the dialog may then be lost if the
        // activity is restored.
        XXSDKContext.getCurrentActivity().getFragmentManager().beginTransaction()
                .add(dialog, "XxPreventIndulgenceTipsDialog")
                .commitAllowingStateLoss();
    }
}
