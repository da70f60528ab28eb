/*
 * Connects the game's SDK interface to MyBingGuoSDK. Game requests arrive as JSON strings and are
 * unpacked into the SDK's option objects, and asynchronous SDK results return through
 * GameActivity.InstanceceActivity.DoCallBack as a name, a success flag and a JSON payload.
 * onCreate must run first: it reports InitSuccess to scb, asks for two permissions, and calls
 * initsdk only when they are granted. onInitFinished and DoInit share the init outcome through
 * m_isSDKInitSuccess and m_initFlag, so the first result is pushed to the game and any later
 * DoInit replays it. Most lifecycle hooks are forwarded straight to the SDK.
 */
package com.pridevio.bt.sdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;
import com.xj.bingguosdk.BingoExitCallBack;
import com.xj.bingguosdk.BingoSDKCallBack;
import com.xj.bingguosdk.MyBingGuoSDK;
import com.xj.bingguosdk.PermissionCallback;
import com.xj.bingguosdk.RechargeOptions;
import com.xj.bingguosdk.RoleEventOptions;
import com.xj.bingguosdk.RoleEventType;

import org.json.JSONObject;

public class SDK_BingGuo implements SDKInterface{

	/**
	 * Holds the outcome of the last onInitFinished so that DoInit can replay it later.
	 */
	private boolean	m_isSDKInitSuccess	= false;
	/**
	 * Starts at 0 and becomes 1 after the first onInitFinished. At zero, DoInit stays silent and
	 * the SDK callback does the reporting.
	 */
	private int		m_initFlag			= 0;
	/**
	 * Set by SetCallbacks. onCreate dereferences it without a check, so SetCallbacks must come
	 * first.
	 */
	Callbacks		scb;
	@Override
	public void DoInit() {
		// If init has not finished, nothing is sent here and onInitFinished reports later. A
		// replay carries an empty message instead of the SDK's msg.
		if (m_initFlag != 0)
			GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
	}

	@Override
	public String ExecCmd(String cmd, String value) {
		return null;
	}

	@Override
	public void Login(String value) {
		// The result does not come back from this call. It arrives later in onLoginFinished or
		// onChangeAccount inside initsdk.
		MyBingGuoSDK.login(GameActivity.InstanceceActivity);
	}

	/**
	 * Keeps only token and isRealName from the SDK's JSON and adds isSwitchAccount. If value is
	 * not JSON or lacks either key, the exception is only logged and the game receives no Login
	 * callback.
	 */
	void LoginResult(String value,boolean isSwitchAccount){
		try {
			JSONObject response = new JSONObject(value);
			JSONObject send = new JSONObject();
			send.put("token", response.getString("token"));
			send.put("isRealName",response.getBoolean("isRealName"));
			send.put("isSwitchAccount", isSwitchAccount);
			GameActivity.InstanceceActivity.DoCallBack("Login", true, send.toString());
			
		} catch (Exception e) {
			Tools.Logger(e.toString());
		}

	}

	@Override
	public void Logout(String value) {
		// Completion is reported by onLogout in initsdk.
		MyBingGuoSDK.logout(GameActivity.InstanceceActivity);
	}

	@Override
	public void Pay(String value) {
		// If any key read below is missing, the exception is logged and the game gets no Pay
		// callback.
		try {
			RechargeOptions  pOptions= new RechargeOptions();
			JSONObject json = new JSONObject(value);
			
			// Amount is multiplied by 100 in int arithmetic, so Amount 6 is sent as 600. Values
			// above 21474836 overflow.
			pOptions.setAmount(json.getInt("Amount")*100)
				.setUnitName(json.getString("ItemName"))
				.setOrderId(System.currentTimeMillis()+"")
				.setUnitNumber(json.getInt("Count"))
				.setRatio(json.getInt("Ratio"))
				.setExt(json.getString("CustomParam"))
				
				.setServerId(json.getString("zoneId"))
				.setServerName(json.getString("zoneName"))
				.setRoleName(json.getString("roleName"))
				.setRoleLevel(json.getInt("roleLevel"))
				.setRoleId(json.getString("roleId"));
			// The outcome comes back through onPayFinished.
			MyBingGuoSDK.pay(GameActivity.InstanceceActivity, pOptions);

		} catch (Exception e) {
			Tools.Logger(e.toString());
		}
	}

