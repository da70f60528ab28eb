/*
 * setData must run before the dialog is shown, since onCreateDialog builds its message from the
 * stored account and password; the callback fires on dismissal, however that happens.
 */
package com.zennolio.gamesdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows a newly made account and password to keep; closing it calls dismissCallback.
 */
public class RegisterQuickDialog extends DialogFragment {

    private String mAccount;
    private String mPassword;
    private CancelCallback mCancelCallback;

    public interface CancelCallback {
        void dismissCallback();
    }

    public void setData(Context context, String account, String password) {
        mAccount = account;
        mPassword = password;
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        mCancelCallback = cancelCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener of its own; it simply closes the dialog, which reaches
        // onDismiss.
        return new AlertDialog.Builder(getActivity())
                .setTitle("注册成功")
                .setMessage("账号：" + mAccount + "\n密码：" + mPassword + "\n请牢记您的账号和密码")
                .setPositiveButton("确定", null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCancelCallback != null) {
            mCancelCallback.dismissCallback();
            // Cleared after the call so the callback runs at most once per setCancelCallback.
            mCancelCallback = null;
        }
    }
}
