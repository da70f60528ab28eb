/*
 * Static helpers that answer game-side queries and actions with plain strings, ints and booleans:
 * manifest meta-data and package info, device facts, permissions, zip extraction, screenshots and
 * gallery saves, clipboard, installed-app checks, deep links, and restart or exit. Nearly every
 * call reaches Android through GetContext, which prefers GameActivity.InstanceceContext and
 * otherwise uses the application context stored by the latest meta-data read. Lookups mostly log
 * through Logger and return "" or "false" on failure. OpenSysSetting, the package-info getters,
 * the file helpers and Reboot let exceptions reach the caller.
 */
package com.pridevio.bt;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Static helpers for the shell, the channel bridges and AndroidAPI.Invoke.
 */
public class Tools {

    /**
     * Every line from Logger carries this tag, so filtering the log by it shows all of this
     * class's output.
     */
    private static final String TAG = "Unity";

    /**
     * The application context, kept from the first meta-data read (PermissionActivity), so that
     * calls made before GameActivity.onCreate (attachBaseContext) still have a context.
     */
    private static Context appContext;

    public static void Logger(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Returns null when GameActivity has no context yet and no meta-data read has run; callers
     * then fail with a NullPointerException.
     */
    private static Context GetContext() {
        return GameActivity.InstanceceContext != null ? GameActivity.InstanceceContext : appContext;
    }

    /**
     * Has no fallback, unlike GetContext, so it is null whenever GameActivity.InstanceceActivity
     * is.
     */
    public static Activity GetActivity() {
        return GameActivity.InstanceceActivity;
    }

    //--------------------------- 配置 ---------------------------

    private static Bundle GetMetaData(Context context) {
        try {
            // Overwrites the stored application context on every call, not only the first, so
            // GetContext has something to fall back on before GameActivity's context exists.
            appContext = context.getApplicationContext();
            // metaData is null when the manifest's application has no meta-data entries; callers
            // treat that like a missing key.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception ex) {
            Logger(ex.toString());
            return null;
        }
    }

    /** The meta-data value as a string, or "" when it is missing. */
    public static String GetApplicationMetaData(Context context, String key) {
        Bundle metaData = GetMetaData(context);
        if (metaData == null || !metaData.containsKey(key)) {
            return "";
        }
        // Values of any type become text, so integer meta-data 123 gives "123" and boolean true
        // gives "true".
        return String.valueOf(metaData.get(key));
    }

    public static String GetApplicationMetaData(String key) {
        return GetApplicationMetaData(GetContext(), key);
    }

    /**
     * Same lookup as GetApplicationMetaData, but the caller picks the value for a missing key;
     * GetAppConfig("x", "0") returns "0" when x is absent.
     */
    public static String GetAppConfig(String key, String def) {
        Bundle metaData = GetMetaData(GetContext());
        if (metaData == null || !metaData.containsKey(key)) {
            return def;
        }
        return String.valueOf(metaData.get(key));
    }

    public static String GetCurrentPlatformName() {
        // "" when the manifest has no platformSDK entry.
        return GetApplicationMetaData("platformSDK");
    }

    public static String GetPlatformVersion() {
        return GetPackageInfo().versionName;
    }

    public static int GetVersionCode() {
        return GetPackageInfo().versionCode;
    }

    private static PackageInfo GetPackageInfo() {
        try {
            // The own package is always installed, so NameNotFoundException is rethrown unchecked
            // and the public getters declare no checked exception.
            return GetContext().getPackageManager().getPackageInfo(GetPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static String GetPackageName() {
        return GetContext().getPackageName();
    }

    //--------------------------- 设备 ---------------------------

    public static String GetAndroidVersion() {
        // The release name, such as "13", where GetAndroidVersion2 gives the API level as text,
        // such as "33".
        return Build.VERSION.RELEASE;
    }

    public static String GetAndroidVersion2() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String GetCompany() {
        return Build.MANUFACTURER;
    }

    public static String GetIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) GetContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone-state permission this throws SecurityException, which the catch turns
            // into "", the same result as a null id.
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception ex) {
            Logger(ex.toString());
            return "";
        }
    }

    public static int GetCutout() {
        // Reads GameActivity.InstanceceContext directly, without GetContext's fallback to the
        // application context.
        return ScreenCutoutUtil.GetDeviceCutout(GameActivity.InstanceceContext);
    }

    public static String GetExternalPath(Activity activity) {
        return activity.getExternalFilesDir(null).getAbsolutePath();
    }

    public static boolean CheckHasPermission(String permission) {
        return PermissionUtil.hasPermission(GetContext(), permission);
    }

    public static void RequestPermissions(String permission, int requestCode) {
        // Wraps the single permission in an array; requestCode lets the caller match the result
        // when it comes back.
        PermissionUtil.requestPermissions(GetActivity(), new String[]{permission}, requestCode);
    }

    public static void SetHostnameVerifier() {
        // Replaces the process-wide default for HttpsURLConnection instances created afterwards
        // with a verifier that returns true for every host name and session.
        HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> true);
    }

    //--------------------------- 文件 ---------------------------

