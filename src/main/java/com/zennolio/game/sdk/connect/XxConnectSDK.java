/*
 * Runs the SDK startup chain and routes the game's login, payment, logout and exit calls either to
 * the channel SDK or to the in-house flow. initSDK picks a domain and fetches the config,
 * switching to other known domains when a request fails. It then shows the agreement dialog and
 * requests permissions, and sdkInit fetches the login type and starts either the channel SDK or
 * initData. Results from the channel layer come back through mSDKListener as integer codes and are
 * forwarded to the game's XxSDKCallBack. Several flags are shared across these asynchronous
 * callbacks and gate what the public methods may do at a given moment: isGetLoginType,
 * isLoginAfter, isGetOreder and mLoginPlatformFlag.
 */
package com.zennolio.game.sdk.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.nbx.permission.NbxPermissionUtils;
import com.nbx.permission.NbxStyle;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.game.sdk.XXSDKListener;
import com.zennolio.game.sdk.XXSDKTools;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.order.Order;
import com.zennolio.game.sdk.plugin.XinxinPay;
import com.zennolio.game.sdk.plugin.XinxinUser;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.ControlCenter;
import com.zennolio.gamesdk.LoginControl;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.callback.AgreementCheckCallBack;
import com.zennolio.gamesdk.callback.AuthenticationCallBack;
import com.zennolio.gamesdk.callback.BindPhoneCallBack;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.callback.SafeManagerCallback;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.callback.VerifiedInfoCallback;
import com.zennolio.gamesdk.callback.XxExitListener;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.dialog.NoticeBeforeLoginDialog;
import com.zennolio.gamesdk.dialog.XxPermissionTipDialog;
import com.zennolio.gamesdk.floatView.ActivityFloatView;
import com.zennolio.gamesdk.floatView.FloatView;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.ConfigBean;
import com.zennolio.gamesdk.net.model.ExtensionBean;
import com.zennolio.gamesdk.net.model.LoginConfigBean;
import com.zennolio.gamesdk.net.model.LoginType;
import com.zennolio.gamesdk.net.model.ShowPopImgData;
import com.zennolio.gamesdk.net.model.UserInfo;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.service.DomainUtils;
import com.zennolio.gamesdk.net.service.SystemService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.net.utilss.MD5;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.Constants;
import com.zennolio.gamesdk.utils.IsFastClickUtils;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.gamesdk.utils.XXRSAUtils;
import com.zennolio.gamesdk.utils.XinxinManage;
import com.zennolio.gamesdk.utils.XxClassInvokeUtils;
import com.zennolio.gamesdk.utils.permissions.PermissionUtil;
import com.zennolio.gamesdk.versionupdate.versionupdates.VersionUpdateManager;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.mobile.eventbus.PayResultEvent;
import com.zennolio.mobile.eventbus.event.EventBus;
import com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.skin.redpacket.constant.MethodConstant;
import com.xx.commom.gid.DeviceUtils;
import com.xx.commom.gid.IGetter;
import com.zeda.crash.CrashConfig;
import com.zeda.crash.HandleExceptionCallback;
import com.zeda.crash.ZDCrash;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK接口
 */
public class XxConnectSDK {

    /**
     * Used as the tag on the error and info messages uploaded through SystemService.
     */
    private final String TAG = "" + getClass().toString();

    /**
     * Starts as THIRDPLATFORM ("0"). It is overwritten with the platform from the login-type
     * response, or set to XXPLATFORM ("1") by xxLogin. When it equals "1", isXinxin() returns
     * true.
     */
    public String mLoginPlatformFlag;
    private final String THIRDPLATFORM = "0";
    private final String XXPLATFORM = "1";

    /**
     * Lazily created by getInstance; all SDK state lives on this one instance.
     */
    private static XxConnectSDK mInstance;
    /**
     * Static and set only in initSDK. mSDKListener dereferences it without a null check, so
     * initSDK must run before any result code can arrive.
     */
    private static XxSDKCallBack mSDKCallBack;
    private BindPhoneCallBack bindPhoneCallBack;
    private AuthenticationCallBack authenticationCallBack;
    /**
     * The parameters of the latest payment. It is set both when an order is requested and again
     * when payment starts, and is exposed through getPayParams.
     */
    private XXPayParams mPayParams;
    /**
     * Holds the last successful config response from getDomain and is null until one arrives, or
     * for good if every domain fails. checkAgreement, sdkLogin, initData and initHeartConfig all
     * treat null as "no game notice, no heartbeat config".
     */
    private ConfigBean configBean;


