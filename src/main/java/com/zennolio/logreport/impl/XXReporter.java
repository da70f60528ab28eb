/*
 * Reporter implementation in which every reporting callback is an empty override. Any lifecycle,
 * login, payment or custom event routed to it is accepted and dropped without side effects or
 * state.
 */
package com.zennolio.logreport.impl;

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

public class XXReporter extends AbstractReporter {

    /**
     * Both the action name and the JSON payload are ignored, so null or empty values are harmless
     * here.
     */
    @Override
    public void onReport(String action, JSONObject paramsJsObj) {

    }

    @Override
    public void onIntervalReport(String action, JSONObject paramsJsObj) {

    }

    @Override
    public void onLauncherResumeReport(Activity launcher) {

    }

    @Override
    public void onLauncherNewIntentReport(Intent intent) {

    }

    @Override
    public void onCreateReport(Context app, Bundle savedInstanceState) {

    }

    /**
     * No application data is captured, so calling order relative to the other callbacks does not
     * matter for this reporter.
     */
    @Override
    public void initDataReport(Application mApplication) {

    }

    @Override
    public void onResumeReport() {

    }

    @Override
    public void onPauseReport() {

    }

    @Override
    public void onDestroyReport() {

    }

    @Override
    public void onConfigurationChangedReport(Configuration newConfig) {

    }

    @Override
    public void onStopReport() {

    }

    @Override
    public void onRestartReport() {

    }

    @Override
    public void onSaveInstanceStateReport(Bundle outState) {

    }

    @Override
    public void onLoginReport(LoginReturn loginReturn) {

    }

    @Override
    public void onRegisterSuccReport(LoginReturn loginReturn) {

    }

    @Override
    public void onRetainedReport(String userName, String userId) {

    }

    @Override
    public void onSubmitExtendDataReport(XXUserExtraData extraData) {

    }

    /**
     * The pay parameters and the success flag are both discarded; success and failure are handled
     * identically.
     */
    @Override
    public void onPayReport(XXPayParams xxPayParams, boolean is_success) {

    }

    @Override
    public void onRegisterErrorReport(int code, String msg) {

    }

    @Override
    public void onOrderReport(XXPayParams mPayParams) {

    }

    @Override
    public void onLogoutResult() {

    }

    @Override
    public void onExitResult() {

    }

    /**
     * Device id and result flag are ignored, like every other argument in this reporter.
     */
    @Override
    public void onSimulatePayReport(String deviceId, boolean isSuc) {

    }
}
