/*
 * Connects the same game-side SDK interface to a static wrapper SDK. onCreate starts the wrapper
 * and registers a callback object whose results are passed to the game as DoCallBack events. Init
 * state is shared between that callback and DoInit through m_initFlag and m_isSDKInitSuccess, and
 * scb.InitSuccess runs only after a successful init. Analytics go through EventCount, which turns
 * a JSON object of parallel key and value arrays into a map for the wrapper's event tracker.
 * ExecCmd routes string commands to tracking events and wrapper screens, and Login is throttled to
 * one accepted call per second.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ffsdk.wrap.FFSDKWrap;
import com.ffsdk.wrap.FFSDKWrap_Lxhw_PayParams;
import com.ffsdk.wrap.FFSDKWrap_Lxhw_SDKCallBack;
import com.ffsdk.wrap.FFSDKWrap_Lxhw_UserExtraData;
import com.ffsdk.wrap.FFSDKWrap_Lxhw_XUserInfo;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDK_FFOverSea implements SDKInterface{

	/**
	 * Set by SetCallbacks; it must be non-null by the time a successful init result arrives,
	 * because that result calls InitSuccess on it.
	 */
	Callbacks scb = null;

	private boolean m_isSDKInitSuccess = false;
	/**
	 * 0 means no init result has arrived yet, 1 means init succeeded and 2 means it failed; DoInit
	 * replays the result only once this is non-zero.
	 */
	private int 	m_initFlag = 0;

	boolean hasLogin = false;

	@Override
	public Context attachBaseContext(Context newBase) {
		// Unlike the other lifecycle hooks, this one returns the wrapper's context for the
		// activity to use as its base.
		return FFSDKWrap.attachBaseContext(newBase);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The launch and init-start events are tracked before initSdk is called, so they are
		// recorded even if init later fails.
		EventCount("{\"values\":[1],\"name\":\"custom_launch_game\",\"keys\":[\"custom_launch_game\"]} ");
		EventCount("{\"values\":[1],\"name\":\"custom_sdk_init_start\",\"keys\":[\"custom_sdk_init_start\"]} ");
		FFSDKWrap.initSdk(GameActivity.InstanceceActivity, new FFSDKWrap_Lxhw_SDKCallBack() {
			@Override
			public void onInitResult(boolean isSuc) {
				// On the first result the flag is still 0, so "DoInit" is sent immediately; the
				// flag then keeps the outcome for later DoInit calls to replay.
				if(isSuc){
					EventCount("{\"values\":[1],\"name\":\"custom_sdk_init_success\",\"keys\":[\"custom_sdk_init_success\"]} ");
					m_isSDKInitSuccess = true;
					if (m_initFlag == 0) {
						GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
					}
					m_initFlag = 1;
					// InitSuccess runs only on success, and only after the game has been sent
					// "DoInit".
					scb.InitSuccess();
				}else {
					EventCount("{\"values\":[1],\"name\":\"custom_sdk_init_error\",\"keys\":[\"custom_sdk_init_error\"]} ");
					m_isSDKInitSuccess = false;
					if (m_initFlag == 0) {
						GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
					}
					m_initFlag = 2;
				}
			}

			@Override
			public void onBindResult(boolean isSuc) {

			}

			@Override
			public void onLoginResult(FFSDKWrap_Lxhw_XUserInfo info) {
				// There is no failure branch: every login result is forwarded to LoginSucc with
				// the uid and token.
				LoginSucc(info.getUid(),info.getToken());
			}

			@Override
			public void onSwitchAccount() {
				// An account switch reaches the game as a "Logout" event and clears hasLogin; a
				// new login, if one happens, arrives through onLoginResult.
				GameActivity.InstanceceActivity.DoCallBack("Logout", true,"{}");
				hasLogin = false;
			}

			@Override
			public void onPingFenResult(boolean isSuc) {

			}

			@Override
			public void onDianzanResult(boolean isSuc) {

			}

			@Override
			public void onShareResult(boolean isSuc) {

			}
		});
	}

	@Override
	public void onStart() {
	}


	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		FFSDKWrap.onDestroy(GameActivity.InstanceceActivity);
	}


	public void onPause() {
		FFSDKWrap.onPause(GameActivity.InstanceceActivity);
	}

	@Override
	public void onResume() {
		FFSDKWrap.onResume(GameActivity.InstanceceActivity);
	}

	@Override
	public void onRestart() {
	}


	@Override
	public void onNewIntent(Intent intent) {
		FFSDKWrap.onNewIntent(intent);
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
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back is turned into an "Exit" event for the game to handle, and the method returns
		 // false for every key.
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
		FFSDKWrap.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void DoInit() {
		 // Replays the stored init result only if it has already arrived; otherwise the init
		 // callback sends it itself.
		 if (m_initFlag != 0) {
			 GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess,"");
		 }
	}

	@Override
	public String ExecCmd(String cmd, String value) {
		// "eventCount" passes value through as EventCount JSON, and the splash cases send fixed
		// events. Each case ends in its own break, so none falls through. Unknown commands are
		// ignored, and every command returns null.
		switch (cmd){
			case "eventCount":{
					EventCount(value);
			}
			break;
			case "event_start_splash":{
					//启动界面打点
				EventCount("{\"values\":[1],\"name\":\"custom_flash_screen_show\",\"keys\":[\"custom_flash_screen_show\"]} ");
			}
			break;
			case "hide_start_splash":{
				//启动界面打点
				EventCount("{\"values\":[1],\"name\":\"custom_flash_screen_close\",\"keys\":[\"custom_flash_screen_close\"]} ");
			}
			break;
			case "openGooglePlayInappReview":{
				openGooglePlayInappReview();
			}
			break;
			case "showCustomerService":{
				showCustomerService();
			}
			break;
			case "forceExit": {
				Tools.ExitGame();
			}
			break;
			case "fbShare": {
				fbShare();
			}
			break;
			case "showAccountCenter": {
				showAccountCenter();
			}
			break;
			case "dianzan": {
				dianzan();
			}
			break;
		}
		return null;
	}

	/**
	 * Time of the last accepted Login call in milliseconds; starting at 0 lets the first call
	 * through.
	 */
	long m_LastLoginInvokeTime = 0;

	@Override
	public void Login(String extra) {

		// Rejected calls do not move the timestamp, so the window is measured from the last
		// accepted call. For example, calls at 5000, 5600 and 6100 ms: the first is accepted, the
		// second is dropped (600 < 1000), and the third is accepted (1100 ms later).
		if(System.currentTimeMillis() - m_LastLoginInvokeTime < 1000){
			Tools.Logger("过滤Login重复调用");
			return;
		}
		m_LastLoginInvokeTime = System.currentTimeMillis();
		FFSDKWrap.login(GameActivity.InstanceceActivity);
	}


	void LoginSucc(int uid,String token){
		try{
			JSONObject retjson = new JSONObject();
			// uid is an int, so it is written as a JSON number, as in {"uid":42,"token":"..."}.
			retjson.put("uid", uid);
			retjson.put("token", token);
			GameActivity.InstanceceActivity.DoCallBack("Login", true, retjson.toString());
			hasLogin = true;
		}catch (Exception e){
			Tools.Logger(e.toString());
		}
	}

	/**
	 * 打点
	 *
	 * values	可变值	Array（int）
	 * keys	可变名称	Array（String）
	 * name	事件名	String
	 *
	 * {
	 * 	"values":[1,2,3,4,5],
	 * 	"keys":["id1","id2","id3","id4","id5"],
	 * 	"name":"test"
	 *  }
	 *
	 * 最后对应起来"id1":1,"id2":2,"id3":3...
	 **/
	public void EventCount(String str){
		try {
			JSONObject json = new JSONObject(str);
			String name = json.getString("name");
			JSONArray keys = json.getJSONArray("keys");
			JSONArray values = json.getJSONArray("values");

			int l_keys = keys.length();
			int l_values = values.length();
			// Only matching pairs are sent. For example, keys ["a","b","c"] with values [1,2] give
			// a count of 2 and the map {"a":"1","b":"2"}; the extra key is dropped after the
			// mismatch is logged.
			int l_count = Math.min(l_keys, l_values);

			if(l_keys != l_values)
			{
				Tools.Logger("Keys数量："+l_keys+"  values数量："+l_values+"   对不上号了");
			}

			Map<String, Object> map = new HashMap<String, Object>();
			for (int i = 0; i < l_count; i++) {
				// getString converts each numeric value to its string form, so the tracker
				// receives string values.
				map.put(keys.getString(i), values.getString(i));
			}
			FFSDKWrap.onTrackEventAF(GameActivity.InstanceceActivity,name, map);
		}
		catch (Exception e)
		{
			// A malformed JSON string, or a missing name, keys or values entry, is logged and no
			// event is tracked.
			Tools.Logger(e.toString());
		}
	}

	@Override
	public void Pay(String parameters) {
		try {
			JSONObject json = new JSONObject(parameters);
			String ItemName = json.getString("ItemName");
			json.getString("ItemID");
			String zoneId = json.getString("zoneId");
			String zoneName = json.getString("zoneName");
			String CustomParam = json.getString("CustomParam");
			String roleId = json.getString("roleId");
			String roleName = json.getString("roleName");
			// roleLevel is read as an int here, while UploadUserData reads it as a string.
			int roleLevel = json.getInt("roleLevel");
			json.getInt("Amount");
			json.getInt("Ratio");
			int Count = json.getInt("Count");

			String vip = json.getString("vip");
			// productid must be present, alongside the keys above; a missing one throws and no
			// purchase starts.
			String productid = json.getString("productid");

			FFSDKWrap_Lxhw_PayParams params = new FFSDKWrap_Lxhw_PayParams();
			params.setProductId(productid);
			params.setProduct_type(FFSDKWrap_Lxhw_PayParams.ProductType.COIN);
			// The order id is the current time in milliseconds, written as a decimal string.
			params.setCpOrderID(System.currentTimeMillis()+"");
			// The wrapper's amount is taken from Count, not from the Amount field.
			params.setAmount(Count);
			params.setProductName(ItemName);
			params.setProductDesc(ItemName);
			params.setRoleId(roleId);
			params.setRoleName(roleName);
			params.setRoleLevel(roleLevel);
			params.setServerId(zoneId);
			params.setServerName(zoneName);
			params.setVip(vip);
			params.setExtension(CustomParam);
			FFSDKWrap.pay(GameActivity.InstanceceActivity,params);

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
			String balance = json.getString("balance");
			// Each of these keys must be present with a convertible type; a missing or mismatched
			// one throws, and nothing is submitted.
			json.getString("partyName");
			json.getInt("vip");
			json.getString("createTime");
			json.getString("levelTime");
			json.getString("partyId");
			json.getString("partyLevel");
			json.getLong("fightValue");
			json.getInt("job");
			json.getInt("sex");
			json.getInt("bangZhu");

			FFSDKWrap_Lxhw_UserExtraData data = new FFSDKWrap_Lxhw_UserExtraData();
			// data types expected by the SDK for each reported event
			switch (json.getString("_id")) {
				case "selectSever":{
					data.setDataType(1);
				}
				break;
				case "createRole": {
					data.setDataType(2);
					break;
				}
				case "exit": {
					data.setDataType(5);
					break;
				}
				case "enterServer": {
					data.setDataType(3);
					break;
				}
				case "levelUp": {
					data.setDataType(4);
					break;
				}
				case "vipup": {
					data.setDataType(6);
					break;
				}
				case "joinGuild": {
					data.setDataType(7);
					break;
				}
			}

			// The server and role fields are filled in and submitted for every _id. An _id that no
			// case matches gets no data type set here.
			data.setServerId(zoneId);
			data.setServerName(zoneName);
			data.setRoleID(roleId);
			data.setRoleName(roleName);
			data.setRoleLevel(roleLevel);
			data.setRemain_coin(balance);

			FFSDKWrap.submitExtendData(GameActivity.InstanceceActivity,data);
		}catch (Exception e){
				Tools.Logger(e.toString());
		}
		return null;
	}


	@Override
	public void SetCallbacks(Callbacks cb) {
		// Must be called before a successful init result arrives.
		scb = cb;
	}

	@Override
	public void Logout(String parameters) {
	}


	/**
	 * Each of these helpers passes the current activity to one wrapper call and returns nothing,
	 * so any outcome comes only through the wrapper's own callbacks.
	 */
	public void fbShare() {
		FFSDKWrap.fbShare(GameActivity.InstanceceActivity);
	}

	public void showAccountCenter() {
		FFSDKWrap.showAccountCenter(GameActivity.InstanceceActivity);
	}

	public void showCustomerService() {
		FFSDKWrap.showCustomerService(GameActivity.InstanceceActivity);
	}

	public void dianzan() {
		FFSDKWrap.dianzan(GameActivity.InstanceceActivity);
	}

	public void openGooglePlayInappReview() {
		FFSDKWrap.openGooglePlayInappReview(GameActivity.InstanceceActivity);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results go straight to the wrapper; nothing in this class reads them.
		FFSDKWrap.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}
}
