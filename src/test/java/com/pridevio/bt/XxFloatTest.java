/*
 * Exercises the SDK's float ball after a login on platformSDK_TanWanFaXing_New against XxServer.
 * Covered: dragging and docking, the menu and its items, shrinking after docking, hiding and
 * flipping the phone, rotation, and what a tap opens for each XINXIN_LOGO skin. started and
 * loggedIn build on XxCoreTest's helpers. Each test resets the server with the update notice off
 * and adds an accelerometer before the game starts. Touches go straight to the ball view and
 * sensor events through the SensorManager shadow, each followed by settle so queued work runs.
 */
package com.pridevio.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.zennolio.gamesdk.dialog.UserCenterDialog;
import com.zennolio.gamesdk.floatView.FloatView;
import com.zennolio.gamesdk.utils.IsFastClickUtils;
import com.zennolio.gamesdk.utils.OnlineChatUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.server.XxServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.regex.Pattern;

/** The XX SDK's float ball after a login through SDK_TanWan_FaXing_new, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XxFloatTest {
    /**
     * The line Launch prints when the SDK's web activity comes to the front. Tests compare output
     * endings against it.
     */
    static final String WEB = "activity com.zennolio.skin.redpacket.activity.XxWebActivity_redpacket";
    private final XxServer server = XxServer.get();
    private Sensor accelerometer;

    @Before
    public void freshServerAndAnAccelerometer() {
        server.reset();
        server.override("Sdk/base update", "gamenotice", 0);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before any start, so it is already present when the SDK looks
        // for it.
        shadowOf(sensors()).addSensor(accelerometer);
    }

    @After
    public void repliesIn() throws InterruptedException {
        XxCoreTest.quiet();
    }

    /** The game on the publisher SDK with these meta-data, once it has DoInit. */
    static Launch started(String... meta) throws InterruptedException {
        // Puts the platform pair first, so callers pass only their extra meta-data.
        String[] all = new String[meta.length + 2];
        all[0] = "platformSDK";
        all[1] = "platformSDK_TanWanFaXing_New";
        System.arraycopy(meta, 0, all, 2, meta.length);
        return XxCoreTest.started(all);
    }

    /** Started, then logged in as ann through the login dialog (or its saved account's auto-login), once the ball shows. */
    static Launch loggedIn(String... meta) throws Exception {
        Launch app = started(meta);
        // Cleared so the Login command isn't dropped as a fast repeat of an earlier click.
        IsFastClickUtils.lastClickTime = 0;
        app.exec("cmd Login {}");
        // Output ending with the switch-account line means a saved account logged in by itself.
        // Otherwise the login form is filled in.
        if (!app.output().endsWith("| 切换账号\n")) {
            app.exec("type xinxin_et_account ann");
            app.exec("type xinxin_et_password secret");
            app.exec("click xinxin_btn_login");
        }
        XxCoreTest.until(app, () -> app.output().contains("callback Login") && FloatView.getInstance().isShowing());
        return app;
    }

    static int count(Launch app, String text) {
        // Limit -1 keeps trailing empty pieces, so a match at the very end still counts. Pieces
        // minus one is the number of matches.
        return app.output().split(Pattern.quote(text), -1).length - 1;
    }

    private static View ball() {
        return FloatView.getInstance().getContentView().findViewById(XxUtils.addRInfo("id", "img_floatwindows"));
    }

    /** The ball window's left edge. */
    private static int ballX() {
        // The ball lives in its own window, so its position is the x of that window's layout
        // params.
        return ((WindowManager.LayoutParams) ball().getRootView().getLayoutParams()).x;
    }

    private static void touch(Launch app, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the ball. A down at 0,0 and an up at dx,dy moves it by
        // dx,dy.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        ball().dispatchTouchEvent(event);
        event.recycle();
        app.settle();
    }

    /** Drags the ball from its top left corner by dx, dy and lets go. */
    private static void drag(Launch app, int dx, int dy) {
        touch(app, MotionEvent.ACTION_DOWN, 0, 0);
        touch(app, MotionEvent.ACTION_MOVE, dx, dy);
        touch(app, MotionEvent.ACTION_UP, dx, dy);
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** The phone turned: gravity z of -9.8 is face down, 9.8 face up. */
    private void turn(Launch app, float z) {
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        app.settle();
    }

    /** The float menu's content. */
    private static View menu(Launch app) {
        // The menu items share one parent, whose left or right padding shows which side the menu
        // opens on.
        return (View) app.find("xinxin_menu_user_center").getParent();
    }

    private static boolean menuShown() {
        // Searches every popup Launch tracks for the user-center item.
        return Launch.popups().stream().anyMatch(popup -> popup.findViewById(XxUtils.addRInfo("id", "xinxin_menu_user_center")) != null);
    }

    @Test
    public void theBallDocksOpensItsMenuWhoseItemsOpenTheirScreensHidesUntilThePhoneTurnsAndReDocksAfterRotation() throws Exception {
        server.override("Sdk/datas chatUnread", "unread", 2);
        Launch app = loggedIn();
        View dot = FloatView.getInstance().getContentView().findViewById(XxUtils.addRInfo("id", "xinxin_red_dot_float"));
        // With chatUnread at 2, a red dot shows on the ball and on the menu's service item.
        XxCoreTest.until(app, () -> dot.getVisibility() == View.VISIBLE);
        int width = XxUtils.getScreenWidth(app.game());
        drag(app, width - 100, 100);
        // Released at width - 100, the ball docks flush right at width minus its own width.
        assertEquals(width - ball().getWidth(), ballX());

        app.exec("click img_floatwindows");
        assertTrue(menuShown());
        assertEquals(View.VISIBLE, app.find("xinxin_menu_service_dot").getVisibility());
        app.exec("click xinxin_menu_service");
        assertTrue(app.output().endsWith(WEB + "\n"));
        assertEquals("#/chat", app.front().getIntent().getStringExtra("method"));
        // Opening the chat clears OnlineChatUtils.unread and hides the ball's dot.
        assertFalse(OnlineChatUtils.unread);
        assertEquals(View.GONE, dot.getVisibility());
        app.front().finish();
        app.settle();

        app.exec("click img_floatwindows");
        app.exec("click xinxin_menu_user_center");
        assertTrue(app.output(), app.output().endsWith("dialog 用户中心 | 账号：ann | 绑定手机 | 实名认证 | 代金券 | 关闭\n"));
        app.exec("click xinxin_btn_uc_coupon");
        XxCoreTest.until(app, () -> {
            android.widget.ListView offers = app.find("xinxin_fl_coupon_used").findViewById(XxUtils.addRInfo("id", "rlv_notice"));
            return offers != null && offers.getCount() == 2;
        });
        app.exec("click xinxin_btn_uc_close");

        // Face down while the ball is not hidden changes nothing.
        turn(app, -9.8f);
        assertTrue(ball().isShown());
        app.exec("click img_floatwindows");
        app.exec("click xinxin_menu_hide");
        assertFalse(ball().isShown());
        assertFalse(menuShown());
        assertTrue(app.output().endsWith("toast 悬浮球已隐藏，翻转手机可重新显示\n"));
        // After hiding from the menu, a face-up event alone and then a face-down one keep the ball
        // hidden. It returns on the face-up that follows a face-down.
        turn(app, 9.8f);
        turn(app, -9.8f);
        assertFalse(ball().isShown());
        turn(app, 9.8f);
        assertTrue(ball().isShown());

        RuntimeEnvironment.setQualifiers("+land");
        // Landscape qualifiers plus the new configuration make the ball dock again at the wider
        // right edge.
        app.game().onConfigurationChanged(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        int landscape = XxUtils.getScreenWidth(app.game());
        assertTrue(landscape > width);
        XxCoreTest.until(app, () -> ballX() == landscape - ball().getWidth());
    }

    @Test
    public void aReleasedBallDocksToTheNearerEdgeAndItsMenuOpensOnThatSide() throws Exception {
        Launch app = loggedIn();
        int half = XxUtils.getScreenWidth(app.game()) / 2;
        drag(app, half, 50);
        // Released exactly at half the width, the ball docks right, and the menu then pads its
        // right side.
        assertEquals(XxUtils.getScreenWidth(app.game()) - ball().getWidth(), ballX());
        app.exec("click img_floatwindows");
        assertTrue(menu(app).getPaddingRight() > 0);
        app.exec("click img_floatwindows");
        // A drag moves the ball from the edge it docked to, here the right one.
        drag(app, half - 1 - XxUtils.getScreenWidth(app.game()), 0);
        assertEquals(0, ballX());
        app.exec("click img_floatwindows");
        assertTrue(menu(app).getPaddingLeft() > 0);
    }

    @Test
    public void theBallShrinksHalfOffItsEdgeThreeSecondsAfterItDocksAndATouchRestoresIt() throws Exception {
        Launch app = loggedIn();
        int width = XxUtils.getScreenWidth(app.game());
        drag(app, width, 50);
        // Timed from the release. The 2500 ms lower bound leaves slack for the 100 ms polling.
        long docked = System.currentTimeMillis();
        int full = ball().getBackground().getIntrinsicWidth();
        XxCoreTest.until(app, () -> ball().getBackground().getIntrinsicWidth() < full);
        assertTrue(System.currentTimeMillis() - docked >= 2500);
        // The shrunk ball keeps 80/162 of its width on screen; a 162-px ball sits at width - 80.
        assertEquals(width - ball().getWidth() * 80 / 162, ballX());
        // A touch down restores the full drawable width and the flush dock.
        touch(app, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(full, ball().getBackground().getIntrinsicWidth());
        assertEquals(width - ball().getWidth(), ballX());
    }

    @Test
    public void flipToHideHidesTheBallWhileFaceDownWhenSet() throws Exception {
        // Set before login, HIDEFLOAT makes face down hide the ball without the menu, and face up
        // bring it back.
        SPUtils.put(RuntimeEnvironment.getApplication(), "HIDEFLOAT", true);
        Launch app = loggedIn();
        turn(app, -9.8f);
        assertFalse(ball().isShown());
        turn(app, 9.8f);
        assertTrue(ball().isShown());
    }

    @Test
    public void aBallTapOpensWhatTheSkinSays() throws Exception {
        Launch app = loggedIn();
        app.exec("click img_floatwindows");
        assertTrue(menuShown());

        // With the login activity switch on, the ball's icon is the event's, through Glide; the stand-in has none.
        server.override("Sdk/datas loginInitConfig", "data", XxServer.map("login_activity_switch", 1,
                "eventInfo", XxServer.map("icon", "https://face." + server.domain() + "/icon.png")));
        for (String[] skin : new String[][]{{"XINXIN_LOGO", "redpacket"}, {"XINXIN_LOGO", "mori", "XINXIN_SDK_URL", "true"}}) {
            app = loggedIn(skin);
            XxCoreTest.until(app, () -> ((ImageButton) ball()).getDrawable() != null);
            Bitmap icon = ((BitmapDrawable) ((ImageButton) ball()).getDrawable()).getBitmap();
            // The loaded icon's centre pixel is compared with a fixed colour.
            assertEquals(0xFFFFB300, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
            app.exec("click img_floatwindows");
            assertTrue(app.output().endsWith(WEB + "\n"));
            // For redpacket, and for mori with XINXIN_SDK_URL true, a tap opens the web activity
            // at the h5 index with an empty method.
            assertEquals(app.front().getIntent().getStringExtra("url"), "https://face." + server.domain() + "/h5/index.html");
            assertEquals("", app.front().getIntent().getStringExtra("method"));
        }

        app = loggedIn("XINXIN_LOGO", "rural");
        app.exec("click img_floatwindows");
        app.exec("click img_floatwindows");
        // With rural, two taps leave one user-center dialog showing as a fragment. After it is
        // closed, a single tap opens it again.
        assertTrue(app.game().getFragmentManager().findFragmentByTag("userCenterDialog") instanceof UserCenterDialog);
        assertEquals(1, count(app, "dialog 用户中心"));
        app.exec("click xinxin_btn_uc_close");
        app.exec("click img_floatwindows");
        assertEquals(2, count(app, "dialog 用户中心"));
    }
}
