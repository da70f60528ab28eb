/*
 * Connects the game's SDK interface to the CYJHPlatformCore singleton, obtained through
 * getInstance(). Game JSON is turned into string maps for the platform, and platform results
 * return to the game through DoCallBack. onCreate reports InitSuccess and starts initSDK at once;
 * InitCallback pushes the first init result, and DoInit replays it afterwards. A successful login
 * stores uid, which Pay and UploadUserData copy in as cpUserId, so calls made before login carry
 * null. Lifecycle hooks are forwarded to the platform.
 */
package com.pridevio.bt.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.chenyousdk.listener.CYJHPlatFormCallBackListener;
import com.chenyousdk.msdk.CYJHPlatformCore;
import com.pridevio.bt.GameActivity;
import com.pridevio.bt.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDK_ChuangYue implements SDKInterface {
	
	/**
	 * Set by LoginSucc and never cleared by logout, so a later request still carries the last
	 * logged-in uid.
	 */
	String uid;
	private boolean	m_isSDKInitSuccess	= false;
	/**
	 * 0 until InitCallback runs, then 1 on success or 2 on failure. DoInit replays for either
	 * nonzero value.
	 */
	private int		m_initFlag			= 0;
	Callbacks		scb;
	/**
	 * True after a successful login or account switch. Logout or a failed login resets it.
	 */
	boolean hasLogin = false;
	@Override
	public void DoInit() {
		if (m_initFlag != 0)
			GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
	}

	@Override
	public String ExecCmd(String cmd, String value) {
		// Only "forceExit" is handled, and it passes null as extra info, unlike the "exit" case in
		// UploadUserData. Every command returns null.
		switch (cmd) {
			case "forceExit":
				CYJHPlatformCore.getInstance().exitGame(null,GameActivity.InstanceceContext);
				break;
		}
		
		return null;
	}

	@Override
	public void Login(String value) {
		CYJHPlatformCore.getInstance().login(GameActivity.InstanceceContext);
	}


	/**
	 * uid is stored before the Login callback is sent. A missing Bundle key does not throw here;
	 * it puts null, which JSONObject.put then leaves out.
	 */
	void LoginSucc(Bundle info,boolean isSwitchAccount){
		try {
			JSONObject send = new JSONObject();
			uid = info.getString("ChenYouPlatformUid");//用户ID
			send.put("uid", uid);
			send.put("token", info.getString("ChenYouPlatformSession"));//session字段
			send.put("channel", info.getString("ChenYouYouChannel"));
			send.put("ext", info.getString("ChenYouPlatformExt"));
			send.put("isSwitchAccount", isSwitchAccount);
			GameActivity.InstanceceActivity.DoCallBack("Login", true, send.toString() );
			// Set only after DoCallBack returns without throwing.
			hasLogin= true;
		}catch (Exception e){
			Tools.Logger(e.toString());
		}
	}
	@Override
	public void Logout(String value) {
		// LoginOutCallback reports the result.
		CYJHPlatformCore.getInstance().loginOut(GameActivity.InstanceceContext);
	}

	@Override
	public void Pay(String value) {
		try {
			JSONObject json = new JSONObject(value);
			String ItemName = json.getString("ItemName");
			String ItemID = json.getString("ItemID");
			String zoneId = json.getString("zoneId");
			String zoneName = json.getString("zoneName");
			String CustomParam = json.getString("CustomParam");
			String roleId = json.getString("roleId");
			String roleName = json.getString("roleName");
			String roleLevel = json.getString("roleLevel");
			String vip = json.getString("vip");
			String Amount = json.getString("Amount");
			// Only Ratio and Count must be integers. The other fields go through getString, which
			// on Android's org.json also accepts numbers.
			int Ratio = json.getInt("Ratio");
			int Count = json.getInt("Count");
			

			Map<String, String> payInfo = new HashMap<String, String>();
			// The order number is the current time in milliseconds. The game's own reference
			// travels in pext.
			payInfo.put("gameOrder", System.currentTimeMillis() + "");/*订单号*/
			payInfo.put("serverId", zoneId);/*区服ID*/
			payInfo.put("money", Amount);/*现金元*/
			payInfo.put("goodsId", ItemID);/*商品ID*/
			payInfo.put("goodName", ItemName);/*商品名称*/
			payInfo.put("goodDescribe", ItemName);/*商品描述*/
			payInfo.put("goodsNum", Count+"");/*数量*/
			payInfo.put("roleLevel", roleLevel);/*角色等级*/
			payInfo.put("roleName", roleName);/*角色名称*/
			payInfo.put("roleId", roleId);/*角色ID*/
			payInfo.put("serverName", zoneName);/*区服名称*/
			payInfo.put("transmigration", "0");/*转生*/
			payInfo.put("partName", zoneId);/*帮派*/
			payInfo.put("pext" , CustomParam);//附加字段
			payInfo.put("notifyUrl","");//游戏自有的支付内购的回调地址
			// The game-currency total is Ratio times Count, so Ratio 10 and Count 6 send "60".
			payInfo.put("gameNoin",(Ratio*Count)+"");//游戏币
			payInfo.put("vipLevel",vip);//vip等级
			payInfo.put("cpUserId", uid);//用户ID
			CYJHPlatformCore.getInstance().pay(GameActivity.InstanceceContext, payInfo);
	    	} catch (Exception e) {
			Tools.Logger(e.toString());
		}
		
		
	}

	@Override
	public void SetCallbacks(Callbacks callbacks) {
		scb = callbacks;
	}

	@Override
	public String UploadUserData(String value) {
		try {
			JSONObject obj = new JSONObject(value);
			String zoneId	= obj.getString("zoneId");
			String zoneName	= obj.getString("zoneName");
			String roleId	= obj.getString("roleId");
			String roleName	= obj.getString("roleName");
			String roleLevel= obj.getString("roleLevel");
			String balance	= obj.getString("balance");//角色货币
			String partName	= obj.getString("partyName");
			String vip		= obj.getString("vip");
			String createTime	= obj.getString("createTime");
			String	levelTime	= obj.getString("levelTime");
			Map<String, String> extraInfo = new HashMap<String, String>();
			extraInfo.put("serverId", zoneId);/*区服ID*/
			extraInfo.put("serverName", zoneName);/*区服名称*/
			extraInfo.put("roleId", roleId);/*角色ID*/
			extraInfo.put("roleName", roleName);/*角色名称*/
			extraInfo.put("roleLevel", roleLevel);/*角色等级*/
			// Always "0", whatever the game sent.
			extraInfo.put("transmigration", "0");/*转生*/
			extraInfo.put("roleCTime", createTime);
			extraInfo.put("roleLevelMTime", levelTime);
			extraInfo.put("vip" ,vip);
			extraInfo.put("partName",partName);
			extraInfo.put("cpUserId", uid);
	
			// Every key read above must be present; a missing one throws, the catch logs it, and
			// nothing is sent. Unknown _id values are ignored, and the return is always null.
			switch (obj.getString("_id")) {
			case "enterServer":
				// enterServer sends two events in this order, both with the same map.
				CYJHPlatformCore.getInstance().sendInfoAboutGame("loginServer", extraInfo);
				CYJHPlatformCore.getInstance().sendInfoAboutGame("enterGameView", extraInfo);
				break;
			case "createRole":
				CYJHPlatformCore.getInstance().sendInfoAboutGame("createRoleInfo", extraInfo);
				break;
			case "levelUp":
				// Level-ups go through a different platform method with an extra argument of 1.
				CYJHPlatformCore.getInstance().sendInfoInGame("postRoleLevel",extraInfo,1);
				break;
			case "exit":
				// Unlike forceExit, this sends the role map. ExitCallback kills the game when code
				// is 0.
				CYJHPlatformCore.getInstance().exitGame( extraInfo, GameActivity.InstanceceContext);
				break;
			default:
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
	 * Registers the single listener that routes platform results back to the game. onCreate calls
	 * this with no permission check first.
	 */
	void initSDK(){
		CYJHPlatformCore.getInstance().init(GameActivity.InstanceceContext, "", new CYJHPlatFormCallBackListener() {
			
			@Override
			public void payCallback(int code, Bundle info) {
			}
			
			@Override
			public void LoginOutCallback(int code, Bundle info) {
				// Reported as a success whatever code is.
				GameActivity.InstanceceActivity.DoCallBack("Logout", true, "{}");
				hasLogin = false;
			}
			
			@Override
			public void LoginCallback(int code, Bundle info) {
				// Failures send a failed Login with "{}" and clear hasLogin.
				if (code == 0)
					LoginSucc(info,false);
				else{
					GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
					hasLogin = false;
				}
			}
			
			@Override
			public void InitCallback(int code, Bundle info) {
				// The result code becomes flag 1 or 2. Only the first result is pushed to the
				// game.
				if (code == 0){
					m_isSDKInitSuccess = true;
					if (m_initFlag == 0)
						GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
					m_initFlag = 1;
				}else{
					m_isSDKInitSuccess = false;
					if (m_initFlag == 0)
						GameActivity.InstanceceActivity.DoCallBack("DoInit", m_isSDKInitSuccess, "");
					m_initFlag = 2;
				}
			}
			
			@Override
			public void ExitCallback(int code, Bundle info) {
				// Nonzero codes leave the game running.
				if (code == 0)
					Tools.KillGame();
			}
			
			@Override
			public void ChangeAccountCallback(int code, Bundle info) {
				// A failed switch is reported as a failed Login, not as a switch.
				if (code == 0)
					LoginSucc(info,true);
				else{			
					GameActivity.InstanceceActivity.DoCallBack("Login", false, "{}");
					hasLogin = false;
				}
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		CYJHPlatformCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		CYJHPlatformCore.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// scb must already be set. InitSuccess is reported before platform init has started.
		scb.InitSuccess();
		initSDK();
	}

	@Override
	public void onDestroy() {
		CYJHPlatformCore.getInstance().onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// The back key does not call the platform. It sends an "Exit" callback to the game and
			// returns false.
			GameActivity.InstanceceActivity.DoCallBack("Exit", true, "");
		}
		return false;
	}
	

	@Override
	public void onNewIntent(Intent intent) {
		CYJHPlatformCore.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause() {
		CYJHPlatformCore.getInstance().onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		CYJHPlatformCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		CYJHPlatformCore.getInstance().onRestart();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onResume() {
		CYJHPlatformCore.getInstance().onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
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
	public void onWindowFocusChanged(boolean hasFocus) {
		CYJHPlatformCore.getInstance().onWindowFocusChanged(hasFocus);
	}
	
}
