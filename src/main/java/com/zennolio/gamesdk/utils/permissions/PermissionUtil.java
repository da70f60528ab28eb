/*
 * Holds the SDK's fixed permission list and its user-facing explanation, and checks that list
 * against the SDK context. It also reads what the app's manifest declares. These calls only read
 * state and never prompt the user.
 */
package com.zennolio.gamesdk.utils.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zennolio.game.sdk.XXSDKContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The runtime permissions the SDK asks for.
 */
public class PermissionUtil {

    public static String[] perms = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String getPermissionDes() {
        // A fixed Chinese text shown to the user, naming the phone and storage permissions and why
        // each is needed.
        return "为了正常进行游戏，请在设置中允许以下权限：\n电话：识别设备，保障账号安全\n存储：保存账号信息和游戏资源";
    }

    /**
     * True when one of perms is not granted yet.
     */
    public static boolean checkNeedPermission() {
        // Below API 23 permissions are granted at install time, so nothing can be missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Context context = XXSDKContext.getContext();
        for (String permission : perms) {
            // Stops at the first missing permission; when both are granted it returns false.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * The manifest's uses-permission names; null when they cannot be read.
     */
    public static List<String> getManifestPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Returns a copy in an ArrayList that the caller may change. An app that declares
            // nothing gets an empty list, which keeps null for a failed lookup.
            return info.requestedPermissions == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(info.requestedPermissions));
        } catch (Exception e) {
            return null;
        }
    }
}
