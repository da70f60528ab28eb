/*
 * Adapts the JSMasterSDK to the game's SDKInterface. Android lifecycle calls from the activity are
 * forwarded to the SDK. Game requests arrive as JSON strings (login, pay, role data upload and
 * extra commands) and are turned into SDK objects. Results go back through
 * GameActivity.InstanceceActivity.DoCallBack under an event name such as Login, Logout, DoInit or
 * Exit. onCreate must run first, because it obtains the SDK singleton that the other forwarding
 * methods dereference. The username captured by the login and account-switch callbacks is reused
 * by later Pay and UploadUserData requests.
 */
package com.pridevio.bt.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.jsgame.master.callback.JSMasterCallBack;
import com.jsgame.master.callback.JSMasterQuitCallBack;
import com.jsgame.master.contacts.JSMasterGameAction;
import com.jsgame.master.entity.JSMasterErrorInfo;
import com.jsgame.master.entity.pay.JSMasterCpPayInfo;
import com.jsgame.master.entity.user.JSMasterCpUserInfo;
import com.jsgame.master.entity.user.JSMasterGotUserInfo;
import com.jsgame.master.entity.user.JSMasterPlatformSubUserInfo;
import com.jsgame.master.utils.MD5;
import com.lib.jsmaster.sdk.JSMasterSDK;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import org.json.JSONObject;

public class SDK_9377 implements SDKInterface
{
	/**
	 * Assigned only in onCreate; every call that uses it before onCreate has run dereferences
	 * null.
	 */
	private JSMasterSDK masterSDK;
	private boolean m_isSDKInitSuccess = false;
	/**
	 * Stays 0 until onCreate has sent its DoInit callback, then becomes 1; DoInit checks it so the
	 * result is replayed only after it has really been reported once.
	 */
	private int m_initFlag = 0;
	SDKInterface.Callbacks scb;
	
	/**
	 * On success it reports Logout with an empty JSON object and clears hasLogin; a failure sends
	 * nothing, so the game keeps treating the user as logged in.
	 */
	public void Logout(String d_str) {
		masterSDK.logout(GameActivity.InstanceceContext, new JSMasterCallBack<String>() {
			@Override
			public void onSuccess(String resultBean) {
				GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
				hasLogin = false;
			}

			public void onFailed(JSMasterErrorInfo error) {
			}
		});
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}
	//================================================
	String username;
	/**
	 * Expects ItemName, ItemID, zoneId, zoneName, CustomParam, roleId, roleName, vip and balance
	 * as strings, and roleLevel, Amount, Ratio and Count as ints. A missing key or a non-numeric
	 * int throws JSONException, which is only logged, and no payment is started.
	 */
	public void Pay(String d_str) {
		try {
			JSONObject obj = new JSONObject(d_str);
			String Name = obj.getString("ItemName");
			String ItemID = obj.getString("ItemID");
			String zoneId = obj.getString("zoneId"); 

			String zoneName = obj.getString("zoneName"); 
			String CustomParam = obj.getString("CustomParam");
			String roleId = obj.getString("roleId");
			String roleName = obj.getString("roleName");
			int roleLevel = obj.getInt("roleLevel");
			int Amount = obj.getInt("Amount");
			int Ratio = obj.getInt("Ratio");
			int count = obj.getInt("Count");
			String vip = obj.getString("vip"); 
			String balance = obj.getString("balance");
			JSMasterCpPayInfo payInfo = new JSMasterCpPayInfo();
			JSMasterCpUserInfo.Builder cpUserInfo = new JSMasterCpUserInfo.Builder();
			// username comes from the last login or account switch and is null if neither has
			// happened; the level is sent as text, so roleLevel 35 becomes "35".
			cpUserInfo.setRoleName(roleName).setRoleId(roleId).setUserName(username).setGameLevel(roleLevel+"")
					.setVipLevel(vip).setZoneId(zoneId).setZoneName(zoneName).setBalance(balance);
			payInfo.setCpUserInfo(cpUserInfo.build());
			// Amount is passed as its decimal text with no scaling, so 600 becomes "600"; Ratio
			// and Count go through unchanged as ints.
			payInfo.setAmount(Amount+"");
			payInfo.setRatio(Ratio);
			payInfo.setProductName(Name);
			payInfo.setProductId(ItemID);
			payInfo.setAppName("");
			payInfo.setZoneId(zoneId);
			payInfo.setZoneName(zoneName);
			payInfo.setTerminalId("");
			// CustomParam is attached as the order's extra data, unchanged.
			payInfo.setExtraData(CustomParam);
			payInfo.setProductNameNoCount(Name);
			payInfo.setCount(count);

			masterSDK.doPayBySDK(GameActivity.InstanceceContext, payInfo, new JSMasterCallBack<Bundle>() {
				public void onFailed(JSMasterErrorInfo error) {
				}

				@Override
				public void onSuccess(Bundle resultBean) {
				}
			});

		}catch ( Exception ee ){
			Tools.Logger(ee.toString());
		}
	}

