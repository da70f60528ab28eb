/*
 * Chooses a proxy that reads the OAID through a reflectively loaded identifier SDK. It tells SDK
 * variants apart by whether their classes load and by the exact value of the helper's private
 * sdk_date field. init optionally runs an entry method before loading. loadOaid then hands off to
 * the matching proxy with the stored callback and class loader, or reports failure directly.
 */
package com.zennolio.oaidhelp;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OaidHelper extends Oaid {

    /**
     * Callback passed to whichever proxy loadOaid creates, and called directly when no SDK variant
     * matches.
     */
    private Oaid.AppIdsUpdater _listener;

    /**
     * Handed only to the proxies; the support checks use Class.forName with the caller's default
     * loader.
     */
    private ClassLoader loader;

    static String miitInitCls = "com.bun.miitmdid.core.JLibrary";

    private String iIdentifierListenerCls = "";
    String[] cls={"com.bun.miitmdid.interfaces.IIdentifierListener","com.bun.supplier.IIdentifierListener"};


    public OaidHelper(Oaid.AppIdsUpdater callback, ClassLoader loader) {
        _listener = callback;
        this.loader = loader;
    }

    /**
     * Loads the listener and helper classes, instantiates the helper and reads its private
     * sdk_date string; returns true only for an exact match with one stamp. Any reflection
     * failure, including a missing class or field, yields false.
     */
    private boolean support13Api(){
        boolean supported=false;
        try {
            Class<?> listenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
            Class<?> mdidSdkClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Object sdkObject = mdidSdkClass.newInstance();
            Field field = mdidSdkClass.getDeclaredField("sdk_date");
            field.setAccessible(true);
            String sdk_date = (String) field.get(sdkObject);
            if ("2020011018".equals(sdk_date)) {
                supported=true;
            }
        } catch (Exception e) {
        }
        return supported;
    }

    /**
     * Same probe as support13Api but against the other listener package and a different stamp, so
     * at most one of the two checks matches for a given helper.
     */
    private boolean support25Api(){
        boolean supported=false;
        try {
            Class<?> listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class<?> mdidSdkClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Object sdkObject = mdidSdkClass.newInstance();
            Field field = mdidSdkClass.getDeclaredField("sdk_date");
            field.setAccessible(true);
            String sdk_date = (String) field.get(sdkObject);
            if ("20200702".equals(sdk_date)) {
                supported=true;
            }
        } catch (Exception e) {
        }
        return supported;
    }

    @Override
    Oaid.AppIdsUpdater getListener() {
        return null;
    }

    /**
     * Returns this so it can be chained before loadOaid. When the newer variant is detected, the
     * entry class is skipped entirely. Otherwise it constructs that class with its no-arg
     * constructor and invokes InitEntry with the context; every failure is only logged.
     */
    public OaidHelper init(Context cxt){
        try {
            Class<?> cls = null;
            if(support25Api()){
                Log.i("OaidHelper","当前版本JLibrary已经不存在");
                return this;
            }

            cls = Class.forName(miitInitCls);
            Method  InitEntry = cls.getDeclaredMethod("InitEntry", Context.class);
            Constructor constructor = cls.getConstructor();
            Object[] args=new Object[1];
            args[0]=cxt;
            InitEntry.invoke(constructor.newInstance(),args);

        }catch (ClassNotFoundException | NoSuchMethodException e){
            Log.e("OaidHelper","当前版本JLibrary已经不存在");
        } catch (IllegalAccessException e){
            e.printStackTrace();
        } catch (InstantiationException e){
            e.printStackTrace();
        } catch (InvocationTargetException e){
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public void loadOaid(Context cxt) {
        // The newer variant is checked first; if neither matches, the callback receives false with
        // all identifiers null.
        if(support25Api()) {
            Oaid helper = new OaidHelperProxy1_0_23_25(_listener, loader);
            helper.loadOaid(cxt);
            Log.d("OaidHelper","current oaid version:1023-1025");
        }else if(support13Api()){
            Oaid helper = new OaidHelperProxy1_0_13(_listener, loader);
            helper.loadOaid(cxt);
            Log.d("OaidHelper","current oaid version:1013");
        }else{
            _listener.onIdsAvalid(false, null, null, null);
        }
    }

}
