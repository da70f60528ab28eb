/*
 * Maps a function name and one string argument onto static Tools helpers and returns their answer
 * as text, for callers that need a result straight away. Queries return a string. Actions, unknown
 * names and failed JSON parsing all leave the empty string, so a caller cannot tell them apart
 * from an empty answer.
 */
package com.pridevio.bt;

import org.json.JSONObject;

public class AndroidAPI {

	/**
	 * Runs on the caller's thread, unlike GameActivity.ExecCmd, which queues work on a Handler. A
	 * null funcName makes the String switch throw NullPointerException before any case runs.
	 */
	public static String Invoke(String funcName,String args){
		Tools.Logger("调用Invoke  funcName:"+funcName+"   args:"+args);
		String result="";
		
		switch (funcName) {
		case "GetAndroidVersion":
			result= Tools.GetAndroidVersion();
			break;
		case "GetAndroidVersion2":
			result= Tools.GetAndroidVersion2() ;
			break;
		case "GetCurrentPlatformName":
			result= Tools.GetCurrentPlatformName();
			break;
		// Boolean and numeric results go through String.valueOf, so a granted permission comes
		// back as "true".
		case "CheckHasPermission":
			result= String.valueOf(Tools.CheckHasPermission(args));
			break;		
		case "RequestPermissions":
			// args must be a JSON object with a string key permission and an int key requestCode.
			// A malformed string or a missing key is only logged, and the request is not made.
			try {				
				JSONObject json=new JSONObject(args);
				Tools.RequestPermissions(json.getString("permission"),json.getInt("requestCode"));
			} catch (Exception e) {
				Tools.Logger(e.toString());
			}
			break;
		case "GetApplicationMetaData":
			result= Tools.GetApplicationMetaData(args);
			break;
		case "GetPlatformVersion":
			result= Tools.GetPlatformVersion();
			break;
		case "UnZipFile":
			try {				
				JSONObject json=new JSONObject(args);
				Tools.UnZipFile(json.getString("filePath"),json.getString("savePath"));
			} catch (Exception e) {
				Tools.Logger(e.toString());
			}
			break;
		case "CopyTextToClipboard":
			Tools.CopyTextToClipboard(args);
			break;
		case "GetVersionCode":
			result= String.valueOf(Tools.GetVersionCode());
			break;
		case "GetCutout":
			result= String.valueOf(Tools.GetCutout());
			break;
		case "GetCompany":
			result= Tools.GetCompany();
			break;
		case "GetIMEI":
			result= Tools.GetIMEI();
			break;
		case "GetAssetFileList":
			result=Tools.GetAssetFileList(args);
			break;
		case "ScreenshotAndSave":
			Tools.ScreenshotAndSave(args);
			break;
		case "isQQClientAvailableForLua":
			result=Tools.isQQClientAvailableForLua();
			break;
		case "isWeixinAvilibleForLua":
			result=Tools.isWeixinAvilibleForLua();
			break;
		case "checkAliPayInstalledForLua":
			result=Tools.checkAliPayInstalledForLua();
			break;
		case "AddQQFriend":
			Tools.AddQQFriend(args);
			break;
		case "AddQQQun":
			Tools.AddQQQun(args);
			break;
		case "Reboot":
			Tools.Reboot(args);
			break;
		case "OpenUrlWithBroswer":
			Tools.OpenUrlWithBroswer(args);
			break;
		case "SaveToBroadcast":			
			try {
				JSONObject json=new JSONObject(args);
				Tools.SaveToBroadcast(json.getString("filePath"),json.getString("saveName"));
			} catch (Exception e) {
				Tools.Logger(e.toString());
			}
			break;
		case "checkInstalledBySchemeForLua":
			result=Tools.checkInstalledBySchemeForLua(args);
			break;
		case "GetPackageName":
			result=Tools.GetPackageName();
			break;
		case "OpenSysSetting":
			Tools.OpenSysSetting();
			break;
		// Unknown names are logged and return the empty string.
		default:
			Tools.Logger("阿西吧，"+funcName+"找不到");
			break;
		}
		Tools.Logger("Execute2返回，funcName:"+funcName+"  返回值:"+result);
		
		return result;
	
	}
	
}
