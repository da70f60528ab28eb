/*
 * Reads identifiers through one SDK variant by reflection using the supplied class loader. The
 * constructor checks that the SDK class exists and clears canLoadOaid if not. loadOaid then either
 * reports failure at once or runs DirectCall, which builds the SDK object and calls InitSdk with a
 * listener created by createIdentifierListener. Certain return codes from that call, including
 * DirectCall's own default, turn into a failure callback.
 */
package com.zennolio.oaidhelp;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class OaidHelperProxy1_0_13 extends Oaid {
    private Oaid.AppIdsUpdater _listener;
    /**
     * Set once in the constructor; when false, loadOaid skips every reflective call.
     */
    private boolean canLoadOaid = true;
    private ClassLoader classLoader;
    String listenerClsStr="com.bun.supplier.IIdentifierListener";
    String mdidSdkStr="com.bun.miitmdid.core.MdidSdk";

    public OaidHelperProxy1_0_13(Oaid.AppIdsUpdater callback, ClassLoader loader) {
        this.classLoader = loader;
        _listener = callback;
        try {
            // Loads with initialization through the given loader, only to test availability; the
            // class object is not kept.
            Class<?> mdidSdkClass = Class.forName(mdidSdkStr, true, loader );
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            this.canLoadOaid = false;
            return;
        }

    }

    private int DirectCall(Context cxt) {
        // Returned unchanged whenever InitSdk is not actually invoked, so loadOaid treats it as a
        // failure.
        int ret = 1008615;
        Class listenerCls = null;
        try {
            // A failure here is only printed; listenerCls stays null.
            listenerCls = Class.forName(listenerClsStr, true, classLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class mdidSdkClass = Class.forName(mdidSdkStr, true, classLoader );
            // The listener class lookup failing above leaves listenerCls null, which skips the
            // whole call and keeps ret at 1008615.
            if (mdidSdkClass != null && listenerCls != null) {
                // The SDK is built through its single-boolean constructor and created with true.
                Constructor constructor = mdidSdkClass.getConstructor(boolean.class);
                if (constructor == null) {
                    Log.e("OaidHelper","not found MdidSdk Constructor");
                        return ret;
                }
                Object mdidSdk = constructor.newInstance(true);
                if(mdidSdk == null){
                    Log.e("OaidHelper","Create MdidSdk Instance failed");
                    return ret;
                }
                Method mInitSdk = mdidSdkClass.getDeclaredMethod("InitSdk", Context.class, listenerCls);
                if(mInitSdk == null){
                    Log.e("OaidHelper","not found MdidSdk " + "InitSdk" + " function");
                    return ret;
                }
                // Builds a listener instance of the named interface type for InitSdk to call back.
                Object identifierListener = createIdentifierListener(listenerClsStr, classLoader);
                if(identifierListener == null){
                    Log.e("OaidHelper","not found IdentifierListener " + "InitSdk" + " function");
                    return ret;
                }
                // InitSdk's int result replaces the default; exceptions thrown inside it surface
                // as InvocationTargetException and keep the default.
                ret = (int)mInitSdk.invoke(mdidSdk, cxt, identifierListener);
                Log.e("OaidHelper","call and retvalue:" + ret);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return ret;
    }


    @Override
    Oaid.AppIdsUpdater getListener() {
        return _listener;
    }

    @Override
    public void loadOaid(Context cxt) {
        // With the SDK class missing, only a non-null callback hears about the failure.
        if (this.canLoadOaid == false) {
            if (this._listener != null) {
                this._listener.onIdsAvalid(false, null, null, null);
            }
        } else {
            long ts = System.currentTimeMillis();
            int ret = DirectCall(cxt);
            ts = System.currentTimeMillis() - ts;
            // These four codes, including DirectCall's default, send false with null identifiers;
            // any other value sends no callback from this method.
            if (ret == 1008612 || ret == 1008613 || ret == 1008611 || ret == 1008615){
                if (this._listener != null) {
                    this._listener.onIdsAvalid(false, null, null, null);
                }
            }
            Log.e("OaidHelper","return value: "+String.valueOf(ret));
        }
    }
}
