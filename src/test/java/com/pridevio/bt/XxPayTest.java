/*
 * Drives payment from start to finish: each test logs ann in, wraps the bridge's callback to
 * record pay result codes, then sends the game's Pay command with one fixed order. Results are
 * read from the recorded Order calls, the cashier fragment, PayActivity's last order and the
 * output. Static state (PayActivity's paid flag and last order, Constants.XXPAYDIALOGSHOWING) is
 * reset before each test, since it outlives tests. The tests pair code 10 with success, 33 with
 * cancel or unpaid, 11 with fail, and 39 with a pay that ends before or without a cashier.
 */
package com.pridevio.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.paychannel.PayActivity;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.dialog.HbPayDialog;
import com.zennolio.gamesdk.dialog.PayDialog;
import com.zennolio.gamesdk.net.model.CouponBean;
import com.zennolio.gamesdk.utils.Constants;
import com.zennolio.gamesdk.utils.IsFastClickUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.PayCouponEvent;
import com.zennolio.mobile.eventbus.event.EventBus;
import com.zennolio.server.XxServer;
import com.zennolio.skin.redpacket.XxPayDialog_redpacket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The XX SDK's pay and coupons through SDK_TanWan_FaXing_new's Pay against the server and payment channel stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class XxPayTest {
    /**
     * An amount of 6 is sent as oiM "6.0" and drives the ￥6.0 price shown in the cashier and the
     * coupon math.
     */
    private static final String PAY = "{\"ItemName\":\"60 gems\",\"ItemID\":\"gem60\",\"zoneId\":\"s1\",\"zoneName\":\"Zone 1\","
            + "\"CustomParam\":\"ord-7\",\"roleId\":\"r42\",\"roleName\":\"Hero\",\"roleLevel\":12,\"Amount\":6,\"Ratio\":10,"
            + "\"Count\":60,\"vip\":\"2\",\"balance\":500}";
    /**
     * The same shared server singleton the login tests use, reset in fresh.
     */
    private final XxServer server = XxServer.get();
    /** The codes that reached XxSDKCallBack.onPayResult, the bridge's pay callback. */
    private final List<Integer> payResults = new ArrayList<>();

    @Before
    public void fresh() {
        server.reset();
        server.override("Sdk/base update", "gamenotice", 0);
        // The payment activity answers unpaid until a test calls setPaid(true).
        PayActivity.setPaid(false);
        PayActivity.lastOrder = null;
        Constants.XXPAYDIALOGSHOWING = false;
    }

    @After
    public void repliesIn() throws InterruptedException {
        XxCoreTest.quiet();
    }

    /** The game on the publisher SDK with ann logged in (through the dialog, or the saved account); pay results are recorded. */
    private Launch loggedIn(String... meta) throws Exception {
        Launch app = XxCoreTest.started(meta);
        IsFastClickUtils.lastClickTime = 0;
        app.exec("cmd Login {}");
        // A dialog is there only when no account is saved; otherwise the saved-account countdown
        // logs in by itself and the wait below covers it.
        if (app.game().getFragmentManager().findFragmentByTag("logindialog") != null
                || app.game().getFragmentManager().findFragmentByTag("registerdialog") != null) {
            app.exec("type xinxin_et_account ann");
            app.exec("type xinxin_et_password secret");
            app.exec("click xinxin_btn_login");
        }
        XxCoreTest.until(app, () -> app.output().contains("callback Login "));
        // Swaps the static mSDKCallBack for a proxy that records each onPayResult code and then
        // forwards every call to the saved bridge, so the game still gets its callbacks.
        Field field = XxConnectSDK.class.getDeclaredField("mSDKCallBack");
        field.setAccessible(true);
        Object bridge = field.get(null);
        field.set(null, Proxy.newProxyInstance(XxSDKCallBack.class.getClassLoader(), new Class<?>[]{XxSDKCallBack.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onPayResult")) {
                        payResults.add((Integer) args[0]);
                    }
                    return method.invoke(bridge, args);
                }));
        return app;
    }

    private Launch loggedIn() throws Exception {
        return loggedIn("platformSDK", "platformSDK_TanWanFaXing_New");
    }

    /** The pay dialog, null when none is there. */
    private static PayDialog cashier(Launch app) {
        Fragment dialog = app.game().getFragmentManager().findFragmentByTag("xxPayDialog");
        // Skins register the cashier under one of two tags differing in case; the lowercase tag is
        // tried first.
        return (PayDialog) (dialog != null ? dialog : app.game().getFragmentManager().findFragmentByTag("XxPayDialog"));
    }

    /** The game pays; returns once the pay dialog shows. */
    private static PayDialog pay(Launch app) throws Exception {
        IsFastClickUtils.lastClickTime = 0;
        app.exec("cmd Pay " + PAY);
        // getDialog is null until the fragment creates its dialog, so all three checks are needed
        // before the dialog counts as showing.
        XxCoreTest.until(app, () -> cashier(app) != null && cashier(app).getDialog() != null && cashier(app).getDialog().isShowing());
        return cashier(app);
    }

    private static int id(String name) {
        return XxUtils.addRInfo("id", name);
    }

    /** The coupon list in that container of the pay dialog's coupon panel, null before it is there. */
    private static ListView coupons(Launch app, String container) {
        return (ListView) cashier(app).getView().findViewById(id(container)).findViewById(id("rlv_notice"));
    }

    /** The row the list shows for that coupon. */
    private static View row(Launch app, String container, String title) {
        ListView list = coupons(app, container);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh from the adapter instead of reading the list's children, so
            // rows the list has not laid out are found too.
            View row = list.getAdapter().getView(i, null, list);
            if (title.contentEquals(((TextView) row.findViewById(id("tv_coupon_name"))).getText())) {
                return row;
            }
        }
        // fail throws, so the null return only satisfies the compiler.
        fail(title + " is not in " + container);
        return null;
    }

    private static String text(Launch app, String name) {
        return ((TextView) cashier(app).getView().findViewById(id(name))).getText().toString();
    }

    @Test
    public void theGamesPayBecomesAnOrderItsCashierShowsItAndTheChannelAnswersUnpaidUnlessMadePaid() throws Exception {
        Launch app = loggedIn();
        pay(app);
        assertEquals(1, server.orders.size());
        XxServer.Call order = server.orders.get(0);
        // The order call's parameters in order: amount, role id, URL-decoded role name, zone id
        // and name, item id and name, CustomParam, then the user's name and uid.
        assertEquals("6.0 r42 Hero s1 Zone 1 gem60 60 gems ord-7 ann " + server.accounts.get("ann").uid,
                String.join(" ", order.param("oiM"), order.param("rli"), URLDecoder.decode(order.param("rlN"), "UTF-8"),
                        order.param("srvri"), order.param("srvrN"), order.param("prdti"), order.param("prdtN"), order.param("ext"),
                        order.param("urN"), order.param("uri")));
        assertTrue(app.output(), app.output().contains("dialog 60 gems | ￥6.0 | 未使用优惠券 | 优惠券 | 关闭 | 支付\n"));
        assertTrue(Constants.XXPAYDIALOGSHOWING);

        app.exec("click xinxin_btn_pay");
        // Pay hands the order to the channel activity, whose last order carries an id of XX and
        // digits plus the amount.
        assertTrue(app.output().contains("activity com.paychannel.PayActivity\n"));
        assertTrue(PayActivity.lastOrder.getString("orderId").matches("XX\\d+"));
        assertEquals(6.0f, PayActivity.lastOrder.getFloat("amount"), 0);
        // An unpaid answer gives code 33 and a cancel toast, and no Pay callback reaches the game.
        assertEquals(Collections.singletonList(33), payResults);
        assertTrue(app.output().endsWith("toast 支付取消\n"));
        assertNull(cashier(app));
        assertFalse(app.output().contains("callback Pay"));

        PayActivity.setPaid(true);
        pay(app);
        app.exec("click xinxin_btn_pay");
        assertEquals(Arrays.asList(33, 10), payResults);
        assertTrue(app.output().endsWith("toast 支付成功\n"));
        // Each pay fetches its own order, so two pays make two orders.
        assertEquals(2, server.orders.size());
    }

    @Test
    public void closingTheCashierCancelsAndASecondOrderInFlightIsRefused() throws Exception {
        Launch app = loggedIn();
        pay(app);
        // Closing the cashier counts as a cancel and clears the showing flag.
        app.exec("click xinxin_btn_pay_close");
        assertEquals(Collections.singletonList(33), payResults);
        assertNull(cashier(app));
        assertFalse(Constants.XXPAYDIALOGSHOWING);

        IsFastClickUtils.lastClickTime = 0;
        // Both calls go in back to back without settling, so the second arrives while the first
        // order is still being fetched; clearing the debounce before each makes the refusal come
        // from that check.
        app.game()._ExecCmd("Pay", PAY);
        IsFastClickUtils.lastClickTime = 0;
        app.game()._ExecCmd("Pay", PAY);
        app.settle();
        assertTrue(app.output().endsWith("toast 订单获取中，请勿重复下单\n"));
        XxCoreTest.until(app, () -> cashier(app) != null);
        // Gives any extra order request time to land before counting: one from the first pay and
        // one from the first of these two.
        app.waitFor(300);
        assertEquals(2, server.orders.size());
    }

    @Test
    public void aFailingPayTypeOrAnOrderThatCannotBeBuiltEndsAsAFailureAndTheNextPayGoesThrough() throws Exception {
        // A ret of 0 on the pay-type request ends the pay with 39 and no dialog left showing.
        server.override("Sdk/loginPayType pay", "ret", 0, "msg", "pay type down");
        Launch app = loggedIn();
        IsFastClickUtils.lastClickTime = 0;
        app.exec("cmd Pay " + PAY);
        XxCoreTest.until(app, () -> payResults.size() == 1);
        app.settle();
        assertEquals(Collections.singletonList(39), payResults);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.override("Sdk/loginPayType pay", "ret", 1);
        XXPayParams noRoleName = new XXPayParams();
        noRoleName.setRoleId("r42");
        IsFastClickUtils.lastClickTime = 0;
        // Params with only a role id are refused at once with 39, checked without waiting; the
        // next pay then shows the cashier, so nothing is left stuck.
        XxAPI.getInstance().pay(app.game(), noRoleName);
        assertEquals(Arrays.asList(39, 39), payResults);
        pay(app);
    }

    @Test
    public void anAntiAddictionBlockOnTheOrderShowsItsDialogInsteadOfTheCashier() throws Exception {
        // A ret of -100002 with anti-addiction data on the order request.
        server.override("Order/getOrder get_oi", "ret", -100002, "data", XxServer.map("is_sm_pop", 1,
                "sm_buttons", Collections.singletonList("btn_submit_close_dialog"), "sm_message", "未成年人暂不支持充值"));
        Launch app = loggedIn();
        IsFastClickUtils.lastClickTime = 0;
        app.exec("cmd Pay " + PAY);
        XxCoreTest.until(app, () -> app.game().getFragmentManager().findFragmentByTag("XxPreventIndulgenceTipsDialog") != null);
        app.settle();
        assertTrue(app.output(), app.output().endsWith("dialog 未成年人暂不支持充值 | 确认\n"));
        assertEquals(Collections.singletonList(39), payResults);
        app.waitFor(300);
        assertNull(cashier(app));
        // The pay-type request is never made once the order is blocked.
        assertNull(server.last("Sdk/loginPayType pay"));
    }

    @Test
    public void claimingACouponRefreshesTheUsableListAndUsingOneLowersThePriceSentToTheChannel() throws Exception {
        Launch app = loggedIn();
        pay(app);
        app.exec("click xinxin_btn_pay_coupon");
        // The panel is ready when the claim list has both coupons, the usable list is empty and
        // the coupon list has been requested twice.
        XxCoreTest.until(app, () -> coupons(app, "xinxin_fl_coupon_used") != null && coupons(app, "xinxin_fl_coupon_used").getCount() == 2
                && coupons(app, "xinxin_fl_coupon_unused").getCount() == 0 && server.calls.stream().filter(c -> c.key.equals("Sdk/base couponList")).count() == 2);
        for (String title : new String[]{"新人代金券", "满30减5"}) {
            int usable = coupons(app, "xinxin_fl_coupon_unused").getCount();
            // Claiming moves a coupon into the usable list and hides its claim button, which the
            // wait checks.
            row(app, "xinxin_fl_coupon_used", title).findViewById(id("tv_coupon_use")).performClick();
            XxCoreTest.until(app, () -> coupons(app, "xinxin_fl_coupon_unused").getCount() == usable + 1
                    && row(app, "xinxin_fl_coupon_used", title).findViewById(id("tv_coupon_use")).getVisibility() == View.GONE);
        }
        assertTrue(app.output().contains("toast 领取成功"));

        row(app, "xinxin_fl_coupon_unused", "满30减5").findViewById(id("tv_coupon_use")).performClick();
        app.settle();
        // The threshold coupon is refused on a 6.0 order, so the price stays the same.
        assertTrue(app.output().endsWith("toast 该代金券满30.0元可用\n"));
        assertEquals("￥6.0", text(app, "xinxin_tv_pay_price"));
        row(app, "xinxin_fl_coupon_unused", "新人代金券").findViewById(id("tv_coupon_use")).performClick();
        app.settle();
        // The 1.0 coupon takes 6.0 down to 5.0.
        assertEquals("￥5.0", text(app, "xinxin_tv_pay_price"));
        assertEquals("优惠券 -￥1.0", text(app, "xinxin_tv_pay_coupon"));
        String code = null;
        ListView usable = coupons(app, "xinxin_fl_coupon_unused");
        for (int i = 0; i < usable.getCount(); i++) {
            CouponBean.DataBean.ListBean.ActiveBean coupon = (CouponBean.DataBean.ListBean.ActiveBean) usable.getAdapter().getItem(i);
            if (coupon.getTitle().equals("新人代金券")) {
                code = coupon.getCoupon_code();
            }
        }
        assertNotNull(code);

        app.exec("click xinxin_btn_pay");
        // The channel gets the lowered amount and the chosen coupon's code, while the unpaid
        // answer still gives 33.
        assertEquals(5.0f, PayActivity.lastOrder.getFloat("amount"), 0);
        assertEquals(code, PayActivity.lastOrder.getString("couponCode"));
        assertEquals(Collections.singletonList(33), payResults);
    }

    @Test
    public void eachSkinHasItsCashierAndAWebPagesCouponCountsTheSame() throws Exception {
        // Each row is the XINXIN_LOGO skin, the alihb_switch value, and the cashier class
        // expected.
        Object[][] skins = {{"", 0, PayDialog.class}, {"", 1, HbPayDialog.class}, {"redpacket", 0, XxPayDialog_redpacket.class}};
        Launch app = null;
        for (Object[] skin : skins) {
            server.override("Sdk/datas loginInitConfig", "data", XxServer.map("alihb_switch", skin[1]));
            app = loggedIn("platformSDK", "platformSDK_TanWanFaXing_New", "XINXIN_LOGO", (String) skin[0]);
            assertEquals(skin[2], pay(app).getClass());
        }
        // Posted on another thread and joined, so the event is fully posted before the wait; 2.0
        // off 6.0 gives ￥4.0 on the last (redpacket) cashier.
        Thread page = new Thread(() -> EventBus.getDefault().post(new PayCouponEvent(2f, "WEB2")));
        page.start();
        page.join();
        Launch redpacket = app;
        XxCoreTest.until(redpacket, () -> text(redpacket, "xinxin_tv_pay_price").equals("￥4.0"));
        redpacket.exec("click xinxin_btn_pay");
        assertEquals(4.0f, PayActivity.lastOrder.getFloat("amount"), 0);
        assertEquals("WEB2", PayActivity.lastOrder.getString("couponCode"));
    }

    @Test
    public void payResultsMapSuccessCancelNotpayAndFailAndASecondResultOfTheOrderIsDropped() throws Exception {
        Launch app = loggedIn();
        // Each row is the extra's key and value, then the code expected for it.
        Object[][] results = {{"resultCode", "success", 10}, {"pay_result", "cancel", 33}, {"pay_result", "NOTPAY", 33},
                {"resultCode", "fail", 11}};
        List<Integer> expected = new ArrayList<>();
        for (Object[] result : results) {
            pay(app);
            app.game().onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra((String) result[0], (String) result[1]));
            app.settle();
            expected.add((Integer) result[2]);
            assertEquals(expected, payResults);
            assertNull(cashier(app));
            // A second result for the same order is dropped, so the recorded codes do not change.
            app.game().onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
            app.settle();
            assertEquals(expected, payResults);
        }
        pay(app);
        // A cancelled result with no extras also counts as 33.
        app.game().onActivityResult(1, Activity.RESULT_CANCELED, new Intent());
        app.settle();
        expected.add(33);
        assertEquals(expected, payResults);
    }
}
