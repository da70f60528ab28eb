/*
 * Connects the game's SDK interface to a singleton platform core. Activity lifecycle calls are
 * forwarded to the core, and the game's login, logout, pay and role-report requests become core
 * calls. Results come back asynchronously through the listener registered in initSDK. They are
 * passed to the game as named DoCallBack events ("DoInit", "Login", "Logout") with a success flag
 * and a JSON string. The fields m_initFlag and m_isSDKInitSuccess are shared by that listener and
 * DoInit, so the init outcome reaches the game at least once whichever runs first. The uid from
 * the latest successful login is reused by Pay and UploadUserData.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;
import com.zixiaosdk.listener.CYJHPlatFormCallBackListener;
import com.zixiaosdk.msdk.CYJHPlatformCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDK_ChuangYue_ZiXiao implements SDKInterface {

	/**
	 * Set only by SetCallbacks and null until then, so SetCallbacks must run before onCreate
	 * dereferences it.
	 */
	Callbacks scb = null;

	private boolean m_isSDKInitSuccess = false;
	/**
	 * 0 means no init result has arrived yet, 1 means init succeeded and 2 means it failed; DoInit
	 * replays the result only once this is non-zero.
	 */
	private int 	m_initFlag = 0;

	/**
	 * Set true by a successful login or account switch, and false by a failed login, a failed
	 * switch or any logout.
	 */
	boolean hasLogin = false;

	@Override
	public Context attachBaseContext(Context newBase) {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// InitSuccess is signalled here, before initSDK starts the core; the core's own init
		// result reaches the game separately as the "DoInit" event.
		scb.InitSuccess();

		initSDK();
	}

	@Override
	public void onStart() {
		CYJHPlatformCore.getInstance().onStart();
	}


	@Override
	public void onStop() {
		CYJHPlatformCore.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		CYJHPlatformCore.getInstance().onDestroy();
	}


	public void onPause() {
		CYJHPlatformCore.getInstance().onPause();
	}

	@Override
	public void onResume() {
		CYJHPlatformCore.getInstance().onResume();
	}

	@Override
	public void onRestart() {
		CYJHPlatformCore.getInstance().onRestart();
	}


	@Override
	public void onNewIntent(Intent intent) {
		CYJHPlatformCore.getInstance().onNewIntent(intent);
	}


	@Override
	public void dispatchTouchEvent(MotionEvent ev) {

	}


	@Override
	public void onSaveInstanceState(Bundle outState) {

	}


	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {


	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		CYJHPlatformCore.getInstance().onConfigurationChanged(newConfig);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		CYJHPlatformCore.getInstance().onWindowFocusChanged(hasFocus);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back is turned into an "Exit" event for the game to handle, and the method returns
		 // false for every key, back included.
		 if (keyCode == KeyEvent.KEYCODE_BACK ){
			 	GameActivity.InstanceceActivity.DoCallBack("Exit", true,"");
			}

		return false;
	}


	@Override
	public void onBackPressed() {

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CYJHPlatformCore.getInstance().onActivityResult(requestCode, resultCode, data);
	 
	}

	@Override
	public void DoInit() {
		 // If the init result has already arrived, it is sent again here; otherwise the init
		 // listener sends it itself when it arrives, because it reports whenever the flag is still
		 // 0.
		 if (m_initFlag != 0) {
			 GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess,"");
		 }
	}

	@Override
	public String ExecCmd(String cmd, String value) {
		// Only "forceExit" is acted on, calling exitGame with no role data. Other commands do
		// nothing, and every command returns null.
		switch (cmd) {
			case "forceExit": {
				CYJHPlatformCore.getInstance().exitGame(null, GameActivity.InstanceceContext);
				break;
			}
		}
		return null;
	}

	@Override
	public void Login(String extra) {
         // The outcome arrives later through LoginCallback or ChangeAccountCallback, not as a
         // return value.
         CYJHPlatformCore.getInstance().login(GameActivity.InstanceceContext);
	}

	String uid;

	/**
	 * Builds {"uid","token","channel","ext","isSwitchAccount"} from the core's bundle and sends a
	 * successful "Login" event. uid is stored in the field first, for Pay and UploadUserData to
	 * use later. Any exception, for example from a null bundle, is only logged, so the game then
	 * receives no Login event at all.
	 */
	void LoginSucc(android.os.Bundle info, boolean isSwitchAccount){
		try{
			uid = info.getString("ChenYouPlatformUid");
			String sessioID = info.getString("ChenYouPlatformSession");
			String channelli = info.getString("ChenYouYouChannel");
			String ext = info.getString("ChenYouPlatformExt");
			JSONObject retjson = new JSONObject();
			retjson.put("uid", uid);
			retjson.put("token", sessioID);
			retjson.put("channel", channelli);
			retjson.put("ext", ext);
			retjson.put("isSwitchAccount", isSwitchAccount);
			GameActivity.InstanceceActivity.DoCallBack("Login", true, retjson.toString());
			hasLogin = true;
		}catch (Exception e){
			Tools.Logger(e.toString());
		}
	}

	void initSDK() {
		// Every asynchronous result from the core enters through this listener and is turned into
		// a game event.
		CYJHPlatformCore.getInstance().init(GameActivity.InstanceceContext,	"", new CYJHPlatFormCallBackListener() {

			// 初始化返回
			@Override
			public void InitCallback(int code, Bundle info) {
				// Code 0 is success and any other code is failure. The first result is sent
				// immediately because the flag is still 0, and the flag then records the outcome
				// for DoInit to replay. A later InitCallback updates the success value but sends
				// nothing.
				if (code == 0) {
					m_isSDKInitSuccess = true;
					if (m_initFlag == 0) {
						GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
					}
					m_initFlag = 1;
				} else {
					m_isSDKInitSuccess = false;
					if (m_initFlag == 0) {
						GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
					}
					m_initFlag = 2;
				}
			}

			// 登录返回
			@Override
			public void LoginCallback(int code, Bundle info) {

				// A failed login sends "Login" with false and "{}", and marks the player logged
				// out.
				if (code == 0) {
					LoginSucc(info,false);
				} else {
					GameActivity.InstanceceActivity.DoCallBack("Login", false,"{}");
					hasLogin = false;
				}

			}

			// 登出返回
			@Override
			public void LoginOutCallback(int code, Bundle info) {
				// Logout is reported as successful whatever code holds.
				GameActivity.InstanceceActivity.DoCallBack("Logout", true,"{}");
				hasLogin = false;
			}

			// 退出返回
			@Override
			public void ExitCallback(int code, Bundle info) {
				// Only code 0 kills the game; any other exit result leaves it running.
				if (code == 0) {
					Tools.KillGame();
				}
			}

			// 支付返回
			@Override
			public void payCallback(int code, Bundle info) {
			}

			@Override
			public void ChangeAccountCallback(int code, Bundle info) {
				// A successful account switch reuses LoginSucc with isSwitchAccount true, so the
				// game sees it as a fresh "Login" event. A failure is reported exactly like a
				// failed login.
				if (code == 0) {
					LoginSucc(info,true);
				}else{
					GameActivity.InstanceceActivity.DoCallBack("Login", false,"{}");
					hasLogin = false;
				}
			}
		});
	}

	@Override
	public void Pay(String parameters) {
		try {
			// Each getString or getInt below throws if its key is missing. The exception is
			// only logged, so no payment starts and nothing is reported to the game.
			JSONObject json = new JSONObject(parameters);

			String ItemName = json.getString("ItemName");
			String ItemID = json.getString("ItemID");
			String zoneId = json.getString("zoneId");
			String zoneName = json.getString("zoneName");
			String CustomParam = json.getString("CustomParam");
			String roleId = json.getString("roleId");
			String roleName = json.getString("roleName");
			String roleLevel = json.getString("roleLevel");
			String Amount = json.getString("Amount");
			int Ratio = json.getInt("Ratio");
			int Count = json.getInt("Count");
			String vip = json.getString("vip");

			Map<String,String> _data = new HashMap<String,String>();
			// amount of game currency: ratio times count
			_data.put("gameNoin", (Ratio * Count) + "");
			// The game order number is the current time in milliseconds, written as a decimal
			// string.
			_data.put("gameOrder", System.currentTimeMillis() + "");
			_data.put("serverId", zoneId);
			_data.put("money", Amount);
			_data.put("goodsId", ItemID);
			_data.put("goodName", ItemName);
			_data.put("goodsNum", Count + "");
			_data.put("goodDescribe", ItemName);
			_data.put("pext", CustomParam);
			_data.put("notifyUrl", "");
			_data.put("roleId", roleId);
			_data.put("roleName", roleName);
			_data.put("transmigration", "0");
			_data.put("roleLevel", roleLevel);
			_data.put("partName", zoneId);
			_data.put("vipLevel", vip);
			_data.put("serverName", zoneName);
			// This is the uid from the latest successful login, and it is still null if no login
			// has succeeded yet.
			_data.put("cpUserId", uid);

			CYJHPlatformCore.getInstance().pay(GameActivity.InstanceceContext, _data);
		} catch (Exception e) {
			Tools.Logger(e.toString());
		}
	}

	@Override
	public String UploadUserData(String params) {

		try{
			JSONObject json = new JSONObject(params);
			String zoneId = json.getString("zoneId");
			String zoneName = json.getString("zoneName");
			String roleId = json.getString("roleId");
			String roleName = json.getString("roleName");
			String roleLevel = json.getString("roleLevel");
			json.getString("balance");
			String partyName = json.getString("partyName");
			String vip = json.getString("vip");
			String createTime = json.getString("createTime");
			String levelTime = json.getString("levelTime");
			// The same role map is built for every _id, before the switch decides which core call
			// receives it.
			Map<String,String> _data = new HashMap<String,String>();
			_data.put("serverId", zoneId);
			_data.put("serverName", zoneName);
			_data.put("roleId", roleId);
			_data.put("roleName", roleName);
			_data.put("roleLevel", roleLevel);
			_data.put("roleCTime", createTime);
			_data.put("roleLevelMTime", levelTime);
			_data.put("transmigration", "0");
			_data.put("partName", partyName);
			_data.put("vip", vip);
			_data.put("cpUserId", uid);

			// An _id that matches no case builds the map but sends nothing. "enterServer" sends
			// two events in order: the server login first, then the entry into the game view.
			switch (json.getString("_id")) {
				case "createRole": {
					CYJHPlatformCore.getInstance().sendInfoAboutGame("createRoleInfo", _data);
					break;
				}
				case "exit": {
					CYJHPlatformCore.getInstance().exitGame(_data, GameActivity.InstanceceContext);
					break;
				}
				case "enterServer": {
					CYJHPlatformCore.getInstance().sendInfoAboutGame("loginServer", _data);
					CYJHPlatformCore.getInstance().sendInfoAboutGame("enterGameView", _data);
					break;
				}
				case "levelUp": {
					CYJHPlatformCore.getInstance().sendInfoInGame("postRoleLevel", _data, 1);
					break;
				}
			}

		}catch (Exception e){
			Tools.Logger(e.toString());
		}
		// Returns null on success and on failure; errors are only logged.
		return null;
	}


	@Override
	public void SetCallbacks(Callbacks cb) {
		// Must be called before onCreate.
		scb = cb;
	}

	@Override
	public void Logout(String parameters) {
		// The result arrives in LoginOutCallback, which reports success regardless of the code.
		CYJHPlatformCore.getInstance().loginOut(GameActivity.InstanceceContext);
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		CYJHPlatformCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
