/*
 * Wraps OaidHelper's four-value callback so that the caller sees only one of two outcomes. Success
 * carries the OAID string, and anything else becomes a failure carrying an exception.
 */
package com.xx.commom.gid;

import android.content.Context;
import android.text.TextUtils;

import com.zennolio.oaidhelp.Oaid;
import com.zennolio.oaidhelp.OaidHelper;

/**
 * The device's OAID, asked of the MSA SDK through OaidHelper with the context's class loader. The
 * getter hears once: the id, or a failure when the SDK is missing or the device has none.
 */
public class DeviceUtils {

    public static void getOAUID(Context context, final IGetter getter) {
        new OaidHelper(new Oaid.AppIdsUpdater() {
            @Override
            public void onIdsAvalid(boolean isSupport, String oaid, String vaid, String aaid) {
                // Success needs both the support flag and a non-empty id, so a supporting device
                // that returns "" still reports failure; vaid and aaid are never used.
                if (isSupport && !TextUtils.isEmpty(oaid)) {
                    getter.onOAUIDGetSuccess(oaid);
                } else {
                    getter.onOAUIDGetFail(new Exception("OAID not supported"));
                }
            }
        }, context.getClassLoader()).init(context).loadOaid(context);
    }
}
