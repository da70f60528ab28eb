/*
 * Drives one OAID request. loadOaid loads the helper class and listener interface through the
 * given class loader, builds the listener proxy from Oaid and calls InitSdk with it. The ids then
 * arrive later through the proxy to the callback. Only an immediate failure code, or any
 * reflection failure, makes loadOaid report failure itself.
 */
package com.zennolio.oaidhelp;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reflection-only adapter for the MSA SDK 1.0.23 to 1.0.25: the static
 * MdidSdkHelper.InitSdk(Context, boolean, com.bun.miitmdid.interfaces.IIdentifierListener).
 */
class OaidHelperProxy1_0_23_25 extends Oaid {
    private Oaid.AppIdsUpdater _listener;
    private ClassLoader classLoader;
    String listenerClsStr = "com.bun.miitmdid.interfaces.IIdentifierListener";
    String mdidSdkHelperStr = "com.bun.miitmdid.core.MdidSdkHelper";

    public OaidHelperProxy1_0_23_25(Oaid.AppIdsUpdater callback, ClassLoader loader) {
        _listener = callback;
        classLoader = loader;
    }

    @Override
    Oaid.AppIdsUpdater getListener() {
        return _listener;
    }

    /**
     * 1008611, 1008612, 1008613 and 1008615 (not reached) report failure; any other code waits for
     * OnSupport.
     */
    @Override
    public void loadOaid(Context cxt) {
        // Starts at a code the failure branch accepts, so an exception before InitSdk returns, or
        // a null proxy, ends in that branch.
        int ret = 1008615;
        try {
            Class<?> listenerCls = Class.forName(listenerClsStr, true, classLoader);
            Class<?> mdidSdkHelperClass = Class.forName(mdidSdkHelperStr, true, classLoader);
            Method initSdk = mdidSdkHelperClass.getDeclaredMethod("InitSdk", Context.class, boolean.class, listenerCls);
            Object identifierListener = createIdentifierListener(listenerClsStr, classLoader);
            if (identifierListener != null) {
                ret = (int) initSdk.invoke(null, cxt, true, identifierListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("OaidHelper", "return value: " + ret);
        if (ret == 1008611 || ret == 1008612 || ret == 1008613 || ret == 1008615) {
            if (_listener != null) {
                _listener.onIdsAvalid(false, null, null, null);
            }
        }
    }
}