    private XxConnectSDK() {
        // Until the login-type response arrives, the third-party platform value is assumed, so
        // isXinxin() depends only on channel configuration.
        mLoginPlatformFlag = THIRDPLATFORM;
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static XxConnectSDK getInstance() {
        if (mInstance == null) {
            mInstance = new XxConnectSDK();
        }
        return mInstance;
    }


    /**
     * Set true by sdkPay before the order request. Every order outcome clears it (error,
     * anti-addiction refusal, success, exception), so only one order request is in flight at a
     * time.
     */
    private boolean isGetOreder = false;
    /**
     * Becomes true once the login type is known, either from getLoginType or from xxLogin.
     * sdkLogin refuses to start before that.
     */
    private boolean isGetLoginType = false;
    /**
     * Records a login attempted before the login type was known, so it can be replayed when the
     * type arrives.
     */
    private boolean isLoginAfter = false;
    /**
     * Read from the XINXIN_CHANNEL_INIT_SDK metadata in sdkInit. It decides whether the channel
     * SDK starts before initData or after it.
     */
    private boolean isInitChannelSDKFirst;
    /**
     * Index into the deduplicated domain list that getDomain walks on failures. It is never reset,
     * so each failed request moves on to the next domain until the last one is reached.
     */
    private int DOMAINS_CURRENT_INDEX = 0;

    /**
     * Entry point for the game's launch activity. It clears any previous user, registers
     * mSDKListener before anything can produce result codes, forwards onCreate to the channel
     * layer, then starts the asynchronous config request.
     */
    public void initSDK(final Activity activity, final Bundle savedInstanceState, final XxSDKCallBack listener) {
        setUserInfoNull();
        mSDKCallBack = listener;
        XXSDK.getInstance().setSDKListener(mSDKListener);
        onCreate(savedInstanceState);

        // A domain saved after an earlier config response wins. Otherwise the first built-in
        // domain is used.
        String URL = (String) SPUtils.get(activity, "DOMAIN_ONLINE", "");
        if (TextUtils.isEmpty(URL)) {
            BaseService.getInstance().DOMAIN = BaseService.getInstance().getDOMAINS().get(0);
        } else {
            BaseService.getInstance().DOMAIN = URL;
        }
        getDomain(activity, savedInstanceState);
        Log.i("xinxin", "sdkversion: 3.8.3");
    }


    /**
     * Without a network, a dialog is shown whose confirm button ends the process, and the startup
     * chain stops there.
     */
    private void getDomain(final Activity context, final Bundle savedInstanceState) {
        if (!XXSDKTools.isNetworkAvailable(context)) {
            showErrorDialog(context,"温馨提示","网络异常，请检查网络");
            return;
        }
            //获取配置和域名列表，请求失败时依次改用列表里的其他域名重试
            XxHttpUtils.getInstance().postBASE_URL()
                    .addDo("update", false)
                    .build()
                    .execute(new CallBackAdapter<ConfigBean>(ConfigBean.class) {
                        @Override
                        protected void onError(int ret, String msg) {
                            // The cached list from the last successful config response takes
                            // priority. If there is none, the list stored by DomainUtils in
                            // initData is used. Because addAll appends on every failure, the
                            // shared list can hold repeats.
                            if (SPUtils.getList(context, "DOMAIN_LIST") != null && SPUtils.getList(context, "DOMAIN_LIST").size() > 0) {
                                BaseService.getInstance().getDOMAINS().addAll(SPUtils.getList(context, "DOMAIN_LIST"));
                            } else if (DomainUtils.getDomainUrls(context) != null && DomainUtils.getDomainUrls(context).size() > 0) {
                                BaseService.getInstance().getDOMAINS().addAll(DomainUtils.getDomainUrls(context));
                            }
                            ArrayList<String> doMainUrls = BaseService.getInstance().getDOMAINS();
                            // A LinkedHashSet drops the repeats while keeping first-seen order, so
                            // the index keeps pointing at the same domains between retries.
                            LinkedHashSet linkedHashSet = new LinkedHashSet(doMainUrls);
                            List<String> data = new ArrayList<>(linkedHashSet);
                            // Example: with distinct domains [A, B, C] and index 0, the first
                            // failure retries on B (index 1) and the second on C (index 2). A
                            // third failure finds index 2 equal to size minus 1 and continues to
                            // checkAgreement, with configBean possibly still null.
                            if (data.size() > 0 && DOMAINS_CURRENT_INDEX < (data.size() - 1)) {
                                DOMAINS_CURRENT_INDEX++;
                                BaseService.getInstance().DOMAIN = data.get(DOMAINS_CURRENT_INDEX);
                                getDomain(context, savedInstanceState);
                                LogUtil.e("doMainUrls:" + data.get(DOMAINS_CURRENT_INDEX));
                            }else {
                                checkAgreement(context, savedInstanceState);
                            }
                        }

                        @Override
                        protected void onNext(ConfigBean config) {
                            // Stored before the domain check, so even a response that triggers a
                            // re-request leaves its notice and heartbeat settings in configBean.
                            configBean=config;
                            SPUtils.put(context, "INITDATA", JsonUtils.toJson(config));
                            if (config.getDomain_list() != null) {
                                // A domain_status of 1 lets startup continue. Any other value
                                // saves the first listed domain as DOMAIN_ONLINE, so later
                                // launches start there, and repeats the request against it.
                                if ( config.getDomain_status()== 1) {
                                    checkAgreement(context, savedInstanceState);
                                } else {
                                    SPUtils.put(context, "DOMAIN_ONLINE", config.getDomain_list().get(0));
                                    BaseService.getInstance().DOMAIN = config.getDomain_list().get(0);
                                    getDomain(context, savedInstanceState);
                                }
                                // Saved so the onError branch can fall back to it on this or a
                                // later launch.
                                SPUtils.putList(context, "DOMAIN_LIST", config.getDomain_list());
                            }else {
                                checkAgreement(context, savedInstanceState);
                            }

                            // These globals are updated on every successful response, including
                            // one that is about to be re-requested on a new domain.
                            XxBaseInfo.MIXED_SDK_URL=config.getMixed_sdk_url();
                            XxBaseInfo.gAgreementChecked=config.getAgreement_checked();
                            if (!TextUtils.isEmpty(config.getAgreement_url())){
                                BaseService.USER_AGREEMENTURL=config.getAgreement_url();
                            }
                        }
                    });

    }

    /**
     * The only button finishes the activity and then terminates the whole process, so the game
     * cannot continue past this dialog through that button.
     */
    private void showErrorDialog(final Activity context,String title, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.finish();
                        System.exit(0);
                    }

                }).show();
    }

    /**
     * The agreement dialog appears only when the config asks for a game notice and INSTALL_TREATY
     * has never been stored. Agreeing continues to the permission step. Otherwise the permission
     * step runs at once, with the notice flag still true when gamenotice is 1, so permission
     * descriptions are shown even after an earlier agreement.
     */
    private void checkAgreement(final Activity activity, final  Bundle savedInstanceState){
        if (configBean!=null&&configBean.getGamenotice()==1&&TextUtils.isEmpty((String)SPUtils.get(activity, "INSTALL_TREATY","" ))) {
            DialogManager.getDefault().showAgreementDialog(activity, false, configBean.getGamedict(), new AgreementCheckCallBack() {
                @Override
                public void agreeClick() {
                    newRequestPermission(activity, savedInstanceState,true);
                }
            });
        }else{
            newRequestPermission(activity, savedInstanceState,configBean!=null&&configBean.getGamenotice()==1);
        }
    }
    /**
     * Shows the agreement again on the current activity with a no-op callback. It does nothing
     * until a config with a game dictionary has arrived.
     */
    public void showAgreementDialog() {
        if(configBean!=null&&configBean.getGamedict()!=null){
            DialogManager.getDefault().showAgreementDialog(XXSDKContext.getCurrentActivity(), true, configBean.getGamedict(), new AgreementCheckCallBack() {
                @Override
                public void agreeClick() {

                }
            });
        }
    }
    /**
     * 广告隐私政策重新弹窗
     * @param activity
     */
    public  void showPrivacyDialog(final Activity activity, final AgreementCheckCallBack callBack) {
        // Fetches a fresh config rather than using the configBean field, which this method never
        // updates. The caller's callback goes to the dialog when one is needed. Otherwise, and
        // also when the request fails, agreeClick is called directly, so the caller is never left
        // without an answer.
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("update", false)
                .build()
                .execute(new CallBackAdapter<ConfigBean>(ConfigBean.class) {
                    @Override
                    protected void onNext(ConfigBean configBean) {
                        if (configBean!=null&&configBean.getGamenotice()==1&&TextUtils.isEmpty((String)SPUtils.get(activity, "INSTALL_TREATY","" ))) {
                            DialogManager.getDefault().showAgreementDialog(activity, false, configBean.getGamedict(), callBack);
                        }else{
                            if (callBack!=null){
                                callBack.agreeClick();
                            }
                        }

                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        LogUtil.e(ret+msg);
                        if (callBack!=null){
                            callBack.agreeClick();
                        }
                    }
                });
    }


    /**
     * Permissions are actually requested only on API 23 and later, and only when the
     * XINXIN_CHANNEL_NOT_PERMISSION metadata is not set. In the other cases the library is still
     * called, with false, so the callback that continues startup still runs.
     */
    private void newRequestPermission(final Activity activity, final Bundle savedInstanceState,boolean gameNoticeFlag) {
        boolean requestPermission = !XXHttpUtils.getBooleanFromMateData(activity, "XINXIN_CHANNEL_NOT_PERMISSION")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        LogUtil.d("xinxin request permission:" + requestPermission);
        NbxStyle descStyle = NbxStyle.NoDesc;
        // Without a game notice there are no descriptions. With one, the NBX_PERMISSION_DESC_STYLE
        // metadata selects the style: 2 gives AddedDesc, and any other value, 0 or 1 for example,
        // keeps SingleDialogDesc.
        if (gameNoticeFlag) {
            descStyle = NbxStyle.SingleDialogDesc;
            int permissionDescStyle = XXHttpUtils.getIntFromMateData(activity, "NBX_PERMISSION_DESC_STYLE");
            if (permissionDescStyle == 1) {
                descStyle = NbxStyle.SingleDialogDesc;
            } else if (permissionDescStyle == 2) {
                descStyle = NbxStyle.AddedDesc;
            }
        }

        // Permission results from the library are passed on to XxAPI so the in-house layer sees
        // them too.
        NbxPermissionUtils.getInstance().addOnRequestPermissionsResultListener(new NbxPermissionUtils.OnRequestPermissionsResultListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                XxAPI.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
        // Startup continues in sdkInit only once the permission flow calls back.
        NbxPermissionUtils.getInstance().requestPermission(activity, "nbx_permission.json", requestPermission, descStyle,
                new NbxPermissionUtils.RequestPermissionCallback() {
                    @Override
                    public void onRequestPermissionCallback() {
                        sdkInit(activity, savedInstanceState);
                    }
                });

    }

    /**
     * The login-type request goes out first, asking for device info only on the in-house path.
     * When the channel SDK is configured to start first, initData is deferred until the channel
     * reports init code 1 or 2 through mSDKListener.
     */
    private void sdkInit(final Activity activity, final Bundle savedInstanceState) {
        getLoginType(activity, isXinxin());

        isInitChannelSDKFirst = XXHttpUtils.getBooleanFromMateData(XXSDKContext.getContext(), "XINXIN_CHANNEL_INIT_SDK");
        if (!isXinxinChannel() && isInitChannelSDKFirst) {
            initChannelSDK(activity);
        } else {
            initData(activity, savedInstanceState);
        }
    }

    /**
     * Runs the one-time setup: crash reporting, the safe manager, game activation, reporting and
     * announcements. It finishes by starting the channel SDK, or by calling xxLogin on the
     * in-house channel.
     */
    private void initData(Activity activity, Bundle savedInstanceState) {
        getOaid(activity);

        CrashConfig crashConfig = new CrashConfig.Builder()
                .showLog(true)
                .setExceptionCallback(new HandleExceptionCallback() {
                    @Override
                    public void onHandleException(Throwable throwable) {

                    }
                })
                .setSleepSecond(3)
                .setPlatform(2)
                .setSdkVersion("3.8.3")
                .build();
        ZDCrash.getInstance().init(activity, crashConfig);
        // Takes whatever XxBaseInfo.gOAId holds at this moment. The getOaid call above stores its
        // result through a callback.
        ZDCrash.getInstance().setOaid(XxBaseInfo.gOAId);
        if (configBean!=null){
            // Persists the server's domain list so getDomain's error path can fall back to it on
            // later launches.
            DomainUtils.setDomainUrls(activity, configBean.getDomain_list());

        }
        initSafeManager(activity, null);

        XinxinManage.getInstance().activateGame(activity);
        LogReportUtils.getDefault().onCreateReport(activity, savedInstanceState);
        initHeartConfig();
        startAnnouncementDia();
        VersionUpdateManager.getDefault().checkVersion(activity);
        if (!isXinxinChannel()) {
            if (!isInitChannelSDKFirst) {
                // Skipped when sdkInit already started the channel SDK, so it is started exactly
                // once.
                initChannelSDK(activity);
            }
        } else {
            // On the in-house channel there is no channel SDK to start, so login readiness is
            // signalled directly.
            xxLogin(activity);
        }
    }


    /**
     * Reports heartbeat settings from the config and does nothing when no config arrived.
     */
    private void initHeartConfig() {

        try {
            if (configBean == null) return;
            // The switch is reported as true whenever use_heart is anything other than 1.
            boolean switchOpend = (configBean.getUse_heart() != 1);
            // Seconds converted to milliseconds using long arithmetic, for example a heart_time of
            // 30 gives 30000.
            long sessionTime = configBean.getHeart_time() * 1000L;
            JSONObject msg = new JSONObject();
            msg.put("SDK_SESSION_SWITCH", switchOpend);
            msg.put("SDK_SESSION_TIME", sessionTime);

            LogReportUtils.getDefault().onReport("SDK_SESSION_SWITCH", msg);


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * The identifier is stored globally on success. A failure is only logged and leaves gOAId
     * unchanged.
     */
    private  void getOaid(Activity activity) {
        DeviceUtils.getOAUID(activity, new IGetter() {
            @Override
            public void onOAUIDGetSuccess(String oaid) {
                XxBaseInfo.gOAId = oaid;
                Log.e("xinxin", "onOAUIDGetSuccess: "+oaid );
            }

            @Override
            public void onOAUIDGetFail(Exception exception) {
                LogUtil.e("onOAUIDGetFail:" + exception.getMessage());
            }
        });
    }

    /**
     * Asks the server whether to show an announcement. Token and username are sent as empty
     * strings when no user is logged in, which is the case when initData calls this. onAuthResult
     * calls it again after login.
     */
    private void startAnnouncementDia() {
        XxHttpUtils.getInstance().postDATAS_URL()
                .addDo("news")
                .addParams("phpsessid", XXSDK.getInstance().getUser() != null && !TextUtils.isEmpty(XXSDK.getInstance().getUser().getToken()) ? XXSDK.getInstance().getUser().getToken() : "")
                .addParams("userName", XXSDK.getInstance().getUser() != null && !TextUtils.isEmpty(XXSDK.getInstance().getUser().getUsername()) ? XXSDK.getInstance().getUser().getUsername() : "")
                .addParams("device_id", Util.getDeviceParams(XXSDKContext.getContext()))
                .build()
                .execute(new CallBackAdapter<ShowPopImgData>(ShowPopImgData.class) {
                    @Override
                    protected void onNext(ShowPopImgData results) {
                        // A show value of 1 opens the announcement. It uses the red-packet web
                        // activity with MIXED_SDK_URL when the logo is "redpacket" or
                        // MORI_SDK_URL() is true, and otherwise a dialog fragment on the current
                        // activity with the returned URL.
                        if (results.getShow() == 1) {
                            if ("redpacket".equals(XxBaseInfo.gXinxinLogo) || MethodConstant.MORI_SDK_URL()) {
                                XxWebActivity_redpacket.startAct(XXSDKContext.getContext(), XxBaseInfo.MIXED_SDK_URL, MethodConstant.NOTIC);

                            } else {
                                new NoticeBeforeLoginDialog().show(XXSDKContext.getCurrentActivity().getFragmentManager(), results.getUrl());
                            }
                        }
                    }

                });
    }


    /**
     * The channel is asked only on the third-party path. On the in-house path this is always
     * false.
     */
    private boolean isSupportExit() {
        if (!isXinxin()) {
            return XinxinUser.getInstance().isSupport("exit");
        } else {
            return false;
        }
    }

    /**
     * Used by onResult to drop pay codes 10, 33 and 11 on the in-house path once a pay result has
     * already been forwarded, because ISPAYCALLBACK is then true.
     */
    private boolean isXinxinPayCallBack(int code) {
        return isXinxin() && (code == 10 || code == 33 || code == 11)
                && Constants.ISPAYCALLBACK;
    }

    /**
     * Depends only on static configuration and ignores the server-sent platform flag, so it
     * answers which channel the build was made for.
     */
    public boolean isXinxinChannel() {
        if (TextUtils.isEmpty(XxBaseInfo.gChannelId)) {
            int xinxinchannelid = XXHttpUtils.getIntFromMateData(XXSDKContext.getContext(), "XINXIN_CHANNELID");
            // Filled lazily from metadata, and a metadata value of 0 becomes "67". Example:
            // XINXIN_CHANNELID 0 gives gChannelId "67", which counts as the in-house channel.
            XxBaseInfo.gChannelId = Integer.toString(xinxinchannelid == 0 ? 67 : xinxinchannelid);
        }
        return XxBaseInfo.gChannelId.equals("1") || XxBaseInfo.gChannelId.equals("67")
                || (XxBaseInfo.gChannelId.equals("5005") && !XxBaseInfo.isYsdk)
                || XXHttpUtils.getBooleanFromMateData(XXSDKContext.getContext(), "CHANNEL_SDK_USE_XINXIN");
    }

    /**
     * Same test as isXinxinChannel plus the server-sent platform flag. A third-party build whose
     * login-type response says "1" is therefore routed to the in-house login, pay and logout
     * flows.
     */
    public boolean isXinxin() {
        if (TextUtils.isEmpty(XxBaseInfo.gChannelId)) {
            int xinxinchannelid = XXHttpUtils.getIntFromMateData(XXSDKContext.getContext(), "XINXIN_CHANNELID");
            XxBaseInfo.gChannelId = Integer.toString(xinxinchannelid == 0 ? 67 : xinxinchannelid);
        }
     return XxBaseInfo.gChannelId.equals("1") || XxBaseInfo.gChannelId.equals("67")
                     || (XxBaseInfo.gChannelId.equals("5005") && !XxBaseInfo.isYsdk)
                     || XXPLATFORM.equals(mLoginPlatformFlag)
                     || XXHttpUtils.getBooleanFromMateData(XXSDKContext.getContext(), "CHANNEL_SDK_USE_XINXIN");
    }


    private void initChannelSDK(Activity activity) {
        XXSDK.getInstance().init(activity);
    }


    /**
     * Debounced to one call per 300 ms. It returns silently while the agreement is still pending.
     * Before the login type is known it shows a toast and sets isLoginAfter, so getLoginType or
     * xxLogin replays the call later.
     */
    public void sdkLogin(final Activity activity) {
        if (IsFastClickUtils.isFastClick(300)) {
            LogUtil.e("多次点击，返回...................");
            return;
        }
        if (configBean!=null&&configBean.getGamenotice()==1&&TextUtils.isEmpty((String)SPUtils.get(activity, "INSTALL_TREATY","" ))) {
            return;
        }
        if (!isGetLoginType) {
            ToastUtils.toastShow(activity, "初始化中,请稍等...");
            isLoginAfter = true;
            return;
        }
        if (!isXinxin()) {
            XinxinUser.getInstance().login();
        } else {
            LoginControl.getInstance().login(activity, false,"");
        }
        // Cleared so a later login-type response does not replay a login that has already started.
        isLoginAfter = false;
    }

    /**
     * Central dispatcher for result codes raised through XXSDK.onResult, both by the channel SDK
     * and by this class itself. It translates them into calls on the game's callback.
     */
    private XXSDKListener mSDKListener = new XXSDKListener() {
        @Override
        public void onResult(final int code, final String message) {
            // The code and message are logged before anything else, so repeats that are dropped
            // below still show up in the log.
            LogUtil.i("code : " + code + ",message : " + message);

            //支付结果已回调过时不再重复处理
            if (isXinxinPayCallBack(code)) {
                return;
            }

            switch (code) {
                // Pay results: 10 success, 11 fail, 33 cancel, and 39, which this class raises
                // when an order or pay type cannot be obtained. Setting ISPAYCALLBACK makes later
                // 10, 11 and 33 codes on the in-house path be ignored.
                case 10:
                case 11:
                case 33:
                case 39:
                    Constants.ISPAYCALLBACK = true;
                    mSDKCallBack.onPayResult(code);
                    break;
                case 1:
                case 2:
                    //渠道SDK先初始化时，渠道初始化回调后再获取config数据等
                    if (!isXinxinChannel() && isInitChannelSDKFirst) {
                        // A fresh empty Bundle is passed because the original savedInstanceState
                        // is not kept.
                        initData(XXSDKContext.getCurrentActivity(), new Bundle());
                    }
                    mSDKCallBack.onInitResult(code);
                    break;
                case 8: //登出
                    // Logout turns off auto login, removes both float views and clears the user
                    // before the game is told.
                    SPUtils.put(XXSDKContext.getContext(), "isautologin", false);
                    FloatView.getInstance().onDestroyFloatView();
                    ActivityFloatView.getInstance().onDestroyFloatView();
                    LogReportUtils.getDefault().onLogoutResult();
                    setUserInfoNull();
                    mSDKCallBack.onLogoutResult(code);
                    break;
                case 34: //退出游戏
                    // Exceptions thrown by the game's exit handler are caught so they do not
                    // propagate out of onResult.
                    try {
                        mSDKCallBack.onExitResult(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("退出异常");
                    }

                    break;
                case 36:
                    // The message is passed through unchanged, paired with the current channel id.
                    mSDKCallBack.onExtension(new ExtensionBean(XxBaseInfo.gChannelId, message));
                    break;

            }
        }

        @Override
        public void onAuthResult(final XxUser SDKUser) {
            if (SDKUser.isSuc()) {
                startAnnouncementDia();
                mSDKCallBack.onLoginResult(SDKUser);
                if (!isXinxin()) {
                    getConfig(XXSDKContext.getCurrentActivity());
                }
            } else {
                SystemService.getInstance().upErrorToServerThread(TAG, "onAuthResult(final XXUToken authResult) get Token fail !");
            }

        }
    };

    /**
     * Because isSupportExit() is false whenever isXinxin() is true, the channel's exit runs
     * exactly when isXinxin() is false. On the in-house path, the XINXIN_SHOW_EXIT_DIALOG metadata
     * decides between a confirmation dialog and an immediate code 34, which mSDKListener turns
     * into onExitResult(true).
     */
    public void sdkExit(Activity activity) {
        LogUtil.i("exit");
        if (!isXinxin() || isSupportExit()) {
            LogUtil.i("isSupportExit");
            XinxinUser.getInstance().exit();
        } else {
            LogUtil.i("onResultExit");
            LogUtil.i("XINXIN_SHOW_EXIT_DIALOG:" + XXHttpUtils.getBooleanFromMateData(activity, "XINXIN_SHOW_EXIT_DIALOG"));
            if (XXHttpUtils.getBooleanFromMateData(activity, "XINXIN_SHOW_EXIT_DIALOG")) {
                LogReportUtils.getDefault().onIntervalReport("630");
                XxAPI.getInstance().exit(activity, new XxExitListener() {
                    @Override
                    public void exitSuccess(int data) {
                        XXSDK.getInstance().onResult(34, "exit success");
                    }
                });
            } else {
                XXSDK.getInstance().onResult(34, "exit success");
            }
        }
    }


    /**
     * Requests an order id from the server and on success hands it to onGetOrder. It expects a
     * logged-in user, which sdkPay checks. Any exception while building the request, from a null
     * field or the role-name encoding for example, is caught, clears isGetOreder and raises code
     * 39.
     */
    public void getOrder(final Activity activity, final XXPayParams payParams) {
        try {
            long time = System.currentTimeMillis();
            // The signature is the MD5 of the app key followed by the current milliseconds.
            // Example: key K at time 1234 signs the string "K1234", and the same time is sent as
            // the time parameter.
            String sign_string = XxBaseInfo.gAppKey + time;
            String sign = MD5.getMD5String(sign_string);

            XxHttpUtils.getInstance().postURL_ORDER_URL()
                    .addParams("op", "get_oi")
                    .addParams("time", time + "")
                    .addParams("os", "android")
                    .addParams("gmi", XxBaseInfo.gAppId)
                    .addParams("agi", CommonFunctionUtils.getAgentId(activity))
                    .addParams("sti", CommonFunctionUtils.getSiteId(activity))
                    .addParams("oiM", payParams.getPrice() + "")
                    .addParams("uri", XXSDK.getInstance().getUser().getUserID() + "")
                    .addParams("urN", XXSDK.getInstance().getUser().getUsername() + "")
                    .addParams("rli", payParams.getRoleId())
                    .addParams("rlN", URLEncoder.encode(payParams.getRoleName(), "utf-8"))
                    .addParams("srvri", payParams.getServerId())
                    .addParams("srvrN", payParams.getServerName())
                    .addParams("ext", payParams.getExtension())
                    .addParams("prdti", payParams.getProductId())
                    .addParams("prdtN", payParams.getProductName())
                    .addParams("prdtD", payParams.getProductDesc())
                    .addParams("lyi", XxBaseInfo.gChannelId)
                    .addParams("lyUri", XXSDK.getInstance().getUser().getSdkUserID())
                    .addParams("ratio", XXHttpUtils.getIntFromMateData(activity, "XINXIN_RATIO") + "")
                    .addParams("sign", sign)
                    .build()
                    .execute(new Callback<Order>(Order.class) {

                        @Override
                        protected void onError(int ret, final String msg) {
                            // Cleared first, so the player can try again even if the toast below
                            // fails.
                            isGetOreder = false;
                            try {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.toastShow(activity, "下单失败，请重试:" + msg);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            XXSDK.getInstance().onResult(39, "get order fail");
                            SystemService.getInstance().upErrorToServer(TAG, "get order failed. the state is " + ret);
                        }

                        @Override
                        public void onErrorBySm(Order t) {
                            // An order refused for anti-addiction reasons also raises code 39. The
                            // server's popup is shown only on the in-house path, and a fixed error
                            // toast is shown otherwise.
                            isGetOreder = false;
                            XXSDK.getInstance().onResult(39, "get order fail");

                            if (t.getData().getIs_sm_pop()==1&& isXinxin()){
                                DialogManager.getDefault().showPreventIndulgenceTipsDialog(t.getData().getSm_buttons(), t.getData().getSm_message());

                            }else{
                                ToastUtils.toastShow(activity,"下单异常:-100002，请联系客服!");
                            }
                        }

                        @Override
                        protected void onNext(Order t) {
                            isGetOreder = false;
                            // The server can block a successful order with the anti-addiction
                            // popup, in which case payment never starts and no pay code is raised.
                            if (t.getData().getIs_sm_pop()==1&& isXinxin()){
                                DialogManager.getDefault().showPreventIndulgenceTipsDialog(t.getData().getSm_buttons(), t.getData().getSm_message());
                                return;
                            }
                            onGetOrder(activity, payParams, t.getData());
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("getOrder::" + e.getMessage());
            isGetOreder = false;
            XXSDK.getInstance().onResult(39, "get order fail");
        }

    }

    /**
     * Copies the order id, display object, notify URL and discount into the caller's XXPayParams,
     * then starts payment on the UI thread. A null result only clears isGetOreder and raises no
     * result code.
     */
    public void onGetOrder(final Activity activity, final XXPayParams payParams, final Order.OrderResult orderResult) {
        if (orderResult != null) {
            payParams.setOrderID(orderResult.getOi());
            payParams.setShowObj(orderResult.getShowObj());
            payParams.setNtfUrl(orderResult.getNtfUrl());
            payParams.setDiscount(orderResult.getDiscount());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doPay(activity, payParams);
                }
            });
        } else {
            isGetOreder = false;
        }
    }

    public XXPayParams getPayParams() {
        return mPayParams;
    }

    /**
     * Keeps the params for getPayParams and asks the server which pay platform to use. The loading
     * dialog is cancelled here only on error, and the success path leaves it to the pay flow that
     * follows.
     */
    private void doPay(final Activity activity, final XXPayParams payParams) {
        mPayParams = payParams;
        boolean isYYB = false;
        // yyb is 1 only for channel 5005 with isYsdk set, and 0 otherwise.
        if ("5005".equals(XxBaseInfo.gChannelId)) {
            if (XxBaseInfo.isYsdk) {
                isYYB = true;
            }
        }

        XxLoadingDialog.showDialogForLoading(activity, "下单成功，正在启动支付", true);
        int yyb = 0;
        if (isYYB) {
            yyb = 1;
        }
        XxHttpUtils.getInstance().post()
                .url(BaseService.getInstance().Login_Pay_Type())
                .addDo("pay")
                .addParams("json", "1")
                .addParams("yyb", "" + yyb)
                .addParams("uname", XXSDK.getInstance().getUser().getUsername())
                .addParams("platform", XxBaseInfo.gChannelId)
                .build()
                .execute(new CallBackAdapter<LoginType>(LoginType.class) {
                    @Override
                    protected void onError(int ret, final String msg) {
                        XxLoadingDialog.cancelDialogForLoading();
                        try {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.toastShow(activity, msg);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        XXSDK.getInstance().onResult(39, "get pay type fail");
                    }

                    @Override
                    protected void onNext(LoginType result) {
                        // Channel payment is used only when the third-party path is active and the
                        // server's platform is neither "1" nor "4". Every other case goes to the
                        // in-house pay through ControlCenter with the server's platform.
                        if (!isXinxin() && !XXPLATFORM.equals(result.getPlatform()) && !"4".equals(result.getPlatform())) {
                            if (!isXinxin()) {
                                XinxinPay.getInstance().pay(payParams);
                            } else {
                                XinxinPay.getInstance().pay(payParams);
                            }
                        } else {
                            xinxinPay(activity, result.getPlatform(), payParams);
                        }
                    }
                });

    }

    private void xinxinPay(Activity activity, String platform, XXPayParams payParams) {
        ControlCenter.getInstance().pay(activity, platform, payParams);
    }

    /**
     * Asks the server which login platform to use. On failure the flag stays false, so sdkLogin
     * keeps refusing, and a tip dialog shows the server message.
     */
    private void getLoginType(final Activity activity, boolean isRequestDeviceInfo) {
        int yyb = 0;
        if ("5005".equals(XxBaseInfo.gChannelId)) {
            if (XxBaseInfo.isYsdk) {
                yyb = 1;
            }
        }
        XxHttpUtils.getInstance().post()
                .url(BaseService.getInstance().Login_Pay_Type())
                .addDo("login", isRequestDeviceInfo)
                .addParams("json", "1")
                .addParams("yyb", "" + yyb)
                .addParams("platform", XxBaseInfo.gChannelId)
                .build()
                .execute(new CallBackAdapter<LoginType>(LoginType.class) {
                    @Override
                    protected void onError(int ret, final String msg) {
                        isGetLoginType = false;
                        showTipDialog(activity, msg);
                        SystemService.getInstance().upInfoToServerThread(TAG, "getlogin type fail" + msg);
                    }

                    @Override
                    protected void onNext(LoginType result) {
                        isGetLoginType = true;
                        // Stored before the checks below, so the isXinxin() call already sees the
                        // new platform.
                        mLoginPlatformFlag = result.getPlatform();
                        // Init success (code 1) is raised here only for the in-house platform. On
                        // the third-party path, init success comes from the channel SDK's own code
                        // 1 or 2.
                        if (!TextUtils.isEmpty(mLoginPlatformFlag)
                                && mLoginPlatformFlag.equals(XXPLATFORM)) {
                            XXSDK.getInstance().onResult(1, "init success");
                        } else if (isXinxin()) {
                            XXSDK.getInstance().onResult(1, "init success");

                        }

                        if (isLoginAfter) {
                            // Resetting the last click time stops the 300 ms debounce in sdkLogin
                            // from swallowing the replayed login.
                            IsFastClickUtils.lastClickTime = 0;
                            sdkLogin(activity);
                        }

                    }

                });

    }


    /**
     * The right button opens this app's details page in system settings and then terminates the
     * process. The left button does nothing.
     */
    private void showPermissionRequestDialog(final Activity activity) {
        DialogManager.getDefault().showCommonDialog(activity, "缺少权限", PermissionUtil.getPermissionDes(), true, false, true, new ClickCallback() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                try {
                    //跳转到应用详情设置页
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, 200);
                    System.exit(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showPermissionTipDialog(Activity activity, List<LoginType.ListsBean> listsBeans) {
        XxPermissionTipDialog permissionTipDialog = new XxPermissionTipDialog();
        Bundle bundle = new Bundle();
        // The list is passed as a Serializable argument, so the cast requires the concrete list to
        // be serializable.
        bundle.putSerializable("permission", (Serializable) listsBeans);
        permissionTipDialog.setArguments(bundle);
        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        fragmentTransaction.add(permissionTipDialog, "XxPermissionTipDialog");
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, and the dialog may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showTipDialog(final Activity activity, final String message) {
        // Skipped for a missing or finishing activity, because a dialog cannot be shown there.
        // Both buttons only close the dialog.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        ClickCallback clickCallback = new ClickCallback() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        };
        DialogManager.getDefault().showCommonDialog(activity, "登录提示", message, true, false, true, clickCallback);
    }


    /**
     * Registers an InvocationHandler through XxClassInvokeUtils that reacts only to a call named
     * onComplete that has arguments. The first argument's text is RSA-encrypted with the default
     * key and URL-encoded into XxBaseInfo.gDes, the log is updated, and then the optional callback
     * runs.
     */
    public void initSafeManager(final Context context, final SafeManagerCallback mCallback) {

        try {
            XxClassInvokeUtils.env(context, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {

                    if (method != null && "onComplete".equals(method.getName()) && args != null) {
                        try {
                            LogUtil.i("gdes:" + args[0].toString());
                            // Any error in this step is caught and logged, and the callback is
                            // then not called, so callers may never hear back.
                            XxBaseInfo.gDes = URLEncoder.encode(XXRSAUtils.encryptWithDefault(args[0].toString()), "utf-8");
                            XinxinManage.getInstance().updataLog(context);
                            if (mCallback != null) {
                                mCallback.onSuccess();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    // Null is returned for every method, whether or not it was handled.
                    return null;
                }
            }, getClass().getClassLoader());

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * On the in-house path the server session is ended first. Only success raises code 8, which
     * mSDKListener turns into the full local logout, while an error only shows a toast and keeps
     * the user logged in.
     */
    public void sdkLogout(final Activity activity) {
        LogUtil.i("logout");
        if (!isXinxin()) {
            XinxinUser.getInstance().logout();
        } else {
            ServicesUtil.unLogin(activity, new UnLoginServiceCallback() {
                @Override
                public void onError(int code, String msg) {
                    ToastUtils.toastShow(activity, msg);
                }

                @Override
                public void onNext() {
                    XXSDK.getInstance().onResult(8, "logout success");
                }
            });
        }
    }

    /**
     * Requires a logged-in user with a token, is debounced to one call per second, and allows one
     * order request at a time through isGetOreder.
     */
    public void sdkPay(final Activity activity, final XXPayParams payParams) {
        if (XXSDK.getInstance().getUser() == null || TextUtils.isEmpty(XXSDK.getInstance().getUser().getToken())) {
            ToastUtils.toastShow(activity, "用户未登录，请重新登录");
            return;
        }

        if (IsFastClickUtils.isFastClick(1000)) {
            LogUtil.e("多次点击，返回...................");
            return;
        }
        if (!isGetOreder) {
            mPayParams = payParams;
            isGetOreder = true;
            getOrder(activity, payParams);
        } else {
            ToastUtils.toastShow(activity, "订单获取中，请勿重复下单");
        }
    }

    /**
     * The callback is stored after the flow is opened and replaces any earlier one. Results reach
     * it through setAuthenticationSucc, setAuthenticationFail and setAuthenticationCancel.
     */
    public void sdkForceVerify(Activity activity, final AuthenticationCallBack mCallBack) {
        if (isXinxin()) {
            DialogManager.getDefault().showVerifyDialog(activity, null);
        } else {
            XinxinUser.getInstance().forceVerify();
        }
        setAuthenticationCallBack(mCallBack);
    }

    /**
     * Works like sdkForceVerify. Bind results reach the stored callback through setBindPhoneSucc
     * and setBindPhoneFail.
     */
    public void sdkBindPhone(Activity activity, final BindPhoneCallBack mCallBack) {
        if (isXinxin()) {
            DialogManager.getDefault().showBindPhone(activity, null);
        } else {
            XinxinUser.getInstance().bindPhone();
        }
        setBindPhoneCallBack(mCallBack);
    }

    /**
     * Marks the start of a play session in the reports, with no extra data.
     */
    public void setAntiAddictGameStart() {
        LogReportUtils.getDefault().onReport("SDK_SESSION_START", null);
    }

    //绑定手机回调
    public void setBindPhoneFail(int code, String msg) {
        // Without a stored callback the result is dropped.
        if (bindPhoneCallBack != null) {
            bindPhoneCallBack.bindPhoneError(code, msg);
        }
    }

    //绑定手机回调
    public void setBindPhoneSucc(int code, String msg) {
        if (bindPhoneCallBack != null) {
            bindPhoneCallBack.bindPhoneSucc(code, msg);
        }
    }

    //实名认证回调
    public void setAuthenticationFail(int code, String message) {
        // Without a stored callback the result is dropped, as in the other notifier methods.
        if (authenticationCallBack != null) {
            authenticationCallBack.realNameAuthenticatError(code, message);
        }
    }

    //实名认证回调
    public void setAuthenticationSucc(int age, String message) {
        if (authenticationCallBack != null) {
            authenticationCallBack.realNameAuthenticatSucc(age, message);
        }
    }

    //实名取消回调
    public void setAuthenticationCancel() {
        if (authenticationCallBack != null) {
            authenticationCallBack.realNameAuthenticatCancel();
        }
    }


    /**
     * The session parameter carries the username, or an empty string when nobody is logged in. A
     * null callback makes this a request whose result is ignored.
     */
    public void getUserInfo(final VerifiedInfoCallback verifiedInfoCallback) {
        XxHttpUtils.getInstance().postDATAS_URL()
                .addDo("getLoginStatus")
                .addParams("session", XXSDK.getInstance().getUser() != null && !TextUtils.isEmpty(XXSDK.getInstance().getUser().getUsername()) ? XXSDK.getInstance().getUser().getUsername() : "")
                .build()
                .execute(new CallBackAdapter<UserInfo>(UserInfo.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        if (verifiedInfoCallback != null) {
                            verifiedInfoCallback.onFailure(ret, msg);
                        }
                    }

                    @Override
                    protected void onNext(UserInfo results) {
                        if (verifiedInfoCallback != null) {
                            verifiedInfoCallback.onSuccess(results);
                        }
                    }
                });
    }

    public void setAuthenticationCallBack(AuthenticationCallBack authenticationCallBack) {
        this.authenticationCallBack = authenticationCallBack;
    }

    public AuthenticationCallBack getAuthenticationCallBack() {
        return authenticationCallBack;
    }

    public void setBindPhoneCallBack(BindPhoneCallBack bindPhoneCallBack) {
        this.bindPhoneCallBack = bindPhoneCallBack;
    }

    public BindPhoneCallBack getBindPhoneCallBack() {
        return bindPhoneCallBack;
    }

    /**
     * The lifecycle methods below forward to the channel layer through XXSDK, and most also notify
     * the log reporter.
     */
    public void onStart() {
        XXSDK.getInstance().onStart();
    }

    public void onRestart() {
        XXSDK.getInstance().onRestart();
        LogReportUtils.getDefault().onRestartReport();
    }

    public void onResume() {
        // Keeps the screen on while the current activity is in the foreground.
        if (XXSDKContext.getCurrentActivity() != null) {
            XXSDKContext.getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        XXSDK.getInstance().onResume();
        LogReportUtils.getDefault().onResumeReport();
    }

    public void onPause() {
        XXSDK.getInstance().onPause();
        LogReportUtils.getDefault().onPauseReport();
    }

    public void onStop() {
        XXSDK.getInstance().onStop();
        LogReportUtils.getDefault().onStopReport();
    }

    public void onDestroy() {
        XXSDK.getInstance().onDestroy();
        LogReportUtils.getDefault().onDestroyReport();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        XXSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs first so the in-house pay result codes are raised before the channel layer handles
        // the same result.
        payActivityResult(requestCode, resultCode, data);
        XXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        XXSDK.getInstance().onConfigurationChanged(newConfig);
        // The float view is repositioned after a configuration change only on the in-house path.
        if (isXinxin()) {
            FloatView.getInstance().resumePop();
        }
        LogReportUtils.getDefault().onConfigurationChangedReport(newConfig);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Also called by initSDK, so the game's own onCreate forwarding and initSDK both reach
        // XXSDK.onCreate.
        XXSDK.getInstance().onCreate(savedInstanceState);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XXSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogReportUtils.getDefault().onRequestPermissionsResultReport(requestCode, permissions, grantResults);

    }

    public void onNewIntent(Intent intent) {
        XXSDK.getInstance().onNewIntent(intent);
        LogReportUtils.getDefault().onNewIntentReport(intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        XXSDK.getInstance().onSaveInstanceState(outState);
        LogReportUtils.getDefault().onSaveInstanceStateReport(outState);

    }

    /**
     * Fetches post-login config on the third-party path. A null activity skips the request and
     * errors are ignored. A float_window value of 1 rebuilds the float view after saving the fresh
     * data as LOGINDATA, which it is started from.
     */
    private void getConfig(final Activity activity) {
        if (activity != null) {
            XxHttpUtils.getInstance().postBASE_URL()
                    .addDo("loginInitConfig")
                    .addParams("uname", XxBaseInfo.gSessionObj != null && XxBaseInfo.gSessionObj.getUname() != null ? XxBaseInfo.gSessionObj.getUname() : "")
                    .build()
                    .execute(new CallBackAdapter<LoginConfigBean>(LoginConfigBean.class) {
                        @Override
                        protected void onError(int ret, String msg) {

                        }

                        @Override
                        protected void onNext(LoginConfigBean loginConfigBean) {
                            if (loginConfigBean.getData().getFloat_window() == 1) {
                                FloatView.getInstance().onDestroyFloatView();
                                SPUtils.put(activity, "LOGINDATA", JsonUtils.toJson(loginConfigBean.getData()));
                                FloatView.getInstance().startFloatView(activity);
                            }
                        }
                    });
        }

    }

    /**
     * Each field is blanked before the reference is dropped, so code still holding the old XxUser
     * object sees a logged-out user with no token. Cached red-packet data is removed even when no
     * user exists.
     */
    public void setUserInfoNull() {
        SPUtils.remove(XXSDKContext.getContext(), "XINXIN_REDPACKET_USERDATA");
        if (XXSDK.getInstance().getUser() != null) {
            XXSDK.getInstance().getUser().setExtension(null);
            XXSDK.getInstance().getUser().setSdkUserID(null);
            XXSDK.getInstance().getUser().setSdkUsername(null);
            XXSDK.getInstance().getUser().setSuc(false);
            XXSDK.getInstance().getUser().setToken(null);
            XXSDK.getInstance().getUser().setUserID(0);
            XXSDK.getInstance().getUser().setUsername(null);
            XXSDK.getInstance().setUserNull();
        }
    }


    /**
     * In-house channel path: marks the login type as known with platform "1" and raises init
     * success. mSDKListener does not re-run initData for it because isXinxinChannel() is true. A
     * login requested earlier is then replayed.
     */
    private void xxLogin(Activity activity) {
        isGetLoginType = true;
        mLoginPlatformFlag = XXPLATFORM;
        XXSDK.getInstance().onResult(1, "init success");
        if (isLoginAfter) {
            sdkLogin(activity);
            isLoginAfter = false;
        }
    }
    /**
     * Maps an in-house pay activity's result to pay codes. It acts only while the in-house pay
     * dialog is flagged as showing, on the in-house path, and with result data.
     */
    private void payActivityResult(int requestCode, int resultCode, Intent data) {
        if (!Constants.XXPAYDIALOGSHOWING) {
            return;
        }
        if (!isXinxin()) {
            return;
        }
        if (data == null) {
            LogUtil.e("data == null");
            return;
        }
        String respCode = data.getStringExtra("resultCode");
        // 10033 and an empty message remain only when the response is non-empty and matches none
        // of the branches below.
        int resultCodes = 10033;
        String msg = "";
        LogUtil.i("requestCode : " + requestCode);
        LogUtil.i("resultCode : " + resultCode);
        LogUtil.i("respCode : " + respCode);

        // When the resultCode extra is missing or empty, the pay_result extra is tried instead.
        if (TextUtils.isEmpty(respCode)) {
            respCode = data.getStringExtra("pay_result");
        }

        // Matching ignores case, so "SUCCESS" also gives 10 and "FAIL" gives 11. An empty response
        // counts as a cancel. "NOTPAY" must match exactly. Example: "PENDING" raises no result
        // code and posts 10033 with an empty message.
        if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
            msg = "支付成功";
            resultCodes = 10;
            XXSDK.getInstance().onResult(10, "pay success");
        } else if ((!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("cancel"))
                || (TextUtils.isEmpty(respCode)) || respCode.equals("NOTPAY")) {
            XXSDK.getInstance().onResult(33, "pay cancel");
            msg = "支付取消";
            resultCodes = 33;
        } else if ((!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("fail"))) {
            XXSDK.getInstance().onResult(11, "pay fail");
            msg = "支付失败";
            resultCodes = 11;
        }
        // The event is posted for every outcome that reaches this point, including the unmatched
        // 10033 case.
        EventBus.getDefault().post(new PayResultEvent(resultCodes, msg));
    }

}
