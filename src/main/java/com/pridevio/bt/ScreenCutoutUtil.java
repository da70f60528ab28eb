/*
 * Estimates the height in pixels of a screen cutout for layout. GetDeviceCutout asks
 * getDeviceBrand which of four brands the device belongs to. It then runs that brand's presence
 * check, and calls the brand's height method only if a cutout is found. Most checks use reflection
 * on vendor classes or system properties and swallow their failures. The result is -1 for an
 * unrecognized brand, 0 when no cutout is found, and the brand-specific height otherwise.
 */
package com.pridevio.bt;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;

import java.lang.reflect.Method;

public class ScreenCutoutUtil {
    public static final int DEVICE_BRAND_OPPO = 1;
    public static final int DEVICE_BRAND_HUAWEI = 2;
    public static final int DEVICE_BRAND_VIVO = 3;
    public static final int DEVICE_BRAND_XIAOMI = 4;

    public static int GetDeviceCutout(Context activity) {
        // -1 survives only in the default branch, which lets callers tell an unknown brand apart
        // from a confirmed absence of a cutout (0).
        int cutout = -1;
        switch (getDeviceBrand()) {
            case DEVICE_BRAND_HUAWEI:
                if (hasCutoutAtHuawei(activity)) {
                    Tools.Logger("屏幕适配，华为手机有刘海屏");
                    cutout = getCutoutHeightAtHuawei(activity);
                }
                else
                {
                    Tools.Logger("屏幕适配，华为手机无刘海屏");
                    cutout = 0;
                }
                break;
            case DEVICE_BRAND_OPPO:
                if (hasCutoutAtOppo(activity)) {
                    Tools.Logger("屏幕适配，OPPO手机有刘海屏");
                    cutout = getCutoutHeightAtOppo();
                }
                else
                {
                    Tools.Logger("屏幕适配，OPPO手机无刘海屏");
                    cutout = 0;
                }
                break;
            case DEVICE_BRAND_VIVO:
                if (hasCutoutAtVivo(activity)) {
                    Tools.Logger("屏幕适配，VIVO手机有刘海屏");
                    cutout = getCutoutHeightAtVivo(activity);
                }
                else
                {
                    Tools.Logger("屏幕适配，VIVO手机无刘海屏");
                    cutout = 0;
                }
                break;
            case DEVICE_BRAND_XIAOMI:
                if (hasCutoutAtXiaomi(activity)){
                    Tools.Logger("屏幕适配，XIAOMI手机有刘海屏");
                    cutout = getCutoutHeightMiaomi(activity);
                }
                else
                {
                    Tools.Logger("屏幕适配，XIAOMI手机无刘海屏");
                    cutout = 0;
                }
                break;
            default:
                Tools.Logger("屏幕适配，不是四大厂的手机产品，无法获取信息");
                break;
        }
        Tools.Logger("屏幕适配，最终cutout="+cutout);
        return cutout;
    }

    public static int getCutoutHeightAtVivo(Context activity) {
        // The constant is converted as a dp length and then reduced by a fixed 30 px. At density
        // 3.0, 0x20 (32) dp becomes 96 px, so the result is 66.
        int padding = 30;
        return dp2px(activity, NOTCH_IN_SCREEN_VOIO) - padding;
    }

    public static int getCutoutHeightAtOppo() {
        // A fixed value; nothing is read from the device.
        return 50;
    }



    public static int getDeviceBrand() {
        // Trimmed and upper-cased, so the substring tests ignore letter case; for example "Xiaomi"
        // becomes "XIAOMI". The tests run in this order and the first hit wins. Anything else
        // returns 0, which GetDeviceCutout sends to its default branch.
        String brand = android.os.Build.BRAND.trim().toUpperCase();
        Tools.Logger("屏幕适配，brand=" + brand);
        if (brand.contains("HUAWEI")) {
            return DEVICE_BRAND_HUAWEI;
        } else if (brand.contains("OPPO")) {
            return DEVICE_BRAND_OPPO;
        } else if (brand.contains("VIVO")) {
            return DEVICE_BRAND_VIVO;
        }
        else if (brand.contains("XIAOMI")) {
            return DEVICE_BRAND_XIAOMI;
        }
        return 0;
    }

    public static boolean hasCutoutAtVivo(Context context) {
        boolean ret = false;
        // Loads the vendor feature class by reflection and asks it about the NOTCH_IN_SCREEN_VOIO
        // feature. If the class is absent or any other exception occurs, the result stays false.
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("com.util.FtFeature");
            Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) isFeatureSupport.invoke(FtFeature, NOTCH_IN_SCREEN_VOIO);
        } catch (Exception e) {

        }
        return ret;
    }

    public static boolean hasCutoutAtOppo(Context context) {
        // Presence comes from a declared system feature, so no reflection or exception handling is
        // involved.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
    public static boolean hasCutoutAtHuawei(Context context)  {
        boolean hasCutout = false;
        // Reflection on a vendor utility class; any failure is printed and reported as no cutout.
        try {
            // 加载华为刘海屏工具类
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // 获取是否有刘海屏的方法
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            hasCutout = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasCutout;
    }
    public static boolean hasCutoutAtXiaomi(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            Object ret = get.invoke(SystemProperties, "ro.miui.notch");
            // The property comes back as a string, and only exactly "1" counts as a cutout. An
            // empty or missing value therefore gives false.
            return ret != null && "1".equals(ret);
        } catch (Exception e) {

        }
        return false;
    }

    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;
    public static int getCutoutHeightAtHuawei(Context context) {
        int padding = 30;

        // This is the fallback if reflection fails. Its second entry equals padding, so the method
        // then returns 30 - 30 = 0.
        int[] ret = new int[]{0, padding};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Takes the second array element minus a fixed 30 px; for example, a returned {100, 80}
        // gives 50.
        return ret[1] - padding;

    }

    public static int getCutoutHeightMiaomi( Context context) {
        int result = 0;
        try {
            // Uses the system status bar height dimension as the cutout height. getIdentifier
            // returns 0 when the resource is absent, which leaves the result at 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {

        }
        return result;
    }

    public static int dp2px(Context activity, int value) {
        // Scales by the display density, and the cast truncates. For example, 10 dp at density
        // 2.75 is 27.5 px, which gives 27.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    //将px值转换为dip或dp值，保证尺寸大小不变
    public static int px2dp(Context context , float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value for positive input. For example,
        // 61 px at density 2.0 gives 30.5 + 0.5 = 31 dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
