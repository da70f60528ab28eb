/*
 * Exposes the XxAPI game SDK through static methods that take and hand back plain wrapper classes
 * of this package instead of the SDK's own types. Lifecycle and account calls forward their
 * arguments unchanged to the XxAPI.getInstance() singleton, while pay and submitExtendData first
 * copy a wrapper's public fields into a new SDK parameter object. initSDK registers one SDK
 * callback that converts each SDK result, such as the logged-in user or an extension message, into
 * a wrapper before handing it to the caller's XxSDKCallBackWrap. The class keeps no state of its
 * own; every call reaches the same SDK singleton.
 */
package com.pridevio.tanwanfaxingnewWrap;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.net.model.ExtensionBean;

public class TanWanFaXingNewWrap {

    /**
     * Relays configuration changes such as rotation; this and the lifecycle methods below add no
     * logic beyond fetching the singleton.
     */
    public static void onConfigurationChanged(Configuration configuration){
        XxAPI.getInstance().onConfigurationChanged(configuration);
    }

    /**
     * Relays the permission result unchanged; the arrays passed on are the same objects the caller
     * received, not copies.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults){
        XxAPI.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Relays an activity result unchanged, including a null data Intent, which the platform passes
     * when the finished activity returned none.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        XxAPI.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Returns nothing; any answer from the SDK comes back through the callback registered in
     * initSDK, whose adapter forwards onExitResult.
     */
    public static void exit(Activity activity){
        XxAPI.getInstance().exit(activity);
    }

    public static void logout(Activity context){
        XxAPI.getInstance().logout(context);
    }

    /**
     * No user is returned here; the initSDK adapter is where the SDK's onLoginResult is turned
     * into an XxUserWrap for the caller.
     */
    public static void login(Activity context){
        XxAPI.getInstance().login(context);
    }

    /**
     * Takes no action: neither the bundle nor the activity reaches the SDK here, while initSDK
     * does pass a Bundle to the SDK.
     */
    public static void onCreate(Bundle bundle, Activity activity) {
    }


    public static void onWindowFocusChanged(boolean hasFocus) {
        XxAPI.getInstance().onWindowFocusChanged(hasFocus);
    }

    public static void onDestroy(){
        XxAPI.getInstance().onDestroy();
    }

    public static void onRestart(){
        XxAPI.getInstance().onRestart();
    }

    public static void onStop() {
        XxAPI.getInstance().onStop();
    }

    public static void onStart(){
        XxAPI.getInstance().onStart();
    }

    public static void onResume() {
        XxAPI.getInstance().onResume();
    }

    public static void onPause() {
        XxAPI.getInstance().onPause();
    }

    /**
     * Lets the SDK write into outState, the same Bundle the platform keeps for the activity's
     * state.
     */
    public static void onSaveInstanceState(Bundle outState) {
        XxAPI.getInstance().onSaveInstanceState(outState);
    }

    public static void onNewIntent(Intent intent) {
        XxAPI.getInstance().onNewIntent(intent);
    }

    public static void showAgreementDialog(Activity activity) {
        XxAPI.getInstance().showAgreementDialog();
    }

    /**
     * Builds a fresh XXPayParams on each call by copying fifteen wrapper fields through setters,
     * then starts payment with it. A null wrapper throws NullPointerException at the first field
     * read, before any SDK call. Numbers the caller never set arrive as Java defaults: an
     * untouched buyNum reaches setBuyNum as 0, and ratio as its declared 0.
     */
    public static void pay(Activity context, XXPayParamsWrap myXXPayParams){
        XXPayParams payParamsnew = new XXPayParams();
        payParamsnew.setBuyNum(myXXPayParams.buyNum);
        payParamsnew.setCoinNum(myXXPayParams.coinNum);
        payParamsnew.setExtension(myXXPayParams.extension);
        payParamsnew.setPrice(myXXPayParams.price);
        payParamsnew.setProductId(myXXPayParams.productId);
        payParamsnew.setProductName(myXXPayParams.productName);
        payParamsnew.setProductDesc(myXXPayParams.productDesc);
        payParamsnew.setRoleId(myXXPayParams.roleId);
        payParamsnew.setRoleLevel(myXXPayParams.roleLevel);
        payParamsnew.setRoleName(myXXPayParams.roleName);
        payParamsnew.setServerId(myXXPayParams.serverId);
        payParamsnew.setServerName(myXXPayParams.serverName);
        payParamsnew.setVip(myXXPayParams.vip);
        payParamsnew.setRatio(myXXPayParams.ratio);
        payParamsnew.setOrderID(myXXPayParams.orderID);
        // No status is returned; when the SDK reports a payment outcome, it reaches the caller as
        // the raw int passed through onPayResult in the initSDK adapter.
        XxAPI.getInstance().pay(context,payParamsnew);
    }

