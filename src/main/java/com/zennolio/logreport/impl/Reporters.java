/*
 * Composite reporter: it holds an ordered list of IReport instances and replays each callback on
 * every one of them in the order they were added. An empty list makes every call a no-op. There is
 * no error isolation: if one reporter throws, the loop stops and the exception reaches the caller,
 * so the reporters after it miss that event. The list is not synchronized, so registration should
 * finish before events start flowing.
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

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 日志上报实现类
 */
public class Reporters implements IReport {

	/**
	 * Insertion order is dispatch order; duplicates and nulls are not filtered.
	 */
	private ArrayList<IReport> reports = new ArrayList<>();
	
	/**
	 * Package-private, so only classes in this package, such as AbstractReportSDK, can create one.
	 */
	Reporters(){
		
	}
	
	/**
	 * Appends at the end; the for-each loops below throw ConcurrentModificationException if this
	 * runs while another callback is iterating.
	 */
	public void setReport(IReport report){
		reports.add(report);
	}
	/**
	 * Each reporter is started in registration order, so a reporter may rely on those added before
	 * it already being set up.
	 */
	@Override
	public void initDataReport(Application application) {
		for(IReport report : reports){
			report.initDataReport(application);
		}
	}

	@Override
	public void onActivityResultReport(int requestCode, int resultCode,
									   Intent data) {
		for(IReport report : reports){
			report.onActivityResultReport(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChangedReport(Configuration newConfig) {
		for(IReport report : reports){
			report.onConfigurationChangedReport(newConfig);
		}
	}

	/**
	 * The same Bundle instance is handed to every reporter in turn.
	 */
	@Override
	public void onCreateReport(Context mContext, Bundle args) {
		for(IReport report : reports){
			report.onCreateReport(mContext, args);
		}
	}

	@Override
	public void onDestroyReport() {
		for(IReport report : reports){
			report.onDestroyReport();
		}
	}

	@Override
	public void onExitResult() {
		for(IReport report : reports){
			report.onExitResult();
		}
	}

	@Override
	public void onIntervalReport(String event, JSONObject params) {
		for(IReport report : reports){
			report.onIntervalReport(event, params);
		}
	}

	/**
	 * Dispatched here when called directly, but AbstractReportSDK does not forward launcher events
	 * into this list.
	 */
	@Override
	public void onLauncherCreateReport(Activity launcher) {
		for(IReport report : reports){
			report.onLauncherCreateReport(launcher);
		}
	}

	@Override
	public void onLauncherNewIntentReport(Intent intent) {
		for(IReport report : reports){
			report.onLauncherNewIntentReport(intent);
		}
	}

	@Override
	public void onLauncherResumeReport(Activity launcher) {
		for(IReport report : reports){
			report.onLauncherResumeReport(launcher);
		}
	}

	@Override
	public void onLoginReport(LoginReturn mLoginReturn) {
		for(IReport report : reports){
			report.onLoginReport(mLoginReturn);
		}
	}

	@Override
	public void onLogoutResult() {
		for(IReport report : reports){
			report.onLogoutResult();
		}
	}
	
	
	@Override
	public void onNewIntentReport(Intent intent) {
		for(IReport report : reports){
			report.onNewIntentReport(intent);
		}
	}

	@Override
	public void onOrderReport(XXPayParams order) {
		for(IReport report : reports){
			report.onOrderReport(order);
		}
	}

	@Override
	public void onPauseReport() {
		for(IReport report : reports){
			report.onPauseReport();
		}
	}

	/**
	 * Each reporter gets the same payment object and flag; a throw from an early reporter keeps
	 * later ones from seeing the payment.
	 */
	@Override
	public void onPayReport(XXPayParams xxPayParams, boolean is_success) {
		for(IReport report : reports){
			report.onPayReport(xxPayParams, is_success);
		}
	}



	@Override
	public void onRegisterErrorReport(int ret, String msg) {
		for(IReport report : reports){
			report.onRegisterErrorReport(ret, msg);
		}
	}

	@Override
	public void onRegisterSuccReport(LoginReturn mLoginReturn) {
		for(IReport report : reports){
			report.onRegisterSuccReport(mLoginReturn);
		}
	}

	/**
	 * The general event entry point; event name and params pass through without checks, so null
	 * handling is up to each reporter.
	 */
	@Override
	public void onReport(String event, JSONObject params) {
		for(IReport report : reports){
			report.onReport(event, params);
		}
	}

	@Override
	public void onRequestPermissionsResultReport(int requestCode,
												 String[] permissions, int[] grantResults) {
		for(IReport report : reports){
			report.onRequestPermissionsResultReport(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onRestartReport() {
		for(IReport report : reports){
			report.onRestartReport();
		}
	}

	@Override
	public void onResumeReport() {
		for(IReport report : reports){
			report.onResumeReport();
		}
	}

	@Override
	public void onRetainedReport(String uname, String userid) {
		for(IReport report : reports){
			report.onRetainedReport(uname, userid);
		}
	}

	@Override
	public void onSaveInstanceStateReport(Bundle outState) {
		for(IReport report : reports){
			report.onSaveInstanceStateReport(outState);
		}
	}



	@Override
	public void onSimulatePayReport(String deviceId, boolean is_pay_suc) {
		for(IReport report : reports){
			report.onSimulatePayReport(deviceId, is_pay_suc);
		}
	}

	/**
	 * Runs each reporter's stop handling in registration order, not in reverse.
	 */
	@Override
	public void onStopReport() {
		for(IReport report : reports){
			report.onStopReport();
		}

	}

	/**
	 * Last dispatcher; with no reporters registered it returns without doing anything.
	 */
	@Override
	public void onSubmitExtendDataReport(XXUserExtraData extraData) {
		for(IReport report : reports){
			report.onSubmitExtendDataReport(extraData);
		}
	}

}
