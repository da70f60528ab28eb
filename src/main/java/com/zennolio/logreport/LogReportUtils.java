/*
 * Forwards every reporting callback to one adapter, into which the constructor loads two reporter
 * implementations by reflection. Callers normally reach it through getDefault, which lazily
 * creates one shared instance. Apart from the crash-log upload in onCreateReport and a few log
 * lines, each method only checks the adapter and passes its arguments on unchanged. Reporter
 * classes missing from the build are skipped without error, so any event may reach zero, one or
 * two implementations.
 */
package com.zennolio.logreport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxCrashHandlerInfoUtils;

import org.json.JSONObject;

public class LogReportUtils implements IReport{
    /**
     * Created with the object, so the reflective registration in the constructor always has an
     * adapter to add to.
     */
    private LogReportAdapter reportSDK = new LogReportAdapter();
    private static volatile LogReportUtils defaultInstance;
    public LogReportUtils(){
        // Each class is loaded by name and needs a public no-argument constructor and the IReport
        // type. Registration follows this array order.
        String[] classNames = new String[] {
                "com.zennolio.logreport.LogReportSDK", //原有的埋点方法
                "com.zennolio.logreport.BusReporter"//新的埋点方法
        };
        for (String className : classNames) {
            try {
                // Any failure is swallowed: a missing class, a failing constructor, or a class
                // that is not an IReport. The adapter then simply holds fewer reporters.
                IReport repoter = (IReport)Class.forName(className).newInstance();
                reportSDK.addReport(repoter);
            } catch (Exception e) {
                // 上报实现不存在时忽略
            }
        }
    }

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to other
     * threads. The lock is taken only while it is still null. The constructor is public, so code
     * that calls it directly gets a separate adapter with its own reporters.
     */
    public static LogReportUtils getDefault(){
        if(defaultInstance == null){
            synchronized(LogReportUtils.class){
                if(defaultInstance == null){
                    defaultInstance = new LogReportUtils();
                }
            }
        }
        return defaultInstance;
    }


    @Override
    public void initDataReport(Application application) {
        if (reportSDK != null) {
            reportSDK.initDataReport(application);
        }
    }

