/*
 * Typed readers over the manifest's application meta-data. Every getter goes through
 * getObjectFromMateData, which goes through getMetaData, and each one converts the raw value or
 * falls back to its default.
 */
package com.zennolio.game.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest meta-data. A missing key gives false, 0, "" or (for
 * getObjectFromMateData) null.
 */
public class XXHttpUtils {

    private static Bundle getMetaData(Context context) {
        try {
            // ApplicationInfo.metaData is null when the manifest declares no meta-data. Any lookup
            // failure also yields null, which the callers treat as a missing key.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getObjectFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? null : metaData.get(key);
    }

    public static boolean getBooleanFromMateData(Context context, String key) {
        Object value = getObjectFromMateData(context, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // A non-Boolean value counts as true only if its text is "true" in any case. For example,
        // "TRUE" gives true, while an Integer 1 becomes "1" and gives false.
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public static int getIntFromMateData(Context context, String key) {
        Object value = getObjectFromMateData(context, key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            // Text is trimmed before parsing, so " 42 " gives 42. A value such as "4.5", or a
            // Float 3.0 read as "3.0", fails to parse and gives 0.
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getStringFromMateData(Context context, String key) {
        Object value = getObjectFromMateData(context, key);
        // Any value type comes back as text, so a numeric entry such as the Integer 123 returns
        // "123".
        return value == null ? "" : value.toString();
    }
}
