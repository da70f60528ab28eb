package com.zennolio.gamesdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.utils.Constants;
import com.zennolio.gamesdk.widget.XxLoadingDialog;

/**
 * The cashier for an order (arguments "payParams", "payPlatform"). Minimal for now: it shows the
 * order, and closing it reports a cancel (33); coupons and the payment channel come with the pay
 * work.
 */
public class PayDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.XXPAYDIALOGSHOWING = true;
        Constants.ISPAYCALLBACK = false;
        XxLoadingDialog.cancelDialogForLoading();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        XXPayParams params = (XXPayParams) getArguments().getSerializable("payParams");
        return new AlertDialog.Builder(getActivity())
                .setTitle("支付")
                .setMessage(params.getProductName() + "  ￥" + params.getPrice())
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (Constants.XXPAYDIALOGSHOWING) {
            Constants.XXPAYDIALOGSHOWING = false;
            XXSDK.getInstance().onResult(33, "pay cancel");
        }
    }
}
