/*
 * Opens the SDK's web page activity and calls its JavaScript bridge through the Launch js command,
 * which prints each bridge result after " -> ". The js helper reads that result back out of the
 * output. The tests cover the real-name, bind-phone, WeChat, coupon and switch-user bridge calls,
 * forced pages that refuse to close after a failure, coupon amounts that are rejected, and the
 * version update. The update download is driven through Robolectric's DownloadManager shadow. SDK
 * callbacks and bus events all append to one got list, so a whole sequence can be asserted as one
 * string.
 */
package com.pridevio.bt;

import static com.pridevio.bt.XxFloatTest.WEB;
import static com.pridevio.bt.XxFloatTest.count;
import static com.pridevio.bt.XxFloatTest.loggedIn;
import static com.pridevio.bt.XxFloatTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.callback.AuthenticationCallBack;
import com.zennolio.gamesdk.callback.BindPhoneCallBack;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.download.DownloadChangeObserver;
import com.zennolio.gamesdk.utils.DownloadManagerUtils;
import com.zennolio.mobile.eventbus.PayCouponEvent;
import com.zennolio.mobile.eventbus.event.EventBus;
import com.zennolio.server.XxServer;
import com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket;
import com.zennolio.skin.redpacket.constant.MethodConstant;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The XX SDK's web pages and their JavaScript bridge through the Launch harness's js line, the version update and
 * the dialogs of their own, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class XxWebTest {
    /**
     * XxServer.get() returns one shared server, so freshServer must reset it before every test.
     */
    private final XxServer server = XxServer.get();
    /**
     * JUnit makes a new instance for each test, so got starts empty each time; callbacks and
     * CouponSubscriber both append to it.
     */
    private final List<Object> got = new ArrayList<>();

    /** What the pay dialog would get from a coupon page. */
    public class CouponSubscriber {
        /**
         * Records the code and money with one space between them, so a coupon C100 of 6.5 becomes
         * "C100 6.5".
         */
        public void onEventMainThread(PayCouponEvent event) {
            got.add(event.getCode() + " " + event.getMoney());
        }
    }

    @Before
    public void freshServer() {
        server.reset();
        server.override("Sdk/base update", "gamenotice", 0);
    }

    @After
    public void repliesIn() throws InterruptedException {
        XxCoreTest.quiet();
    }

    private static String js(Launch app, String line) throws Exception {
        app.exec("js " + line);
        String out = app.output();
        String result = out.substring(out.lastIndexOf(" -> ") + 4);
        return result.substring(0, result.indexOf('\n'));
    }

    private static void assertPage(Launch app, String method) {
        // Output ending with the WEB line shows the web page was the last thing opened. The
        // intent's method extra names the route, such as "#/realname".
        assertTrue(app.output(), app.output().endsWith(WEB + "\n"));
        assertEquals(method, app.front().getIntent().getStringExtra("method"));
    }

    private static boolean pageOpen(Launch app) {
        // closeWebView finishes the activity, and isFinishing turns true before it is destroyed,
        // so a closed page counts as closed at once.
        return app.front() instanceof XxWebActivity_redpacket && !app.front().isFinishing();
    }

    @Test
    public void thePagesBridgeReadsTheUserAndDeviceAndHandsResultsToTheGame() throws Exception {
        Launch app = loggedIn();
        XxServer.Account ann = server.accounts.get("ann");
        XxAPI.getInstance().forceVerify(app.game(), new AuthenticationCallBack() {
            @Override
            public void realNameAuthenticatError(int code, String msg) {
                got.add("error " + msg);
            }

            @Override
            public void realNameAuthenticatSucc(int age, String msg) {
                got.add("succ " + age);
            }

            @Override
            public void realNameAuthenticatCancel() {
                got.add("cancel");
            }
        });
        app.settle();
        assertPage(app, "#/realname");
        // getAllParam returns a device JSON with the package name, SDK version and mtype 67.
        assertEquals("https://face." + server.domain(), js(app, "getDomain"));
        JSONObject device = new JSONObject(js(app, "getAllParam"));
        assertEquals(app.game().getPackageName(), device.getString("pkg"));
        assertEquals("3.8.3", device.getString("sdkversion"));
        assertEquals("67", device.getString("mtype"));
        // A failed call yields "error 认证失败". A successful one yields "succ 1" and stores the name
        // and card number, which getUserData then returns with the user and session ids.
        js(app, "getAuthentication false 0 张三 1");
        js(app, "getAuthentication true 1 张三 110101199001011234");
        assertEquals("[error 认证失败, succ 1]", got.toString());
        JSONObject user = new JSONObject(js(app, "getUserData"));
        assertEquals(String.valueOf(ann.uid), user.getString("user_id"));
        assertEquals(ann.sessionid, user.getString("session_id"));
        assertEquals("张三", user.getString("real_name"));
        assertEquals("110101199001011234", user.getString("card_id"));

        // After Wx/author is posted, the page is called back by loading the JavaScript URL for the
        // named function, and bind_wx becomes 1.
        js(app, "bindWeChat onWx");
        XxCoreTest.until(app, () -> "javascript:xxWapMixedSDK[\"onWx\"]()".equals(lastUrl(app)));
        assertEquals("wxtestappid", server.last("Wx/author").param("wx_app_id"));
        assertFalse(server.last("Wx/author").param("code").isEmpty());
        assertEquals(1, new JSONObject(js(app, "getUserData")).getInt("bind_wx"));
        js(app, "closeWebView");
        assertFalse(pageOpen(app));

        // bindPhone opens the #/bindphone route. Success appends "bound 1" and stores the phone
        // for getUserData.
        XxAPI.getInstance().bindPhone(app.game(), new BindPhoneCallBack() {
            @Override
            public void bindPhoneError(int code, String msg) {
                got.add("bind error " + msg);
            }

            @Override
            public void bindPhoneSucc(int code, String msg) {
                got.add("bound " + code);
            }
        });
        app.settle();
        assertPage(app, "#/bindphone");
        js(app, "getBindPhone true 13800138000");
        assertEquals("[error 认证失败, succ 1, bound 1]", got.toString());
        assertEquals("13800138000", new JSONObject(js(app, "getUserData")).getString("phone"));
        js(app, "closeWebView");

        CouponSubscriber subscriber = new CouponSubscriber();
        // The default bus is shared, so unregistering in finally keeps this subscriber from
        // receiving events from later tests.
        EventBus.getDefault().register(subscriber);
        try {
            XxWebActivity_redpacket.startAct(app.game(), "https://face." + server.domain() + "/h5/index.html", MethodConstant.GIFTBAG);
            app.settle();
            // On a GIFTBAG page, getCashCoupon posts a PayCouponEvent and closes the page.
            js(app, "getCashCoupon C100 6.5");
            assertEquals("[error 认证失败, succ 1, bound 1, C100 6.5]", got.toString());
            assertFalse(pageOpen(app));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }

        XxWebActivity_redpacket.startAct(app.game(), "https://face." + server.domain() + "/h5/index.html", "");
        app.settle();
        // switchUser logs out, which fires Logout, closes the page and clears the account's server
        // session.
        js(app, "switchUser");
        XxCoreTest.until(app, () -> app.output().contains("callback Logout {\"JsonStr\":\"{}\",\"IsSuccess\":\"true\"}"));
        assertFalse(pageOpen(app));
        assertNull(ann.sessionid);
    }

    @Test
    public void aForcedPageStaysOpenAfterAFailedBindOrRealNameUntilItSucceeds() throws Exception {
        Launch app = loggedIn();
        // The logout a forced failure asks for fails here, so the page stays.
        server.override("Sdk/base logout", "ret", -1, "msg", "退出失败");
        Bundle force = new Bundle();
        force.putBoolean("isForce", true);
        // isForce keeps the bind page open after a failure until a bind succeeds.
        DialogManager.getDefault().showBindPhone(app.game(), force);
        app.settle();
        // A failed bind on a forced page asks for a logout; the refused logout shows its message
        // as a toast, and the page then ignores closeWebView.
        js(app, "getBindPhone false 0");
        XxCoreTest.until(app, () -> app.output().contains("toast 退出失败"));
        js(app, "closeWebView");
        assertTrue(pageOpen(app));
        js(app, "getBindPhone true 13800138000");
        js(app, "closeWebView");
        assertFalse(pageOpen(app));

        Bundle verify = new Bundle();
        // Type 35 makes the verify page forced too, so its failure makes the second logout request
        // and the second toast.
        verify.putInt("type", 35);
        DialogManager.getDefault().showVerifyDialog(app.game(), verify);
        app.settle();
        js(app, "getAuthentication false 0 a b");
        XxCoreTest.until(app, () -> count(app, "toast 退出失败") == 2);
        js(app, "closeWebView");
        assertTrue(pageOpen(app));
        js(app, "getAuthentication true 1 张三 110101199001011234");
        js(app, "closeWebView");
        assertFalse(pageOpen(app));

        // With no bundle the verify page is not forced: it closes after a failure and sends no
        // logout, so the total stays at two.
        DialogManager.getDefault().showVerifyDialog(app.game(), null);
        app.settle();
        js(app, "getAuthentication false 0 a b");
        js(app, "closeWebView");
        assertFalse(pageOpen(app));
        assertEquals(2, server.calls.stream().filter(call -> call.key.equals("Sdk/base logout")).count());
    }

    @Test
    public void aCouponOfABadOrNoAmountReachesNoPayDialog() throws Exception {
        Launch app = loggedIn();
        CouponSubscriber subscriber = new CouponSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            // Both a non-numeric amount and zero close the page without posting an event, and
            // between them only one "金额有误!" toast appears.
            for (String price : new String[]{"abc", "0"}) {
                XxWebActivity_redpacket.startAct(app.game(), "https://face." + server.domain() + "/h5/index.html", MethodConstant.GIFTBAG);
                app.settle();
                js(app, "getCashCoupon C1 " + price);
                assertFalse(pageOpen(app));
            }
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals("[]", got.toString());
        assertEquals(1, count(app, "toast 金额有误!"));
    }

    @Test
    public void aNewerVersionDownloadsWithProgressThenInstalls() throws Exception {
        // A newer version_code in the check reply makes the SDK show the update dialog with the
        // desc and enqueue the download.
        server.override("Sdk/base checkVersion", "version_code", 23122721, "desc", "新版本：修复已知问题");
        Launch app = started();
        XxCoreTest.until(app, () -> app.output().contains("dialog 发现新版本 | 新版本：修复已知问题\n"));
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor enqueued = downloads.query(new DownloadManager.Query());
        assertTrue(enqueued.moveToFirst());
        long id = enqueued.getLong(enqueued.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        // The shadow request plays the download service's part, holding the URI, sizes and status
        // the SDK queries.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        assertEquals("https://face." + server.domain() + "/download/game.apk", request.getUri().toString());
        // The download service's part: bytes arrive, its rows change.
        request.setTotalSize(10 << 20);
        request.setBytesSoFar(5 << 20);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        Uri rows = Uri.parse("content://downloads/my_downloads");
        // The change notice on the downloads URI lets the SDK's observer read the new row. The
        // later success reaches it without a notice, through the observer's ticking thread.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(rows, null);
        XxCoreTest.until(app, () -> "50%".equals(text(app, "xinxin_tv_percent")));
        assertEquals("5.0M/10M", text(app, "xinxin_zise"));
        assertFalse(app.find("xinxin_tv_confirm").isShown());
        request.setBytesSoFar(10 << 20);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        XxCoreTest.until(app, () -> app.find("xinxin_tv_confirm").isShown());
        assertFalse(app.find("xinxin_ll_progress").isShown());
        // The observer's ticking thread ends with the download.
        Field observer = DownloadManagerUtils.class.getDeclaredField("mObserver");
        observer.setAccessible(true);
        Field ticks = DownloadChangeObserver.class.getDeclaredField("scheduledExecutorService");
        ticks.setAccessible(true);
        assertTrue(((ExecutorService) ticks.get(observer.get(DownloadManagerUtils.getInstance()))).awaitTermination(1, TimeUnit.SECONDS));
        app.exec("click xinxin_tv_confirm");
        // Confirm starts a VIEW intent on the downloaded row's all_downloads URI, which ends with
        // the same id.
        assertTrue(app.output(), app.output().endsWith("intent android.intent.action.VIEW content://downloads/all_downloads/" + id + "\n"));
    }

    private static String text(Launch app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private static String lastUrl(Launch app) {
        return shadowOf(webView(app)).getLastLoadedUrl();
    }

    private static WebView webView(Launch app) {
        // The web page's WebView is the first child of the front activity's content view; lastUrl
        // reads what it last loaded through its shadow.
        return (WebView) ((android.view.ViewGroup) app.front().findViewById(android.R.id.content)).getChildAt(0);
    }
}