    public static void UnZipFile(String filePath, String savePath) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(filePath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Each entry is written at its own name under savePath, and an existing file of
                // that name is truncated and overwritten.
                File out = new File(savePath, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates the parent directories even when the archive has no entry for the
                // directory itself, or lists it after its files.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // getNextEntry has placed the stream at this entry's data, and Copy reads only
                    // to that entry's end. Copy does not close the stream, which the next
                    // getNextEntry call needs open.
                    Copy(zip, os);
                }
            }
        }
    }

    private static void Copy(InputStream in, OutputStream out) throws java.io.IOException {
        // Uses an 8192-byte buffer and leaves both streams open; the callers close them.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    public static String GetAssetFileList(String dir) {
        try {
            // Gives a JSON array of names, such as ["a.txt","sub"], or "[]" for an empty folder.
            // "" means the listing failed, so it differs from an empty result.
            return new JSONArray(GetContext().getAssets().list(dir)).toString();
        } catch (Exception ex) {
            Logger(ex.toString());
            return "";
        }
    }

    /** Draws the game window into a PNG at path, on the UI thread. */
    public static void ScreenshotAndSave(final String path) {
        // The activity is read on the caller's thread, but drawing must happen on the UI thread,
        // so the method returns before the file exists.
        final Activity activity = GetActivity();
        activity.runOnUiThread(() -> {
            View view = activity.getWindow().getDecorView();
            // One 4-byte pixel per view pixel, so a 1080x2400 window needs 1080*2400*4 =
            // 10,368,000 bytes, about 10.4 MB.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new android.graphics.Canvas(bitmap));
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(file)) {
                // PNG is lossless and ignores the quality argument; write errors are only logged.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                Logger("截图保存：" + path);
            } catch (Exception ex) {
                Logger(ex.toString());
            }
        });
    }

    /** Copies the image into the gallery and tells the media scanner about the file. */
    public static void SaveToBroadcast(String filePath, String saveName) throws Exception {
        Context context = GetContext();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, saveName);
        // Guessed from the extension, so "shot.png" gives "image/png"; an unknown extension gives
        // null and the row gets no MIME type.
        values.put(MediaStore.Images.Media.MIME_TYPE, URLConnection.guessContentTypeFromName(filePath));
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The source file is copied into the output stream of the new gallery row, and both
        // streams close even if the copy throws.
        try (InputStream in = new FileInputStream(filePath); OutputStream os = context.getContentResolver().openOutputStream(uri)) {
            Copy(in, os);
        }
        // The scan request names the source path, not the gallery row just written.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }

    public static void CopyTextToClipboard(final String text) {
        // The clipboard is set on the UI thread, after this method has returned.
        GetActivity().runOnUiThread(() -> {
            ClipboardManager cm = (ClipboardManager) GetContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        });
    }

    //--------------------------- 其他应用 ---------------------------

    private static String IsInstalled(String packageName) {
        try {
            GetContext().getPackageManager().getPackageInfo(packageName, 0);
            // Returns the answer as the text "true" or "false", not as a boolean.
            return "true";
        } catch (PackageManager.NameNotFoundException ex) {
            return "false";
        }
    }

    public static String isQQClientAvailableForLua() {
        return IsInstalled("com.tencent.mobileqq");
    }

    public static String isWeixinAvilibleForLua() {
        return IsInstalled("com.tencent.mm");
    }

    public static String checkAliPayInstalledForLua() {
        return IsInstalled("com.eg.android.AlipayGphone");
    }

    public static String checkInstalledBySchemeForLua(String scheme) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        // "true" when at least one installed activity can view the scheme's URI, in the same text
        // form as IsInstalled.
        return String.valueOf(intent.resolveActivity(GetContext().getPackageManager()) != null);
    }

    private static void StartView(String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // GetContext may be the application context, and starting an activity from a
            // non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GetContext().startActivity(intent);
        } catch (Exception ex) {
            // When no app handles the URI, for example, the exception is logged and nothing opens.
            Logger(ex.toString());
        }
    }

    public static void AddQQFriend(String qq) {
        // The argument is appended as given, without URL encoding.
        StartView("mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    public static void AddQQQun(String key) {
        StartView("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key);
    }

    public static void OpenUrlWithBroswer(String url) {
        StartView(url);
    }

    public static void OpenSysSetting() {
        // Opens this app's details page in system settings; unlike StartView, failures are not
        // caught here.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", GetPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GetContext().startActivity(intent);
    }

    //--------------------------- 退出 ---------------------------

    /** Restarts the app after args ms (2000 when args is not a positive number). */
    public static void Reboot(String args) {
        long delay;
        try {
            // " 500 " parses to 500 after trimming. "abc", a null argument, 0 and -5 all end at
            // 2000, because parse failures become 0 and the check below replaces every value of 0
            // or less.
            delay = Long.parseLong(args.trim());
        } catch (Exception ex) {
            delay = 0;
        }
        if (delay <= 0) {
            delay = 2000;
        }
        Context context = GetContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Wraps the app's launch intent with request code 0 as an immutable PendingIntent.
        PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A wall-clock alarm held by the system, so it still fires after the process below has
        // ended.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, restartIntent);
        // Exits straight after scheduling, so the relaunch starts a fresh process.
        ExitGame();
    }

    /** Finishes the game activity, then ends the process. */
    public static void ExitGame() {
        if (GetActivity() != null) {
            // finish only asks for the activity to close; KillGame follows at once without waiting
            // for it.
            GetActivity().finish();
        }
        KillGame();
    }

    /** Ends the process at once. */
    public static void KillGame() {
        Logger("KillGame");
        // Ends the current process, so no code after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
