/*
 * setSwiAccountCallBack must be called before showing, because the text uses the name and both
 * outcomes call the callback. onStart starts the countdown on the main thread. The switch button
 * cancels it and switches accounts; otherwise the timeout dismisses the dialog and continues the
 * login, so one of the two callbacks runs.
 */
package com.zennolio.gamesdk.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.dialog.callback.SwiAccountCallBack;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * "Logging in as X" with a switch-account button (layout xinxin_dialog_swiaccountloading, whose
 * button only this dialog shows); after a short countdown the login goes on.
 */
public class SwiAccountLoadingDialog extends BaseDialogFragment {

    /**
     * Two seconds, counted from each onStart.
     */
    private static final long COUNTDOWN_MS = 2000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SwiAccountCallBack mCallBack;
    private String mUname;

    private final Runnable mTimeOut = new Runnable() {
        @Override
        public void run() {
            dismissAllowingStateLoss();
            mCallBack.timeOutLogin();
        }
    };

    public void setSwiAccountCallBack(SwiAccountCallBack callBack, String uname) {
        mCallBack = callBack;
        mUname = uname;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_swiaccountloading";
    }

    @Override
    public void initView(View view) {
        // Back and outside touches cannot close it, so only the button or the timeout ends the
        // dialog.
        setCancelable(false);
        ((TextView) view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_loading_text"))).setText("亲爱的" + mUname + "，正在登录...");
        View switchAccount = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_switch_account"));
        switchAccount.setVisibility(View.VISIBLE);
        switchAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled first so the timeout cannot also fire and call timeOutLogin after a
                // switch.
                mHandler.removeCallbacks(mTimeOut);
                dismissAllowingStateLoss();
                mCallBack.swiAccount();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removed before posting so a repeated onStart restarts the full two seconds instead of
        // queueing a second timeout.
        mHandler.removeCallbacks(mTimeOut);
        mHandler.postDelayed(mTimeOut, COUNTDOWN_MS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mTimeOut);
    }
}
