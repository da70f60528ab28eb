/*
 * Declares the callbacks a report backend implements, one for each lifecycle, account, order,
 * payment and role event. The lifecycle methods take the same arguments as the Activity callbacks
 * they are named after. The launcher methods receive the launcher activity or its intent.
 */
package com.zennolio.logreport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.gamesdk.net.model.LoginReturn;

import org.json.JSONObject;

/**
 * A reporter's events: one per SDK lifecycle, account, pay or role event, plus free-form keyed
 * events (onReport, onIntervalReport).
 */
public interface IReport {

    /**
     * Takes the Application, so it can run before any activity exists.
     */
    void initDataReport(Application application);

    void onActivityResultReport(int requestCode, int resultCode, Intent data);

    void onConfigurationChangedReport(Configuration newConfig);

    void onCreateReport(Context mContext, Bundle args);

    void onDestroyReport();

    void onExitResult();

    void onIntervalReport(String event, JSONObject params);

    void onLauncherCreateReport(Activity launcher);

    void onLauncherNewIntentReport(Intent intent);

    void onLauncherResumeReport(Activity launcher);

    void onLoginReport(LoginReturn mLoginReturn);

    void onLogoutResult();

    void onNewIntentReport(Intent intent);

    void onOrderReport(XXPayParams order);

    void onPauseReport();

    /**
     * is_success separates a completed payment from a failed one for the same order data.
     */
    void onPayReport(XXPayParams xxPayParams, boolean is_success);

    void onRegisterErrorReport(int ret, String msg);

    void onRegisterSuccReport(LoginReturn mLoginReturn);

    /**
     * event names a free-form report, and params carries its fields as JSON.
     */
    void onReport(String event, JSONObject params);

    void onRequestPermissionsResultReport(int requestCode, String[] permissions, int[] grantResults);

    void onRestartReport();

    void onResumeReport();

    void onRetainedReport(String uname, String userid);

    void onSaveInstanceStateReport(Bundle outState);

    void onSimulatePayReport(String deviceId, boolean is_pay_suc);

    void onStopReport();

    void onSubmitExtendDataReport(XXUserExtraData extraData);
}
