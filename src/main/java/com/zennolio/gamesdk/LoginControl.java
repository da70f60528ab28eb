/*
 * Drives the SDK login flow through a lazily created singleton. login() either runs auto-login,
 * when the "isautologin" preference is on and saved or third-party credentials exist, or adds a
 * login dialog picked by XxBaseInfo.gXinxinLogo. Both authLogin and startAutoLogin post a "login"
 * request and store the returned LoginReturn in the global XxBaseInfo.gSessionObj before calling
 * startFloatViewService. That method then saves credentials, loads the login config, shows the
 * float views, passes the JSON result to XXSDK.onLoginResult and raises the phone-binding and
 * prevent-indulgence dialogs. The cached loginDialog is shared by every path and dismissed once
 * login succeeds.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.dialog.LoginDialog;
import com.zennolio.gamesdk.dialog.RegisterQuickDialog;
import com.zennolio.gamesdk.dialog.SwiAccountLoadingDialog;
import com.zennolio.gamesdk.dialog.callback.SwiAccountCallBack;
import com.zennolio.gamesdk.floatView.ActivityFloatView;
import com.zennolio.gamesdk.floatView.FloatView;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.CommomCallBack;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginConfigBean;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.service.SystemService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.skin.mx.dialog.LoginDialog_mx;
import com.zennolio.skin.redpacket.XxLoginDialog_redpacket;
import com.zennolio.skin.redpacket.XxRegisterQuickDialog_redpacket;
import com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.skin.redpacket.constant.MethodConstant;
import com.zennolio.skin.rural.dialog.LoginDialog_ty;
import com.zennolio.skin.ss.dialog.LoginDialog_qudao_ss;
import com.zennolio.verify.listener.VerifyAfterListern;
import com.zennolio.verify.manager.VerificationCodeManager;

import org.json.JSONObject;

/**
 * 描述： 对创建账号 和登陆以及快速注册提供控制
 */
public class LoginControl {
    private static final String TAG = "XxLoginControl";
    /**
     * Single shared instance, built on the first getInstance call and kept for the life of the
     * process, so the fields below persist between logins.
     */
    private static LoginControl mLoginControl = null;
    private boolean issavePsd = true;
    /**
     * uname and psd are written by authLogin and read again inside its response callback; for
     * third-party logins psd is blanked there before it reaches startFloatViewService.
     */
    private String uname = "";
    private String psd = "";
    private static SystemService mSystemService = null;
    /**
     * Agent, site and device ids are captured at the start of startFloatViewService and used later
     * in that method to build the result sent to the game.
     */
    private String mAgentId;
    private String mSiteId;
    private String mDeviceId;
    private Fragment prev;
    /**
     * Built once per skin and reused on later calls; it is only added again when it is detached,
     * hidden, not being removed and has no tag.
     */
    private DialogFragment loginDialog;
    private boolean isautologin;
    /**
     * Cached quick-register dialog for the "redpacket" skin, reused under the same add guard as
     * loginDialog.
     */
    private XxRegisterQuickDialog_redpacket registerQuickDialog_redpacket;

    /**
     * Lazily creates the instance on first use; every later call returns that same object.
     */
    public static LoginControl getInstance() {
        if (mLoginControl == null) {
            mLoginControl = new LoginControl();
        }
        return mLoginControl;
    }

    /**
     * Private so getInstance is the only way to obtain the controller; it also creates the shared
     * SystemService.
     */
    private LoginControl() {
        mSystemService = new SystemService();
    }

