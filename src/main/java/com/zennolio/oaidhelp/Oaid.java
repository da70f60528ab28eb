/*
 * Gives SDK adapters a common way to receive identifiers from a library that isn't compiled in. A
 * subclass loads the library's listener interface by name through createIdentifierListener, hands
 * the returned Proxy to the library, and supplies the destination callback through getListener.
 * When the library calls OnSupport, the proxy reads three ids by reflection and forwards them
 * together with the support flag.
 */
package com.zennolio.oaidhelp;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Base of the MSA OAID SDK adapters. The SDK is reached only by reflection: its listener
 * interface is implemented by a Proxy that reads the ids from the supplier and passes them to
 * getListener().
 */
public abstract class Oaid {

    public interface AppIdsUpdater {
        void onIdsAvalid(boolean isSupport, String oaid, String vaid, String aaid);
    }

    abstract Oaid.AppIdsUpdater getListener();

    public abstract void loadOaid(Context cxt);

    /**
     * A Proxy for the SDK's listener interface named listenerClassName, or null when it cannot be
     * loaded. Its OnSupport(boolean, supplier) reads getOAID, getVAID and getAAID.
     */
    Object createIdentifierListener(String listenerClassName, ClassLoader loader) {
        try {
            Class<?> listenerCls = Class.forName(listenerClassName, true, loader);
            return Proxy.newProxyInstance(listenerCls.getClassLoader(), new Class<?>[]{listenerCls}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Object methods such as hashCode or toString are answered by the handler
                    // object itself, so the proxy doesn't return null for them.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    // Any other method, or OnSupport with another argument count, does nothing and
                    // returns null.
                    if ("OnSupport".equals(method.getName()) && args != null && args.length == 2) {
                        boolean isSupport = (Boolean) args[0];
                        Object supplier = args[1];
                        String oaid = null;
                        String vaid = null;
                        String aaid = null;
                        if (supplier != null) {
                            // Each id is read on its own; a getter that is missing or throws
                            // leaves only that id null.
                            oaid = readId(supplier, "getOAID");
                            vaid = readId(supplier, "getVAID");
                            aaid = readId(supplier, "getAAID");
                        }
                        // getListener is asked when the callback arrives, not when the proxy is
                        // built.
                        Oaid.AppIdsUpdater listener = getListener();
                        if (listener != null) {
                            listener.onIdsAvalid(isSupport, oaid, vaid, aaid);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Log.e("OaidHelper", "create IdentifierListener failed: " + listenerClassName);
            return null;
        }
    }

    private static String readId(Object supplier, String getter) {
        try {
            return (String) supplier.getClass().getMethod(getter).invoke(supplier);
        } catch (Exception e) {
            return null;
        }
    }
}
