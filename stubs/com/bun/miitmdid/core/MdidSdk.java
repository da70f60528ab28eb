// Stand-in for the MSA OAID SDK 1.0.13, not the real library: InitSdk answers "result delayed" (1008614) and
// then, on the main thread, hands the listener ids computed from the device: the OAID from the build's
// fingerprint, the VAID from it and the package's vendor (its first two name parts), the AAID from it and the
// package.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdk {

    private final boolean isLogOn;

    public MdidSdk(boolean isLogOn) {
        this.isLogOn = isLogOn;
    }

    public int InitSdk(Context context, final IIdentifierListener listener) {
        String pkg = context.getPackageName();
        String[] parts = pkg.split("\\.");
        String vendor = parts.length > 1 ? parts[0] + "." + parts[1] : pkg;
        final Ids ids = new Ids(id(Build.FINGERPRINT), id(Build.FINGERPRINT + vendor), id(Build.FINGERPRINT + pkg));
        if (isLogOn) {
            Log.i("MdidSdk", "InitSdk " + pkg + " oaid=" + ids.oaid);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(true, ids);
            }
        });
        return 1008614;
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Public, as the caller reads it by reflection. */
    public static class Ids implements IdSupplier {
        private final String oaid;
        private final String vaid;
        private final String aaid;

        Ids(String oaid, String vaid, String aaid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        @Override
        public String getOAID() {
            return oaid;
        }

        @Override
        public String getVAID() {
            return vaid;
        }

        @Override
        public String getAAID() {
            return aaid;
        }
    }
}
