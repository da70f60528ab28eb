/*
 * Runs the XX SDK through the platformSDK_TanWanFaXing_New and platformSDK_TanWanFaXing bridges
 * against XxServer. Tests change XxServer's canned replies with override and read the calls it
 * received with last. SDK requests run on threads named XxHttpUtils and reach the app only as the
 * main looper is idled. So tests poll with until, drain with quiet between starts, and begin each
 * test from a reset server. Covered: init with the agreement dialog, the back-key exit dialog,
 * role reports, permission throttling, domain fallback, the reply envelope's paths and EventBus
 * thread modes.
 */
package com.pridevio.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.callback.AgreementCheckCallBack;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.service.DomainUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.permissions.callback.XxPermissionCallbackAdapter;
import com.zennolio.mobile.eventbus.PayResultEvent;
import com.zennolio.mobile.eventbus.event.EventBus;
import com.zennolio.server.XxServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The XX SDK's base through SDK_TanWan_FaXing_new against the server stand-in, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class XxCoreTest {
    /**
     * The exact callback the game receives when init succeeds. started and several tests wait for
     * it.
     */
    private static final String DO_INIT = "callback DoInit {\"JsonStr\":\"\",\"IsSuccess\":\"true\"}";
    /**
     * The output line Launch prints for a dialog with this title. Its presence shows the agreement
     * dialog was shown.
     */
    private static final String AGREEMENT = "dialog 用户协议与隐私政策";
    /**
     * One server object serves the whole class. It is reset before each test so overrides and
     * recorded calls don't carry over.
     */
    private final XxServer server = XxServer.get();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshServer() {
        server.reset();
    }

    /**
     * Delivers the replies still on their way, so none reaches the SDK of the next start (its singletons are
     * new then, and a late init reply would report DoInit there). For every test class that starts the SDK.
     */
    public static void quiet() throws InterruptedException {
        // Idles, then sleeps, repeating while any XxHttpUtils thread is still runnable. The final
        // idle delivers whatever the last worker posted after the loop's last check.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (Thread.getAllStackTraces().keySet().stream()
                .anyMatch(thread -> "XxHttpUtils".equals(thread.getName()) && thread.getState() == Thread.State.RUNNABLE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void repliesIn() throws InterruptedException {
        quiet();
    }

    /** Runs the app until done holds, at most 10 s of real time. */
    public static void until(Launch app, BooleanSupplier done) throws InterruptedException {
        // The limit is real time, not looper time, because the replies come from real threads.
        // app.waitFor advances the app in 100 ms steps between checks.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The message is the whole output, so a timeout shows everything the app had printed.
            assertTrue(app.output(), System.currentTimeMillis() < end);
            app.waitFor(100);
        }
    }

    /** The game on the publisher SDK, once it has DoInit; an earlier start's replies are in first. */
    static Launch started(String... meta) throws InterruptedException {
        // Drains first, so a late init reply from a previous start can't satisfy the DoInit wait
        // below for this one.
        quiet();
        Launch app = new Launch();
        app.start(Launch.meta(meta), true);
        until(app, () -> app.output().contains(DO_INIT));
        return app;
    }

    @Test
    public void initReachesTheGameWithTheAgreementOnlyWhenTheServerAsksAndAgreeIsRemembered() throws Exception {
        // With gamenotice 0 in the update reply, the older bridge starts without the agreement
        // dialog. News show 1 makes the notice page open as a fragment tagged with its URL.
        server.override("Sdk/base update", "gamenotice", 0);
        server.override("Sdk/datas news", "show", 1);
        Launch app = started("platformSDK", "platformSDK_TanWanFaXing");
        assertFalse(app.output().contains(AGREEMENT));
        String notice = "https://face." + server.domain() + "/notice.html";
        until(app, () -> app.game().getFragmentManager().findFragmentByTag(notice) != null && server.last("Sdk/loginPayType login") != null
                && server.last("Point/activation") != null);
        // After init, both the login-pay-type request and the activation point must reach the
        // server with these exact parameter values.
        assertEquals("67", server.last("Sdk/loginPayType login").param("platform"));
        assertEquals("1", server.last("Point/activation").param("type"));

        quiet();
        server.reset();
        Launch asked = new Launch();
        // With the server back on its defaults, the _New bridge asks for the agreement. Until it
        // is agreed, neither DoInit nor the login-pay-type request happens, even 500 ms later.
        asked.start(Launch.meta("platformSDK", "platformSDK_TanWanFaXing_New"), true);
        until(asked, () -> asked.output().contains(AGREEMENT));
        asked.waitFor(500);
        assertFalse(asked.output().contains("callback DoInit"));
        assertNull(server.last("Sdk/loginPayType login"));
        asked.exec("click xinxin_btn_agree");
        until(asked, () -> asked.output().contains(DO_INIT));
        // Agreeing stores INSTALL_TREATY as "1". A third start then opens no new dialog, as the
        // ShadowDialog count shows.
        assertEquals("1", SPUtils.get(context, "INSTALL_TREATY", ""));

        int dialogs = ShadowDialog.getShownDialogs().size();
        started("platformSDK", "platformSDK_TanWanFaXing_New");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backKeyAsksThenExitsOrExitsAtOnceWithoutTheDialogSetting() throws Exception {
        server.override("Sdk/base update", "gamenotice", 0);
        Launch app = started("platformSDK", "platformSDK_TanWanFaXing_New");
        app.exec("back");
        // By default the back key opens the exit dialog. Cancel must not send Exit; confirm must.
        assertTrue(app.output(), app.output().contains("dialog 确定要退出游戏吗？ | 取消 | 退出"));
        app.exec("click xinxin_btn_exit_cancel");
        assertFalse(app.output().contains("callback Exit"));
        app.exec("back");
        app.exec("click xinxin_btn_exit_confirm");
        assertTrue(app.output(), app.output().contains("callback Exit {\"JsonStr\":\"\",\"IsSuccess\":\"true\"}"));

        Launch direct = started("platformSDK", "platformSDK_TanWanFaXing_New", "XINXIN_SHOW_EXIT_DIALOG", "false");
        direct.exec("back");
        // With XINXIN_SHOW_EXIT_DIALOG set to false, Exit follows the echoed back command
        // directly, with no dialog line between them.
        assertTrue(direct.output(), direct.output().contains("> back\ncallback Exit"));
    }

    @Test
    public void roleReportReachesTheServerAndTheRoleIsKeptLocally() throws Exception {
        server.override("Sdk/base update", "gamenotice", 0);
        Launch app = started("platformSDK", "platformSDK_TanWanFaXing_New");
        // Game fields map onto request parameters. _id enterServer gives dataType 3, jobName
        // becomes role_career, fightValue 4321 becomes fight "4321", and additionalParameters
        // passes through unchanged.
        app.exec("cmd UploadUserData {\"_id\":\"enterServer\",\"zoneId\":\"s1\",\"zoneName\":\"一区\",\"roleId\":\"r9\",\"roleName\":\"勇者 1\","
                + "\"roleLevel\":\"12\",\"balance\":\"300\",\"partyName\":\"\",\"vip\":2,\"createTime\":\"1700000000\",\"levelTime\":\"1700000100\","
                + "\"partyId\":\"0\",\"partyLevel\":\"0\",\"fightValue\":4321,\"job\":3,\"jobName\":\"战士\",\"jobDesc\":\"\",\"sex\":1,\"bangZhu\":0,"
                + "\"eventType\":\"login\",\"additionalParameters\":\"{\\\"k\\\":1}\",\"bangZhuName\":\"\"}");
        until(app, () -> server.last("Role/submit") != null);
        XxServer.Call report = server.last("Role/submit");
        assertEquals("3", report.param("dataType"));
        // roleName arrives URL-encoded, so it is decoded here. uname is "nologin" because no
        // account has logged in.
        assertEquals("勇者 1", URLDecoder.decode(report.param("roleName"), "UTF-8"));
        assertEquals("战士", report.param("role_career"));
        assertEquals("4321", report.param("fight"));
        assertEquals("{\"k\":1}", report.param("additional_parameters"));
        assertEquals("nologin", report.param("uname"));
        // Besides the report, the role is stored locally under XINXIN_REDPACKET_USERDATA as JSON
        // with role_id, role_level and server_id.
        JSONObject kept = new JSONObject((String) SPUtils.get(context, "XINXIN_REDPACKET_USERDATA", ""));
        assertEquals("r9", kept.getString("role_id"));
        assertEquals("12", kept.getString("role_level"));
        assertEquals("s1", kept.getString("server_id"));
    }

    @Test
    public void accountCallsThatNeedNoLogin() throws Exception {
        Launch app = new Launch();
        // No gamenotice override here, so the agreement dialog appears and must be agreed before
        // DoInit.
        app.start(Launch.meta("platformSDK", "platformSDK_TanWanFaXing_New"), true);
        until(app, () -> app.output().contains(AGREEMENT));
        app.exec("click xinxin_btn_agree");
        until(app, () -> app.output().contains(DO_INIT));

        app.exec("cmd showAgreementDialog {}");
        String shown = app.output().substring(app.output().lastIndexOf("> cmd showAgreementDialog"));
        assertTrue(shown, shown.contains(AGREEMENT));
        // Opened on demand, the agreement dialog has no disagree button. Only output after this
        // command is searched.
        assertFalse(shown, shown.contains("不同意"));

        // With INSTALL_TREATY removed, showPrivacyDialog shows the dialog again, the title's third
        // appearance, so split gives 4 pieces. Its callback runs only on agree.
        SPUtils.remove(context, "INSTALL_TREATY");
        List<String> agreed = new ArrayList<>();
        AgreementCheckCallBack callBack = () -> agreed.add("agree");
        XxAPI.getInstance().showPrivacyDialog(app.game(), callBack);
        until(app, () -> app.output().split(AGREEMENT).length == 4);
        assertTrue(agreed.isEmpty());
        app.exec("click xinxin_btn_agree");
        assertEquals(Collections.singletonList("agree"), agreed);
        // INSTALL_TREATY is set again now, so this call answers the callback directly and the
        // title count stays the same.
        XxAPI.getInstance().showPrivacyDialog(app.game(), callBack);
        until(app, () -> agreed.size() == 2);
        assertEquals(4, app.output().split(AGREEMENT).length);
    }

    @Test
    public void permissionsAreRequestedAtMostOnceInSevenDays() throws Exception {
        server.override("Sdk/base update", "gamenotice", 0);
        Launch app = new Launch();
        // false denies the requests. The first request reports denied and adds one "permissions
        // 1011 denied" line.
        app.start(Launch.meta("platformSDK", "platformSDK_TanWanFaXing_New"), false);
        until(app, () -> app.output().contains(DO_INIT));
        List<String> answers = new ArrayList<>();
        XxPermissionCallbackAdapter callback = new XxPermissionCallbackAdapter() {
            @Override
            public void hasPermission() {
                answers.add("has");
            }

            @Override
            public void onPermissionsDenied(int requestCode, String[] perms) {
                answers.add("denied");
            }
        };
        XxAPI.getInstance().requestPermissions(app.game(), null, callback);
        until(app, () -> answers.size() == 1);
        assertEquals("denied", answers.get(0));
        assertEquals(2, app.output().split("permissions 1011 denied").length);

        // A repeat request right after is not shown to the user. It answers has even though the
        // permissions were denied.
        XxAPI.getInstance().requestPermissions(app.game(), null, callback);
        app.waitFor(500);
        assertEquals("has", answers.get(1));
        // 7 * 24 * 3600 * 1000 is 604800000 ms, seven days. A last request one minute inside that
        // window still suppresses a new one.
        SPUtils.put(context, "TIME_REQUEST_PERMISSION", System.currentTimeMillis() - 7 * 24 * 3600 * 1000L + 60000);
        XxAPI.getInstance().requestPermissions(app.game(), null, callback);
        assertEquals("has", answers.get(2));
        assertEquals(2, app.output().split("permissions 1011 denied").length);

        // One minute past seven days, the request is shown again and adds a second denied line.
        SPUtils.put(context, "TIME_REQUEST_PERMISSION", System.currentTimeMillis() - 7 * 24 * 3600 * 1000L - 60000);
        XxAPI.getInstance().requestPermissions(app.game(), null, callback);
        until(app, () -> answers.size() == 4);
        assertEquals(3, app.output().split("permissions 1011 denied").length);
    }

    private static int deadPort() throws Exception {
        // Binding port 0 gets a free port, and try-with-resources closes it at once. The returned
        // port is used as a domain nobody listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void aFailingFirstDomainFallsBackToTheKeptListThenToDomainUtilsThenCarriesOn() throws Exception {
        server.override("Sdk/base update", "gamenotice", 0);
        String dead = "xx.test:" + deadPort();
        // First case: the dead XINXIN_DOMAIN fails, and the kept DOMAIN_LIST entry becomes
        // BaseService's DOMAIN and stays stored.
        SPUtils.putList(context, "DOMAIN_LIST", Collections.singletonList(server.domain()));
        started("platformSDK", "platformSDK_TanWanFaXing_New", "XINXIN_DOMAIN", dead);
        assertEquals(server.domain(), BaseService.getInstance().DOMAIN);
        assertEquals(Collections.singletonList(server.domain()), DomainUtils.getDomainUrls(context));

        quiet();
        // Second case: with no kept list, DomainUtils still yields the server's domain and the
        // update request is made there.
        SPUtils.remove(context, "DOMAIN_LIST");
        server.reset();
        server.override("Sdk/base update", "gamenotice", 0);
        started("platformSDK", "platformSDK_TanWanFaXing_New", "XINXIN_DOMAIN", dead);
        assertEquals(server.domain(), BaseService.getInstance().DOMAIN);
        assertNotNull(server.last("Sdk/base update"));

        quiet();
        SPUtils.remove(context, "DOMAIN_LIST");
        // Third case: with an empty domain list as well, no domain answers. A login-hint dialog
        // with cancel and confirm buttons appears, and its right button is clicked.
        DomainUtils.setDomainUrls(context, Collections.<String>emptyList());
        Launch down = new Launch();
        down.start(Launch.meta("platformSDK", "platformSDK_TanWanFaXing_New", "XINXIN_DOMAIN", dead), true);
        until(down, () -> down.output().contains("dialog 登录提示"));
        assertTrue(down.output(), down.output().contains(" | 取消 | 确定"));
        down.exec("click xinxin_btn_common_right");
    }

    @Test
    public void envelopeGivesNextErrorAndAntiAddictionPaths() throws Exception {
        server.override("Sdk/base update", "gamenotice", 0);
        Launch app = started("platformSDK", "platformSDK_TanWanFaXing_New");
        List<String> got = new ArrayList<>();
        // CallBackAdapter parses the reply into LoginReturn. It routes success to onNext, failure
        // to onError with ret and message, and the ret -100002 reply with is_sm_pop to
        // onErrorBySm.
        CallBackAdapter<LoginReturn> callBack = new CallBackAdapter<LoginReturn>(LoginReturn.class) {
            @Override
            protected void onError(int ret, String msg) {
                got.add(ret + " " + msg);
            }

            @Override
            protected void onNext(LoginReturn results) {
                got.add("next " + results.getUname() + " " + results.getUid());
            }

            @Override
            public void onErrorBySm(LoginReturn results) {
                got.add("sm " + results.getIs_sm_pop() + " " + results.getSm_message());
            }
        };
        String[] passwords = {"secret", "wrong"};
        for (int i = 0; i < passwords.length; i++) {
            // The default login reply gives uid 10001 for secret and ret -2 for wrong.
            XxHttpUtils.getInstance().postBASE_URL().addDo("login").addParams("uname", "ann").addParams("pwd", passwords[i]).build().execute(callBack);
            // Copied into an effectively final local so the lambda can read it.
            int answers = i + 1;
            until(app, () -> got.size() == answers);
        }
        assertEquals("next ann 10001", got.get(0));
        assertEquals("-2 账号或密码错误", got.get(1));

        server.override("Sdk/base login", "ret", -100002, "is_sm_pop", 1, "sm_message", "未实名");
        XxHttpUtils.getInstance().postBASE_URL().addDo("login").addParams("uname", "ann").addParams("pwd", "secret").build().execute(callBack);
        until(app, () -> got.size() == 3);
        assertEquals("sm 1 未实名", got.get(2));

        // Renaming the Activity path segment to Nothing gives a path the server doesn't serve. The
        // 404 surfaces as onError with ret -1 and the status in the message. An unreachable domain
        // also gives ret -1.
        XxHttpUtils.getInstance().post().url(BaseService.getInstance().GET_ACT_EVENT().replace("Activity", "Nothing")).build().execute(callBack);
        until(app, () -> got.size() == 4);
        assertTrue(got.get(3), got.get(3).startsWith("-1 ") && got.get(3).contains("404"));
        BaseService.getInstance().DOMAIN = "xx.test:" + deadPort();
        XxHttpUtils.getInstance().postBASE_URL().addDo("login").build().execute(callBack);
        until(app, () -> got.size() == 5);
        assertTrue(got.get(4), got.get(4).startsWith("-1 "));
    }

    /** Records on which thread each kind of subscriber method got the event. */
    public static class Subscriber {
        /**
         * synchronizedList because background delivery adds from another thread while thread()
         * reads. Iteration still locks on got explicitly.
         */
        final List<String> got = Collections.synchronizedList(new ArrayList<>());

        private void add(String mode, PayResultEvent event) {
            Thread thread = Thread.currentThread();
            // Stores the mode, then "main" or the thread's name, then the event code, e.g.
            // "background worker 11".
            got.add(mode + " " + (Looper.getMainLooper().getThread() == thread ? "main" : thread.getName()) + " " + event.getCode());
        }

        public void onEvent(PayResultEvent event) {
            add("posting", event);
        }

        public void onEventMainThread(PayResultEvent event) {
            add("main", event);
        }

        public void onEventBackgroundThread(PayResultEvent event) {
            add("background", event);
        }

        /**
         * Polls up to 200 times, idling the main looper after each 10 ms sleep. Returns the thread
         * part of the first line matching mode and code, or null after about 2 s.
         */
        String thread(String mode, int code) throws InterruptedException {
            for (int i = 0; i < 200; i++) {
                synchronized (got) {
                    for (String line : got) {
                        if (line.startsWith(mode + " ") && line.endsWith(" " + code)) {
                            // Cuts the mode and its space from the front and the space and code
                            // from the end: "main main 10" gives "main".
                            return line.substring(mode.length() + 1, line.length() - String.valueOf(code).length() - 1);
                        }
                    }
                }
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return null;
        }
    }

    @Test
    public void eventBusDeliversOnEachThreadModeOnceAndStopsAfterUnregister() throws Exception {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        // Registering twice must not double deliveries. Two posts times three modes give exactly
        // six entries.
        EventBus.getDefault().register(subscriber);
        EventBus.getDefault().post(new PayResultEvent(10, "main"));
        assertEquals("main", subscriber.thread("posting", 10));
        assertEquals("main", subscriber.thread("main", 10));
        // When posted from the main thread, background delivery must leave it.
        assertFalse("main".equals(subscriber.thread("background", 10)));

        Thread worker = new Thread(() -> EventBus.getDefault().post(new PayResultEvent(11, "worker")), "worker");
        worker.start();
        worker.join();
        assertEquals("worker", subscriber.thread("posting", 11));
        // When posted from a worker, posting and background delivery both run on that worker, and
        // main delivery moves to the main thread.
        assertEquals("worker", subscriber.thread("background", 11));
        assertEquals("main", subscriber.thread("main", 11));
        assertEquals(6, subscriber.got.size());

        EventBus.getDefault().unregister(subscriber);
        // After unregister, a post adds nothing. This is checked after a sleep and an idle so any
        // pending delivery would have landed.
        EventBus.getDefault().post(new PayResultEvent(33, "gone"));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, subscriber.got.size());
    }
}
