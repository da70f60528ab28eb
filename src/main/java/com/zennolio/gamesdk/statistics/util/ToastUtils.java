/*
 * Compares the calling thread's looper with the main one: on the main thread it shows the toast at
 * once, and elsewhere it posts the same toast to a main-thread Handler. A null context returns
 * silently.
 */
package com.zennolio.gamesdk.statistics.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A short toast, shown on the main thread whatever thread calls.
 */
public class ToastUtils {

    public static void toastShow(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The application context keeps the toast from holding a reference to the caller's
            // activity.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
