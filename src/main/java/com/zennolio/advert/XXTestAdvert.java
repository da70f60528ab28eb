/*
 * Runs its whole cycle on the main thread. Init succeeds at once, and load checks only that posId
 * is non-empty. show opens a dialog the user cannot cancel, then posts a single delayed task that
 * completes, rewards and shows the close button. The dialog and that pending task are the only
 * state, and destroy clears both.
 */
package com.zennolio.advert;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.zennolio.gamesdk.utils.XxUtils;

/**
 * The ad XXAdvertManager falls back to when no channel ad is bundled: a full-screen placeholder
 * (layout xinxin_test_advert) that plays for PLAY_MILLIS, then rewards and shows its close
 * button. It reports each step and calls back init, load, play start, play complete, reward and
 * close. Loading needs the slot id (posId); the media id alone only inits.
 */
public class XXTestAdvert extends XXAbstractAdvert {

    /**
     * Milliseconds from play start to completion and reward.
     */
    private static final long PLAY_MILLIS = 3000;

    /**
     * Bound to the main looper, so the delayed task touches the dialog's views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    @Override
    protected void doADInit(Activity activity, IXXAdvertCallback xxAdvertCallback) {
        // Marks init done before calling back, with no network work.
        setInitSuccess(true);
        xxAdvertCallback.onInit();
    }

    @Override
    public void load(Activity context, IXXAdvertCallback xxAdvertCallback) {
        super.load(context, xxAdvertCallback);
        // Both null and "" count as unset and give error code -10 instead of onLoad.
        if (TextUtils.isEmpty(posId)) {
            onLoadErrorReport("广告位未配置!");
            xxAdvertCallback.onError(-10, "广告位未配置!");
            return;
        }
        onLoadReport();
        xxAdvertCallback.onLoad();
    }

    @Override
    public void show(Activity context, IXXAdvertCallback xxAdvertCallback) {
        super.show(context, xxAdvertCallback);
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Not cancelable, so the back key cannot close it; only the close button dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(XxUtils.addRInfo("layout", "xinxin_test_advert"));
        final View close = dialog.findViewById(XxUtils.addRInfo("id", "xinxin_advert_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onCloseReport();
                // Uses the inherited xxAdvertCallback field rather than the show argument, and
                // skips the close callback when that field is null.
                if (XXTestAdvert.this.xxAdvertCallback != null) {
                    XXTestAdvert.this.xxAdvertCallback.onAdvertClose();
                }
            }
        });
        dialog.show();
        onPlayStartReport();
        xxAdvertCallback.onPlayStart();
        // After PLAY_MILLIS (3000 ms) it reports completion before the reward, then makes the
        // close button visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onPlayCompleteReport();
                XXTestAdvert.this.xxAdvertCallback.onPlayComplete();
                onRewardReport();
                XXTestAdvert.this.xxAdvertCallback.onReward(new XXReward());
                close.setVisibility(View.VISIBLE);
            }
        }, PLAY_MILLIS);
    }

    /**
     * Stops the play: no completion or reward follows, and the placeholder goes.
     */
    @Override
    public void destroy() {
        super.destroy();
        // A null token removes every pending post on this handler, including the reward task.
        handler.removeCallbacksAndMessages(null);
        // dialog is still null when show never ran.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
