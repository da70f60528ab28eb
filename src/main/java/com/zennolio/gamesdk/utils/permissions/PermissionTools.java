/*
 * Tells whether runtime permission requests apply at all. On a device or target below API 23,
 * checks and requests can be skipped.
 */
package com.zennolio.gamesdk.utils.permissions;

import android.content.Context;
import android.os.Build;

public class PermissionTools {

    /**
     * True when permissions are granted at install time: a device or a target below API 23.
     */
    public static boolean isOldPermissionSystem(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M;
    }
}
