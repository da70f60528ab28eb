/*
 * Chains two server requests around a dialog. needVerifyByLogin reads the cached config to decide
 * whether the step applies. initVerification asks for a question, and on success show builds a
 * dialog whose submit button sends the typed answer with the question's token. Each outcome
 * reaches the caller only through VerifyAfterListern, so the caller must wait for one of its two
 * calls before going on with the login.
 */
package com.zennolio.verify.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.model.ConfigBean;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.verify.listener.VerifyAfterListern;

/**
 * The verification-code step before an auto-login, as the server decides: its config
 * (do=update, kept under SP "INITDATA") asks for it with login_verify 1. The server gives a
 * question (do=getVerifyCode), the player answers it in a dialog (layout xinxin_dialog_verify_code)
 * and the server checks the answer (do=checkVerifyCode); a refused answer or request fails the
 * step.
 */
public class VerificationCodeManager {

    private static VerificationCodeManager mInstance;

    /**
     * The manager keeps no state of its own, so one instance serves every caller.
     */
    public static synchronized VerificationCodeManager getDefault() {
        if (mInstance == null) {
            mInstance = new VerificationCodeManager();
        }
        return mInstance;
    }

    public boolean needVerifyByLogin() {
        ConfigBean config = SPUtils.getObj(XXSDKContext.getContext(), "INITDATA", null, ConfigBean.class);
        // A null config means no verification, and so does any login_verify value other than 1.
        return config != null && config.getLogin_verify() == 1;
    }

    public void initVerification(final Activity activity, final VerifyAfterListern listener) {
        XxHttpUtils.getInstance().postBASE_URL().addDo("getVerifyCode")
                .build()
                .execute(new CallBackAdapter<VerifyCode>(VerifyCode.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        ToastUtils.toastShow(activity, msg);
                        listener.verificationFailed();
                    }

                    @Override
                    protected void onNext(VerifyCode code) {
                        // Only a successful response opens the dialog, and the question and token
                        // travel in code to the submit handler.
                        show(activity, code, listener);
                    }
                });
    }

    private void show(Activity activity, final VerifyCode code, final VerifyAfterListern listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(XxUtils.addRInfo("layout", "xinxin_dialog_verify_code"));
        // Not cancelable, so back or an outside tap can't close it. The only exit is submitting an
        // answer, which leads to exactly one listener call when the check request returns.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(XxUtils.addRInfo("id", "xinxin_tv_verify_question"))).setText(code.question);
        // Final so the click handler reads its text at submit time, not when the dialog is built.
        final EditText answer = (EditText) dialog.findViewById(XxUtils.addRInfo("id", "xinxin_et_verify_code"));
        dialog.findViewById(XxUtils.addRInfo("id", "xinxin_btn_verify_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the check, so a refused answer doesn't reopen it; the caller
                // gets verificationFailed and has to start again through initVerification.
                dialog.dismiss();
                // The answer is trimmed, so surrounding spaces don't count; an empty answer is
                // still sent.
                XxHttpUtils.getInstance().postBASE_URL().addDo("checkVerifyCode")
                        .addParams("token", code.token)
                        .addParams("code", answer.getText().toString().trim())
                        .build()
                        .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                            @Override
                            protected void onError(int ret, String msg) {
                                // The dismissed dialog's context still wraps the activity, so the
                                // toast can use it.
                                ToastUtils.toastShow(dialog.getContext(), msg);
                                listener.verificationFailed();
                            }

                            @Override
                            protected void onNext(BaseData data) {
                                // The response body isn't read; any reply that isn't an error
                                // counts as accepted.
                                listener.verifySuccessfully();
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * The do=getVerifyCode answer: the question to show and the token the answer goes back with.
     */
    static class VerifyCode {
        String question;
        /**
         * Sent back unchanged with the answer, so the server can match the answer to the question
         * it issued.
         */
        String token;
    }
}
