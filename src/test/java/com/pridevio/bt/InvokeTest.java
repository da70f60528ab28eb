/*
 * Drives AndroidAPI.Invoke, whose script functions take a name and a string argument and answer a
 * string, against a game that Launch.start has just brought up. Each test starts the game first,
 * so GameActivity's statics and the configured meta-data are in place before any call. Answers are
 * compared as text: "true" or "false" for checks, and an empty string for an unknown name or
 * unreadable input. Calls made directly do not settle the looper, so tests idle it themselves.
 * Calls made through app.exec are settled, and the prompts and intents they cause appear in
 * app.output().
 */
package com.pridevio.bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The script utilities of AndroidAPI.Invoke on a started game. */
@RunWith(RobolectricTestRunner.class)
public class InvokeTest {
    /**
     * Gives each test a fresh directory, removed afterwards, for the zip, the unzip target and the
     * screenshot.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The same Robolectric application whose package info and service shadows Launch configures,
     * so the stubbed values are the ones Invoke reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Calls Invoke directly, not through Launch.exec, so nothing is printed and the main looper is
     * not idled.
     */
    private static String invoke(String name, String args) {
        return AndroidAPI.Invoke(name, args);
    }

    @Test
    public void deviceAndAppFacts() {
        // Set on ShadowBuild before the start; GetCompany is expected to return exactly this
        // value.
        ShadowBuild.setManufacturer("Xiaomi");
        Launch.start();
        // The id is set after the start, so the GetIMEI assertion expects the value to be read
        // when the function is called.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // The release string and the API level of the emulated SDK, Android 15 at API 35.
        assertEquals("15", invoke("GetAndroidVersion", ""));
        assertEquals("35", invoke("GetAndroidVersion2", ""));
        assertEquals("platformSDK_None", invoke("GetCurrentPlatformName", ""));
        // A meta-data key that is present gives its value; a missing key gives an empty string,
        // not an exception.
        assertEquals("no", invoke("GetApplicationMetaData", "sdkdebug"));
        assertEquals("", invoke("GetApplicationMetaData", "NO_SUCH_KEY"));
        // Expected to be "1." followed by the version code that the next assertion checks,
        // 23122720.
        assertEquals("1.23122720", invoke("GetPlatformVersion", ""));
        assertEquals("23122720", invoke("GetVersionCode", ""));
        assertEquals("Xiaomi", invoke("GetCompany", ""));
        assertEquals("860000000000001", invoke("GetIMEI", ""));
        assertEquals("com.pridevio.mubao", invoke("GetPackageName", ""));
        assertEquals("-1", invoke("GetCutout", ""));
        // An unknown function name answers an empty string instead of failing.
        assertEquals("", invoke("NoSuchFunction", ""));
    }

    @Test
    public void permissionsFromAScript() throws Exception {
        Launch app = Launch.start();
        // Launch.start grants every permission prompt it answers, so a permission asked for during
        // the start already reads true, while CAMERA is expected never to have been asked for.
        assertEquals("true", invoke("CheckHasPermission", "android.permission.RECORD_AUDIO"));
        assertEquals("false", invoke("CheckHasPermission", "android.permission.CAMERA"));
        // Goes through exec so that settle sees the request and prints the granted line with the
        // requestCode taken from the JSON, here 7.
        app.exec("invoke RequestPermissions {\"permission\":\"android.permission.CAMERA\",\"requestCode\":7}");
        assertTrue(app.output(), app.output().contains("permissions 7 granted [android.permission.CAMERA]"));
        // Malformed JSON yields an empty answer, printed as nothing after the arrow, and no
        // exception leaves exec.
        app.exec("invoke RequestPermissions {permission");
        assertTrue(app.output().endsWith("invoke RequestPermissions -> \n"));
    }

    @Test
    public void filesUnzipListScreenshotAndGallery() throws Exception {
        Launch.start();
        File zip = dir.newFile("a.zip");
        // Try-with-resources closes the stream, which writes the zip's central directory before
        // UnZipFile reads the file.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("res/x.txt"));
            out.write("hello".getBytes());
        }
        File into = dir.newFolder("out");
        // The entry path "res/x.txt" is recreated under savePath, including its subdirectory.
        invoke("UnZipFile", "{\"filePath\":\"" + zip + "\",\"savePath\":\"" + into + "\"}");
        assertEquals("hello", new String(Files.readAllBytes(new File(into, "res/x.txt").toPath())));

