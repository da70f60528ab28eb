package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zennolio.gamesdk.callback.UnLoginServiceCallback;

/**
 * Logout and the unread-chat poll. The server keeps no session to end, so logout succeeds locally;
 * the callback runs on the main thread whatever thread calls.
 */
public class ServicesUtil {

    public static void unLogin(Context context, final UnLoginServiceCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onNext();
            }
        });
    }

    /**
     * Minimal for now: the chat service's unread flag is not fetched.
     */
    public static void getChatUnRead() {
    }
}
