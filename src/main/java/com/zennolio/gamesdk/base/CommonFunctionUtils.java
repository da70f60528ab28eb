/*
 * Helpers over Android services and the standard network classes. They report connectivity, the
 * app's label and version, the device's IPv4 address, and fixed site and agent tags. Each lookup
 * that can fail falls back to "" or 0 instead of throwing.
 */
package com.zennolio.gamesdk.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state, app facts and the channel's site and agent tags.
 */
public class CommonFunctionUtils {

    /**
     * The tag of the channel site and agent this build is published through; a build without its
     * own tags reports "0".
     */
    private static final String DEFAULT_TAG = "0";

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager or an active network the result is false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Both tags are always DEFAULT_TAG, whatever the context.
     */
    public static String getSiteId(Context context) {
        return DEFAULT_TAG;
    }

    public static String getAgentId(Context context) {
        return DEFAULT_TAG;
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Returns null on any failure, which getVersion turns into "" and getVersionCode into
            // 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The device's first IPv4 address that is not a loopback one, "" when there is none.
     */
    public static String getStringIPAdress(Context context) {
        try {
            // Addresses are taken in the order the interfaces are listed, and the first match
            // wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are skipped, so a device that has only IPv6 returns "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure during the walk also gives "". That includes a null interface list,
            // because Collections.list throws on null.
            return "";
        }
        return "";
    }
}
