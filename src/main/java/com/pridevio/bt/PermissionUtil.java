/*
 * Decides which runtime permissions the game still lacks and asks the user for them.
 * HandAndroidPression picks a list by platform name through GerPermissionList, narrows it with
 * getDeniedPermissions to the entries not yet granted, and stores that in the static
 * m_deniedPermissions. When anything is missing, it calls requestPermissions with request code
 * 10000, so the outcome reaches the activity's onRequestPermissionsResult under that code. Every
 * check and request here does nothing below API level 23 (M), where permissions are granted at
 * install time.
 */
package com.pridevio.bt;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    /**
     * Denied list from the last HandAndroidPression call; it is null when nothing was missing or
     * the device is below M, so readers must check for null before using it.
     */
    public static String m_deniedPermissions[];

    /**
     * True only when both the app's target SDK and the running device are at M or later, which is
     * the only case where runtime prompts apply.
     */
    public static boolean CheckNeedPressmition(Activity activity, String platformSDK)
    {
        Tools.Logger("targetSdkVersion:"+activity.getApplicationInfo().targetSdkVersion );
        Tools.Logger("Android M:"+Build.VERSION_CODES.M);
        Tools.Logger("SDK_INT:"+Build.VERSION.SDK_INT);
        return activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Only the exact name "platformSDK_BingGuo" gets the four-entry minimal list, and every other
     * name falls through to the default list. A null name makes the string switch throw
     * NullPointerException.
     */
    public static String[] GerPermissionList(Activity activity, String platformSDK)
    {
        switch (platformSDK)
        {
            case "platformSDK_BingGuo":
                return GetPermissionList_Min();
        }
        return GerPermissionList_Default();
    }
    public static String[] GetNoPermission(Activity activity, String platformSDK) {
        return getDeniedPermissions(activity, GerPermissionList(activity, platformSDK));
    }

    public static String[] GerPermissionList_Default()
    {
        return new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.READ_SYNC_SETTINGS,

                Manifest.permission.BLUETOOTH,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO,

                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.READ_LOGS,
                Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
        };
    }
    public static String[] GetPermissionList_Min()
    {
        return new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    public static void HandAndroidPression(Activity activity, String platformSDK)
    {
        // For example, if READ_PHONE_STATE is the only ungranted entry of the minimal list, this
        // is a one-element array. With everything granted it is null and no prompt is shown.
        String deniedPermissions[] = GetNoPermission(activity, platformSDK);
        m_deniedPermissions = deniedPermissions;
        if(deniedPermissions!=null && deniedPermissions.length>0)
        {
            for(String p:deniedPermissions)
            {
                Tools.Logger("需要授权："+p);
            }
        }

        if (deniedPermissions != null && deniedPermissions.length > 0) {
            requestPermissions(activity, deniedPermissions, 10000);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final List<String> deniedPermissions = new ArrayList<String>();
            for (String perm : permissions) {
                if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(perm);
                }
            }
            if (deniedPermissions.size() > 0) {
                return deniedPermissions.toArray(new String[deniedPermissions.size()]);
            }
        }
        return null;
    }

    /**
     * @param context to check
     * @param permission to check
     * @return true if the permission has been granted to the context
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(permission);
        }
        // Below M permissions are granted at install, so this reports true without checking.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity activity, String[] deniedPermissions, int requestCode){
        // The guard keeps Activity.requestPermissions, which exists only from M, from being called
        // on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Tools.Logger("开始申请授权");
            activity.requestPermissions(deniedPermissions, requestCode);
        }
    }

}
