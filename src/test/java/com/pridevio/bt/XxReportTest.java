/*
 * Runs the SDK under Robolectric against an in-process XxServer that records each request as a
 * Call with a key and its parameters, and checks what reaches it. The tests cover a crash log
 * uploaded on a later start, a tracking point, the ad flow with its retries, the OAID lookup, and
 * login, pay and exit on channel 5. Each test starts the game through XxCoreTest.started and
 * drives it through the returned Launch. It then waits with until or quiet, because the SDK posts
 * from threads of its own. freshServer and repliesIn bracket every test so that recorded calls and
 * the ad manager's singleton state stay inside one test.
 */
package com.pridevio.bt;

import static com.pridevio.bt.XxCoreTest.quiet;
import static com.pridevio.bt.XxCoreTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import com.xx.commom.gid.DeviceUtils;
import com.xx.commom.gid.IGetter;
import com.zennolio.advert.IXXAdvertCallback;
import com.zennolio.advert.XXAdvertManager;
import com.zennolio.advert.XXReward;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.IsFastClickUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.logreport.PointUtils;
import com.zennolio.server.XxServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Reporting, ads, OAID and the non-XX channel path of the XX SDK against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XxReportTest {
    /**
     * XxServer.get() returns one shared server for all tests, so its recorded calls and overrides
     * persist until freshServer resets them.
     */
    private final XxServer server = XxServer.get();
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void freshServer() throws InterruptedException {
        // Waiting first lets posts still running from an earlier test land before reset clears the
        // record, so they are not counted against this test.
        quiet();
        server.reset();
        server.override("Sdk/base update", "gamenotice", 0);
    }

    @After
    public void repliesIn() throws InterruptedException {
        // destroy ends any ad still playing, so its late callbacks and posts cannot reach the next
        // test's Steps or server record.
        XXAdvertManager.getInstance().destroy();
        quiet();
    }

    /**
     * Counts recorded calls whose key matches exactly; three retried AdReport/getAdParams requests
     * give 3.
     */
    private int calls(String key) {
        return (int) server.calls.stream().filter(call -> call.key.equals(key)).count();
    }

    @Test
    public void aCrashIsUploadedAtTheNextStartWithTheChannelIdOnlyAndOnceAndATrackingPointReachesTheServer() throws Exception {
        // The first start installs the SDK's uncaught-exception handler, and calling it directly
        // makes it store the crash and an ERRORLOGTIME preference that the upload must echo later.
        XxCoreTest.started("platformSDK", "platformSDK_TanWanFaXing_New");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        String time = (String) SPUtils.get(context, "ERRORLOGTIME", "");

        // Removing XINXIN_CHANNELID from the manifest meta-data makes the second start send no
        // Log/error, which shows the upload waits for a channel id.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData.remove("XINXIN_CHANNELID");
        XxCoreTest.started("platformSDK", "platformSDK_TanWanFaXing_New");
        quiet();
        assertNull(server.last("Log/error"));

        // With channel 67 back, the stored crash goes up as type 3, with its message starting with
        // the exception text and error_time equal to the saved time.
        XxCoreTest.started("platformSDK", "platformSDK_TanWanFaXing_New", "XINXIN_CHANNELID", "67");
        quiet();
        XxServer.Call upload = server.last("Log/error");
        assertTrue(upload.param("msg"), upload.param("msg").startsWith("java.lang.IllegalStateException: boom"));
        assertEquals("3", upload.param("type"));
        assertEquals(time, upload.param("error_time"));
        assertFalse(time.isEmpty());

        // A fourth start must not send the same crash again, so the Log/error count stays at 1.
        Launch last = XxCoreTest.started("platformSDK", "platformSDK_TanWanFaXing_New");
        quiet();
        assertEquals(1, calls("Log/error"));

        // The three arguments reach Point/activation as type, orderid and msg; until waits on the
        // newest Launch because the post runs off the main thread.
        PointUtils.getBurialPonit("2", "XX100001", "{\"uid\":10001}");
        until(last, () -> "2".equals(server.last("Point/activation").param("type")));
        assertEquals("XX100001", server.last("Point/activation").param("orderid"));
        assertEquals("{\"uid\":10001}", server.last("Point/activation").param("msg"));
    }

    /** Records each callback of an ad as one word. */
    private static class Steps implements IXXAdvertCallback {
        /**
         * Entries are kept in callback order, so tests compare the whole list to check both which
         * callbacks came and in what order.
         */
        final List<String> got = new ArrayList<>();

        public void onInit() {
            got.add("init");
        }

        public void onError(int code, String msg) {
            got.add("error " + code + " " + msg);
        }

        public void onLoad() {
            got.add("load");
        }

        public void onPlayStart() {
            got.add("start");
        }

        public void onPlayComplete() {
            got.add("complete");
        }

        public void onReward(XXReward xxReward) {
            got.add("reward");
        }

        public void onAdvertClose() {
            got.add("close");
        }
    }

    /** The steps the server got, sorted: each post has a thread of its own, so they arrive in any order. */
    private List<String> adSteps() {
        return server.calls.stream().filter(call -> call.key.equals("AdReport/adLog")).map(call -> call.param("step")).sorted().collect(Collectors.toList());
    }

    @Test
    public void anAdFetchesItsIdsShowsPlaysRewardsClosesAndDestroyStopsIt() throws Exception {
        Launch app = XxCoreTest.started("platformSDK", "platformSDK_TanWanFaXing_New");
        Steps steps = new Steps();
        // showAdvert fetches the ad params once (mtype 67, appid 1001), then shows the ad dialog
        // and starts play.
        XXAdvertManager.getInstance().showAdvert(app.game(), steps);
        until(app, () -> steps.got.contains("start"));
        assertEquals("67", server.last("AdReport/getAdParams").param("mtype"));
        assertEquals("1001", server.last("AdReport/getAdParams").param("appid"));
        assertTrue(app.output(), app.output().contains("dialog 广告位（测试广告）\n"));
        // The three-second wait lets play run on to complete and reward before the close button is
        // clicked.
        app.waitFor(3000);
        app.exec("click xinxin_advert_close");
        assertEquals(Arrays.asList("init", "load", "start", "complete", "reward", "close"), steps.got);
        quiet();
        // Six callbacks produce five posts: steps 1, 3, 4, 8 and 9, with no post for close.
        assertEquals(Arrays.asList("1", "3", "4", "8", "9"), adSteps());
        XxServer.Call log = server.last("AdReport/adLog");
        assertEquals("media1001", log.param("channel_mediaid"));
        // The server builds the site id as slot, mtype 67, a dash and the placeid it handed out,
        // so the log must carry that placeid back.
        assertEquals("slot67-" + server.last("AdReport/getAdParams").param("placeid"), log.param("channel_siteid"));
        assertEquals(32, log.param("ad_life_id").length());

        // A second ad reuses the params already fetched, so no init and no second getAdParams
        // call. Destroy then stops it before complete, reward or close, and removes its close
        // button.
        Steps again = new Steps();
        XXAdvertManager.getInstance().showAdvert(app.game(), again);
        app.settle();
        assertEquals(Arrays.asList("load", "start"), again.got);
        assertEquals(1, calls("AdReport/getAdParams"));
        XXAdvertManager.getInstance().destroy();
        app.waitFor(4000);
        assertEquals(Arrays.asList("load", "start"), again.got);
        assertNull(app.frontWindow().findViewById(context.getResources().getIdentifier("xinxin_advert_close", "id", context.getPackageName())));
    }

    @Test
    public void adInitAndLoadAreTriedThreeTimesThenTheGameGetsTheError() throws Exception {
        Launch app = XxCoreTest.started("platformSDK", "platformSDK_TanWanFaXing_New");
        // A refused params call is retried until three calls are made, and only then does the game
        // get onError -10; init is never reported.
        server.override("AdReport/getAdParams", "ret", -1, "msg", "no ads");
        Steps refused = new Steps();
        XXAdvertManager.getInstance().showAdvert(app.game(), refused);
        until(app, () -> !refused.got.isEmpty());
        assertEquals(Arrays.asList("error -10 获取广告参数失败!"), refused.got);
        assertEquals(3, calls("AdReport/getAdParams"));

        server.reset();
        // Empty media and site ids count as a failure too: again three calls, with a different
        // message.
        server.override("AdReport/getAdParams", "data", XxServer.map("channel_mediaid", "", "channel_siteid", ""));
        Steps none = new Steps();
        XXAdvertManager.getInstance().showAdvert(app.game(), none);
        until(app, () -> !none.got.isEmpty());
        assertEquals(Arrays.asList("error -10 广告参数未配置!"), none.got);
        assertEquals(3, calls("AdReport/getAdParams"));

        server.reset();
        // With a media id but no site id, the params call succeeds once and init is reported. Each
        // of the three load attempts then posts step 2 with the error text as ad_ext_info before
        // the game gets the error.
        server.override("AdReport/getAdParams", "data", XxServer.map("channel_siteid", ""));
        Steps noSlot = new Steps();
        XXAdvertManager.getInstance().showAdvert(app.game(), noSlot);
        until(app, () -> noSlot.got.size() == 2);
        assertEquals(Arrays.asList("init", "error -10 广告位未配置!"), noSlot.got);
        assertEquals(1, calls("AdReport/getAdParams"));
        quiet();
        assertEquals(Arrays.asList("2", "2", "2"), adSteps());
        assertEquals("广告位未配置!", server.last("AdReport/adLog").param("ad_ext_info"));
    }

    /** Records what DeviceUtils.getOAUID answered. */
    private static class OaidAnswers implements IGetter {
        final List<String> got = new ArrayList<>();

        public void onOAUIDGetSuccess(String oaid) {
            // Successes are stored as the bare id and failures as "fail " plus the exception
            // message, so one list shows which callback came.
            got.add(oaid);
        }

        public void onOAUIDGetFail(Exception exception) {
            got.add("fail " + exception.getMessage());
        }
    }

    @Test
    public void theSdkInitGetsTheOaidFromTheMsaSdk() throws Exception {
        // The static gOAId is cleared first so that until waits for the value this start fetches
        // rather than one left by an earlier test.
        XxBaseInfo.gOAId = null;
        Launch app = XxCoreTest.started("platformSDK", "platformSDK_TanWanFaXing_New");
        until(app, () -> XxBaseInfo.gOAId != null);
        // A valid answer has the lowercase 8-4-4-4-12 hex form of a UUID.
        assertTrue(XxBaseInfo.gOAId, XxBaseInfo.gOAId.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
    }

    @Test
    public void withoutTheMsaSdkTheOaidFails() {
        OaidAnswers getter = new OaidAnswers();
        DeviceUtils.getOAUID(new ContextWrapper(context) {
            @Override
            public ClassLoader getClassLoader() {
                // A class loader with a null parent sees only bootstrap classes, so the OAID
                // library classes the lookup needs cannot be found through this context.
                return new ClassLoader(null) {
                };
            }
        }, getter);
        // The failure is delivered on the main looper, so it must be idled before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("fail OAID not supported"), getter.got);
    }

    @Test
    public void anotherChannelLogsInPaysAndExitsThroughItsPlugin() throws Exception {
        server.override("Sdk/base loginInitConfig", "data", XxServer.map("float_window", 0));
        // Channel 5 is sent as platform 5 in the loginPayType login request.
        Launch app = XxCoreTest.started("platformSDK", "platformSDK_TanWanFaXing_New", "XINXIN_CHANNELID", "5");
        until(app, () -> server.last("Sdk/loginPayType login") != null);
        assertEquals("5", server.last("Sdk/loginPayType login").param("platform"));
        app.exec("cmd Login {}");
        until(app, () -> app.output().contains("callback Login"));
        String uname = server.last("Sdk/base login").param("uname");
        // The plugin's login creates a server account named ch5u followed by digits. The Login
        // callback embeds that account's uid and sessionid, with isSwitchAccount false.
        assertTrue(uname, uname.matches("ch5u\\d+"));
        int uid = server.accounts.get(uname).uid;
        assertTrue(app.output(), app.output().contains("callback Login {\"JsonStr\":\"{\\\"uid\\\":" + uid + ",\\\"token\\\":\\\""
                + server.accounts.get(uname).sessionid + "\\\",\\\"isSwitchAccount\\\":false}\",\"IsSuccess\":\"true\"}"));

        // Clearing the log leaves only this payment's XXChannel lines. Zeroing lastClickTime
        // resets the fast-click guard, so the Pay command is not dropped as a repeated click.
        ShadowLog.clear();
        IsFastClickUtils.lastClickTime = 0;
        app.exec("cmd Pay {\"ItemName\":\"60 gems\",\"ItemID\":\"gem60\",\"zoneId\":\"s1\",\"zoneName\":\"Zone 1\",\"CustomParam\":\"ord-7\","
                + "\"roleId\":\"r42\",\"roleName\":\"Hero\",\"roleLevel\":12,\"Amount\":6,\"Ratio\":10,\"Count\":60,\"vip\":\"2\",\"balance\":300}");
        until(app, () -> ShadowLog.getLogsForTag("XXChannel").stream().anyMatch(item -> item.msg.startsWith("pay ")));
        // The order carries lyi 5 and the user name as urN. The plugin logs the order number, item
        // name, Amount 6 printed as 6.0, and the role id.
        XxServer.Call order = server.orders.get(0);
        assertEquals("5", order.param("lyi"));
        assertEquals(uname, order.param("urN"));
        String paid = ShadowLog.getLogsForTag("XXChannel").stream().filter(item -> item.msg.startsWith("pay ")).findFirst().get().msg;
        assertTrue(paid, paid.matches("pay XX\\d+ 60 gems 6.0 role r42 unpaid"));

        // Back goes to the plugin's exit, which reports Exit as a success with an empty JsonStr.
        app.exec("back");
        assertTrue(app.output(), app.output().contains("> back\ncallback Exit {\"JsonStr\":\"\",\"IsSuccess\":\"true\"}"));
    }
}
