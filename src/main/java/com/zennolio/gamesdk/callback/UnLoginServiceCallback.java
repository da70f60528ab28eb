/*
 * A logout request's outcome: onError carries a code and a message, while onNext carries nothing.
 */
package com.zennolio.gamesdk.callback;

/**
 * The result of a server logout; called on the main thread.
 */
public interface UnLoginServiceCallback {

    void onError(int code, String msg);

    void onNext();
}
