/*
 * onClick has two paths. The quick button makes credentials locally and hands them to
 * ControlCenter. The login button checks the fields, posts them together with the XX_WX_APPID
 * meta-data read through XXHttpUtils, and handles the reply in onError, onErrorBySm or onNext. On
 * success, both paths set "isautologin" only after the dialog has been dismissed.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.gamesdk.ControlCenter;
import com.zennolio.gamesdk.LoginControl;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.LogReportUtils;

import java.util.Random;

/**
 * The login screen of the plain skin (layout xinxin_dialog_login); the skins subclass it.
 * Login sends the account and password (do=login) and ends in LoginControl.startFloatViewService;
 * quick play makes a new account and password and logs it in through ControlCenter.autoLogin,
 * which shows them (RegisterQuickDialog). Either turns auto-login (SP "isautologin", off after a
 * logout) back on for the next start. An empty field is refused before any request; a refused
 * login is shown as a toast and the dialog stays.
 */
public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText mAccount;
    private EditText mPassword;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_login";
    }

    @Override
    public void initView(View view) {
        // The dialog is not cancelable, so the player can leave it only through login or quick
        // play.
        setCancelable(false);
        mAccount = (EditText) view.findViewById(XxUtils.addRInfo("id", "xinxin_et_account"));
        mPassword = (EditText) view.findViewById(XxUtils.addRInfo("id", "xinxin_et_password"));
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_login")).setOnClickListener(this);
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_quick")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final Activity activity = getActivity();
        // Only two buttons are wired, so any click that is not the quick button is the login
        // button.
        if (v.getId() == XxUtils.addRInfo("id", "xinxin_btn_quick")) {
            Random random = new Random();
            // The account is "xx" followed by an 8-digit number from 10000000 to 99999999; for
            // example, nextInt returning 5 gives "xx10000005". The password has 6 digits, from
            // 100000 to 999999. This code does not check the account against existing ones.
            String account = "xx" + (10000000 + random.nextInt(90000000));
            String password = Integer.toString(100000 + random.nextInt(900000));
            // The dialog closes before the hand-off, so whatever autoLogin shows next does not
            // appear over it.
            dismissAllowingStateLoss();
            SPUtils.put(activity, "isautologin", true);
            ControlCenter.getInstance().autoLogin(activity, account, password, "", true);
            return;
        }
        // Only the account is trimmed; spaces in the password are sent as typed.
        final String account = mAccount.getText().toString().trim();
        final String password = mPassword.getText().toString();
        // The check runs after trimming, so an account made only of spaces counts as empty.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtils.toastShow(activity, "请输入账号和密码");
            return;
        }
        // Every request carries do=login and type "1". If the XX_WX_APPID meta-data is missing,
        // wx_app_id is sent empty.
        XxHttpUtils.getInstance().postBASE_URL().addDo("login")
                .addParams("uname", account)
                .addParams("wx_app_id", XXHttpUtils.getStringFromMateData(activity, "XX_WX_APPID"))
                .addParams("pwd", password)
                .addParams("type", "1")
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        // The dialog stays open, so the player can try again.
                        ToastUtils.toastShow(activity, msg);
                    }

                    @Override
                    public void onErrorBySm(LoginReturn results) {
                        // Only an is_sm_pop of 1 shows the anti-addiction prompt; any other value
                        // does nothing, and the dialog stays open.
                        if (results.getIs_sm_pop() == 1) {
                            DialogManager.getDefault().showPreventIndulgenceTipsDialog(results.getSm_buttons(), results.getSm_message());
                        }
                    }

                    @Override
                    protected void onNext(LoginReturn results) {
                        // The response is stored as the global session before the dialog closes
                        // and the later steps run.
                        XxBaseInfo.gSessionObj = results;
                        dismissAllowingStateLoss();
                        SPUtils.put(activity, "isautologin", true);
                        // savepsd is read with true passed as its default, and the typed account
                        // and password are passed on.
                        LoginControl.getInstance().startFloatViewService(activity, account, password, (Boolean) SPUtils.get(activity, "savepsd", true));
                        LogReportUtils.getDefault().onLoginReport(results);
                    }
                });
    }
}
