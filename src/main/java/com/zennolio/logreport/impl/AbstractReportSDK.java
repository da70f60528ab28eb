/*
 * Base for a reporting SDK: it keeps a Reporters list and passes most IReport callbacks on to it.
 * Subclasses or owners call addReport to register concrete reporters, and those reporters then
 * receive the events in list order. The three launcher callbacks are empty here, so launcher
 * events reach registered reporters only if a subclass overrides them. Each forwarder checks the
 * list for null first, so the class never throws for lack of reporters; with none registered,
 * every call does nothing.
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
 * sdk数据日志上报
 */
public abstract class AbstractReportSDK implements IReport {

    /**
     * Built here because Reporters has a package-private constructor, which works only inside this
     * package.
     */
    private Reporters reporters = new Reporters();

    /**
     * Appends without a duplicate check, so a reporter added twice gets each event twice. Pass a
     * non-null reporter: the list accepts null, and the next forwarded event would throw
     * NullPointerException.
     */
    public void addReport(IReport report){
        if(reporters != null){
            reporters.setReport(report);
        }
    }

    /**
     * Called once per application; each registered reporter gets the same Application in
     * registration order.
     */
    @Override
    public void initDataReport(Application application) {
        if(reporters != null){
            reporters.initDataReport(application);
        }
    }
    @Override
    public void onActivityResultReport(int requestCode, int resultCode,
                                              Intent data) {
        if(reporters != null){
            reporters.onActivityResultReport(requestCode, resultCode, data);
        }
    }
    @Override
    public void onConfigurationChangedReport(Configuration newConfig) {
        if(reporters != null){
            reporters.onConfigurationChangedReport(newConfig);
        }
    }
    /**
     * The Context and Bundle are passed as given, so a null Bundle on first creation reaches every
     * reporter.
     */
    @Override
    public void onCreateReport(Context mContext, Bundle args) {
        if(reporters != null){
            reporters.onCreateReport(mContext, args);
        }
    }
    @Override
    public void onDestroyReport() {
        if(reporters != null){
            reporters.onDestroyReport();
        }
    }
    @Override
    public void onExitResult() {
        if(reporters != null){
            reporters.onExitResult();
        }
    }
    @Override
    public void onIntervalReport(String event, JSONObject params) {
        if(reporters != null){
            reporters.onIntervalReport(event, params);
        }
    }

    /**
     * Not passed on to the list, so launcher events stop here unless a subclass overrides this.
     */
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
     * The same LoginReturn object is shared by every reporter, so a reporter that changes it
     * affects the ones after it.
     */
    @Override
    public void onLoginReport(LoginReturn mLoginUser) {
        if(reporters != null){
            reporters.onLoginReport(mLoginUser);
        }
    }
    @Override
    public void onLogoutResult() {
        if(reporters != null){
            reporters.onLogoutResult();
        }
    }
    @Override
    public void onNewIntentReport(Intent intent) {
        if(reporters != null){
            reporters.onNewIntentReport(intent);
        }
    }
    @Override
    public void onOrderReport(XXPayParams mPayParams) {
        if(reporters != null){
            reporters.onOrderReport(mPayParams);
        }
    }
    @Override
    public void onPauseReport() {
        if(reporters != null){
            reporters.onPauseReport();
        }
    }
    /**
     * The success flag travels with the order parameters, letting each reporter tell failed pay
     * events from successful ones.
     */
    @Override
    public void onPayReport(XXPayParams payParams, boolean is_success) {
        if(reporters != null){
            reporters.onPayReport(payParams, is_success);
        }
    }
    @Override
    public void onRegisterErrorReport(int ret, String msg) {
        if(reporters != null){
            reporters.onRegisterErrorReport(ret, msg);
        }
    }
    @Override
    public void onRegisterSuccReport(LoginReturn mLoginUser) {
        if(reporters != null){
            reporters.onRegisterSuccReport(mLoginUser);
        }
    }
    @Override
    public void onReport(String event, JSONObject params) {
        if(reporters != null){
            reporters.onReport(event, params);
        }
    }
    @Override
    public void onRequestPermissionsResultReport(int requestCode,
                                                        String[] permissions, int[] grantResults) {
        if(reporters != null){
            reporters.onRequestPermissionsResultReport(requestCode, permissions, grantResults);
        }
    }
    @Override
    public void onRestartReport() {
        if(reporters != null){
            reporters.onRestartReport();
        }
    }
    @Override
    public void onResumeReport() {
        if(reporters != null){
            reporters.onResumeReport();
        }
    }
    @Override
    public void onRetainedReport(String uname, String userid) {
        if(reporters != null){
            reporters.onRetainedReport(uname, userid);
        }
    }
    @Override
    public void onSaveInstanceStateReport(Bundle outState) {
        if(reporters != null){
            reporters.onSaveInstanceStateReport(outState);
        }
    }
    @Override
    public void onSimulatePayReport(String deviceId, boolean is_pay_suc) {
        if(reporters != null){
            reporters.onSimulatePayReport(deviceId, is_pay_suc);
        }
    }
    @Override
    public void onStopReport() {
        if(reporters != null){
            reporters.onStopReport();
        }
    }
    /**
     * Last forwarder; like the others it does nothing when the list is null or empty.
     */
    @Override
    public void onSubmitExtendDataReport(XXUserExtraData extraData) {
        if(reporters != null){
            reporters.onSubmitExtendDataReport(extraData);
        }
    }
    
    
    
}
