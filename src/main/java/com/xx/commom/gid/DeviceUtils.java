package com.xx.commom.gid;

import android.content.Context;

/**
 * The device's OAID. Minimal for now: no OAID provider is asked, so the lookup fails.
 */
public class DeviceUtils {

    public static void getOAUID(Context context, IGetter getter) {
        getter.onOAUIDGetFail(new Exception("OAID not available"));
    }
}
