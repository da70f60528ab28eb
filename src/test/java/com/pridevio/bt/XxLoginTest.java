/*
 * Drives the game's login and logout from start to finish in a launched app under Robolectric.
 * Tests script the app with "cmd", "type" and "click" lines and read its output transcript for
 * callbacks, toasts, dialogs and activities. Each test starts from a reset server whose Sdk/base
 * update reply carries gamenotice 0, and each ends by waiting in XxCoreTest.quiet. The helpers
 * share one pattern: count a marker in the output, act, then poll until the count grows, so an
 * earlier callback is never taken for the new one. Server overrides are set before started(), so
 * the launch sees them from its first request.
 */
package com.pridevio.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zennolio.gamesdk.ControlCenter;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.callback.BindPhoneCallBack;
import com.zennolio.gamesdk.callback.VerifiedInfoCallback;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.dialog.LoginDialog;
import com.zennolio.gamesdk.floatView.ActivityFloatView;
import com.zennolio.gamesdk.floatView.FloatView;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.model.UserInfo;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.IsFastClickUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.server.XxServer;
import com.zennolio.skin.mx.dialog.LoginDialog_mx;
import com.zennolio.skin.redpacket.XxLoginDialog_redpacket;
import com.zennolio.skin.redpacket.XxRegisterQuickDialog_redpacket;
import com.zennolio.skin.rural.dialog.LoginDialog_ty;
import com.zennolio.skin.ss.dialog.LoginDialog_qudao_ss;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/** The XX SDK's login and logout through SDK_TanWan_FaXing_new against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XxLoginTest {
    /**
     * Output line written when the web activity comes to the front; a test checks that the output
     * ends with it to know the page has just opened, then calls closePage.
     */
    private static final String WEB = "activity com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket";
    /**
     * XxServer.get() returns one shared server, so accounts, calls and overrides outlive a test
     * unless freshServer resets them.
     */
    private final XxServer server = XxServer.get();

    @Before
    public void freshServer() {
        // Reset first, so the override below and each test's own overrides build on a clean
        // server.
        server.reset();
        server.override("Sdk/base update", "gamenotice", 0);
    }

    @After
    public void repliesIn() throws InterruptedException {
        XxCoreTest.quiet();
    }

    private static Launch started() throws InterruptedException {
        return XxCoreTest.started("platformSDK", "platformSDK_TanWanFaXing_New");
    }

    /** The game asks for a login; the SDK's 300 ms debounce of the earlier ask is cleared. */
    private static void askLogin(Launch app) throws Exception {
        // With the last click time at 0 the debounce sees a long gap; without this a second ask
        // within 300 ms of the first would be dropped.
        IsFastClickUtils.lastClickTime = 0;
        app.exec("cmd Login {}");
    }

    private static int count(Launch app, String text) {
        // Splitting with limit -1 keeps trailing empty pieces, so n matches always give n+1
        // pieces, even when the text ends the output: "a X b X" split on "X" gives ["a ", " b ",
        // ""], so 3 - 1 = 2. Pattern.quote makes the braces and quotes in the markers literal.
        return app.output().split(Pattern.quote(text), -1).length - 1;
    }

    /** Logs in through the login dialog and returns the Login callback's JSON. */
    private static JSONObject login(Launch app, String account, String password) throws Exception {
        askLogin(app);
        app.exec("type xinxin_et_account " + account);
        app.exec("type xinxin_et_password " + password);
        // Counted before the click, so the wait below needs a new Login callback and not one from
        // an earlier login in the same launch.
        int logins = count(app, "callback Login ");
        app.exec("click xinxin_btn_login");
        XxCoreTest.until(app, () -> count(app, "callback Login ") > logins);
        return lastLogin(app);
    }

    private static JSONObject lastLogin(Launch app) throws Exception {
        // 15 is the length of "callback Login ", so rest starts at the JSON of the latest callback
        // and runs to the end of its line.
        String rest = app.output().substring(app.output().lastIndexOf("callback Login ") + 15);
        // The callback JSON holds IsSuccess as a string and JsonStr as a JSON-encoded string,
        // which is why it is parsed twice; a failed login stops the test here.
        JSONObject callback = new JSONObject(rest.substring(0, rest.indexOf('\n')));
        assertEquals("true", callback.getString("IsSuccess"));
        return new JSONObject(callback.getString("JsonStr"));
    }

    /** Runs the session line (the game's Logout, or a button) and waits for the Logout callback. */
    private static void logout(Launch app, String line) throws Exception {
        // The exact line of a successful Logout callback; counting it before running the line lets
        // the wait tell a new logout from an earlier one.
        String logout = "callback Logout {\"JsonStr\":\"{}\",\"IsSuccess\":\"true\"}";
        int logouts = count(app, logout);
        app.exec(line);
        XxCoreTest.until(app, () -> count(app, logout) > logouts);
    }

    private static Fragment fragment(Launch app, String tag) {
        // Looks up the dialog by its tag on the game activity; null when no dialog with that tag
        // is attached.
        return app.game().getFragmentManager().findFragmentByTag(tag);
    }

    /** Closes the web page in front after checking its page and force flag. */
    private static void closePage(Launch app, String method, boolean force) {
        assertEquals(method, app.front().getIntent().getStringExtra("method"));
        // The default is !force, so a missing isForce extra fails the check whichever value is
        // expected.
        assertEquals(force, app.front().getIntent().getBooleanExtra("isForce", !force));
        app.front().finish();
        // Settling runs the finish through the lifecycle, so the game is back in front before the
        // next step.
        app.settle();
    }

    @Test
    public void eachSkinOpensItsLoginDialogAndRedpacketRegistersFirst() throws Exception {
        // Each row pairs the XINXIN_LOGO value with the login dialog class that skin must show;
        // the skin name is the failure message.
        Object[][] skins = {{"", LoginDialog.class}, {"mori", LoginDialog_qudao_ss.class}, {"rural", LoginDialog_ty.class},
                {"maoxian", LoginDialog_mx.class}};
        for (Object[] skin : skins) {
            Launch app = XxCoreTest.started("platformSDK", "platformSDK_TanWanFaXing_New", "XINXIN_LOGO", (String) skin[0]);
            askLogin(app);
            assertEquals((String) skin[0], skin[1], fragment(app, "logindialog").getClass());
        }
        Launch app = XxCoreTest.started("platformSDK", "platformSDK_TanWanFaXing_New", "XINXIN_LOGO", "redpacket");
        askLogin(app);
        // On the redpacket skin the first ask opens quick registration, and login() types into
        // that dialog's fields.
        assertEquals(XxRegisterQuickDialog_redpacket.class, fragment(app, "registerdialog").getClass());
        int uid = login(app, "ann", "secret").getInt("uid");
        assertEquals(server.accounts.get("ann").uid, uid);
        assertNull(fragment(app, "registerdialog"));
        logout(app, "cmd Logout {}");
        // After a logout the redpacket skin shows its login dialog instead of registration.
        askLogin(app);
        assertEquals(XxLoginDialog_redpacket.class, fragment(app, "logindialog").getClass());
    }

    @Test
    public void loginReportsTheServersUidAndTokenShowsTheBallAndLogoutTakesItAway() throws Exception {
        // Both overrides go in before the launch; the unread count of 2 is what the red dot on the
        // float ball is expected to show.
        server.override("Sdk/datas chatUnread", "unread", 2);
        server.override("Sdk/datas loginInitConfig", "data", XxServer.map("couponHdState", true, "couponHdUrl", "https://face.xx.test/coupon"));
        Launch app = started();
        JSONObject login = login(app, "ann", "secret");
        XxServer.Account ann = server.accounts.get("ann");
        assertEquals(ann.uid, login.getInt("uid"));
        assertEquals(ann.sessionid, login.getString("token"));
        // A first login in this launch reports isSwitchAccount as false.
        assertFalse(login.getBoolean("isSwitchAccount"));
        assertNull(fragment(app, "logindialog"));
        assertTrue(app.output(), app.output().contains("toast 亲爱的ann,欢迎回来"));
        XxCoreTest.until(app, () -> FloatView.getInstance().isShowing() && ActivityFloatView.getInstance().isShowing());
        View dot = FloatView.getInstance().getContentView().findViewById(XxUtils.addRInfo("id", "xinxin_red_dot_float"));
        XxCoreTest.until(app, () -> dot.getVisibility() == View.VISIBLE);

        assertEquals("ann", XxAPI.getInstance().getAccountName(app.game()));
        assertEquals(ann.sessionid, XxAPI.getInstance().getSessionId(app.game()));
        assertEquals(String.valueOf(ann.uid), XxAPI.getInstance().getUid());
        // Collects whichever callback fires, so a size of 1 with a UserInfo tells success from a
        // failure message.
        List<Object> verified = new ArrayList<>();
        XxAPI.getInstance().doGetVerifiedInfo(new VerifiedInfoCallback() {
            @Override
            public void onFailure(int code, String msg) {
                verified.add(msg);
            }

            @Override
            public void onSuccess(UserInfo info) {
                verified.add(info);
            }
        });
        XxCoreTest.until(app, () -> verified.size() == 1);
        assertTrue(verified.toString(), verified.get(0) instanceof UserInfo);
        // Both callbacks are empty; the test checks only that the bind page opens unforced.
        XxAPI.getInstance().bindPhone(app.game(), new BindPhoneCallBack() {
            @Override
            public void bindPhoneError(int code, String msg) {
            }

            @Override
            public void bindPhoneSucc(int code, String msg) {
            }
        });
        app.settle();
        assertTrue(app.output().endsWith(WEB + "\n"));
        closePage(app, "#/bindphone", false);

        logout(app, "cmd Logout {}");
        assertFalse(FloatView.getInstance().isShowing());
        assertFalse(ActivityFloatView.getInstance().isShowing());
        // The logout also clears the session the server holds for ann.
        assertNull(ann.sessionid);
        assertNull(XxAPI.getInstance().getUid());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequestAndAWrongPasswordByTheServer() throws Exception {
        // Replaces ann with a known uid and the md5 of "secret", so "wrong" is sure to be refused.
        server.accounts.put("ann", new XxServer.Account(10001, "ann", XxServer.md5("secret")));
        Launch app = started();
        askLogin(app);
        // An empty account and then an empty password each give the same toast, checked as two
        // below.
        app.exec("click xinxin_btn_login");
        app.exec("type xinxin_et_account ann");
        app.exec("click xinxin_btn_login");
        assertEquals(2, count(app, "toast 请输入账号和密码"));
        // Gives any request that had gone out time to reach the server before checking that none
        // did.
        app.waitFor(300);
        assertNull(server.last("Sdk/base login"));
        app.exec("type xinxin_et_password wrong");
        app.exec("click xinxin_btn_login");
        XxCoreTest.until(app, () -> app.output().contains("toast 账号或密码错误"));
        assertFalse(app.output().contains("callback Login"));
        // After the server refuses, the dialog stays open for another try.
        assertTrue(((LoginDialog) fragment(app, "logindialog")).getDialog().isShowing());
    }

    @Test
    public void beforeLoginTheAccountIsEmptyAndALoginWithoutTheSavePromptStillCompletes() throws Exception {
        Launch app = started();
        assertEquals("", XxAPI.getInstance().getAccountName(app.game()));
        assertNull(XxAPI.getInstance().getSessionId(app.game()));
        // An empty LoginReturn as the session object still does not count as logged in.
        XxBaseInfo.gSessionObj = new LoginReturn();
        assertFalse(ControlCenter.getInstance().isLogin(app.game()));

        // Logs in directly through ControlCenter, with the last flag false; the wait needs both
        // the callback and the float ball.
        ControlCenter.getInstance().autoLogin(app.game(), "tp1", "secret", "", false);
        XxCoreTest.until(app, () -> app.output().contains("callback Login ") && FloatView.getInstance().isShowing());
        assertEquals(server.accounts.get("tp1").uid, lastLogin(app).getInt("uid"));
        assertEquals("tp1", XxAPI.getInstance().getAccountName(app.game()));
    }

    @Test
    public void quickPlayShowsTheNewAccountAndTheAntiAddictionPromptWaitsForIt() throws Exception {
        // The login reply asks for an anti-addiction dialog with one close button and this
        // message.
        server.override("Sdk/base login", "is_sm_pop", 1, "sm_s", XxServer.map("login", 1),
                "sm_buttons", Collections.singletonList("btn_submit_close_dialog"), "sm_message", "今日游戏时间已用完");
        Launch app = started();
        askLogin(app);
        app.exec("click xinxin_btn_quick");
        XxCoreTest.until(app, () -> app.output().contains("dialog 注册成功"));
        // The quick play's own login request holds the generated name and password that the
        // success dialog must show.
        XxServer.Call quick = server.last("Sdk/base login");
        assertTrue(app.output().contains("账号：" + quick.param("uname") + "\n密码：" + quick.param("pwd") + "\n"));
        assertEquals(server.accounts.get(quick.param("uname")).uid, lastLogin(app).getInt("uid"));
        // The anti-addiction dialog is held back until the registration dialog is confirmed.
        assertNull(fragment(app, "XxPreventIndulgenceTipsDialog"));
        app.exec("click 确定");
        assertNotNull(fragment(app, "XxPreventIndulgenceTipsDialog"));
        assertTrue(app.output().endsWith("dialog 今日游戏时间已用完 | 确认\n"));
    }

    @Test
    public void aSavedAccountLogsInAfterTheCountdownUnlessSwitchedAndFirstAnswersACodeWhenTheServerAsks() throws Exception {
        // Logging in, out and in again on a first launch leaves ann as the saved account for the
        // next launches.
        Launch first = started();
        login(first, "ann", "secret");
        logout(first, "cmd Logout {}");
        int uid = login(first, "ann", "secret").getInt("uid");
        Launch app = started();
        askLogin(app);
        assertTrue(app.output().endsWith("dialog 亲爱的ann，正在登录... | 切换账号\n"));
        // At 1500 ms the countdown has not ended yet, so no login has been reported.
        app.waitFor(1500);
        assertFalse(app.output().contains("callback Login"));
        XxCoreTest.until(app, () -> app.output().contains("callback Login"));
        assertEquals(uid, lastLogin(app).getInt("uid"));

        Launch switched = started();
        askLogin(switched);
        switched.exec("click xinxin_btn_switch_account");
        assertEquals(LoginDialog.class, fragment(switched, "logindialog").getClass());
        // 2500 ms is past the moment the countdown fired above, so the switch has cancelled it.
        switched.waitFor(2500);
        assertFalse(switched.output().contains("callback Login"));

        // From here the update reply tells each launch to ask a verification question before
        // logging in.
        server.override("Sdk/base update", "login_verify", 1);
        Launch asked = started();
        askLogin(asked);
        XxCoreTest.until(asked, () -> asked.output().contains("dialog 请输入验证码"));
        asked.exec("type xinxin_et_verify_code 0");
        asked.exec("click xinxin_btn_verify_submit");
        XxCoreTest.until(asked, () -> asked.output().contains("toast 验证码错误"));
        askLogin(asked);
        XxCoreTest.until(asked, () -> count(asked, "dialog 请输入验证码") == 2);
        // The question's first and third tokens are added, so a question of "3 + 4" would be
        // answered with 7.
        String[] question = ((TextView) asked.find("xinxin_tv_verify_question")).getText().toString().split(" ");
        asked.exec("type xinxin_et_verify_code " + (Integer.parseInt(question[0]) + Integer.parseInt(question[2])));
        asked.exec("click xinxin_btn_verify_submit");
        XxCoreTest.until(asked, () -> asked.output().contains("callback Login"));
        assertEquals(uid, lastLogin(asked).getInt("uid"));
    }

    @Test
    public void bindPhonePromptAndAntiAddictionFollowTheLoginAnswer() throws Exception {
        Launch app = started();
        // bps, bindPhone, sm_s.login, is_sm_pop: prompt?, anti-addiction?
        Object[][] cases = {{1, "0", 1, 0, true, false}, {1, "1", 0, 1, false, false}, {0, "0", 1, 1, false, true}};
        for (int i = 0; i < cases.length; i++) {
            Object[] c = cases[i];
            // The message ends with the row index, so each row's check cannot match an earlier
            // dialog.
            server.override("Sdk/base login", "bps", c[0], "bindPhone", c[1], "sm_s", XxServer.map("login", c[2]), "is_sm_pop", c[3],
                    "sm_buttons", Collections.singletonList("btn_submit_close_dialog"), "sm_message", "防沉迷" + i);
            // Only output written after this point counts as shown for this row.
            int from = app.output().length();
            login(app, "ann", "secret");
            String shown = app.output().substring(from);
            assertEquals(shown, c[4], shown.contains("dialog 温馨提示 | 为了您的账号安全，请绑定手机号 | 取消 | 确定"));
            assertEquals(shown, c[5], shown.contains("dialog 防沉迷" + i));
            if ((Boolean) c[4]) {
                app.exec("click xinxin_btn_common_right");
                // The prompt's confirm button opens the bind page forced.
                closePage(app, "#/bindphone", true);
            }
            if ((Boolean) c[5]) {
                app.exec("click xinxin_btn_submit");
            }
            // Logging out each round sends the next row's login through the dialog again.
            logout(app, "cmd Logout {}");
        }
    }

    @Test
    public void antiAddictionDialogButtonsCloseVerifyLogOutAndQuit() throws Exception {
        Launch app = started();
        login(app, "ann", "secret");
        // Dialogs are opened directly through DialogManager with button keys, and then the test
        // settles so they attach.
        DialogManager dialogs = DialogManager.getDefault();
        dialogs.showPreventIndulgenceTipsDialog(new String[]{"btn_submit_close_dialog"}, "今日游戏时间已用完");
        app.settle();
        app.exec("click xinxin_btn_submit");
        assertNull(fragment(app, "XxPreventIndulgenceTipsDialog"));

        // This pair shows two buttons: cancel closes the dialog and submit opens the real-name
        // page unforced.
        String[] later = {"btn_wait_autonym", "btn_autonym"};
        dialogs.showPreventIndulgenceTipsDialog(later, "请实名");
        app.settle();
        assertTrue(app.output().endsWith("dialog 请实名 | 稍后实名 | 立即实名\n"));
        app.exec("click xinxin_btn_cancel");
        assertNull(fragment(app, "XxPreventIndulgenceTipsDialog"));
        dialogs.showPreventIndulgenceTipsDialog(later, "请实名");
        app.settle();
        app.exec("click xinxin_btn_submit");
        assertNull(fragment(app, "XxPreventIndulgenceTipsDialog"));
        assertTrue(app.output().endsWith(WEB + "\n"));
        closePage(app, "#/realname", false);

        dialogs.showPreventIndulgenceTipsDialog(new String[]{"btn_submit_logout"}, "请重新登录");
        app.settle();
        // The logout button's result is confirmed by the Logout callback, which the helper waits
        // for.
        logout(app, "click xinxin_btn_submit");
        assertNull(fragment(app, "XxPreventIndulgenceTipsDialog"));

        dialogs.showPreventIndulgenceTipsDialog(new String[]{"btn_autonym", "btn_submit_quit"}, "请实名后游戏");
        app.settle();
        assertTrue(app.output().endsWith("dialog 请实名后游戏 | 退出游戏 | 立即实名\n"));
        // The current manager is saved and put back in finally.
        SecurityManager none = System.getSecurityManager();
        // checkExit turns System.exit into an exception the test can catch; the empty
        // checkPermission allows everything else, including restoring the old manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            app.exec("click xinxin_btn_cancel");
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(none);
        }
        // The quit button also finishes the game activity before it exits.
        assertTrue(app.game().isFinishing());
    }
}
