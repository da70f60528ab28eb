/*
 * Keeps a single ProgressDialog in a static field and does every show and hide by posting to the
 * main looper. The field is therefore touched only on the main thread, and requests run in the
 * order they were made.
 */
package com.zennolio.gamesdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * The one loading dialog of the SDK; a new one replaces the one shown. Either call may come from
 * any thread.
 */
public class XxLoadingDialog {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ProgressDialog mLoadingDialog;

    public static void showDialogForLoading(Activity activity) {
        // The back key can cancel this dialog, but a touch outside it cannot.
        showDialogForLoading(activity, "加载中...", true);
    }

    public static void showDialogForLoading(final Activity activity, final String msg, final boolean cancelable) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Closing the old dialog first keeps at most one on screen, even when no new one
                // is shown.
                dismiss();
                // A finishing activity can no longer show a dialog, so only the old one is closed.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                mLoadingDialog = new ProgressDialog(activity);
                mLoadingDialog.setMessage(msg);
                mLoadingDialog.setCancelable(cancelable);
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.show();
            }
        });
    }

    public static void cancelDialogForLoading() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private static void dismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mLoadingDialog = null;
    }
}
