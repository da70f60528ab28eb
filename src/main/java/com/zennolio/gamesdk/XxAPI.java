/*
 * Exposes the SDK's public entry points to a game through one lazily created instance. Most
 * methods pass straight on to the XxConnectSDK singleton or to the default ChannelPluginFactory
 * plugin, so the host activity has to relay its lifecycle and result callbacks here for those
 * components to receive them. The class handles a few jobs itself: a permission request that is
 * limited by time, an exit-confirmation dialog, and role-data submission. Role-data submission
 * stores a local snapshot in SPUtils, posts the full record to a server endpoint and passes it to
 * a log reporter. initSDK keeps the activity in the public static mActivity field.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zennolio.game.sdk.ChannelPluginFactory;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.plugin.XinxinUser;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.callback.AgreementCheckCallBack;
import com.zennolio.gamesdk.callback.AuthenticationCallBack;
import com.zennolio.gamesdk.callback.BindPhoneCallBack;
import com.zennolio.gamesdk.callback.VerifiedInfoCallback;
import com.zennolio.gamesdk.callback.XxExitListener;
import com.zennolio.gamesdk.dialog.EventDialog;
import com.zennolio.gamesdk.dialog.XxExitDialog;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.ActivityBean;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.permissions.PermissionTools;
import com.zennolio.gamesdk.utils.permissions.PermissionUtil;
import com.zennolio.gamesdk.utils.permissions.SoulPermission;
import com.zennolio.gamesdk.utils.permissions.bean.Permission;
import com.zennolio.gamesdk.utils.permissions.bean.Permissions;
import com.zennolio.gamesdk.utils.permissions.callback.XxPermissionCallback;
import com.zennolio.gamesdk.utils.permissions.callback.XxPermissionCallbackAdapter;
import com.zennolio.gamesdk.utils.permissions.callbcak.CheckRequestPermissionsListener;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.skin.redpacket.bean.UserData;
import com.bumptech.glide.Glide;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 该类实现对外接口
 */

public class XxAPI {

    public static final int PERMISSIONS_REQUEST = 1010;
    public final static int SCREEN_ORIENTATION_PORTRAIT = 0;
    public final static int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public final static int SCREEN_ORIENTATION_AUTO = 2;


    /**
     * Holds the activity passed to initSDK. It stays null until initSDK receives a non-null
     * activity, and nothing in this class clears it afterwards.
     */
    public static Activity mActivity;
    private static XxAPI mInstance = null;

    /**
     * Collects the union of every list built by initPerms. The singleton keeps this set alive, so
     * permissions passed in earlier calls stay in it and are requested again later. Being a set,
     * it drops duplicates.
     */
    private Set<String> permsSet = new HashSet<>();

    private XxAPI() {

    }

