/*
 * Bridges an H5 page in a WebView to the game SDK: the page calls the @JavascriptInterface methods
 * to close itself, report phone-binding and real-name results, hand over a coupon, switch account,
 * bind WeChat, and read session data, device parameters and the service domain. Bind and auth
 * results update the shared XxBaseInfo.gSessionObj and notify XxConnectSDK, and a failure in force
 * mode logs the user out. The last result is kept in isSuucess so that closeWebView can refuse to
 * close a forced page after a failure. WeChat binding runs OAuth, then a server request, then
 * calls back into the page through callbackScript.
 */
package com.zennolio.skin.redpacket.js;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.GetSingInfoUtils;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.MobileInfoUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.mobile.eventbus.PayCouponEvent;
import com.zennolio.mobile.eventbus.event.EventBus;
import com.zennolio.skin.redpacket.bean.UserData;
import com.zennolio.skin.redpacket.bean.WxAuthRespBean;
import com.zennolio.thirdlogin.OauthAPICallback;
import com.zennolio.thirdlogin.OauthApi;
import com.zennolio.thirdlogin.pojo.AuthRespBean;

import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebJs{

    Activity mActivity;
    private static final String TAG = "xinxin";
    /**
     * Last bind or auth result reported by the page; starts true so closeWebView works until a
     * failure arrives.
     */
    private boolean isSuucess = true;
    /**
     * When true, a failed bind or auth logs the user out and keeps the page from being closed.
     */
    private boolean isForce;
    private WebView mWebview;

    public WebJs(Activity activity, WebView webView, boolean isForce){
        mActivity = activity;
        mWebview = webView;
        this.isForce = isForce;
    }

    private void loadJs(final String callback, final String type){
    }

    private static String callbackScript(String callback){
        return "javascript:xxWapMixedSDK[" + JSONObject.quote(callback).replace("%", "\\u0025") + "]()";
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closeWebView(){
        Log.i(TAG,"closeWebView");
        // In force mode, after a failed bind or auth the page stays open; the user leaves through
        // the logout that the failure started.
        if(!isSuucess&&isForce){
            return;
        }
        mActivity.finish();
    }

    /**
     * On error the message is shown and the activity stays open; on success the SDK is told
     * through onResult and then the activity is finished.
     */
    private void logout(){
        ServicesUtil.unLogin(mActivity, new UnLoginServiceCallback() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.toastShow(mActivity,message);
            }

            @Override
            public void onNext() {
                XXSDK.getInstance().onResult(8,"logout success");
                mActivity.finish();
            }
        });
    }

    /**
     * H5调第三方客户端  绑定
     */
    @JavascriptInterface
    public void getBindPhone(boolean isSuccess,String mobile_phone) {
        // Stored before any other step so that a later closeWebView sees this result.
        isSuucess = isSuccess;
        Log.i(TAG, "getBindPhone: " + isSuccess+" mobile_phone："+mobile_phone);
        if(isSuccess){
            if (XxBaseInfo.gSessionObj != null) {
                XxBaseInfo.gSessionObj.setBindPhone("1");
                XxBaseInfo.gSessionObj.setPhone(mobile_phone);
            }
            if (XXSDK.getInstance().getUser() != null) {
                XXSDK.getInstance().getUser().setBindPhone(1);
            }

            XxConnectSDK.getInstance().setBindPhoneSucc(1,"绑定成功");
        }else {
            // Only reached when isSuccess is false; outside force mode a failure just leaves the
            // page open.
            if (!isSuccess) {
                if (isForce){
                    logout();
                }
            }
        }
    }


    /**
     * H5调第三方客户端  实名认证回调
     */

    @JavascriptInterface
    public void getAuthentication(boolean isSuccess,int adult,String true_name,String id_card) {
        // Unlike getBindPhone, a failure is always reported to XxConnectSDK, and the logout only
        // happens in force mode.
        isSuucess = isSuccess;
        Log.i(TAG, "getAuthentication: " + isSuccess+" adult："+adult+" true_name："+true_name+" id_card："+id_card);
        if (isSuccess) {
            if (XxBaseInfo.gSessionObj != null) {
                XxBaseInfo.gSessionObj.setAdult(adult);
                XxBaseInfo.gSessionObj.setTrue_name(true_name);
                XxBaseInfo.gSessionObj.setId_card(id_card);
            }
            XxConnectSDK.getInstance().setAuthenticationSucc(adult, "认证成功");
        } else {
            XxConnectSDK.getInstance().setAuthenticationFail(0, "认证失败");

            if (isForce){
                logout();
            }
        }
    }

    /**
     * H5调第三方客户端  代金券
     */
    @JavascriptInterface
    public void getCashCoupon(final String code, String price) {
        Log.i(TAG, "getCashCoupon: " + code+" mobile_phone："+price);
        // Stays 0 if price does not parse, so a bad amount posts no coupon event.
        float money = 0;
        try {
            money = Float.valueOf(price);
        } catch (NumberFormatException e) {
            ToastUtils.toastShow(mActivity, "金额有误!");
            e.printStackTrace();
        }
        // A zero amount such as "0" is skipped as well; "12.5" posts PayCouponEvent(12.5f, code).
        if (money != 0) {
            EventBus.getDefault().post(new PayCouponEvent(money, code));
        }
        // The activity is finished whether or not a coupon was posted.
        if(mActivity!=null){
            mActivity.finish();
        }

    }

    /**
     * 切换账号
     */
    @JavascriptInterface
    public void switchUser(){
        Log.i(TAG,"game logout");
        logout();
    }

    /**
     * 用户绑定微信
     * @param callback      回调H5
     */
    @JavascriptInterface
    public void bindWeChat(final String callback){
        Log.i(TAG,"bindWeChat: "+callback);
        // JavascriptInterface methods run on a WebView background thread; the OAuth result is
        // passed on to bindWeChatOnServer, which moves the request onto the UI thread.
        OauthApi.getInstance().sendReqToWx(mActivity, new OauthAPICallback() {
            @Override
            public void onOauthCallback(AuthRespBean oauthResp) {
                // The open id from the OAuth response is what the server request sends as "code".
                bindWeChatOnServer(oauthResp.getOpenId(),callback);
            }
        });
    }

    /**
     * 调我方服务器绑定微信
     * @param WXcode     微信授权码
     * @param callback     回调H5
     */
    private void bindWeChatOnServer(final String WXcode, final String callback){
        // Runs on the UI thread because the request shows a progress dialog on mActivity.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Both outcomes call the same page callback with no arguments, so the page has to
                // read getUserData to learn whether bind_wx became 1.
                XxHttpUtils.getInstance().post()
                        .url(BaseService.getInstance().TENCENT_WX_AUTHOR())
                        .addParams("source", "partner")
                        .addParams("wx_app_id", XXHttpUtils.getStringFromMateData(mActivity, "XX_WX_APPID"))
                        .addParams("bind_wx", "1")
                        .isShowprogressDia(true,mActivity)
                        .addParams("code", WXcode)
                        .build()
                        .execute(new CallBackAdapter<WxAuthRespBean>(WxAuthRespBean.class) {
                            @Override
                            protected void onError(int ret, String msg) {
                                Log.e(TAG, "onError: " + ret + "::" + msg);
                                ToastUtils.toastShow(mActivity,msg);
                                // loadUrl is posted to the WebView because this callback may not
                                // run on its thread.
                                if(mWebview!=null){
                                    mWebview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebview.loadUrl(callbackScript(callback));
                                        }
                                    });

                                }
                            }

                            @Override
                            protected void onNext(WxAuthRespBean authRespBean) {
                                Log.i(TAG,"bindWeChat: "+callback);
                                // Only the success path marks the session as bound, and
                                // getUserData reports that as bind_wx.
                                if(XxBaseInfo.gSessionObj!=null){
                                    XxBaseInfo.gSessionObj.setBind_wechat(1);
                                }
                                if(mWebview!=null){
                                    mWebview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebview.loadUrl(callbackScript(callback));
                                        }
                                    });
                                }

                            }
                        });

            }
        });
    }

    /**
     * 初始化参数
     */
    private String initParams(){
        String params = "";
        // Every key is a distinct string literal, so identity keys give one entry each, just as a
        // HashMap would; JSONObject reads the entries into a JSON object.
        Map<String, Object> reqParameters = new IdentityHashMap<>();
        JSONObject jsonObject=null;
        try{
            String mAppId = XxBaseInfo.gAppId;
            // Falls back to the SDK's global context when no activity was given.
            Context mContext = mActivity!=null?mActivity: XXSDKContext.getContext();

            reqParameters.put("placeid", CommonFunctionUtils.getSiteId(mContext));
            reqParameters.put("agent_id", CommonFunctionUtils.getAgentId(mContext));
            reqParameters.put("version", CommonFunctionUtils.getVersion(mContext));
            reqParameters.put("versionCode", CommonFunctionUtils.getVersionCode(mContext)+"");
            reqParameters.put("game_version_code", CommonFunctionUtils.getVersionCode(mContext)+"");
            reqParameters.put("sdkversion", "3.8.3");
            reqParameters.put("sdk_version", "3.8.3");
            reqParameters.put("sdkversionCode", "383");
            reqParameters.put("sdk_version_code", "383");
            reqParameters.put("appid", mAppId);
            reqParameters.put("os", "android");

            reqParameters.put("devicebrand", MobileInfoUtil.getDeviceBrand());
            reqParameters.put("model", MobileInfoUtil.getSystemModel());
            reqParameters.put("systemversion", MobileInfoUtil.getSystemVersion());
            reqParameters.put("mnos", MobileInfoUtil.getNetwordType(mContext)+"");
            reqParameters.put("mtype", XxBaseInfo.gChannelId);
            reqParameters.put("signatureMD5", GetSingInfoUtils.signatureMD5(mContext));
            reqParameters.put("signatureSHA1", GetSingInfoUtils.signatureSHA1(mContext));
            reqParameters.put("signatureSHA256", GetSingInfoUtils.signatureSHA256(mContext));
            reqParameters.put("oaid", XxBaseInfo.gOAId);
            reqParameters.put("pkg", mContext.getPackageName());
            reqParameters.put("uuid", Util.getDeviceParams(mContext));
            reqParameters.put("memory", MobileInfoUtil.getRamTotalMemory(mContext));
            reqParameters.put("remain_memory", MobileInfoUtil.getRamAvailableMemory(mContext));
            reqParameters.put("cpu_name", MobileInfoUtil.getCpuHardWare());
            reqParameters.put("cpu_max_frequency", MobileInfoUtil.getCpuMaxFrep());
            reqParameters.put("cpu_count", MobileInfoUtil.getCpuCores()+"");
            reqParameters.put("disk_size", MobileInfoUtil.getRomTotalMemory());
            reqParameters.put("remain_disk_size", MobileInfoUtil.getRomAvailableMemory());
            reqParameters.put("resolution", MobileInfoUtil.getScreenResolution(mContext));
            jsonObject = new JSONObject(reqParameters);
            Log.i(TAG,"initParams: "+jsonObject);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any exception while collecting leaves jsonObject null, and the page then gets an empty
        // string instead of partial JSON.
        if(jsonObject!=null)
            params = jsonObject.toString();
        return params;
    }

    @JavascriptInterface
    public String getDomain(){
        // Joins the service DOMAIN onto a fixed https "face." prefix.
        return "https://face."+BaseService.getInstance().DOMAIN;
    }

    @JavascriptInterface
    public String getUserData(){
        // Starts from the UserData saved under this key, or a new one, so saved fields that are
        // not set below pass through unchanged.
        UserData userData = (UserData) SPUtils.getObj(mActivity, "XINXIN_REDPACKET_USERDATA", null, UserData.class);

        String gUid = "";
        String gSessionid = "";
        String gUname = "";
        String gPhone = "";
        String gTrue_name = "";
        String gId_card = "";
        int bindWX = 0;
        if (userData == null) {
            userData = new UserData();
        }
        // Without a session every user field below is sent as an empty string and bind_wx as 0.
        if (XxBaseInfo.gSessionObj != null) {
            gUid = XxBaseInfo.gSessionObj.getUid() + "";
            gSessionid = XxBaseInfo.gSessionObj.getSessionid();
            gUname = XxBaseInfo.gSessionObj.getUname();
            gPhone = XxBaseInfo.gSessionObj.getPhone();
            gTrue_name = XxBaseInfo.gSessionObj.getTrue_name();
            gId_card = XxBaseInfo.gSessionObj.getId_card();
            bindWX = XxBaseInfo.gSessionObj.getBind_wechat();
        }
        // The WeChat app id is read from manifest metadata, the same value bindWeChatOnServer
        // sends.
        userData.setWx_app_id(XXHttpUtils.getStringFromMateData(mActivity, "XX_WX_APPID"));
        userData.setUser_id(gUid);
        userData.setSession_id(gSessionid);
        userData.setUser_name(gUname);
        userData.setPhone(gPhone);
        userData.setReal_name(gTrue_name);
        userData.setCard_id(gId_card);
        userData.setBind_wx(bindWX);

        Log.i(TAG,"getUserData: "+gUid);
        // The merged object is only serialised for the page; it is not written back to storage.
        return JsonUtils.toJson(userData);
    }

    @JavascriptInterface
    public String getAllParam(){
        // Builds the device and app parameter JSON again on every call, so memory and disk values
        // are current.
        return initParams();

    }

}
