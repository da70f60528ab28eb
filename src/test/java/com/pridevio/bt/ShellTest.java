/*
 * Drives the app shell through the Launch helper: a launcher start passes through
 * PermissionActivity to GameActivity. GameActivity forwards commands to its static sdkInterface
 * bridge and prints callbacks into Launch's text output. Tests read that output as a log of
 * activity, permissions, cmd and callback lines. GameActivity.sdkInterface and
 * PermissionUtil.m_deniedPermissions are static, so a test that sets a recorder bridge must do it
 * before starting. The other tests push battery, signal and sensor events through Robolectric
 * shadows and check the resulting callbacks or static fields.
 */
package com.pridevio.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;

import com.pridevio.bt.sdk.SDKInterface;
import com.pridevio.bt.sdk.SDK_None;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The shell, from the launcher intent on. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void launchAsksForPermissionsThenStartsTheGameOnTheNamedBridge() {
        Launch app = Launch.start("platformSDK", "platformSDK_None");
        String out = app.output();
        // The permission screen must come first and its result must be reported as granted. Only
        // after that does the game activity appear, with the bridge chosen from the platformSDK
        // meta-data.
        assertTrue(out, out.startsWith("activity com.pridevio.bt.PermissionActivity\npermissions 10000 granted"));
        assertTrue(out, out.contains("activity com.pridevio.bt.GameActivity"));
        assertTrue(GameActivity.sdkInterface instanceof SDK_None);
    }

    @Test
    public void deniedPermissionsStillStartTheGameAndStayReadable() {
        Launch app = new Launch();
        // Passing false makes the permission request come back denied, yet the game still starts.
        // An unknown platform name falls back to SDK_None, and all 19 refused names stay in
        // m_deniedPermissions.
        app.start(Launch.meta("platformSDK", "platformSDK_Unknown"), false);
        assertTrue(app.output().contains("activity com.pridevio.bt.GameActivity"));
        assertTrue(GameActivity.sdkInterface instanceof SDK_None);
        assertEquals(19, PermissionUtil.m_deniedPermissions.length);
    }

    /** A bridge that records each call GameActivity forwards to it. */
    private static SDKInterface recorder(List<String> calls) {
        // The dynamic proxy logs the method name plus the first argument when it is a String, and
        // then the second argument. For example, ExecCmd("event_start_splash", "") is logged as
        // "ExecCmd event_start_splash " with a trailing space.
        return (SDKInterface) Proxy.newProxyInstance(SDKInterface.class.getClassLoader(), new Class[]{SDKInterface.class}, (proxy, m, args) -> {
            calls.add(m.getName() + (args != null && args.length > 0 && args[0] instanceof String ? " " + args[0] + (args.length > 1 ? " " + args[1] : "") : ""));
            // A primitive boolean return needs a non-null value, or unboxing the proxy result
            // would throw. String returns get "" and every other type gets null.
            if (m.getReturnType() == boolean.class) return false;
            return m.getReturnType() == String.class ? "" : null;
        });
    }

    @Test
    public void unityCommandsReachTheBridgeAndCallbacksReachTheProxy() throws Exception {
        List<String> calls = new ArrayList<>();
        Launch app = new Launch();
        // The recorder is set before start, so it is the bridge GameActivity wires up while it is
        // created.
        GameActivity.sdkInterface = recorder(calls);
        app.start(Launch.meta(), true);
        for (String line : new String[]{"cmd Login {}", "cmd Logout {}", "cmd Pay {\"Amount\":6}", "cmd UploadUserData {\"_id\":\"levelUp\"}",
                "cmd DoInit", "cmd SetUserListener x", "cmd showAccountCenter {}"}) {
            app.exec(line);
        }
        // SetCallbacks and onCreate show that the bridge is wired during creation.
        // showAccountCenter has to arrive through ExecCmd rather than a method of its own name.
        // SetUserListener must never reach the bridge.
        assertTrue(calls.toString(), calls.containsAll(java.util.Arrays.asList("SetCallbacks", "onCreate", "ExecCmd event_start_splash ",
                "Login {}", "Logout {}", "Pay {\"Amount\":6}", "UploadUserData {\"_id\":\"levelUp\"}", "DoInit", "ExecCmd showAccountCenter {}")));
        assertFalse(calls.toString(), calls.toString().contains("SetUserListener"));
        app.game().DoCallBack("Login", true, "{\"uid\":\"7\"}");
        // A callback reaches the game as JSON with the payload escaped into JsonStr and the
        // success flag as the string "true".
        assertTrue(app.output(), app.output().contains("callback Login {\"JsonStr\":\"{\\\"uid\\\":\\\"7\\\"}\",\"IsSuccess\":\"true\"}"));
    }

    /**
     * The splash overlay is taken to be the last child added to the activity's content view.
     */
    private static View splash(GameActivity game) {
        android.view.ViewGroup content = game.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void splashClosesOnlyAfterPlaybackAndUnitysHideInEitherOrder() throws Exception {
        List<String> calls = new ArrayList<>();
        Launch app = new Launch();
        GameActivity.sdkInterface = recorder(calls);
        app.start(Launch.meta(), true);
        // Robolectric plays the whole animation while the activity settles.
        assertEquals(View.VISIBLE, splash(app.game()).getVisibility());
        // Once playback has finished, Unity's hide command removes the splash at once and is
        // forwarded to the bridge as hide_start_splash.
        app.exec("cmd HideCustomSplash");
        assertEquals(View.GONE, splash(app.game()).getVisibility());
        assertTrue(calls.contains("ExecCmd hide_start_splash "));

        new Launch();
        org.robolectric.android.controller.ActivityController<GameActivity> early = org.robolectric.Robolectric.buildActivity(GameActivity.class).create();
        // Here the hide command arrives right after create, before playback. The splash must stay
        // visible until the activity is shown and the looper has run, which covers the opposite
        // order.
        early.get()._ExecCmd("HideCustomSplash", "");
        assertEquals(View.VISIBLE, splash(early.get()).getVisibility());
        early.start().resume().visible();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, splash(early.get()).getVisibility());
    }

    @Test
    public void splashActivityStopsAfterItsImages() {
        org.robolectric.android.controller.ActivityController<com.solvivik.splash.TestActivity> splash =
                org.robolectric.Robolectric.buildActivity(com.solvivik.splash.TestActivity.class).create();
        // Nothing is logged under this tag while the activity is only created. Exactly one entry
        // appears once it is visible and the looper has run.
        assertTrue(ShadowLog.getLogsForTag("com.solvivik").isEmpty());
        splash.start().resume().visible();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("com.solvivik").size());
    }

    @Test
    public void batteryListenerReportsChangesAndASecondStartReplacesIt() throws Exception {
        Launch app = Launch.start();
        app.exec("cmd StartListenerBattery");
        // The second start must replace the first receiver. Otherwise the one broadcast below
        // would produce two Battery callbacks.
        app.exec("cmd StartListenerBattery");
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        app.settle();
        String out = app.output();
        // Splitting on the text yields one piece more than it has matches, hence the -1.
        assertEquals(out, 1, out.split("callback Battery").length - 1);
        assertTrue(out, out.contains("\\\"level\\\":42"));
    }

    /**
     * Sets the active network and telephony types, starts the listener, then pushes a GSM strength
     * with RSSI -113 + 2 * asu (asu 14 gives -85 dBm). Returns the output from the first
     * MobNetWork callback on.
     */
    private static String signal(int networkType, int telephonyType, int gsmAsu) throws Exception {
        Launch app = Launch.start();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkType(telephonyType);
        app.exec("cmd StartListenMobNetwork");
        SignalStrength strength = SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(java.util.Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-113 + 2 * gsmAsu).build())).build();
        shadowOf(tm).setSignalStrength(strength);
        app.settle();
        String out = app.output();
        return out.substring(out.indexOf("callback MobNetWork"));
    }

    @Test
    public void mobileSignalIsReportedWithItsLevel() throws Exception {
        String wifi = signal(ConnectivityManager.TYPE_WIFI, TelephonyManager.NETWORK_TYPE_UNKNOWN, 10);
        // With Wi-Fi active, the report names wifi with icon level 4 whatever the cell strength.
        assertTrue(wifi, wifi.contains("\\\"xType\\\":\\\"wifi\\\"") && wifi.contains("\\\"iconLevel\\\":4"));
        // 2G: -113 + 2 * asu dBm; above -90 is level 4, -90 to -109 level 3, -110 to -129 level 2, -130 to -149 level 1.
        String good = signal(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, 14);
        assertTrue(good, good.contains("\\\"signalLevel\\\":-85") && good.contains("\\\"iconLevel\\\":4"));
        String fair = signal(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, 10);
        // asu 10 gives -113 + 20 = -93, which lies between -90 and -109, so level 3.
        assertTrue(fair, fair.contains("\\\"signalLevel\\\":-93") && fair.contains("\\\"iconLevel\\\":3"));
        String weak = signal(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, 1);
        // asu 1 gives -113 + 2 = -111, which is below -110, so level 2.
        assertTrue(weak, weak.contains("\\\"signalLevel\\\":-111") && weak.contains("\\\"iconLevel\\\":2"));
    }

    @Test
    public void temperatureIsCollectedWhenTheSettingIsOn() throws Exception {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_AMBIENT_TEMPERATURE);
        shadowOf(sm).addSensor(sensor);
        // The sensor is added before the start so the shell can find it when openTempColl turns
        // collection on. TEMP_NOW then holds the last reading as a string.
        Launch.start("openTempColl", "true");
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{23.5f}).build());
        assertEquals("23.5", TempReceiver.TEMP_NOW);
    }

    @Test
    public void crashReportingStartsWhenTheBridgeReportsInit() {
        Launch.start();
        // The first CrashReport log entry must be the init message, so crash reporting begins
        // during the launch itself.
        assertTrue(ShadowLog.getLogsForTag("CrashReport").get(0).msg.startsWith("initCrashReport"));
    }
}