    @Override
    public void onActivityResultReport(int requestCode, int resultCode,
                                              Intent data) {
        if (reportSDK != null) {
            reportSDK.onActivityResultReport(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChangedReport(Configuration newConfig) {
        if (reportSDK != null) {
            reportSDK.onConfigurationChangedReport(newConfig);
        }
    }

    /**
     * A stored crash log is uploaded only when the manifest metadata has a channel id. The
     * forwarding below runs whatever happens to that upload.
     */
    @Override
    public void onCreateReport(final Context context, Bundle savedInstanceState) {
        // 如果有渠道号直接获取 并且有崩溃日志就发送
        if (XXHttpUtils.getObjectFromMateData(context, "XINXIN_CHANNELID") != null) {
            // An empty or missing crash record means there is nothing to send, so no request is
            // made.
            String crashHandlerInfo = XxCrashHandlerInfoUtils.getCrashHandlerInfo(context);
            if (!TextUtils.isEmpty(crashHandlerInfo)) {
                // Posts the crash text as msg with type "3". error_time comes from the stored
                // preference ERRORLOGTIME and falls back to an empty string when none was saved.
                XxHttpUtils.getInstance().post().url(BaseService.getInstance().SDK_ERRORLOG_URL())
                        .addParams("msg", crashHandlerInfo)
                        .addParams("type", "3")
                        .addParams("error_time", SPUtils.get(context, "ERRORLOGTIME", "").toString())
                        .build().execute(new Callback<BaseData>(BaseData.class) {
                    // Failures are ignored and the crash record is kept, so the next
                    // onCreateReport tries the upload again.
                    @Override
                    protected void onError(int ret, String msg) {

                    }

                    @Override
                    protected void onNext(BaseData baseData) {
                        LogUtil.i("错误日志上报");
                        // Deleted only after a successful response, so the same crash is not sent
                        // twice.
                        XxCrashHandlerInfoUtils.delCrashHandlerInfo(context);
                    }
                });
            }
        }
        if(reportSDK == null){
            return;
        }
        LogUtil.i("LogReportSDK initLogReport");
        reportSDK.onCreateReport(context, savedInstanceState);
    }

    @Override
    public void onDestroyReport() {
        if (reportSDK != null) {
            reportSDK.onDestroyReport();
        }
    }

    @Override
    public void onExitResult() {
        if (reportSDK != null) {
            reportSDK.onExitResult();
        }
    }

    /**
     * Convenience overload; it passes null params, so reporters must accept a null JSONObject for
     * interval events.
     */
    public void onIntervalReport(String key) {
        onIntervalReport(key, null);
    }

    @Override
    public void onIntervalReport(String key, JSONObject paramsJsObj) {
        if (reportSDK != null) {
            reportSDK.onIntervalReport(key, paramsJsObj);
        }
    }

    @Override
    public void onLauncherCreateReport(Activity activity) {
        if (reportSDK != null) {
            reportSDK.onLauncherCreateReport(activity);
        }
    }

    @Override
    public void onLauncherNewIntentReport(Intent newIntent) {
        if (reportSDK != null) {
            reportSDK.onLauncherNewIntentReport(newIntent);
        }
    }

    @Override
    public void onLauncherResumeReport(Activity activity) {
        if (reportSDK != null) {
            reportSDK.onLauncherResumeReport(activity);
        }
    }

    @Override
    public void onLoginReport(LoginReturn mLoginUser) {
        if(reportSDK == null){
            return;
        }
        reportSDK.onLoginReport(mLoginUser);
    }

    @Override
    public void onLogoutResult() {
        if (reportSDK != null) {
            reportSDK.onLogoutResult();
        }
    }

    @Override
    public void onNewIntentReport(Intent intent) {
        if(reportSDK == null){
            return;
        }
        reportSDK.onNewIntentReport(intent);
    }

    @Override
    public void onOrderReport(XXPayParams mPayParams) {
        if (reportSDK != null) {
            reportSDK.onOrderReport(mPayParams);
        }
    }

    @Override
    public void onPauseReport() {
        if(reportSDK == null){
            return;
        }
        reportSDK.onPauseReport();
    }

    /**
     * Logs the order-success flag before forwarding, so pay events can be traced even if a
     * reporter fails.
     */
    @Override
    public void onPayReport(XXPayParams payParams, boolean is_success) {
        if(reportSDK == null){
            return;
        }
        LogUtil.i("pay----------onPayReport--isGetOrderSucc:"+ is_success);
        reportSDK.onPayReport(payParams, is_success);
    }

    @Override
    public void onRegisterErrorReport(int ret, String msg) {
        if (reportSDK != null) {
            reportSDK.onRegisterErrorReport(ret, msg);
        }
    }

    @Override
    public void onRegisterSuccReport(LoginReturn mLoginReturn) {
        if(reportSDK == null){
            return;
        }
        reportSDK.onRegisterSuccReport(mLoginReturn);
    }

    @Override
    public void onReport(String key, JSONObject paramsJsObj) {
        if (reportSDK != null) {
            reportSDK.onReport(key, paramsJsObj);
        }
    }

    @Override
    public void onRequestPermissionsResultReport(int requestCode,
                                                        String[] permissions, int[] grantResults) {
        if (reportSDK != null) {
            reportSDK.onRequestPermissionsResultReport(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestartReport() {
        if (reportSDK != null) {
            reportSDK.onRestartReport();
        }
    }

    @Override
    public void onResumeReport() {
        if(reportSDK == null){
            return;
        }
        reportSDK.onResumeReport();
    }

    @Override
    public void onRetainedReport(String uname, String userid) {
        if (reportSDK != null) {
            reportSDK.onRetainedReport(uname, userid);
        }
    }

    @Override
    public void onSaveInstanceStateReport(Bundle outState) {
        if (reportSDK != null) {
            reportSDK.onSaveInstanceStateReport(outState);
        }
    }

    /**
     * The device id and result flag are passed through unchanged; no check is made here.
     */
    @Override
    public void onSimulatePayReport(String deviceId, boolean is_pay_suc) {
        if(reportSDK == null){
            return;
        }
        reportSDK.onSimulatePayReport(deviceId, is_pay_suc);
    }

    @Override
    public void onStopReport() {
        if (reportSDK != null) {
            reportSDK.onStopReport();
        }
    }

    /**
     * Role and extra user data go to the adapter exactly as given; like every other forwarder, the
     * call is dropped silently if the adapter is null.
     */
    @Override
    public void onSubmitExtendDataReport(XXUserExtraData roleInfoXXUserExtraData) {
        if (reportSDK != null) {
            reportSDK.onSubmitExtendDataReport(roleInfoXXUserExtraData);
        }
    }

}
