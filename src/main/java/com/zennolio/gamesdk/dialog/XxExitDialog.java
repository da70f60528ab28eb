/*
 * Both buttons close the dialog first. The listener is called only for confirm, and only if one
 * was set, so without a listener confirm just closes.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;

import com.zennolio.gamesdk.callback.XxExitListener;
import com.zennolio.gamesdk.utils.XxUtils;

/**
 * Exit confirmation (layout xinxin_dialog_exit): confirming hands exit to the listener, which
 * reports it (34); cancelling only closes.
 */
public class XxExitDialog extends BaseDialogFragment implements View.OnClickListener {

    private XxExitListener mExitListener;

    /**
     * Returns this so the listener can be set in the same expression that creates and shows the
     * dialog.
     */
    public XxExitDialog setExitListener(XxExitListener exitListener) {
        mExitListener = exitListener;
        return this;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_exit";
    }

    @Override
    public void initView(View view) {
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_exit_cancel")).setOnClickListener(this);
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_exit_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismissAllowingStateLoss();
        if (v.getId() == XxUtils.addRInfo("id", "xinxin_btn_exit_confirm") && mExitListener != null) {
            mExitListener.exitSuccess(0);
        }
    }
}
