/*
 * Base for an advert implementation: it fetches ad parameters from the server, decides whether the
 * subclass may initialize its ad, and relays playback events to XXAdvertReporter. init makes an
 * HTTP GET, stores the response, extracts mediaId and posId, and calls the abstract doADInit only
 * when at least one of them is non-empty; each failure goes to the callback's onError with code
 * -10. load gives every load a new id and registers this object as the reporter's current advert,
 * so the report helpers describe the latest loaded advert. show stores the callback and destroy
 * clears it.
 */
package com.zennolio.advert;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.net.utilss.MD5;

public abstract class XXAbstractAdvert {

    private static final String TAG = "xinxinAdv";

    /**
     * Protected so subclasses can reach it; null before show and again after destroy.
     */
    protected IXXAdvertCallback xxAdvertCallback;

    /**
     * Regenerated by each load and sent as ad_life_id with every report.
     */
    private String advertId;

    //自有广告
    private boolean initSuccess;
    /**
     * Last raw response from init, kept even when its data part is null.
     */
    protected XXAdvertParam xxAdvertParam;
    protected String mediaId;//广告商id
    protected String posId;//代码位Id


    protected boolean isReady = false;


    /**
     * Called only from init's success path, after mediaId and posId are set, with the same
     * callback that init received.
     */
    protected abstract void doADInit(final Activity activity, final IXXAdvertCallback xxAdvertCallback);



    /**
     * Hashes gAppKey combined with the time in whole seconds, using integer division of
     * currentTimeMillis by 1000, so 1,700,000,000,999 ms becomes 1,700,000,000; calls within the
     * same second with the same key give the same id.
     */
    private void generateAdvertId() {
        advertId = MD5.getMD5String(XxBaseInfo.gAppKey + System.currentTimeMillis() / 1000);
    }

    /**
     * Asynchronous: init returns at once, and either doADInit or the callback's onError follows
     * when the request completes.
     */
    protected void init(final Activity activity, final IXXAdvertCallback xxAdvertCallback) {
        String url = "https://face." + BaseService.getInstance().DOMAIN + "/api/index.php?c=AdReport&a=getAdParams&mtype=" + XXHttpUtils.getIntFromMateData(activity, "XINXIN_CHANNELID") + "&appid=" + XXHttpUtils.getIntFromMateData(activity, "XINXIN_GAME_ID") + "&placeid=" + CommonFunctionUtils.getSiteId(activity);
        XxHttpUtils.getInstance().get().url(url).build().execute(new CallBackAdapter<XXAdvertParam>(XXAdvertParam.class) {
            @Override
            protected void onError(int status, String msg) {
                super.onError(status, msg);
                // All three failure paths use code -10, so only the message tells them apart;
                // XXAdvertManager retries initialization on any of them.
                xxAdvertCallback.onError(-10, "获取广告参数失败!");
            }

            @Override
            protected void onNext(XXAdvertParam xxAdvertParam) {
                // Stored before validation, so a response without data still replaces the previous
                // one.
                XXAbstractAdvert.this.xxAdvertParam = xxAdvertParam;
                if (xxAdvertParam != null && xxAdvertParam.getData() != null) {
                    mediaId = xxAdvertParam.getData().getChannel_mediaid();
                    posId = xxAdvertParam.getData().getChannel_siteid();
                    Log.i(TAG, "mediaId:" + mediaId + ", posId:" + posId);
                    // Either value is enough: an empty mediaId with posId "123" still proceeds to
                    // doADInit, and only both being empty or null counts as unconfigured.
                    if (!TextUtils.isEmpty(mediaId) || !TextUtils.isEmpty(posId)) {
                        doADInit(activity, xxAdvertCallback);
                    } else {
                        xxAdvertCallback.onError(-10, "广告参数未配置!");
                    }
                } else {
                    xxAdvertCallback.onError(-10, "获取广告参数异常!");

                }
            }
        });
    }


    /**
     * Base step of a load: a new advertId, then this advert becomes the one XXAdvertReporter
     * reports about, replacing any earlier advert.
     */
    public void load(final Activity context, IXXAdvertCallback xxAdvertCallback) {
        generateAdvertId();
        XXAdvertReporter.getInstance().setReportAdvert(this);
    }

    protected void showLoadingDialog(final Activity context){}

    public void show(final Activity context, IXXAdvertCallback xxAdvertCallback) {
        this.xxAdvertCallback = xxAdvertCallback;
    }

    protected void cancelLoadingDialog(final Activity context){}

    public void destroy() {
        xxAdvertCallback = null;
    }

    public String getAdvertId() {
        return advertId;
    }

    /**
     * Defaults to false; XXAdvertManager.showAdvert skips init and goes straight to loading only
     * when this is true.
     */
    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getPosId() {
        return posId;
    }




    /**
     * The report helpers carry no identifying data themselves; the reporter reads it from
     * whichever advert last called load, which may be a different instance from this one.
     */
    protected void onClickReport() {
        XXAdvertReporter.getInstance().onClickReport();
    }

    protected void onCloseReport() {
        XXAdvertReporter.getInstance().onCloseReport();
    }

    protected void onLoadErrorReport(String errorMsg) {
        XXAdvertReporter.getInstance().onLoadErrorReport(errorMsg);
    }

    protected void onLoadReport() {
        XXAdvertReporter.getInstance().onLoadReport();
    }

    protected void onPlayCompleteReport() {
        XXAdvertReporter.getInstance().onPlayCompleteReport();
    }

    protected void onPlayErrorReport(String errorMsg) {
        XXAdvertReporter.getInstance().onPlayErrorReport(errorMsg);
    }

    protected void onPlayStartReport() {
        XXAdvertReporter.getInstance().onPlayStartReport();
    }

    protected void onRewardReport() {
        XXAdvertReporter.getInstance().onRewardReport();
    }

    protected void onSkipReport() {
        XXAdvertReporter.getInstance().onSkipReport();
    }

}
