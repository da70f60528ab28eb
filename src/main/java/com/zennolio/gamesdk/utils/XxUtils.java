/*
 * Small lookups on the SDK context or a given one: resource ids by name in the app package,
 * dp-to-pixel conversion, orientation, screen sizes and strings kept in SPUtils. Nothing is
 * cached; every call asks the system again.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zennolio.game.sdk.XXSDKContext;

/**
 * Resources by name, screen metrics and the stored credentials.
 */
public class XxUtils {

    /**
     * The id of the resource type/name in the app's package, 0 when there is none.
     */
    public static int addRInfo(String type, String name) {
        Context context = XXSDKContext.getContext();
        // Looks in the host app's package. For example, addRInfo("layout", "abc") gives the id of
        // R.layout.abc there.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * A string the SDK stored under key (e.g. "xinxin_account", "xinxin_password"), "" when none.
     */
    public static String getStringKeyForValue(Context context, String key) {
        return (String) SPUtils.get(context, key, "");
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenOrientation(Context context) {
        // Returns a Configuration value such as ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * getRealMetrics measures the whole display with its system bars, unlike the getMetrics call
     * below.
     */
    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    /**
     * The usable screen width, without a navigation bar at the side; the float ball's left/right
     * split in landscape.
     */
    public static int getScreenHeightWithOutNavBar(Context context) {
        // getMetrics leaves out the navigation bar, so in landscape with a side bar this width is
        // smaller than getScreenWidth.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
