/*
 * Shows a prompt that cannot be cancelled, built from a HeartArrivedBean argument that carries a
 * message and a list of button codes. initView turns the number of codes and their values into two
 * fields: type, which decides what the submit button does, and btnCancelType, which decides what
 * the cancel button does. onClick acts on those fields. It can dismiss, log out through
 * ServicesUtil, end the process, or start real-name verification. Verification opens either a web
 * activity or a dialog from DialogManager. onStart sets the width to 90% of the shorter screen
 * side and lets the height wrap the content.
 */
package com.zennolio.gamesdk.dialog;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.net.model.HeartArrivedBean;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.skin.redpacket.constant.MethodConstant;

/**
 * 防沉迷提示
 *
 */

public class XxPreventIndulgenceTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * 弹窗类型--- 仅仅关闭弹窗
     */
    private final int TYPE_CLOSE_DIALOG = 32;
    /**
     * 弹窗类型--- 仅仅退出登录
     */
    private final int TYPE_LOGOUT = 33;
    /**
     * 弹窗类型--- 实名认证
     */
    public static final int TYPE_AUTHENTICATION = 34;
    /**
     * 弹窗类型--- 强制实名认证
     */
    public static final int TYPE_AUTHENTICATION_FORCE = 35;
    /**
     * 弹窗类型--- 退出程序
     */
    public static final int TYPE_QUIT_APP = 36;
    /**
     * cancel-button 的类型 - 无操作
     */
    public static final int CANCEL_TYPE_NOTHING = 0;
    /**
     * cancel-button 的类型 - 退出登录
     */
    public static final int CANCEL_TYPE_LOGOUT = 1;
    /**
     * cancel-button 的类型 - 退出App
     */
    public static final int CANCEL_TYPE_EXIT_APP = 2;
    /**
     * 弹窗提示信息
     */
    private String msg;
    /**
     * The length of this array picks the layout: one code gives a single submit button, and two
     * codes give cancel plus submit. Zero, three or more codes leave the defaults in place.
     */
    private String[] smBtns;
    private HeartArrivedBean heartArrivedBean;
    private TextView tvTips;
    /**
     * 窗口类型
     */
    private int type;
    /**
     * Starts at 0, which equals CANCEL_TYPE_NOTHING, so cancel only dismisses unless a two-code
     * set changes it.
     */
    private int btnCancelType;
    private Button xinxin_btn_cancel;
    private Button xinxin_btn_submit;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_authenticationtips";
    }

    @Override
    public void initView(View view) {
        // The back key and outside touches do not close the dialog; only the buttons act.
        setCancelable(false);
        xinxin_btn_cancel = (Button) view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_cancel"));
        xinxin_btn_cancel.setOnClickListener(this);

        tvTips = (TextView) view.findViewById(XxUtils.addRInfo("id", "tvTips"));
        // Lets a long server message scroll inside the text view.
        tvTips.setMovementMethod(ScrollingMovementMethod.getInstance());
        xinxin_btn_submit = (Button) view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_submit"));
        xinxin_btn_submit.setOnClickListener(this);
        /**
         * 默认按钮为 [立即实名]
         */
        xinxin_btn_submit.setText("立即实名");

        // With no arguments, smBtns stays null and the switch below is skipped. Type then keeps
        // its initial 0, which matches no case in onClick.
        if (getArguments() != null) {
            heartArrivedBean = (HeartArrivedBean) getArguments().getSerializable("HeartArrivedBean");
            smBtns = heartArrivedBean.getInfo().getSm_buttons();
            msg = heartArrivedBean.getInfo().getSm_message();
            tvTips.setText(msg + "");
        }
        if (smBtns != null) {
            switch (smBtns.length) {
                case 0:
                    break;
                case 1:
                    // In the one-code case the single code sets both the submit label and the
                    // type. An unknown code leaves type at 0.
                    xinxin_btn_cancel.setVisibility(View.GONE);  // 取消按钮隐藏

                    switch (smBtns[0]) {
                        case "btn_autonym":  // 立即实名

                            xinxin_btn_submit.setText("立即实名");
                            type = TYPE_AUTHENTICATION_FORCE;
                            break;
                        case "btn_submit_quit":  // 退出游戏 （仅一个按钮的时候）

                            xinxin_btn_submit.setText("退出游戏");
                            type = TYPE_QUIT_APP;
                            break;
                        case "btn_submit_logout": // 退出登录（确认），点击之后退出登录
                            xinxin_btn_submit.setText("确认");
                            type = TYPE_LOGOUT;
                            break;
                        case "btn_submit_close_dialog": // 确认  （仅仅提示）
                            xinxin_btn_submit.setText("确认");
                            type = TYPE_CLOSE_DIALOG;
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:  // [稍后实名]登录游戏   || [立即实名]

                    // In the two-code case both codes are read in order, and a later cancel code
                    // overwrites the label and action set by an earlier one. Example:
                    // ["btn_wait_autonym", "btn_autonym"] keeps TYPE_AUTHENTICATION and cancel
                    // does nothing. ["btn_submit_quit", "btn_autonym"] gives
                    // TYPE_AUTHENTICATION_FORCE and cancel exits the app. "btn_autonym" itself
                    // hits the default case, so the submit label set earlier stays.
                    xinxin_btn_cancel.setVisibility(View.VISIBLE); // 状态区恢复成默认
                    xinxin_btn_submit.setVisibility(View.VISIBLE);
                    // The non-forced type is the starting point here; a logout or quit code in the
                    // loop raises it to forced.
                    type = TYPE_AUTHENTICATION; //默认值

                    for (String smBtn : smBtns) {
                        switch (smBtn) {
                            case "btn_wait_autonym":
                                xinxin_btn_cancel.setText("稍后实名");
                                btnCancelType = CANCEL_TYPE_NOTHING;  // 无操作
                                break;
                            case "btn_submit_logout":
                                type = TYPE_AUTHENTICATION_FORCE;
                                xinxin_btn_cancel.setText("退出登录");
                                btnCancelType = CANCEL_TYPE_LOGOUT;
                                break;
                            case "btn_submit_quit":
                                type = TYPE_AUTHENTICATION_FORCE;
                                xinxin_btn_cancel.setText("退出游戏");
                                btnCancelType = CANCEL_TYPE_EXIT_APP;  // 退出程序
                                break;
                            default:
                                break;
                        }
                    }

                    break;
                case 3:
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // What cancel does depends only on btnCancelType, never on type.
        if (v == xinxin_btn_cancel) {
            if (btnCancelType == CANCEL_TYPE_LOGOUT) { //点击之后退出登录
                logout();
            } else if (btnCancelType == CANCEL_TYPE_EXIT_APP) { // 如果是退出App, 在点击之后退出App
                exitApp();
            } else {
                dismiss();
            }
        } else if (v == xinxin_btn_submit) {
            switch (type) {
                case TYPE_CLOSE_DIALOG:
                    dismiss();
                    break;
                case TYPE_LOGOUT:
                    logout();
                    break;
                case TYPE_AUTHENTICATION:
                case TYPE_AUTHENTICATION_FORCE:
                    // The web path receives only a force flag. The other path puts the type (34 or
                    // 35) and the cancel action into a bundle for the verify dialog.
                    if ("redpacket".equals(XxBaseInfo.gXinxinLogo) || MethodConstant.MORI_SDK_URL()) {//进入聚合版实名
                        boolean isForceEnabled = type == TYPE_AUTHENTICATION_FORCE;
                        XxWebActivity_redpacket.startAct(mContext, XxBaseInfo.MIXED_SDK_URL, MethodConstant.REAL_NAME, isForceEnabled);
                    } else {//进入标识版实名
                        //参数处理
                        Bundle dataBundle = new Bundle();
                        dataBundle.putString("action", "130");
                        dataBundle.putInt("type", type);// 34 /35  实名认证
                        dataBundle.putInt("exitType", btnCancelType);

                        DialogManager.getDefault().showVerifyDialog(mContext, dataBundle);
                    }

                    // Dismisses this prompt in both paths once the next screen has been started.
                    this.dismiss();

                    break;
                case TYPE_QUIT_APP:
                    exitApp();
                    break;
            }
        }
    }


    /**
     * Finishes the host activity and then ends the process. If finishing throws, for example
     * because the fragment is no longer attached, the catch still calls System.exit.
     */
    private void exitApp() {
        try {
            getActivity().finish();
            System.exit(0);
        } catch (Exception e) {
            System.exit(0);
        }
    }

    /**
     * 退出登录
     */
    private void logout() {

        // On error the dialog stays open and the message is shown as a toast. On success, result
        // code 8 goes to the SDK instance and the dialog is dismissed with state loss allowed,
        // because the callback can arrive after the activity has saved its state.
        ServicesUtil.unLogin(mContext, new UnLoginServiceCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.toastShow(mContext, msg);
            }

            @Override
            public void onNext() {
                XXSDK.getInstance().onResult(8, "logout success");
                dismissAllowingStateLoss();
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Example: landscape 2400x1080 and portrait 1080x2400 both give a width of 972 pixels.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