	@Override
	public void SetCallbacks(Callbacks callbacks) {
		scb = callbacks;
	}
	/**
	 * Shows a long toast using the stored context. Failure paths in the SDK callbacks use it.
	 */
	void ShowErr(String msg){
		Toast.makeText(GameActivity.InstanceceContext,msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public String UploadUserData(String value) {
		try {
			JSONObject obj = new JSONObject(value);
			String zoneId	= obj.getString("zoneId");
			String zoneName	= obj.getString("zoneName");
			String roleId	= obj.getString("roleId");
			String roleName = obj.getString("roleName");
			int roleLevel	= obj.getInt("roleLevel");
			long balance	= obj.getLong("balance");
			String partyName= obj.getString("partyName");
			String vip		= obj.getString("vip");
			String createTime= obj.getString("createTime");
			String levelTime= obj.getString("levelTime");
			// One options object serves every event type. All ten keys above must be present even
			// though only some are copied into it.
			RoleEventOptions opt = new RoleEventOptions();
			opt.setServerId(zoneId).setServerName(zoneName).setRoleId(roleId).setRoleName(roleName).setVip(vip).setBalance(balance).setRoleLevel(roleLevel);
			RoleEventType type;
			// Only these three _id values reach the SDK. Any other value sends nothing, and a
			// missing key above is only logged. The return is always null.
			switch (obj.getString("_id")) {
			case "enterServer":
				type = RoleEventType.ROLE_LOGIN;
				MyBingGuoSDK.onRoleEvent(GameActivity.InstanceceActivity, type, opt);
				break;
			case "createRole":
				type = RoleEventType.ROLE_CREATE;
				MyBingGuoSDK.onRoleEvent(GameActivity.InstanceceActivity, type, opt);
				break;
			case "levelUp":
				type = RoleEventType.ROLE_UPGRADE;
				MyBingGuoSDK.onRoleEvent(GameActivity.InstanceceActivity, type, opt);
				break;
			}
		} catch (Exception e) {
			Tools.Logger(e.toString());
		}
		return null;
	}

	@Override
	public Context attachBaseContext(Context newBase) {
		return null;
	}

	@Override
	public void dispatchTouchEvent(MotionEvent event) {
	}

	/**
	 * Registers the single callback object that routes every asynchronous SDK result to the game.
	 * Only onPermissionGranted calls this.
	 */
	void initsdk(){
		MyBingGuoSDK.initSdk(GameActivity.InstanceceActivity, new BingoSDKCallBack() {
			
			@Override
			public void onRealNameFinished(int code) {
			}
			
			@Override
			public void onPayFinished(int code, String msg) {
				// Code 0 means success. Both outcomes send "{}", and a failure also logs and
				// toasts the code and msg.
				if (code == 0)
					GameActivity.InstanceceActivity.DoCallBack("Pay", true, "{}");
				else{
					GameActivity.InstanceceActivity.DoCallBack("Pay", false, "{}");
					String str = "code :"+code + " msg:" + msg;
					Tools.Logger(str);
					ShowErr(str);
				}
			}
			
			@Override
			public void onLogout() {
				// Always reported as a success, whatever triggered the logout.
				GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
			}
			
			@Override
			public void onLoginFinished(int code, String msg) {
				// A nonzero code sends nothing to the game.
				if (code ==0){
					LoginResult(msg, false);
				}
			}
			
			@Override
			public void onInitFinished(int code, String msg) {
				// Any nonzero code counts as failure. The SDK's msg is passed through on the first
				// report only.
				if (code != 0)
					m_isSDKInitSuccess = false;
				else
					m_isSDKInitSuccess = true;
				// Only the first call reports. A repeat silently updates the stored result for
				// later DoInit calls.
				if (m_initFlag == 0)
					GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, msg);
				m_initFlag = 1;
			}
			
			@Override
			public void onChangeAccount(int code, String msg) {
				if (code == 0){
					LoginResult(msg, true);
					// This runs even when LoginResult failed to parse msg, because LoginResult
					// catches its own exceptions.
					MyBingGuoSDK.onGameLoadFinished(GameActivity.InstanceceActivity);
				}else{
					// On failure the game gets no Login callback, only a log line and a toast.
					String str = "code :"+code + " msg:" + msg;
					ShowErr(str);
					Tools.Logger(str);
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MyBingGuoSDK.onActivityResult(GameActivity.InstanceceActivity, requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// InitSuccess is reported before the SDK itself has been initialised.
		scb.InitSuccess();
		MyBingGuoSDK.onCreate(GameActivity.InstanceceActivity);
		// Application metadata "sdkdebug" equal to "yes", ignoring case, selects server 1.
		if (Tools.GetApplicationMetaData("sdkdebug").equalsIgnoreCase("yes")){
			MyBingGuoSDK.setServer(1);
			Tools.Logger("BingGuoSDK.setServer = 1");
		}
		// Both permissions are passed in one request, and init waits on the combined outcome.
		String[] permissions = {Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
		MyBingGuoSDK.checkPermissions(GameActivity.InstanceceActivity,permissions, new PermissionCallback() {
			
			@Override
			public void onPermissionGranted() {
				initsdk();
			}
			
			@Override
			public void onPermissionDenied() {
				Tools.Logger("无授权");
				// A denial ends the game instead of continuing without the SDK.
				Tools.KillGame();
			}
		});
	}

	@Override
	public void onDestroy() {
		MyBingGuoSDK.onDestroy(GameActivity.InstanceceActivity);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		// Back opens the SDK's exit flow. Only isExit true kills the game, and false is returned
		// in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			MyBingGuoSDK.exit(GameActivity.InstanceceActivity,new BingoExitCallBack() {
				
				@Override
				public void onExit(boolean isExit) {
					if (isExit)
						Tools.KillGame();
				}
			} );
		}
		return false;
	}
	

	@Override
	public void onNewIntent(Intent intent) {
		MyBingGuoSDK.onNewIntent(GameActivity.InstanceceActivity,intent);
	}

	@Override
	public void onPause() {
		MyBingGuoSDK.onPause(GameActivity.InstanceceActivity);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Forwarded so the SDK receives the outcome of permission requests it made.
		MyBingGuoSDK.onRequestPermissionsResult(GameActivity.InstanceceActivity, requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		MyBingGuoSDK.onRestart(GameActivity.InstanceceActivity);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onResume() {
		MyBingGuoSDK.onResume(GameActivity.InstanceceActivity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onStart() {
		MyBingGuoSDK.onStart(GameActivity.InstanceceActivity);
	}

	@Override
	public void onStop() {	
		MyBingGuoSDK.onStop(GameActivity.InstanceceActivity);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
	}
}
