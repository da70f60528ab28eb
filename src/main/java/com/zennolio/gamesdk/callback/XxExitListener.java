/*
 * Notified on exit with a single int value.
 */
package com.zennolio.gamesdk.callback;

public interface XxExitListener {

    void exitSuccess(int data);
}
