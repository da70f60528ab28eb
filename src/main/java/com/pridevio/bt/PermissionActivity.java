/*
 * A launch step: it reads the platformSDK meta-data and makes sure the permissions PermissionUtil
 * wants are granted. It then starts the matching SDK splash activity or GameActivity and finishes
 * itself. Init runs either straight from onStart or from the permission result callback.
 */
package com.pridevio.bt;

import android.app.Activity;
import android.content.Intent;

import com.pridevio.bt.sdk.SDK_9377_SplashActivity;
import com.pridevio.bt.sdk.SDK_ShouQu_SplashActivity;
import com.pridevio.bt.sdk.SDK_TanWan_FirstActivty;

public class PermissionActivity extends Activity {

	
	static private String platformSDK=null;
	
	/**
	 * Any unmatched platformSDK value falls back to GameActivity, but a null value makes the
	 * String switch throw. The transition animation is disabled, and finish removes this activity
	 * from the back stack.
	 */
	void Init(){
		
		Intent intent;
		switch (platformSDK) {
		case "platformSDK_ShouQu":
			intent = new Intent(this, SDK_ShouQu_SplashActivity.class);
			Tools.Logger("实例化手趣闪屏");
			
			break;
		case "platformSDK_9377":
			intent = new Intent(this, SDK_9377_SplashActivity.class);
			break;
		case "platformSDK_TanWan":
			intent = new Intent(this, SDK_TanWan_FirstActivty.class);
			break;

		default:
			intent = new Intent(this, GameActivity.class);		
			Tools.Logger("实例化GameActivity");
			break;
		}
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Tools.Logger("requestCode:"+requestCode);
		for (int i = 0; i < permissions.length; i++) {
			Tools.Logger(permissions[i]+" : "+grantResults[i]);
		}
		
		// Only request code 10000 continues to Init, and it does so whatever the grant results,
		// which are just logged.
		switch (requestCode) {
		case 10000:
			Init();
			break;
		default:
			Tools.Logger("requestCode != 10000");
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		platformSDK= Tools.GetApplicationMetaData(this, "platformSDK");
		Tools.Logger("platformSDK:"+platformSDK);
		
		// When permissions are still missing, HandAndroidPression asks for them and Init waits for
		// onRequestPermissionsResult; otherwise Init runs at once.
		if(PermissionUtil.CheckNeedPressmition(this, platformSDK)){
			String[] deniedPermissions= PermissionUtil.GetNoPermission(this, platformSDK);		    
		    if(deniedPermissions==null || deniedPermissions.length==0 ){
		    	Tools.Logger("已经全部授权");
		    	Init();
		    }
		    else{
		    	PermissionUtil.HandAndroidPression(this, platformSDK);
		    	
		    }
		}
		else{
			Init();
		}
	}


}
