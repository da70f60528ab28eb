/*
 * A single success notice with no data; there is no failure method.
 */
package com.zennolio.gamesdk.callback;

public interface SafeManagerCallback {

    void onSuccess();
}