        // The file names under that assets folder, answered as a JSON array in this order.
        assertEquals("[\"splash1.png\",\"splash2.png\"]", invoke("GetAssetFileList", "ypasplash"));

        File shot = new File(dir.getRoot(), "shots/s.png");
        invoke("ScreenshotAndSave", shot.getPath());
        // The screenshot is written only after the main looper runs, so the file length is checked
        // after idling.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shot.length() > 0);

        invoke("SaveToBroadcast", "{\"filePath\":\"" + shot + "\",\"saveName\":\"s\"}");
        // get(0) relies on this insert being the first one in the test. The row's display name
        // comes from saveName and its mime type is PNG.
        android.content.ContentValues row = shadowOf(context.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("s", row.getAsString(android.provider.MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("image/png", row.getAsString(android.provider.MediaStore.Images.Media.MIME_TYPE));
        // A media-scan broadcast is also expected, carrying the file: URI of the saved path.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(shot), scan.getData());
    }

    @Test
    public void clipboard() {
        Launch.start();
        // Non-ASCII text with a space checks that the argument is copied unchanged.
        invoke("CopyTextToClipboard", "邀请码 ABC");
        // The clip is set through the main looper, so the looper is idled before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 ABC", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void installedApps() {
        Launch.start();
        // Each check reads the package manager at call time, so installing the package on the
        // following lines turns the answer from false to true.
        assertEquals("false", invoke("isQQClientAvailableForLua", ""));
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(context.getPackageManager()).installPackage(qq);
        assertEquals("true", invoke("isQQClientAvailableForLua", ""));
        assertEquals("false", invoke("isWeixinAvilibleForLua", ""));
        assertEquals("false", invoke("checkAliPayInstalledForLua", ""));
        // The scheme check resolves a VIEW intent for the URI, so it becomes true only after a
        // ResolveInfo is registered for exactly that intent.
        assertEquals("false", invoke("checkInstalledBySchemeForLua", "weixin://"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mm";
        info.activityInfo.name = "WeixinEntry";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://")), info);
        assertEquals("true", invoke("checkInstalledBySchemeForLua", "weixin://"));
    }

    @Test
    public void openElsewhere() throws Exception {
        Launch app = Launch.start();
        // Intents aimed outside the app's package are not started; Launch.open prints them as
        // "intent ACTION DATA", and these assertions read those lines.
        app.exec("invoke AddQQFriend 10001");
        app.exec("invoke AddQQQun k3y");
        app.exec("invoke OpenUrlWithBroswer https://example.org/a");
        app.exec("invoke OpenSysSetting");
        String out = app.output();
        assertTrue(out, out.contains("intent android.intent.action.VIEW mqqwpa://im/chat?chat_type=wpa&uin=10001"));
        // The key travels URL-encoded inside the url parameter, so "k=k3y" appears as k%3Dk3y.
        assertTrue(out, out.contains("intent android.intent.action.VIEW mqqopensdkapi://bizAgent/qm/qr?url=") && out.contains("k%3Dk3y"));
        assertTrue(out, out.contains("intent android.intent.action.VIEW https://example.org/a"));
        // Opens the app's own details screen through a package: URI of its package name.
        assertTrue(out, out.contains("intent android.settings.APPLICATION_DETAILS_SETTINGS package:com.pridevio.mubao"));
    }

    @Test
    public void rebootRelaunchesAfterTheDelayAndEndsTheProcess() {
        Launch app = Launch.start();
        long before = System.currentTimeMillis();
        // A delay of 5000 ms from the call; the window up to 6000 allows for the time the call
        // itself takes.
        invoke("Reboot", "5000");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // getNextScheduledAlarm removes the alarm it returns, so the later peek sees only the
        // alarm from the second call.
        long at = shadowOf(am).getNextScheduledAlarm().getTriggerAtMs();
        assertTrue(at >= before + 5000 && at < before + 6000);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(app.game().isFinishing());

        // A non-numeric delay still schedules a restart, expected less than 3000 ms after the
        // first call's start time.
        invoke("Reboot", "soon");
        long next = shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs();
        assertTrue(next - before < 3000);
    }

    @Test
    public void aBridgesForceExitEndsTheGame() throws Exception {
        // Sets the platformSDK meta-data so the start picks that bridge; its forceExit command is
        // expected to finish the game and kill the process.
        Launch app = Launch.start("platformSDK", "platformSDK_1377");
        app.exec("cmd forceExit {}");
        assertTrue(app.game().isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
