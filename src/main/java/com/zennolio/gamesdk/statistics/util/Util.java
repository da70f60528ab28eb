/*
 * Gives a device id that stays the same for as long as the SDK's preferences are kept.
 */
package com.zennolio.gamesdk.statistics.util;

import android.content.Context;
import android.text.TextUtils;

import com.zennolio.gamesdk.utils.SPUtils;

import java.util.UUID;

public class Util {

    /**
     * The device id: a random UUID made on first use and kept in the SDK's preferences.
     */
    public static String getDeviceParams(Context context) {
        String deviceId = (String) SPUtils.get(context, "xinxin_device_id", "");
        // An empty stored value counts as missing, so a fresh UUID is made and written. The id
        // changes only when the preferences are cleared.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SPUtils.put(context, "xinxin_device_id", deviceId);
        }
        return deviceId;
    }
}
