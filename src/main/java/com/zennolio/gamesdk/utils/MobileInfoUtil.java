/*
 * Reads device facts from Build constants, system services, procfs and sysfs files and the data
 * partition, and returns them as plain strings or ints. Each getter stands alone and keeps no
 * state, so calls may come in any order. A Context is needed only to reach system services or
 * resources. The file readers and the network lookup catch their own failures instead of throwing.
 */
package com.zennolio.gamesdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device facts for the web pages' parameters. Sizes are in bytes; a value that cannot be read is
 * "" (or 0).
 */
public class MobileInfoUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 0 no network, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G.
     */
    public static int getNetwordType(Context context) {
        // Any failure ends in the catch and reports 0, the same as no network. A missing service
        // or a denied network-state permission are examples.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // Only TYPE_WIFI counts as 1. Any other connected type, Ethernet included, is sorted
            // by its mobile subtype below.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return 5;
                // Every subtype not named above counts as 3G. That covers the UMTS, HSPA and EVDO
                // families and unknown subtypes alike.
                default:
                    return 3;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getRamTotalMemory(Context context) {
        return String.valueOf(getMemoryInfo(context).totalMem);
    }

    public static String getRamAvailableMemory(Context context) {
        return String.valueOf(getMemoryInfo(context).availMem);
    }

    /**
     * Fills a fresh MemoryInfo from ActivityManager on every call, so total and available RAM come
     * from two separate snapshots.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, else Build.HARDWARE.
     */
    public static String getCpuHardWare() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines look like "Hardware\t: abc", and the trimmed text after the first colon
                // gives "abc". Only the first matching line is used.
                if (line.startsWith("Hardware")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            // falls back below
        }
        return Build.HARDWARE;
    }

    /**
     * Highest frequency of cpu0 in kHz.
     */
    public static String getCpuMaxFrep() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            String line = reader.readLine();
            // An empty file gives "" rather than null. A value such as "1800000" means 1.8 GHz.
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getRomTotalMemory() {
        // Measures the partition that holds the app data directory, not external storage.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(statFs.getTotalBytes());
    }

    public static String getRomAvailableMemory() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(statFs.getAvailableBytes());
    }

    /**
     * Width x height in pixels, e.g. "1080x1920".
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
