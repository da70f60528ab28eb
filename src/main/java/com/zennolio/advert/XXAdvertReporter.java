/*
 * Sends advert lifecycle events to the server's ad log as POST requests, one per event, each
 * tagged with a step number from the EVENT_ constants. The reporter is a lazily created singleton
 * holding the advert most recently passed to setReportAdvert. XXAbstractAdvert.load sets it, and
 * every report reads mediaId, posId and advertId from it at send time, not at event time. Until
 * some advert has been set, reports are logged and dropped.
 */
package com.zennolio.advert;

import android.util.Log;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.service.BaseService;

public class XXAdvertReporter {

    private static final String TAG = "xinxinAdv";

    /**
     * Step codes sent in the step field, numbered 1 through 9.
     */
    public static final int EVENT_ONLOAD = 1;//onLoad

    public static final int EVENT_ONLOADERROR = 2;//onLoadError

    public static final int EVENT_ONPLAYSTART = 3;//onPlayStart

    public static final int EVENT_ONPLAYCOMPLETE = 4;//onPlayComplete

    public static final int EVENT_ONPLAYERROR = 5;//onPlayError

    public static final int EVENT_ONCLICK = 6;//onClick

    public static final int EVENT_ONSKIP = 7;//onSkip

    public static final int EVENT_ONCLOSE = 8;//onClose

    public static final int EVENT_OONREWARD = 9;//onReward


    private static XXAdvertReporter instance;

    private XXAbstractAdvert xxAdvert;

    private XXAdvertReporter() {

    }

    public static XXAdvertReporter getInstance() {
        if (instance == null) {
            synchronized (XXAdvertReporter.class) {
                if (instance == null) {
                    instance = new XXAdvertReporter();
                }
            }
        }
        return instance;
    }

    public void setReportAdvert(XXAbstractAdvert xxAdvert) {
        this.xxAdvert = xxAdvert;
    }

    /**
     * Sends step as a decimal string and the error text as ad_ext_info, which is null for every
     * event except load and play errors; ad_type is always "1". The request is fired with no
     * response callback, so failures are not seen here.
     */
    private void report(int step, String error) {
        if(xxAdvert == null){
            Log.e(TAG, "reportAdvertInfo == null");
            return;
        }
        String url = "https://face." + BaseService.getInstance().DOMAIN + "/api/index.php?c=AdReport&a=adLog";
        XxHttpUtils.getInstance()
                .post()
                .url(url)
                .addParams("channel_mediaid", xxAdvert.getMediaId())
                .addParams("channel_siteid", xxAdvert.getPosId())
                .addParams("ad_type", "1")
                .addParams("ad_life_id", xxAdvert.getAdvertId())
                .addParams("ad_ext_info", error)
                .addParams("step", step + "")
                .addParams("ip", CommonFunctionUtils.getStringIPAdress(XXSDKContext.getContext()))
                .build()
                .execute();
    }

    /**
     * Each public method maps one event to its constant; only onLoadErrorReport and
     * onPlayErrorReport forward a message.
     */
    public void onClickReport() {
        report(EVENT_ONCLICK, null);
    }

    public void onCloseReport() {
        report(EVENT_ONCLOSE, null);
    }

    public void onLoadErrorReport(String error) {
        report(EVENT_ONLOADERROR, error);
    }

    public void onLoadReport() {
        report(EVENT_ONLOAD, null);
    }

    public void onPlayCompleteReport() {
        report(EVENT_ONPLAYCOMPLETE, null);
    }

    public void onPlayErrorReport(String error) {
        report(EVENT_ONPLAYERROR, error);
    }

    public void onPlayStartReport() {
        report(EVENT_ONPLAYSTART, null);
    }

    public void onRewardReport() {
        report(EVENT_OONREWARD, null);
    }

    public void onSkipReport() {
        report(EVENT_ONSKIP, null);
    }

}