	/**
	 * Reached only through ExecCmd, which passes the raw param string as the code.
	 */
	void submitGiftCode (String giftCode){
		masterSDK.submitGiftCode(GameActivity.InstanceceContext,giftCode);
	}

	@Override
	public String ExecCmd(String KEY, String param) {
		switch(KEY){
			case "forceExit":
				masterSDK.destroySDK(GameActivity.InstanceceContext);
				Tools.KillGame();
				break;
			case "submitUserOnlineTime":
				submitUserOnlineTime(param);
				break;
			case "submitGiftCode":
				submitGiftCode(param);
				break;
		}
		return null;
	}

	/**
	 * Param must be a JSON object with integer userOnlineTime (this session) and totalOnlineTime
	 * (the running total); a parse error is logged and nothing is submitted.
	 */
	void submitUserOnlineTime(String d_str){
		try {
			JSONObject obj = new JSONObject(d_str);
			int userOnlineTime = obj.getInt("userOnlineTime"); //用户本次登录在线时长
			int totalOnlineTime = obj.getInt("totalOnlineTime"); //用户累计在线总时长
			masterSDK.submitUserOnlineTime(GameActivity.InstanceceContext,userOnlineTime,totalOnlineTime);
		}catch ( Exception ee ){
			Tools.Logger(ee.toString());
		}
	}

	@Override
	public void DoInit() {
		if( m_initFlag!=0 ){
			GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
		}
	}

