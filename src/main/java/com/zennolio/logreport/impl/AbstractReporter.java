/*
 * No-op base for single reporters: each callback declared here has an empty body. A concrete
 * reporter extends it and overrides only the events it cares about. All other events are then
 * silently ignored instead of needing empty stubs.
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
import com.zennolio.logreport.IReport;

import org.json.JSONObject;

/**
 * Stays abstract so it cannot be registered as a reporter that does nothing.
 */
public abstract class AbstractReporter implements IReport {

    @Override
    public void initDataReport(Application application) {

    }

    @Override
    public void onActivityResultReport(int requestCode, int resultCode,
                                              Intent data) {

    }

    @Override
    public void onConfigurationChangedReport(Configuration newConfig) {

    }

    /**
     * Override this for per-screen setup; the default ignores the Context and any saved state.
     */
    @Override
    public void onCreateReport(Context mContext, Bundle args) {

    }

    @Override
    public void onDestroyReport() {

    }

    @Override
    public void onExitResult() {

    }

    @Override
    public void onIntervalReport(String event, JSONObject params) {

    }

    @Override
    public void onLauncherCreateReport(Activity launcher) {

    }

    @Override
    public void onLauncherNewIntentReport(Intent intent) {

    }

    @Override
    public void onLauncherResumeReport(Activity launcher) {

    }

    /**
     * Login data is ignored unless overridden, so a subclass that tracks users must override this
     * and the register callbacks together.
     */
    @Override
    public void onLoginReport(LoginReturn mLoginReturn) {

    }

    @Override
    public void onLogoutResult() {

    }

    @Override
    public void onNewIntentReport(Intent intent) {

    }


    @Override
    public void onOrderReport(XXPayParams mPayParams) {

    }

    @Override
    public void onPauseReport() {

    }

    /**
     * Both successful and failed payments arrive here; the default drops both.
     */
    @Override
    public void onPayReport(XXPayParams xxPayParams, boolean is_success) {

    }
    @Override
    public void onRegisterErrorReport(int ret, String msg) {

    }

    @Override
    public void onRegisterSuccReport(LoginReturn mLoginReturn) {

    }

    @Override
    public void onReport(String event, JSONObject params) {

    }

    @Override
    public void onRequestPermissionsResultReport(int requestCode,
                                                        String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestartReport() {

    }

    @Override
    public void onResumeReport() {

    }

    @Override
    public void onRetainedReport(String uname, String userid) {

    }

    @Override
    public void onSaveInstanceStateReport(Bundle outState) {

    }

    @Override
    public void onSimulatePayReport(String deviceId, boolean is_pay_suc) {

    }

    @Override
    public void onStopReport() {

    }

    /**
     * Final no-op; extra role data is ignored unless overridden.
     */
    @Override
    public void onSubmitExtendDataReport(XXUserExtraData extraData) {

    }

}