    /**
     * Copies all 29 instance fields of the wrapper into a new XXUserExtraData and submits it;
     * nulls and dataType numbers outside the TYPE_ constants pass through without checks.
     */
    public static void submitExtendData(Activity context, XXUserExtraDataWrap myXxUserExtraData){
        XXUserExtraData newMyXxUserExtraData = new XXUserExtraData();
        newMyXxUserExtraData.setDataType(myXxUserExtraData.dataType);
        newMyXxUserExtraData.setUserId(myXxUserExtraData.userId);
        newMyXxUserExtraData.setAdditionalParameters(myXxUserExtraData.additionalParameters);
        newMyXxUserExtraData.setEventType(myXxUserExtraData.eventType);
        newMyXxUserExtraData.setRoleGradeDesc(myXxUserExtraData.roleGradeDesc);
        newMyXxUserExtraData.setRoleGradeUTime(myXxUserExtraData.roleGradeUTime);
        newMyXxUserExtraData.setBalance(myXxUserExtraData.balance);
        newMyXxUserExtraData.setTotalPayAmount(myXxUserExtraData.totalPayAmount);
        newMyXxUserExtraData.setTotalOnlineTime(myXxUserExtraData.totalOnlineTime);
        newMyXxUserExtraData.setServerID(myXxUserExtraData.serverID);
        newMyXxUserExtraData.setServerName(myXxUserExtraData.serverName);
        newMyXxUserExtraData.setRoleName(myXxUserExtraData.roleName);
        newMyXxUserExtraData.setRoleLevel(myXxUserExtraData.roleLevel);
        newMyXxUserExtraData.setRoleID(myXxUserExtraData.roleID);
        newMyXxUserExtraData.setMoneyNum(myXxUserExtraData.moneyNum);
        newMyXxUserExtraData.setRoleCreateTime(myXxUserExtraData.roleCreateTime);
        newMyXxUserExtraData.setGuildId(myXxUserExtraData.guildId);
        newMyXxUserExtraData.setGuildName(myXxUserExtraData.guildName);
        newMyXxUserExtraData.setGuildLevel(myXxUserExtraData.guildLevel);
        newMyXxUserExtraData.setGuildLeader(myXxUserExtraData.guildLeader);
        newMyXxUserExtraData.setPower(myXxUserExtraData.power);
        newMyXxUserExtraData.setProfession(myXxUserExtraData.profession);
        newMyXxUserExtraData.setProfessionid(myXxUserExtraData.professionid);
        newMyXxUserExtraData.setGender(myXxUserExtraData.gender);
        newMyXxUserExtraData.setProfessionroleid(myXxUserExtraData.professionroleid);
        newMyXxUserExtraData.setProfessionrolename(myXxUserExtraData.professionrolename);
        newMyXxUserExtraData.setVip(myXxUserExtraData.vip);
        newMyXxUserExtraData.setGuildroleid(myXxUserExtraData.guildroleid);
        newMyXxUserExtraData.setGuildrolename(myXxUserExtraData.guildrolename);
        XxAPI.getInstance().submitExtendData(context,newMyXxUserExtraData);
    }

    /**
     * Registers one anonymous XxSDKCallBack that adapts each SDK event to the matching
     * XxSDKCallBackWrap method. Integer statuses and the exit flag pass through unchanged, while
     * user and extension objects are copied into new wrappers per event. The caller's callback is
     * captured, so it must be non-null and stay usable for as long as the SDK may call back.
     */
    public static void initSDK(Activity context, Bundle bundle, final XxSDKCallBackWrap callback){
        XxAPI.getInstance().initSDK(context,bundle, new XxSDKCallBack() {
            @Override
            public void onInitResult(int status) {
                callback.onInitResult(status);
            }

            @Override
            public void onLoginResult(XxUser user) {
                // A new wrapper per login event, so one kept from an earlier login is not changed
                // by later ones; user itself is read without a null check.
                XxUserWrap xxUserWrap = new XxUserWrap();
                xxUserWrap.suc = user.isSuc();
                xxUserWrap.userID = user.getUserID();
                xxUserWrap.sdkUserID = user.getSdkUserID();
                xxUserWrap.username = user.getUsername();
                xxUserWrap.sdkUsername = user.getSdkUsername();
                xxUserWrap.token = user.getToken();
                xxUserWrap.extension = user.getExtension();
                xxUserWrap.bindPhone = user.getBindPhone();
                xxUserWrap.adult = user.getAdult();
                xxUserWrap.type = user.getType();
                xxUserWrap.extendParameters = user.getExtendParameters();
                callback.onLoginResult(xxUserWrap);
            }

            @Override
            public void onLogoutResult(int status) {
                callback.onLogoutResult(status);
            }

            @Override
            public void onPayResult(int status) {
                callback.onPayResult(status);
            }

            @Override
            public void onExitResult(boolean isCustomDialog) {
                callback.onExitResult(isCustomDialog);
            }

            @Override
            public void onExtension(ExtensionBean object) {
                // Built fresh per event; object is read without a null check, and only its
                // channelId and msg are carried over.
                ExtensionBeanWrap extensionBeanWrap = new ExtensionBeanWrap();
                extensionBeanWrap.channelId = object.getChannelId();
                extensionBeanWrap.msg = object.getMsg();
                callback.onExtension(extensionBeanWrap);
            }
        });
    }

}
