/*
 * Adapts the SDKHelper library to SDKInterface: lifecycle calls are forwarded, and login, logout,
 * pay and role data requests go to SDKHelper. Its results come back later through the single
 * NewSDKCallBack registered in initSDK. That callback reports to the game with DoCallBack, shows
 * failures as toasts and tracks init and login state. onCreate calls scb.InitSuccess before
 * initSDK, so SetCallbacks must run before onCreate. m_initFlag makes the callback send the first
 * init result once, and DoInit replays it on later requests.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.bingcheng.sdk.NewSDKCallBack;
import com.bingcheng.sdk.SDKHelper;
import com.bingcheng.sdk.bean.SDKGameAccountParam;
import com.bingcheng.sdk.bean.SDKLoginUser;
import com.bingcheng.sdk.bean.SDKPayParam;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import org.json.JSONObject;

public class SDK_BingCheng implements SDKInterface{
	SDKInterface.Callbacks scb;
	private boolean m_isSDKInitSuccess = false;
	/**
	 * 0 before any init result, 1 after success, 2 after failure; only the first result triggers
	 * DoInit from the callback.
	 */
	private int m_initFlag = 0;

	/**
	 * Registers the one callback object that receives every later login, logout, pay, exit, init
	 * and role-upload result; onCreate calls it.
	 */
	private void initSDK(){
		SDKHelper.init(GameActivity.InstanceceActivity,
				new NewSDKCallBack() {

					// Reports Login with uid, token, login_time, identity, real_name and age. If
					// building the JSON throws, nothing is reported and hasLogin keeps its old
					// value.
					public void loginSuccess(SDKLoginUser sdkLoginUser) {
						try {
							JSONObject obj = new JSONObject();
							obj.put("uid", sdkLoginUser.getUid());
							obj.put("token", sdkLoginUser.getToken());
							obj.put("login_time", sdkLoginUser.getLogin_time());
							obj.put("identity", sdkLoginUser.getIdentity());
							obj.put("real_name", sdkLoginUser.getReal_name());
							obj.put("age", sdkLoginUser.getAge());
							GameActivity.InstanceceActivity.DoCallBack("Login", true, obj.toString());
							hasLogin = true;
						}catch ( Exception ee ){
							Tools.Logger(ee.toString());
						}
					}

					// Reports failure to the game first, then shows and logs text such as "code :5
					// msg:timeout".
					public void loginFailed(int errorCode, String msg) {
						GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
						String er = "code :"+errorCode+" msg:"+msg;
						ShowErr(er);
						Tools.Logger(er);
						hasLogin = false;
					}

					public void logoutSuccess() {
						GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
						hasLogin = false;
					}

					public void logoutFailed(int code, String msg) {
						String er = "logoutFailed code :"+code+" msg:"+msg;
						ShowErr(er);
						Tools.Logger(er);
					}

					public void paySuccess(String msg) {

					}

					public void payFailed(int code, String msg) {
						String er = "payFailed code :"+code+" msg:"+msg;
						ShowErr(er);
						Tools.Logger(er);
					}

					// Reached after SDKHelper.exit, which onKeyDown calls for Back; it kills the
					// game directly and sends no Exit callback.
					public void exit() {
						Tools.KillGame();
					}

					public void initSuccess() {

						m_isSDKInitSuccess = true;
						// A second init result still updates m_isSDKInitSuccess and m_initFlag but
						// sends no DoInit; the game sees the new value only by calling DoInit.
						if( m_initFlag==0 ){
							GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
						}
						m_initFlag = 1;
					}

					public void initFailed(int code, String msg) {
						m_isSDKInitSuccess = false;
						if( m_initFlag==0 ){
							GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
						}
						m_initFlag = 2;
					}

					public void chatSuccess() {

					}

					public void chatFailed(int code, String msg) {

					}

					// Result of the gameAccount call in UploadUserData; success and failure are
					// both only logged.
					public void gameAccountSuccess() {
						Tools.Logger("角色信息上传成功");
					}

					public void gameAccountFailed(int code, String msg) {
						Tools.Logger("角色信息上传失败,code:"+code+"     msg:"+msg);
					}
				});
	}

	@Override
	public void DoInit() {
		// While m_initFlag is 0 this stays silent, because the init callback will send DoInit;
		// after success or failure it resends the stored result.
		if( m_initFlag!=0 ){
			GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
		}
	}

	boolean hasLogin = false;

	@Override
	public String ExecCmd(String cmd, String param) {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// scb must already be set through SetCallbacks, or this throws NullPointerException; it is
		// signalled before SDKHelper init has even started.
		scb.InitSuccess();
		initSDK();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		SDKHelper.onConfigurationChanged(newConfig);
	}

	@Override
	public void onNewIntent(Intent intent) {
		SDKHelper.onNewIntent(intent);
	}

	@Override
	public void onRestart() {
		SDKHelper.onRestart();
	}

	@Override
	public void onStart() {
		SDKHelper.onStart();
	}

	@Override
	public void onResume() {
		SDKHelper.onResume();
	}

	@Override
	public void onPause() {
		SDKHelper.onPause();
	}

	@Override
	public void onStop() {
		SDKHelper.onStop();
	}

	@Override
	public void onDestroy() {
		SDKHelper.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SDKHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public Context attachBaseContext(Context newBase) {
		return null;
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		SDKHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}

	/**
	 * Shows the text as a long toast; the login, logout and pay failure callbacks use it.
	 */
	void ShowErr(String errStr){
		Toast.makeText(GameActivity.InstanceceContext, errStr, Toast.LENGTH_LONG).show();
	}

	@Override
	public void SetCallbacks(Callbacks callbacks) {
		scb = callbacks;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only asks SDKHelper to exit; the game closes if the SDK later calls exit(). Returns
		// false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SDKHelper.exit();
		}

		return false;
	}

	@Override
	public void dispatchTouchEvent(MotionEvent ev) {
		SDKHelper.dispatchTouchEvent(ev);
	}

	@Override
	public void Login(String param) {
		SDKHelper.login();
	}

	@Override
	public void Logout(String param) {
		SDKHelper.logout();
	}

	/**
	 * Needs ItemName, ItemID and CustomParam as strings and Amount as an int; a parse error is
	 * logged and no payment starts. The order id is the current millisecond time as text, for
	 * example "1234567890123".
	 */
	@Override
	public void Pay(String d_str) {
		try {
			JSONObject obj = new JSONObject(d_str);
			String Name = obj.getString("ItemName");
			String ItemID = obj.getString("ItemID");
			int Amount = obj.getInt("Amount");
			String CustomParam = obj.getString("CustomParam");

			SDKPayParam payParam = new SDKPayParam();
			payParam.setCp_order_id(System.currentTimeMillis()+"");
			payParam.setAmount(Amount+"");
			payParam.setGoods_id(ItemID);
			payParam.setGoods_desc(Name);
			payParam.setExt(CustomParam);
			//用户请求支付
			SDKHelper.pay(payParam);
		}catch ( Exception ee ){
			Tools.Logger(ee.toString());
		}
	}

	@Override
	public String UploadUserData(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			// Every key read here must be present, and balance must be numeric, or the upload is
			// skipped and only logged.
			String zoneId = obj.getString("zoneId");
			String zoneName = obj.getString("zoneName");
			String roleId = obj.getString("roleId");
			String roleName = obj.getString("roleName");
			int roleLevel = obj.getInt("roleLevel");
			long balance = obj.getLong("balance");
			String partyName = obj.getString("partyName");
			String vip = obj.getString("vip");
			String createTime = obj.getString("createTime");
			String levelTime = obj.getString("levelTime");


			SDKGameAccountParam sdkGameAccountParam = new SDKGameAccountParam();
			sdkGameAccountParam.setRole_type(2);// 角色信息来源,1：角色登录，2：角色创建，3：角色升级
			sdkGameAccountParam.setRole_id(roleId);//角色ID
			sdkGameAccountParam.setRole_name(roleName);//角色名称
			sdkGameAccountParam.setRole_level(roleLevel);//角色等级
			sdkGameAccountParam.setServer_id(zoneId);//游戏区服id
			sdkGameAccountParam.setServer_name(zoneName);//游戏区服名
			sdkGameAccountParam.setCreate_role_time(createTime);//游戏角色创建时间
			sdkGameAccountParam.setMoney(balance+"");// 玩家游戏内金额
			sdkGameAccountParam.setExperience("0");// 玩家的游戏经验
			//根据上报类型设置role_type
			String type = obj.getString("_id");
			// role_type starts at 2 and this switch sets it: createRole gives 2, enterServer 1 and
			// levelUp 3. Any other _id, including exit, keeps 2 and is still uploaded.
			switch (type){
				case "createRole": //创建角色
					sdkGameAccountParam.setRole_type(2);
					break;
				case "enterServer": //登陆成功 进入游戏
					sdkGameAccountParam.setRole_type(1);
					break;
				case "levelUp": //角色升级
					sdkGameAccountParam.setRole_type(3);
					break;
			}
			// The outcome arrives in gameAccountSuccess or gameAccountFailed, and nothing is
			// returned to the caller.
			SDKHelper.gameAccount(sdkGameAccountParam);
		}catch ( Exception ee ){
			Tools.Logger(ee.toString());
		}
		return null;
	}
}
