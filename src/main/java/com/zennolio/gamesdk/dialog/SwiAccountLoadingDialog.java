package com.zennolio.gamesdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zennolio.gamesdk.dialog.callback.SwiAccountCallBack;

/**
 * "Logging in as X" with a switch-account button; after a short countdown the login goes on.
 */
public class SwiAccountLoadingDialog extends DialogFragment {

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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage("亲爱的" + mUname + "，正在登录...")
                .setNegativeButton("切换账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.removeCallbacks(mTimeOut);
                        mCallBack.swiAccount();
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        mHandler.removeCallbacks(mTimeOut);
        mHandler.postDelayed(mTimeOut, COUNTDOWN_MS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mTimeOut);
    }
}