	@Override
	public String UploadUserData(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			String zoneId = obj.getString("zoneId");
			String zoneName = obj.getString("zoneName");
			String roleId = obj.getString("roleId");
			String roleName = obj.getString("roleName");
			int roleLevel = obj.getInt("roleLevel");
			String balance = obj.getString("balance");
			String partyName = obj.getString("partyName");
			int vip = obj.getInt("vip");
			long createTime = obj.getLong("createTime");
			String levelTime = obj.getString("levelTime");

			String unionId = obj.getString("partyId");
			String unionLevel = obj.getString("partyLevel");
			long fightPower = obj.getLong("fightValue");

			int job = obj.getInt("job");
			int sex = obj.getInt("sex");
			int bangZhu = obj.getInt("bangZhu");
			String jobName = obj.getString("jobName");
			String jobDesc = obj.getString("jobDesc");

			// Whole seconds since the epoch; the same value goes into both the signature and
			// setCpTimestamp, so the two always match.
			long nowTime = System.currentTimeMillis()/1000;

			// The signature concatenates the fields as text with no separators, with first and
			// total recharge fixed at 0, then "#" and this meta-data key. For zoneId "3", roleId
			// "77", roleLevel 10, vip 2, power 500, createTime 1000 and nowTime 2000, the text
			// hashed is "3771025000010002000#" followed by the key.
			String key = Tools.GetApplicationMetaData("JS_LOGIN_KEY");
			//zoneId roleId roleLevel vip power firstMoney totalMoney roleCreateTime timestamp # key
			String md5 = MD5.getMD5(zoneId+roleId+roleLevel+vip+fightPower+0+0+createTime+nowTime+"#"+key);
			// Stays 0 when partyId is an empty string; otherwise partyId is read again as an int,
			// and a non-numeric value throws and cancels the upload.
			int guildId = 0;

			if (unionId.length()>0){
				guildId = obj.getInt("partyId");
			}
			JSMasterPlatformSubUserInfo.Builder platformSubUserInfo = new JSMasterPlatformSubUserInfo.Builder();
			// fightValue is narrowed from long to int here. Guild title text is "帮主" (leader) only
			// when bangZhu is 1, otherwise "无" (none); gender is "男" (male) only when sex is 1,
			// otherwise "无".
			platformSubUserInfo.setPower((int) fightPower)
					.setProfessionId(job)
					.setProfession(jobName)
					.setGuildName(partyName)
					.setGuildId(guildId)
					.setGuildTitleId(bangZhu).setGuildTitleName(bangZhu==1?"帮主":"无").setGender(sex==1?"男":"无")
					.setUserName(username)
					.setRoleName(roleName)
					.setRoleId(roleId)
					.setGameLevel(roleLevel + "")
					.setZoneId(zoneId)
					.setZoneName(zoneName)
					.setBalance(balance)
					.setRoleCTime(createTime)
					.setVipLevel(vip + "")
					.setFirstRechargeAmount("0").setTotalRechargeAmount("0")
					.setCpSign(md5).setCpTimestamp(nowTime)
			;
			platformSubUserInfo.setFriendsList(null);

			String type = obj.getString("_id");

			// enterServer submits LOGIN and then ENTER_SERVER, each with its own build of the same
			// builder. An _id outside the four cases builds the info but submits nothing.
			switch (type){
				case "createRole": //创建角色
					masterSDK.submitUserInfo(GameActivity.InstanceceContext, JSMasterGameAction.CREATE_ROLE, platformSubUserInfo.build());
					break;
				case "enterServer": //登陆成功 进入游戏
					masterSDK.submitUserInfo(GameActivity.InstanceceContext, JSMasterGameAction.LOGIN, platformSubUserInfo.build());
					masterSDK.submitUserInfo(GameActivity.InstanceceContext, JSMasterGameAction.ENTER_SERVER, platformSubUserInfo.build());
					break;
				case "levelUp": //角色升级
					masterSDK.submitUserInfo(GameActivity.InstanceceContext, JSMasterGameAction.LEVEL_UP, platformSubUserInfo.build());
					break;
				case "exit": //离线
					masterSDK.submitUserInfo(GameActivity.InstanceceContext, JSMasterGameAction.ROLE_LOGOUT, platformSubUserInfo.build());
					break;
			}

		}catch ( Exception ee ){
			Tools.Logger(ee.toString());
		}
		return null;
	}

	@Override
	public void Login(String param) {
		// On success it stores the user name and reports the token through LoginSucc with
		// isSwitchAccount false; on failure it reports Login false with an empty JSON object.
		masterSDK.login(GameActivity.InstanceceContext,new JSMasterCallBack<JSMasterGotUserInfo>() {
			@Override
			public void onSuccess(JSMasterGotUserInfo eUserInfo) {
				hasLogin = true;
				username = eUserInfo.getUserName();
				LoginSucc(eUserInfo.getToken(),false);
			}
			public void onFailed(JSMasterErrorInfo error) {
				GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
				hasLogin = false;
			}
		});
	}

	/**
	 * Sends {"isSwitchAccount": isSwitchAccount, "token": token} as the Login result.
	 * isSwitchAccount is false for a normal login and true for a float-view account switch.
	 */
	void LoginSucc(String token, boolean isSwitchAccount){
		try {
			JSONObject obj = new JSONObject();
			obj.put("isSwitchAccount", isSwitchAccount);
			obj.put("token", token);
			GameActivity.InstanceceActivity.DoCallBack("Login", true, obj.toString());
			hasLogin = true;
		}catch ( Exception ee ){
			Tools.Logger(ee.toString());
		}
	}

	@Override
	public void SetCallbacks(SDKInterface.Callbacks callbacks) {
		scb = callbacks;
	}

	/**
	 * Set to true by successful logins and account switches; set to false by logout, a failed
	 * login and the float-view error code -1000103.
	 */
	boolean hasLogin = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		masterSDK = JSMasterSDK.getInstance();
		masterSDK.initGameActivity(GameActivity.InstanceceActivity);
		masterSDK.onCreate(GameActivity.InstanceceContext);
		m_isSDKInitSuccess = true;
		// An account switch from the float view goes through the same LoginSucc path as a normal
		// login, but with isSwitchAccount true.
		masterSDK.setFloatViewSwitchAccountListener(GameActivity.InstanceceContext, new JSMasterCallBack<JSMasterGotUserInfo>() {
			@Override
			public void onSuccess(JSMasterGotUserInfo eUserInfo) {
				hasLogin = true;
				username = eUserInfo.getUserName();
				LoginSucc(eUserInfo.getToken(),true);
			}

			// Only error code -1000103 is reported to the game, as a Logout; every other failure
			// is ignored.
			public void onFailed(JSMasterErrorInfo error) {
                 if(error.getErrorCode()==-1000103)
				 {
					 GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
					 hasLogin = false;
				 }
			}
		});

		GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
		// Set after the callback is sent, so a DoInit call made before this line stays silent and
		// one made after it replays the result.
		m_initFlag = 1;
	}

	@Override
	public void onRestart() {
		masterSDK.onRestart(GameActivity.InstanceceContext);
	}

	@Override
	public void onStart() {
		masterSDK.onStart(GameActivity.InstanceceContext);
	}

	@Override
	public void onResume() {
		masterSDK.onResume(GameActivity.InstanceceContext);
	}

	@Override
	public void onPause() {
		masterSDK.onPause(GameActivity.InstanceceContext);
	}

	@Override
	public void onStop() {
		masterSDK.onStop(GameActivity.InstanceceContext);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		masterSDK.onSaveInstanceState(GameActivity.InstanceceContext,outState);
	}

	@Override
	public void onDestroy() {
		masterSDK.onDestroy(GameActivity.InstanceceContext);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		masterSDK.onConfigurationChanged(GameActivity.InstanceceContext,newConfig);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void dispatchTouchEvent(MotionEvent event) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		masterSDK.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		masterSDK.onActivityResult(GameActivity.InstanceceContext, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		masterSDK.onNewIntent(GameActivity.InstanceceContext,intent);
	}

	@Override
	public Context attachBaseContext(Context newBase) {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//是否有平台自己的退出框
			if (masterSDK.hadPlatformQuitUI()){
				//平台的退出框
				masterSDK.quit(GameActivity.InstanceceContext, new JSMasterQuitCallBack() {
					public void quit() {
						//游戏退出
						GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");
					}
					public void cancel() {
						//取消退出
					}
				});
			}
			else {
				// The toast text says the game's own exit UI is being used.
				Toast.makeText(GameActivity.InstanceceContext, "使用游戏的退出UI", Toast.LENGTH_LONG).show();
				new AlertDialog.Builder(GameActivity.InstanceceContext).setTitle("确认退出游戏？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
			}
		}
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// This forward passes the activity, where the other forwards pass the context.
		masterSDK.onRequestPermissionsResult(GameActivity.InstanceceActivity,requestCode,permissions,grantResults);
	}
}
