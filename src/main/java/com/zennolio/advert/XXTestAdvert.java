package com.zennolio.advert;

import android.app.Activity;

/**
 * The ad XXAdvertManager falls back to when no channel ad is bundled. It reports each step and
 * calls back init, load, play start, play complete, reward and close.
 * Minimal for now: show plays nothing on screen; the placeholder view comes with the ads.
 */
public class XXTestAdvert extends XXAbstractAdvert {

    @Override
    protected void doADInit(Activity activity, IXXAdvertCallback xxAdvertCallback) {
        setInitSuccess(true);
        xxAdvertCallback.onInit();
    }

    @Override
    public void load(Activity context, IXXAdvertCallback xxAdvertCallback) {
        super.load(context, xxAdvertCallback);
        onLoadReport();
        xxAdvertCallback.onLoad();
    }

    @Override
    public void show(Activity context, IXXAdvertCallback xxAdvertCallback) {
        super.show(context, xxAdvertCallback);
        onPlayStartReport();
        xxAdvertCallback.onPlayStart();
        onPlayCompleteReport();
        xxAdvertCallback.onPlayComplete();
        onRewardReport();
        xxAdvertCallback.onReward(new XXReward());
        onCloseReport();
        xxAdvertCallback.onAdvertClose();
    }
}
