package com.zennolio.gamesdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zennolio.game.sdk.XXSDK;

/**
 * Exit confirmation; confirming reports exit (34).
 */
public class XxExitDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XXSDK.getInstance().onResult(34, "exit success");
                    }
                })
                .create();
    }
}