    /**
     * 注销重新登录
     *
     * @param mactivity
     * @param isControlCenter
     * @param mAccount
     */
    public void login(final Activity mactivity, boolean isControlCenter, String mAccount) {
        // The float view from the previous session is removed before any new login UI is shown.
        FloatView.getInstance().onDestroyFloatView();
        // The preference defaults to true, so an install that never stored it still takes the
        // auto-login path whenever credentials are present.
        Boolean isautologin = (Boolean) SPUtils.get(mactivity, "isautologin", true);
        // Auto-login runs if the saved account and password are both non-empty and that account is
        // also on the SD card list, or if third-party credentials are stored. For example, a saved
        // account that is missing from the SD card and has no third-party keys falls through to
        // the dialog.
        if ((isautologin && !TextUtils.isEmpty(XxUtils.getStringKeyForValue(mactivity, "xinxin_account"))
                && !TextUtils.isEmpty(XxUtils.getStringKeyForValue(mactivity, "xinxin_password"))
                && LoginInfoUtils.isHaveAccountFormSDCard(XxUtils.getStringKeyForValue(mactivity, "xinxin_account")))
                || (isautologin && isThirdLogin(mactivity))) {//快速登陆
            initAutoLogin(mactivity);
        } else {
            //还没有登陆过 或登陆但为勾选自动登陆
            FragmentManager fm = mactivity.getFragmentManager();
            // The skin switch is only consulted the first time; after that the cached dialog is
            // reused whatever gXinxinLogo says.
            if (loginDialog == null) {
                switch (XxBaseInfo.gXinxinLogo) {
                    case "mori":
                        loginDialog = new LoginDialog_qudao_ss();
                        break;
                    // The "redpacket" skin returns here and hands off to showRedpacketLoginView,
                    // which chooses between its own login and quick-register dialogs.
                    case "redpacket":
                        showRedpacketLoginView(mactivity);
                        return;
                    case "rural":
                        loginDialog = new LoginDialog_ty();
                        break;
                    case "maoxian":
                        loginDialog = new LoginDialog_mx();
                        break;
                    default:
                        loginDialog = new LoginDialog();
                        break;
                }
            }
            // Guards against adding a fragment that is already attached, showing or being torn
            // down, which would make the fragment transaction fail.
            boolean ischeck = loginDialog != null && !loginDialog.isAdded() && !loginDialog.isVisible() && !loginDialog.isRemoving()
                    && loginDialog.getTag() == null;
            if (ischeck) {
                FragmentTransaction ft = fm.beginTransaction();
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state, at the cost of the dialog not being restored later.
                ft.add(loginDialog, "logindialog")
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * 第三方登录以及微信和游客登录
     *
     * @param context
     * @param account   账号
     * @param password  密码，32位时按 type=2 提交，否则 type=1
     * @param sessionid token
     * @param issave    是否需要保存(用于游客登录显示注册快速框)
     */
    public void startAutoLogin(final Context context, final String account, final String password, final String sessionid, final boolean issave) {
        try {
            // A 32-character password is submitted as type 2 and anything else as type 1; an
            // 8-character password gives type 1. A null password throws here and is swallowed by
            // the catch below.
            final int type = password.length() == 32 ? 2 : 1;
            // Unlike authLogin, this request also sends the session token as phpsessid; wx_app_id
            // is read from the manifest metadata key XX_WX_APPID.
            XxHttpUtils.getInstance().postBASE_URL().addDo("login")
                    .addParams("uname", account)
                    .addParams("wx_app_id", XXHttpUtils.getStringFromMateData(XXSDKContext.getContext(), "XX_WX_APPID"))
                    .addParams("pwd", password)
                    .addParams("phpsessid", sessionid)
                    .addParams("type", type + "")
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        protected void onError(int ret, String msg) {
                            // On a failed login the loading dialog is closed and the server
                            // message is shown as a toast; nothing else is called.
                            XxLoadingDialog.cancelDialogForLoading();
                            ToastUtils.toastShow(XXSDKContext.getContext(), msg);
                        }

                        @Override
                        public void onErrorBySm(LoginReturn results) {
                            // The prevent-indulgence tips dialog appears only when the server sets
                            // is_sm_pop to 1; any other value fails silently.
                            if (results.getIs_sm_pop() == 1) {//是否需要弹窗显示
                                DialogManager.getDefault().showPreventIndulgenceTipsDialog(results.getSm_buttons(), results.getSm_message());
                            }
                        }

                        @Override
                        protected void onNext(final LoginReturn results) {
                            // Must be stored before startFloatViewService runs, because that
                            // method and showSm read gSessionObj.
                            XxBaseInfo.gSessionObj = results;
                            LogUtil.i("LoginReturn:" + results.toString());

                            // When issave is true, the quick-register dialog is shown pre-filled
                            // with the account and password. The login report and showSm wait for
                            // its dismiss callback so the tips dialog does not stack on top of it.
                            if (issave) {//只有游客、微信注册 的时候弹框
                                RegisterQuickDialog xxRegisterQuickDialog = new RegisterQuickDialog();
                                xxRegisterQuickDialog.setData(XXSDKContext.getContext(), account, password);
                                xxRegisterQuickDialog.setCancelCallback(new RegisterQuickDialog.CancelCallback() {
                                    @Override
                                    public void dismissCallback() {
                                        LogReportUtils.getDefault().onLoginReport(results);
                                        showSm();
                                    }
                                });
                                // The current activity comes from XXSDKContext because this method
                                // only receives a Context, which cannot host fragments.
                                FragmentTransaction ft = XXSDKContext.getCurrentActivity().getFragmentManager().beginTransaction();
                                ft.add(xxRegisterQuickDialog, "xxRegisterQuickDialog")
                                        .commitAllowingStateLoss();
                                // Runs right after the register dialog is committed.
                                // startFloatViewService flushes pending transactions and finds
                                // that dialog by its tag, then skips its own showSm call. The
                                // savepsd preference defaults to true.
                                startFloatViewService(XXSDKContext.getCurrentActivity(), account, password, (Boolean) SPUtils.get(XXSDKContext.getContext(), "savepsd", true));
                                // Post-login routing applies to the "redpacket" skin or when
                                // MethodConstant.MORI_SDK_URL() is true; an empty or unknown
                                // next_step opens no page.
                                if (("redpacket".equals(XxBaseInfo.gXinxinLogo) || MethodConstant.MORI_SDK_URL())) {
                                    if (!TextUtils.isEmpty(results.getNext_step())) {
                                        switch (results.getNext_step()) {
                                            case "announcement":
                                                XxWebActivity_redpacket.startAct(XXSDKContext.getContext(), XxBaseInfo.MIXED_SDK_URL, MethodConstant.NOTIC);
                                                break;
                                            case "red_packet":
                                                XxWebActivity_redpacket.startAct(XXSDKContext.getContext(), XxBaseInfo.MIXED_SDK_URL, MethodConstant.REDPACKET);
                                                break;
                                            case "gift_bag":
                                                XxWebActivity_redpacket.startAct(XXSDKContext.getContext(), XxBaseInfo.MIXED_SDK_URL, MethodConstant.GIFTBAG);
                                                break;
                                        }
                                    }
                                }
                            } else {
                                // Without the register dialog, services start and the login is
                                // reported at once, and showSm is reached inside
                                // startFloatViewService.
                                startFloatViewService(XXSDKContext.getCurrentActivity(), account, password, (Boolean) SPUtils.get(XXSDKContext.getContext(), "savepsd", true));
                                LogReportUtils.getDefault().onLoginReport(results);
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception, including a null password, is only printed; the caller gets no
            // callback and the loading dialog stays open.
            e.printStackTrace();
        }
    }

    /**
     * 启动悬浮球 及其他服务
     *
     * @param mactivity
     * @param account
     * @param password
     * @param issave
     */
    public void startFloatViewService(final Activity mactivity, final String account, String password, boolean issave) {
        mAgentId = CommonFunctionUtils.getAgentId(mactivity);
        mSiteId = CommonFunctionUtils.getSiteId(mactivity);
        mDeviceId = Util.getDeviceParams(mactivity);
        // The loading dialog and any cached login dialog are closed first, so the UI is cleared
        // whichever login path led here.
        XxLoadingDialog.cancelDialogForLoading();
        if (loginDialog != null) loginDialog.dismiss();
        // Credentials are written to the SD card only when both are non-empty, and the third-party
        // keys are then cleared. authLogin passes an empty password for third-party logins, so
        // those keys survive and the next login() takes the third-party auto-login path again.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            LoginInfoUtils.addLoginInfoToSDCard(mactivity, account, password, issave);
            SPUtils.remove(mactivity, "THIRDUSERNAME");
            SPUtils.remove(mactivity, "THIRDPWD");
        }

        // Fetches the unread chat list; it runs alongside the config request below and does not
        // wait for it.
        ServicesUtil.getChatUnRead();//获取未读列表
        // The config request is asynchronous. The float view starts whether it succeeds or fails.
        // On success the config data is also saved as JSON under LOGINDATA, and a second float
        // view opens with the coupon URL when the coupon flag is set.
        getConfig(new CallBackAdapter<LoginConfigBean>(LoginConfigBean.class) {
            @Override
            protected void onError(int ret, String msg) {
                FloatView.getInstance().startFloatView(mactivity);
                LogUtil.e("获取配置失败：" + msg);
            }

            @Override
            protected void onNext(LoginConfigBean loginConfigBean) {
                SPUtils.put(mactivity, "LOGINDATA", JsonUtils.toJson(loginConfigBean.getData()));
                FloatView.getInstance().startFloatView(mactivity);
                if (loginConfigBean.getData().isCouponHdState()) {
                    ActivityFloatView.getInstance().startFloatView(mactivity, loginConfigBean.getData().getCouponHdUrl());
                }
            }
        });
        //8.0手机提醒逻辑
        try {
            // SDK_INT above 25 means API 26 and later; only there a top-aligned custom toast
            // greets the account by name. Layout or lookup failures are printed and ignored.
            if (Build.VERSION.SDK_INT > 25) {
                View view = LayoutInflater.from(mactivity).inflate(XxUtils.addRInfo("layout", "xinxin_dialog_swiaccountloading"), null);
                TextView tv_content = (TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_loading_text"));
                tv_content.setText("亲爱的" + account + ",欢迎回来");
                Toast toast = new Toast(mactivity);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.setView(view);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The game receives the session's uname and sessionid, not the account argument, and it
        // gets them right away without waiting for the config response. The trailing "1" is
        // accepted by getXinxinLoginParam but never written to the JSON.
        String params = getXinxinLoginParam(XxBaseInfo.gSessionObj.getUname(), XxBaseInfo.gSessionObj.getSessionid(), mDeviceId, mAgentId, mSiteId, "1");
        XXSDK.getInstance().onLoginResult(params);//回调登录结果给接入方

        if (XxBaseInfo.gSessionObj != null) {
            //是否需要强制绑定手机号，true：强制； false：不强制
            if (XxBaseInfo.gSessionObj.getBps() == 1 && !"1".equals(XxBaseInfo.gSessionObj.getBindPhone())) {
                DialogManager.getDefault().showCommonDialog(mactivity, "温馨提示", mactivity.getString(XxUtils.addRInfo("string", "xinxin_bind_phone_hint")), true, false, true, new ClickCallback() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isForce", true);
                        DialogManager.getDefault().showBindPhone(mactivity, bundle);
                    }
                });
            }
            // executePendingTransactions forces the register dialog committed in startAutoLogin to
            // attach so findFragmentByTag can see it. If that dialog is showing, showSm is left to
            // its dismiss callback.
            try {
                FragmentManager fragmentManager = mactivity.getFragmentManager();
                fragmentManager.executePendingTransactions();
                Fragment fgment = fragmentManager.findFragmentByTag("xxRegisterQuickDialog");
                if (fgment != null) {
                    if (((DialogFragment) fgment).getDialog().isShowing()) {
                        return;
                    }
                }
            } catch (Exception e) {

            }

            // Reached when no register dialog is showing, or when the lookup threw, for example
            // because getDialog returned null.
            showSm();
        }
    }

    /**
     * 显示游戏防沉迷弹窗
     */
    private void showSm() {
        // The tips dialog needs three things together: a non-null sm_s, its login flag equal to 1
        // and is_sm_pop equal to 1. A null gSessionObj is not checked, so callers must set it
        // first.
        if (XxBaseInfo.gSessionObj.getSm_s() != null) {
            if (XxBaseInfo.gSessionObj.getSm_s().getLogin() == 1 && XxBaseInfo.gSessionObj.getIs_sm_pop() == 1) {
                DialogManager.getDefault().showPreventIndulgenceTipsDialog(XxBaseInfo.gSessionObj.getSm_buttons(), XxBaseInfo.gSessionObj.getSm_message());
            }
        }
    }

    /**
     * 判断是不是第三方登录
     *
     * @param mactivity
     * @return
     */
    public boolean isThirdLogin(Activity mactivity) {
        // Concatenating with "" turns the stored value into a string, so a missing key reads as ""
        // and the method returns false. Both the name and the password must be non-empty.
        if (!TextUtils.isEmpty(SPUtils.get(mactivity, "THIRDUSERNAME", "") + "") && !TextUtils.isEmpty(SPUtils.get(mactivity, "THIRDPWD", "") + "")) {
            return true;
        }
        return false;
    }

    /**
     * 拼接回调给游戏的登录参数
     */
    private String getXinxinLoginParam(String account, String sessionid, String devicesid, String agentid, String siteid, String jsessionid) {
        // Produces a flat object such as
        // {"openid":"u1","sessionid":"s1","uuid":"d1","agent_id":"a1","site_id":"s2"}; under
        // org.json, putting a null value drops that key instead of writing it.
        JSONObject object = new JSONObject();
        try {
            object.put("openid", account);
            object.put("sessionid", sessionid);
            object.put("uuid", devicesid);
            object.put("agent_id", agentid);
            object.put("site_id", siteid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 1、校验登路逻辑；2、验证码弹窗
     */
    private void initAutoLogin(final Activity mactivity) {
        // The stored third-party username wins over the saved account. The result is only passed
        // to the loading dialog for display, and authLogin reads the credentials again itself.
        String uname = SPUtils.get(mactivity, "THIRDUSERNAME", "") + "";
        uname = TextUtils.isEmpty(uname) ? XxUtils.getStringKeyForValue(mactivity, "xinxin_account") : uname;
        SwiAccountLoadingDialog loadingDialog = new SwiAccountLoadingDialog();
        loadingDialog.setSwiAccountCallBack(new SwiAccountCallBack() {
            @Override
            public void swiAccount() {
                FloatView.getInstance().onDestroyFloatView();
                FragmentManager fm = mactivity.getFragmentManager();
                if (loginDialog == null) {
                    switch (XxBaseInfo.gXinxinLogo) {
                        case "mori":
                            loginDialog = new LoginDialog_qudao_ss();
                            break;
                        case "redpacket":
                            showRedpacketLoginView(mactivity);
                            return;
                        case "rural":
                            loginDialog = new LoginDialog_ty();
                            break;
                        case "maoxian":
                            loginDialog = new LoginDialog_mx();
                            break;
                        default:
                            loginDialog = new LoginDialog();
                            break;
                    }
                }
                boolean ischeck = loginDialog != null && !loginDialog.isAdded() && !loginDialog.isVisible() && !loginDialog.isRemoving()
                        && loginDialog.getTag() == null;
                if (ischeck) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(loginDialog, "logindialog")
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void timeOutLogin() {
                if (VerificationCodeManager.getDefault().needVerifyByLogin()) {
                    VerificationCodeManager.getDefault().initVerification(mactivity, new VerifyAfterListern() {
                        @Override
                        public void verificationFailed() {
                        }

                        @Override
                        public void verifySuccessfully() {
                            authLogin(mactivity);
                        }
                    });
                } else {
                    authLogin(mactivity);
                }

            }
        }, uname);
        //显示自动登录加载框
        if (!loadingDialog.isAdded() && !loadingDialog.isVisible() && !loadingDialog.isRemoving()
                && loadingDialog.getTag() == null) {
            FragmentManager fragmentManager = mactivity.getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(loadingDialog, mactivity.getClass().getSimpleName());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 根据情况显示红包游戏界面
     *
     * @param mactivity
     */
    private void showRedpacketLoginView(Activity mactivity) {
        // is_yyb_guide is an optional string resource; getIdentifier returns 0 when it is absent,
        // so the flag stays false. Boolean.valueOf yields true only for "true", in any letter
        // case.
        boolean is_yyb_guide = false;
        try {
            int id = mactivity.getResources().getIdentifier("is_yyb_guide", "string", mactivity.getPackageName());
            if (id > 0) {
                is_yyb_guide = Boolean.valueOf(mactivity.getString(XxUtils.addRInfo("string", "is_yyb_guide")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("xinxin", "is_yyb_guide:" + is_yyb_guide);
        // Users with the guide flag or at least one saved SD card account get the redpacket login
        // dialog; everyone else gets quick registration.
        if (is_yyb_guide || (LoginInfoUtils.getLoginInfoFormSDCard() != null && LoginInfoUtils.getLoginInfoFormSDCard().size() > 0)) {
            if (loginDialog == null) {
                // Once this sets loginDialog, later login() calls reuse it without going back
                // through the skin switch.
                loginDialog = new XxLoginDialog_redpacket();
            }
            FragmentManager fm = mactivity.getFragmentManager();
            boolean ischeck = loginDialog != null && !loginDialog.isAdded() && !loginDialog.isVisible() && !loginDialog.isRemoving()
                    && loginDialog.getTag() == null;
            if (ischeck) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(loginDialog, "logindialog")
                        .commitAllowingStateLoss();
            }
        } else {
            if (registerQuickDialog_redpacket == null) {
                registerQuickDialog_redpacket = new XxRegisterQuickDialog_redpacket();
            }
            FragmentManager fm = mactivity.getFragmentManager();
            boolean ischeck = registerQuickDialog_redpacket != null && !registerQuickDialog_redpacket.isAdded()
                    && !registerQuickDialog_redpacket.isVisible() && !registerQuickDialog_redpacket.isRemoving()
                    && registerQuickDialog_redpacket.getTag() == null;
            if (ischeck) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(registerQuickDialog_redpacket, "registerdialog")
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * 快速登路,游戏校验登路
     */
    private void authLogin(final Activity mactivity) {
        // Third-party credentials take priority over the saved account and password, matching the
        // choice made in initAutoLogin.
        if (isThirdLogin(mactivity)) {
            uname = SPUtils.get(mactivity, "THIRDUSERNAME", "") + "";
            psd = SPUtils.get(mactivity, "THIRDPWD", "") + "";
        } else {
            uname = XxUtils.getStringKeyForValue(mactivity, "xinxin_account");
            psd = XxUtils.getStringKeyForValue(mactivity, "xinxin_password");
        }
        // Same length rule as startAutoLogin: a 32-character stored password is sent as type 2,
        // any other length as type 1. No phpsessid is sent on this path.
        final int type = psd.length() == 32 ? 2 : 1;
        XxHttpUtils.getInstance().postBASE_URL().addDo("login")
                .addParams("wx_app_id", XXHttpUtils.getStringFromMateData(mactivity, "XX_WX_APPID"))
                .addParams("uname", uname)
                .addParams("pwd", psd)
                .addParams("type", type + "")
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        XxLoadingDialog.cancelDialogForLoading();
                        ToastUtils.toastShow(mactivity, msg);
                    }

                    @Override
                    public void onErrorBySm(LoginReturn results) {
                        if (results.getIs_sm_pop() == 1) {//是否需要弹窗显示
                            DialogManager.getDefault().showPreventIndulgenceTipsDialog(results.getSm_buttons(), results.getSm_message());
                        }
                    }

                    @Override
                    protected void onNext(LoginReturn results) {
                        XxBaseInfo.gSessionObj = results;
                        LogUtil.i("LoginReturn:" + results.toString());
                        // For third-party logins the password is blanked, so startFloatViewService
                        // writes nothing to the SD card and keeps the third-party keys.
                        if (isThirdLogin(mactivity)) psd = "";
                        // Called with issave set to true. The login report follows immediately
                        // because no register dialog is involved on this path.
                        startFloatViewService(mactivity, uname, psd, true);
                        LogReportUtils.getDefault().onLoginReport(results);
                        // Same next_step routing as startAutoLogin, launched from the activity
                        // that requested the login.
                        if (("redpacket".equals(XxBaseInfo.gXinxinLogo) || MethodConstant.MORI_SDK_URL())) {
                            if (!TextUtils.isEmpty(results.getNext_step())) {
                                switch (results.getNext_step()) {
                                    case "announcement":
                                        XxWebActivity_redpacket.startAct(mactivity, XxBaseInfo.MIXED_SDK_URL, MethodConstant.NOTIC);
                                        break;
                                    case "red_packet":
                                        XxWebActivity_redpacket.startAct(mactivity, XxBaseInfo.MIXED_SDK_URL, MethodConstant.REDPACKET);
                                        break;
                                    case "gift_bag":
                                        XxWebActivity_redpacket.startAct(mactivity, XxBaseInfo.MIXED_SDK_URL, MethodConstant.GIFTBAG);
                                        break;
                                }
                            }
                        }
                    }
                });
    }


    /*登录初始配置*/
    private void getConfig(CommomCallBack callBack) {
        // Falls back to an empty uname when there is no session yet or it has no uname; the
        // response goes straight to the caller's callback.
        String uname = XxBaseInfo.gSessionObj != null && XxBaseInfo.gSessionObj.getUname() != null ? XxBaseInfo.gSessionObj.getUname() : "";
            XxHttpUtils.getInstance().postDATAS_URL().addDo("loginInitConfig")
                    .addParams("uname", uname)
                    .build()
                    .execute(callBack);
    }
}