    /**
     * Runs the SoulPermission check-and-request after a short delay and reports the outcome to the
     * callback. The callback may be null, in which case results are dropped.
     */
    private void checkPermission(final Activity act, final String[] perms, final XxPermissionCallback callback) {
        LogUtil.i("start request permission");
        // The no-argument Handler binds to the calling thread's Looper, so this method has to be
        // called from a thread that has one, normally the main thread.
        Handler handlerMain = new Handler();
        handlerMain.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(perms), new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        if (callback != null) callback.hasPermission();
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        if (callback == null) {
                            return;
                        }
                        // In both branches, whether or not a rationale should be shown, the
                        // callback gets code 1 and the whole requested array perms, not only the
                        // refused entries.
                        if (refusedPermissions[0].shouldRationale()) {
                            callback.onPermissionsDenied(1, perms);
                        } else {
                            callback.onPermissionsDenied(1, perms);
                        }
                    }
                });
            }
        }, 200);
        // The timestamp is written at once, before the delayed request has even run and whatever
        // its result. requestPermissions reads this value to decide whether seven days have
        // passed.
        SPUtils.put(act, "TIME_REQUEST_PERMISSION", System.currentTimeMillis());
    }

    /**
     * The method is synchronized, so two threads making the first call together still create only
     * one instance.
     */
    public static synchronized XxAPI getInstance() {
        if (null == mInstance) {
            mInstance = new XxAPI();
        }
        return mInstance;
    }

    /**
     * Merges the default PermissionUtil.perms with the caller's list and anything added by earlier
     * calls. Null or empty input adds nothing extra. For example, defaults {A, B} plus caller {B,
     * C} give {A, B, C}. The returned order follows HashSet iteration, not the input order.
     */
    private String[] initPerms(String[] perms) {
        permsSet.addAll(new HashSet<String>(Arrays.asList(PermissionUtil.perms)));
        if (null != perms && perms.length > 0) {
            Set<String> set = new HashSet<>(Arrays.asList(perms));
            permsSet.addAll(set);
        }
        return permsSet.toArray(new String[permsSet.size()]);
    }

    /**
     * Asks the server whether an event is active for this role, and if so shows an EventDialog
     * built from the response and the current user and role.
     */
    private void showActDialog(final Activity activity, final XXUserExtraData data) {
        XxHttpUtils.getInstance().post().url(BaseService.getInstance().GET_ACT_EVENT())
                .addParams("dataType", "" + data.getDataType())
                .addParams("role_id", data.getRoleID())
                .addParams("role_name", data.getRoleName())
                .build()
                .execute(new CallBackAdapter<ActivityBean>(ActivityBean.class) {
                    @Override
                    protected void onNext(final ActivityBean bean) {
                        try {
                            // When the status is false, nothing is shown.
                            if (bean.getData().isStatus()) {
                                // Preloading puts the image into Glide's cache, so the dialog
                                // opened a second later can show it without waiting.
                                Glide.with(activity).load(bean.getData().getImageUrl()).preload();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventDialog eventDialog = new EventDialog();
                                        Bundle args = new Bundle();
                                        String user_name = XXSDK.getInstance().getUser().getUsername();
                                        int user_id = XXSDK.getInstance().getUser().getUserID();
                                        String role_id = data.getRoleID();
                                        String role_name = data.getRoleName();
                                        String server_id = data.getServerID();
                                        args.putString("img_url", bean.getData().getImageUrl());
                                        // The query is built by plain concatenation. For example,
                                        // url "…/act" with user_id 42 and role_id r1 becomes
                                        // "…/act?user_name=…&user_id=42&role_id=r1&role_name=…&server_id=…".
                                        args.putString("act_url", bean.getData().getUrl() + "?user_name=" + user_name +
                                                "&user_id=" + user_id + "&role_id=" + role_id + "&role_name=" + role_name +
                                                "&server_id=" + server_id);
                                        eventDialog.setArguments(args);
                                        eventDialog.show(activity.getFragmentManager(), "eventDialog");
                                    }
                                }, 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {

                    }
                });
    }

    /**
     * Builds a dialog the user cannot dismiss with back or an outside tap. When isOneBtn is true,
     * the cancel button is left out and only the confirm button remains.
     */
    private void showDialog(final Activity activity, String title, String msg, boolean isOneBtn, DialogInterface.OnClickListener confirmClickListener, DialogInterface.OnClickListener cancelClickListener) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        if (!isOneBtn) {
            builder.setNegativeButton("取消", cancelClickListener);
        }
        builder.setPositiveButton("确认", confirmClickListener);
        builder.show();
    }

    public void bindPhone(Activity act, BindPhoneCallBack bindPhoneCallBack) {
        XxConnectSDK.getInstance().sdkBindPhone(act, bindPhoneCallBack);
    }

    public void doGetVerifiedInfo(VerifiedInfoCallback verifiedInfoCallback) {
        XxConnectSDK.getInstance().getUserInfo(verifiedInfoCallback);
    }

    public void exit(Activity act) {
        XxConnectSDK.getInstance().sdkExit(act);
    }

    public void exit(Activity act, XxExitListener exitListener) {
        // Unlike the one-argument exit, this version does not call sdkExit. It shows the SDK's own
        // exit dialog, and the listener decides what happens next.
        new XxExitDialog().setExitListener(exitListener).show(act.getFragmentManager(), "退出确认");
    }

    public void forceVerify(Activity act, AuthenticationCallBack authenticationCallBack) {
        XxConnectSDK.getInstance().sdkForceVerify(act, authenticationCallBack);
    }

    public String getAccountName(Context context) {
        return ControlCenter.getInstance().getAccount(context);
    }

    public String getSessionId(Context context) {
        return ControlCenter.getInstance().getSessionId(context);
    }

    public String getUid() {
        return ControlCenter.getInstance().getUserID();
    }

    //初始化sdk
    public void initSDK(Activity act, Bundle bundle, XxSDKCallBack mXxSDKCallBack) {
        // A null activity is only logged. mActivity is left unchanged, and the connect SDK is
        // never initialised, so its callback is not called.
        if (null == act) {
            LogUtil.e("initSDK:activity is null!");
            return;
        }
        mActivity = act;
        XxConnectSDK.getInstance().initSDK(act, bundle, mXxSDKCallBack);
    }

    public void login(Activity act) {
        // With no network the method returns silently and no login callback is made.
        boolean networkAvailable = CommonFunctionUtils.isNetWorkAvailable(act);
        if (!networkAvailable) {
            return;
        }
        XxConnectSDK.getInstance().sdkLogin(act);
    }

    public void logout(final Activity act) {
        // A null activity is logged and the method returns. Otherwise the logout is posted to the
        // UI thread, so this method may be called from any thread.
        if (act == null) {
            Log.e("xinxin", "logout: activity is null");
            return;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XxConnectSDK.getInstance().sdkLogout(act);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XxConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        XxConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onDestroy() {
        XxConnectSDK.getInstance().onDestroy();
    }

    public void onLauncherCreate(Activity activity) {
        // The launcher hooks go to the default channel plugin instead of XxConnectSDK.
        ChannelPluginFactory.getDefault().onLauncherCreate(activity);
    }

    public void onLauncherNewIntent(Intent intent) {
        ChannelPluginFactory.getDefault().onLauncherNewIntent(intent);
    }

    public void onNewIntent(Intent intent) {
        XxConnectSDK.getInstance().onNewIntent(intent);
    }

    public void onPause() {
        XxConnectSDK.getInstance().onPause();
    }

    public void onPermissionsResult(final Activity activity, int requestCode, final String[] permissions, int[] grantResults,
                                    final XxPermissionCallbackAdapter callbacks) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        XxConnectSDK.getInstance().onRequestPermissionsResult(requestCode, perms, grantResults);
    }

    public void onRestart() {
        XxConnectSDK.getInstance().onRestart();

    }

    public void onResume() {
        XxConnectSDK.getInstance().onResume();

    }

    public void onSaveInstanceState(Bundle outState) {
        XxConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onStart() {
        XxConnectSDK.getInstance().onStart();

    }

    public void onStop() {
        XxConnectSDK.getInstance().onStop();

    }

    public void onWindowFocusChanged(boolean hasFocus) {
        XxConnectSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void pay(Activity act, final XXPayParams xxpayParams) {
        XxConnectSDK.getInstance().sdkPay(act, xxpayParams);
    }

    public void printVersion() {
        Log.i("version", "3.8.3");
    }

    public void requestPermissions(final Activity act, final String[] perms, final XxPermissionCallbackAdapter callback) {
        // The stored default of 0L makes the first call ever compute an interval equal to the
        // current epoch milliseconds. That is far more than seven days, so the request can go
        // ahead.
        long sinceLastRequest = System.currentTimeMillis() - (long) SPUtils.get(act, "TIME_REQUEST_PERMISSION", 0L);

        // permissions are requested at most once every seven days
        boolean requestedWithinSevenDays = sinceLastRequest <= 7 * 24 * 60 * 60 * 1000;
        // A request is made only if all four conditions hold: the device uses the runtime
        // permission system, PermissionUtil says permissions are needed, the manifest meta-data
        // flag is not set, and more than 604,800,000 ms have passed. For example, a last request 3
        // days ago gives 259,200,000 ms, so the request is skipped.
        if (!PermissionTools.isOldPermissionSystem(act) && PermissionUtil.checkNeedPermission() && !XXHttpUtils.getBooleanFromMateData(act, "XINXIN_CHANNEL_NOT_PERMISSION") && !requestedWithinSevenDays) {
            checkPermission(act, initPerms(perms), callback);
        } else {
            // In every skipped case the callback is told hasPermission at once, without checking
            // what has actually been granted.
            if (callback != null) callback.hasPermission();
        }
    }

    public void setAntiAddictGameStart() {
        XxConnectSDK.getInstance().setAntiAddictGameStart();
    }

    public void setAuthenticationCallBack(AuthenticationCallBack authenticationCallBack) {
        XxConnectSDK.getInstance().setAuthenticationCallBack(authenticationCallBack);
    }

    public void setScreenOrientation(int screenOrientation) {

    }

    public void showAgreementDialog() {
        XxConnectSDK.getInstance().showAgreementDialog();
    }

    public void showPrivacyDialog(Activity activity, AgreementCheckCallBack callBack) {
        XxConnectSDK.getInstance().showPrivacyDialog(activity, callBack);
    }

    public void submitExtendData(final Activity act, final XXUserExtraData data) {
        // The data is also passed to XinxinUser, but only when isXinxin returns false.
        if (!XxConnectSDK.getInstance().isXinxin()) {
            XinxinUser.getInstance().submitExtraData(data);
        }
        String additionalParameters = "";
        if (!TextUtils.isEmpty(data.getAdditionalParameters())) {
            try {
                // The extra parameters are parsed and written back out through JSONObject. Text
                // that is not valid JSON leaves the value as an empty string, and only the stack
                // trace is printed.
                additionalParameters = new JSONObject(data.getAdditionalParameters()).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("xinxin", data.toString());
        UserData userData = new UserData();
        // In this local snapshot an empty role ID becomes "0". The server post below sends
        // getRoleID unchanged.
        userData.setRole_id(TextUtils.isEmpty(data.getRoleID()) ? "0" : data.getRoleID());
        userData.setRole_name(data.getRoleName());
        userData.setRole_level(data.getRoleLevel());
        userData.setServer_id(data.getServerID());
        userData.setServer_name(data.getServerName());
        // Stores the role snapshot under this key, replacing any earlier snapshot.
        SPUtils.putObj(act, "XINXIN_REDPACKET_USERDATA", userData);

        try {
            // The post is sent without a response callback, so the result is never examined. The
            // role name is URL-encoded as UTF-8. userid falls back to data.getUserId, and uname
            // falls back to "nologin", when XXSDK has no user.
            XxHttpUtils.getInstance().post().url(BaseService.getInstance().SUBMIT_DATA())
                    .addParams("mtype", XxBaseInfo.gChannelId)
                    .addParams("dataType", "" + data.getDataType())
                    .addParams("serverID", data.getServerID())
                    .addParams("site_id", CommonFunctionUtils.getSiteId(XXSDKContext.getContext()))
                    .addParams("serverName", data.getServerName())
                    .addParams("roleID", data.getRoleID())
                    .addParams("roleName", URLEncoder.encode(data.getRoleName(), "utf-8"))
                    .addParams("roleLevel", "" + data.getRoleLevel())
                    .addParams("role_career", "" + data.getProfession())
                    .addParams("role_sex", "" + data.getGender())
                    .addParams("role_create_time", "" + data.getRoleCreateTime())
                    .addParams("fight", "" + data.getPower())
                    .addParams("vip_level", "" + data.getVip())
                    .addParams("event_type", "" + data.getEventType())
                    .addParams("additional_parameters", additionalParameters)
                    .addParams("moneyNum", data.getMoneyNum())
                    .addParams("imei", "")
                    .addParams("userid", XXSDK.getInstance().getUser() == null ? "" + data.getUserId() : "" + XXSDK.getInstance().getUser().getUserID())
                    .addParams("uname", XXSDK.getInstance().getUser() == null ? "nologin" : "" + XXSDK.getInstance().getUser().getUsername())
                    .build()
                    .execute();
        } catch (UnsupportedEncodingException e) {
            // If encoding throws, the whole post is skipped, but the log report below still runs.
            e.printStackTrace();
        }
        LogReportUtils.getDefault().onSubmitExtendDataReport(data);
    }
}
