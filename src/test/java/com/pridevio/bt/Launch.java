/*
 * Runs the app under Robolectric as a scripted session. start writes meta-data into the package
 * info and opens the launcher activity, or the one that -Dactivity names. settle then repeatedly
 * idles the main looper and calls step until nothing changes. step answers permission prompts,
 * opens activities the front activity started, destroys finishing ones and hands their results to
 * their callers; intents for other packages are only printed. Every observable event goes through
 * say, which prints it and keeps it for output(). exec runs one line against GameActivity,
 * AndroidAPI, the views, XxServer or a web page bridge, then settles.
 */
package com.pridevio.bt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.nbx.permission.NbxPermissionUtils;
import com.zennolio.advert.XXAdvertManager;
import com.zennolio.advert.XXAdvertReporter;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.ControlCenter;
import com.zennolio.gamesdk.LoginControl;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.floatView.ActivityFloatView;
import com.zennolio.gamesdk.floatView.FloatView;
import com.zennolio.gamesdk.floatView.FloatViewOntouch;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.utils.DownloadManagerUtils;
import com.zennolio.gamesdk.utils.OnlineChatUtils;
import com.zennolio.gamesdk.utils.TurnHideSensorUtils;
import com.zennolio.gamesdk.utils.permissions.SoulPermission;
import com.zennolio.server.XxServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The start harness: it plays Android and Unity's part. It starts the publisher server stand-in
 * (XINXIN_DOMAIN points at it unless the meta-data name another), sets the meta-data, starts the launcher
 * intent, answers permission prompts, follows started activities, sets a printing CSharpProxy on
 * GameActivity and runs a session, one command a line (README). Tests use it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    /** The name the XX SDK's web pages give their JavaScript bridge. */
    private static final String BRIDGE = "xxSDK";
    /**
     * Controllers of the activities this harness built, in start order. front() scans this list
     * from the end, and step removes and destroys entries once they finish.
     */
    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    /** For an activity started for result: its caller, request code and intent. */
    private final Map<Activity, Object[]> forResult = new IdentityHashMap<>();
    /**
     * Requests already answered, keyed by identity, because the shadow keeps returning the last
     * request and each request must be answered only once.
     */
    private final Map<Object, Boolean> answered = new IdentityHashMap<>();
    /**
     * Everything say has printed, returned by output().
     */
    private final StringBuilder out = new StringBuilder();
    /**
     * Chosen by start; answer either grants every requested permission or denies every one.
     */
    private boolean grant = true;
    /** The class of the activity to start instead of the launcher, null for the launcher. */
    private String activity;
    /**
     * Index of the first dialog in ShadowDialog's shown list that has not been reported yet.
     */
    private int dialogsSeen;
    /**
     * Toast count at the last report, so that settle prints only toasts shown since then.
     */
    private int toastsSeen;
    /**
     * Keeps "process killed" to a single line, since wasKilled stays true once it is set.
     */
    private boolean killed;

    /** A new start: the statics of an earlier run in this JVM are cleared, the XX SDK's singletons too. */
    public Launch() {
        // These statics survive between tests in one JVM, so they are cleared before anything
        // starts.
        GameActivity.sdkInterface = null;
        GameActivity.mProxy = null;
        GameActivity.InstanceceActivity = null;
        GameActivity.InstanceceContext = null;
        OnlineChatUtils.unread = false;
        for (Class<?> singleton : new Class<?>[]{XxConnectSDK.class, XxAPI.class, XXSDK.class, BaseService.class,
                ControlCenter.class, LoginControl.class, NbxPermissionUtils.class, SoulPermission.class,
                FloatView.class, FloatViewOntouch.class, ActivityFloatView.class, TurnHideSensorUtils.class,
                DownloadManagerUtils.class, XXAdvertManager.class, XXAdvertReporter.class}) {
            // Only static fields whose type is exactly the class itself are reset, which are the
            // instance holders; other statics keep their values.
            for (Field field : singleton.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == singleton) {
                    field.setAccessible(true);
                    try {
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        // Rethrown unchecked so that the constructor needs no throws clause.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /**
     * Entry point for a session run from the command line, configured by -Dmeta.KEY, -Dplatform,
     * -Dactivity, -Dgrant and -Dsession.
     */
    @Test
    public void run() throws Exception {
        Map<String, String> meta = new LinkedHashMap<>();
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("meta.")) {
                // substring(5) drops the five-character "meta." prefix, so -Dmeta.sdkdebug=yes
                // becomes the key sdkdebug.
                meta.put(key.substring(5), System.getProperty(key));
            }
        }
        // Put after the loop, so -Dplatform wins over a -Dmeta.platformSDK.
        if (System.getProperty("platform") != null) {
            meta.put("platformSDK", System.getProperty("platform"));
        }
        activity = System.getProperty("activity");
        // Only the exact value "none" denies; a missing -Dgrant grants.
        start(meta, !"none".equals(System.getProperty("grant")));
        String session = System.getProperty("session");
        if (session != null) {
            // Session lines run in file order, each printed before its effects.
            for (String line : Files.readAllLines(Paths.get(session), StandardCharsets.UTF_8)) {
                exec(line);
            }
        }
    }

    /** Meta-data from key, value pairs. */
    public static Map<String, String> meta(String... keysAndValues) {
        Map<String, String> meta = new LinkedHashMap<>();
        // Needs an even number of arguments; an odd one makes keysAndValues[i + 1] throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            meta.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return meta;
    }

    /** Starts with these meta-data, permissions granted. */
    public static Launch start(String... keysAndValues) {
        // A new instance, so the constructor clears a previous run's statics before this start.
        Launch launch = new Launch();
        launch.start(meta(keysAndValues), true);
        return launch;
    }

    /** Everything printed so far. */
    public String output() {
        return out.toString();
    }

    private void say(String line) {
        // Echoed to stdout for command-line runs and kept for tests that read output().
        System.out.println(line);
        out.append(line).append('\n');
    }

    /** Meta-data as the manifest would give it: ints and booleans typed, the rest strings. */
    public static void setMeta(Map<String, String> meta) {
        Application app = RuntimeEnvironment.getApplication();
        // The Bundle is changed in place inside the shadow's package info, so later meta-data
        // reads see these values.
        Bundle data = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        for (Map.Entry<String, String> e : meta.entrySet()) {
            String value = e.getValue();
            // Up to nine digits with an optional minus sign always fits an int. "1377" becomes an
            // int, while "1234567890" or "platformSDK_1377" stays a string.
            if (value.matches("-?\\d{1,9}")) {
                data.putInt(e.getKey(), Integer.parseInt(value));
            } else if (value.equals("true") || value.equals("false")) {
                data.putBoolean(e.getKey(), Boolean.parseBoolean(value));
            } else {
                data.putString(e.getKey(), value);
            }
        }
    }

    /**
     * Starts the server stand-in and the package's launcher intent, or the activity of the package that -Dactivity
     * names, and follows it until the app is idle.
     */
    public void start(Map<String, String> meta, boolean grant) {
        this.grant = grant;
        // Copied so that the caller's map is not changed; putIfAbsent keeps a domain the caller
        // gave.
        meta = new LinkedHashMap<>(meta);
        meta.putIfAbsent("XINXIN_DOMAIN", XxServer.get().domain());
        setMeta(meta);
        Application app = RuntimeEnvironment.getApplication();
        // activity is set only by run, so starts made through start(String...) open the launcher
        // intent.
        open(activity == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app.getPackageName(), activity), null, -1);
        settle();
    }

    public GameActivity game() {
        return GameActivity.InstanceceActivity;
    }

    /** The front activity: the last one started that is still running. */
    public Activity front() {
        // Skips finishing activities. If every activity is finishing it still returns the last
        // one, and it returns null only when none was ever started.
        for (int i = live.size() - 1; i >= 0; i--) {
            if (!live.get(i).get().isFinishing()) {
                return live.get(i).get();
            }
        }
        return live.isEmpty() ? null : live.get(live.size() - 1).get();
    }

    private void open(Intent intent, Activity caller, int requestCode) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Permission dialogs are not started as activities; step answers them through
        // getLastRequestedPermission.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return;
        }
        // Intents without a component, or aimed at another package, are only printed as "intent
        // ACTION DATA [extras]" and never started.
        if (intent.getComponent() == null || !pkg.equals(intent.getComponent().getPackageName())) {
            say("intent " + intent.getAction() + " " + intent.getDataString() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
            return;
        }
        try {
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            say("activity " + cls.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            live.add(controller);
            // A caller is recorded only for for-result starts; start passes -1, so the launched
            // activity has none.
            if (caller != null && requestCode >= 0) {
                forResult.put(controller.get(), new Object[]{caller, requestCode, intent});
            }
            if (cls == GameActivity.class && GameActivity.mProxy == null) {
                // Set as Unity does, but before the game starts, so no callback of a fast SDK is lost.
                ((GameActivity) controller.get()).SetProxy((type, json) -> say("callback " + type + " " + json));
            }
            // setup takes the activity through create, start, resume and visible, so the game is
            // running once open returns.
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and follows what the app asked for until nothing more happens. */
    public void settle() {
        // At most 100 rounds, which bounds an app that keeps starting or finishing activities; the
        // loop stops as soon as a round changes nothing.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!step()) {
                break;
            }
        }
        // The shown list keeps every dialog ever shown, so dialogsSeen indexes the first one not
        // yet reported.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            String owner = owner(dialogs.get(dialogsSeen));
            if (owner != null) {
                say("fragment " + owner);
            }
            say("dialog " + texts(dialogs.get(dialogsSeen).getWindow().getDecorView()));
        }
        // Only the latest toast is printed, even if several were shown since the last settle.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            String text = ShadowToast.getTextOfLatestToast();
            // A toast with a custom view has no text of its own, so the texts of its view are
            // printed instead.
            say("toast " + (text == null ? texts(ShadowToast.getLatestToast().getView()) : text));
        }
        if (!killed && ShadowProcess.wasKilled(android.os.Process.myPid())) {
            killed = true;
            say("process killed");
        }
    }

    private boolean step() {
        boolean changed = false;
        // Iterates over a copy because answering a prompt can start activities that change live.
        for (ActivityController<? extends Activity> c : new ArrayList<>(live)) {
            ShadowActivity.PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
            if (request != null && !answered.containsKey(request)) {
                answered.put(request, true);
                answer(c.get(), request);
                changed = true;
            }
        }
        Activity front = front();
        ShadowActivity.IntentForResult next;
        // Drains every pending start of the front activity only; starts queued on activities
        // further back are not followed.
        while (front != null && (next = shadowOf(front).getNextStartedActivityForResult()) != null) {
            open(next.intent, front, next.requestCode);
            changed = true;
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(live)) {
            Activity a = c.get();
            if (a.isFinishing()) {
                live.remove(c);
                // The controller takes the finished activity through its remaining lifecycle. A
                // for-result caller then receives the code and data with the intent it started.
                c.pause().stop().destroy();
                Object[] caller = forResult.remove(a);
                if (caller != null) {
                    shadowOf((Activity) caller[0]).receiveResult((Intent) caller[2], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                }
                changed = true;
            }
        }
        return changed;
    }

    private void answer(Activity activity, ShadowActivity.PermissionsRequest request) {
        // Every requested permission gets the same result, granted or denied as a whole.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // Granting at the application level makes later permission checks read granted; a
            // denial changes no state.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        say("permissions " + request.requestCode + (grant ? " granted " : " denied ") + Arrays.toString(request.requestedPermissions));
        // Delivered straight to the activity, as the system would after the user answered.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The class of the dialog fragment showing that dialog, null for a plain dialog. */
    private String owner(Dialog dialog) {
        for (ActivityController<? extends Activity> c : live) {
            // Only framework fragments are searched, so a dialog shown by any other kind of
            // fragment reports null.
            for (android.app.Fragment f : c.get().getFragmentManager().getFragments()) {
                if (f instanceof android.app.DialogFragment && ((android.app.DialogFragment) f).getDialog() == dialog) {
                    return f.getClass().getName();
                }
            }
        }
        return null;
    }

    /** The visible texts of a window, in layout order. */
    private static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone subtrees are skipped, so hidden text never appears in the output.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The front window: the last dialog still showing, else the front activity's. */
    public View frontWindow() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest first, and dismissed dialogs stay in the list with isShowing false, so the last
        // dialog still open wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return front().getWindow().getDecorView();
    }

    /** The view with that id name in the front window, else the one showing that text (a dialog's button). */
    public View find(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        // getIdentifier answers 0 for an unknown name, and the lookup then falls back to matching
        // text.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = id == 0 ? null : frontWindow().findViewById(id);
        if (view == null) {
            // The text match serves buttons without ids, e.g. "click OK" finds a button whose text
            // is exactly OK.
            view = withText(frontWindow(), idName);
        }
        List<View> popups = popups();
        // Popups are searched newest first, and only by id, never by text.
        for (int i = popups.size() - 1; view == null && id != 0 && i >= 0; i--) {
            view = popups.get(i).findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " in the front window");
        }
        return view;
    }

    /** The popup windows shown (the float ball, its menu), in the order they were added. */
    public static List<View> popups() {
        List<View> popups = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            int type = ((WindowManager.LayoutParams) root.getLayoutParams()).type;
            // Only windows whose type lies in the sub-window range are counted as popups.
            if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                popups.add(root);
            }
        }
        return popups;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Needs an exact match of the whole text and returns the first one depth-first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the loopers for ms of clock, letting background replies arrive. */
    public void waitFor(long ms) throws InterruptedException {
        // Each round advances the looper clock 50 ms and sleeps 10 ms of real time so background
        // threads can progress. For example, 120 ms runs three rounds, at t = 0, 50 and 100, which
        // advances 150 ms in all.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            settle();
        }
    }

    /** Runs one session line. */
    public void exec(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        say("> " + line);
        // Split into at most three parts so the argument keeps its spaces: in "invoke
        // RequestPermissions {...}" the whole JSON is parts[2].
        String[] parts = line.split(" ", 3);
        String arg = parts.length > 2 ? parts[2] : "";
        switch (parts[0]) {
            case "cmd":
                game().ExecCmd(parts[1], arg);
                break;
            case "invoke":
                say("invoke " + parts[1] + " -> " + AndroidAPI.Invoke(parts[1], arg));
                break;
            case "type":
                ((TextView) find(parts[1])).setText(arg);
                break;
            case "click":
                find(parts[1]).performClick();
                break;
            case "back":
                // The front window's decor view hands the key to its dialog, or to the activity when none shows.
                View window = frontWindow();
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "server":
                // KEY JSON: the JSON's fields merged into the server stand-in's answers for that endpoint.
                int brace = line.indexOf('{');
                // LONG_OR_DOUBLE keeps 7 as a Long instead of Gson's default 7.0 double.
                Map<String, Object> fields = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                        .fromJson(line.substring(brace), new TypeToken<Map<String, Object>>() {
                        }.getType());
                List<Object> namesAndValues = new ArrayList<>();
                for (Map.Entry<String, Object> field : fields.entrySet()) {
                    namesAndValues.add(field.getKey());
                    namesAndValues.add(field.getValue());
                }
                // substring(7, brace) skips the seven characters "server " and keeps the text
                // before the brace as the key, e.g. "server KEY {...}" gives "KEY".
                XxServer.get().override(line.substring(7, brace).trim(), namesAndValues.toArray());
                break;
            case "wait":
                waitFor(Long.parseLong(parts[1]));
                break;
            case "shot":
                shot(parts[1]);
                break;
            case "js":
                // Arguments are split on single spaces; an empty argument calls a method with no
                // parameters.
                js(parts[1], arg.isEmpty() ? new String[0] : arg.split(" "));
                break;
            default:
                say("unknown command " + parts[0]);
        }
        settle();
    }

    /**
     * Calls the front web view's JavaScript bridge as a page would, on a thread of its own: the method of that
     * name and number of parameters, each argument parsed to the parameter's type; prints the result.
     */
    private void js(String name, String[] args) throws Exception {
        // The bridge is taken from the first WebView found in the front activity's window.
        Object bridge = shadowOf(webView(front().getWindow().getDecorView())).getJavascriptInterface(BRIDGE);
        for (Method method : bridge.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // The first method with that name and parameter count is used, in whatever order
            // getMethods returns.
            if (method.getName().equals(name) && types.length == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // Only int and boolean parameters are converted; every other parameter gets
                    // the raw string, so a method with another parameter type fails inside invoke.
                    values[i] = types[i] == int.class ? Integer.valueOf(args[i])
                            : types[i] == boolean.class ? Boolean.valueOf(args[i]) : args[i];
                }
                // One-element arrays carry the result and failure out of the lambda. join makes
                // the call synchronous, and the thread is named as a page's calls would be.
                Object[] result = new Object[1];
                Throwable[] failure = new Throwable[1];
                Thread thread = new Thread(() -> {
                    try {
                        result[0] = method.invoke(bridge, values);
                    } catch (Throwable e) {
                        failure[0] = e;
                    }
                }, "JavaBridge");
                thread.start();
                thread.join();
                if (failure[0] != null) {
                    // A failure inside the method arrives wrapped in InvocationTargetException,
                    // and it is rethrown with that wrapping kept as the cause.
                    throw new IllegalStateException(failure[0]);
                }
                say("js " + name + " -> " + result[0]);
                return;
            }
        }
        throw new IllegalArgumentException("no bridge method " + name + " taking " + args.length);
    }

    private static WebView webView(View view) {
        // Depth-first search that returns the first WebView or null.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void shot(String file) throws Exception {
        View view = frontWindow();
        // Math.max(1, ...) avoids createBitmap's rejection of a zero size for a view that has not
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // Over the activity's own window, the popups shown on it (the float ball, its menu) at their places.
        for (View popup : view == front().getWindow().getDecorView() ? popups() : new ArrayList<View>()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getLayoutParams();
            boolean right = (lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
            canvas.save();
            // For right gravity, lp.x counts from the right edge. A 1080-wide window, x 20 and a
            // 100-wide popup put the popup at 960; save and restore keep the translations from
            // adding up.
            canvas.translate(right ? view.getWidth() - lp.x - popup.getWidth() : lp.x, lp.y);
            popup.draw(canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        say("shot " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
