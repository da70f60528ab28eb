/*
 * Receives the two button taps of a dialog; each one fires after the dialog has closed.
 */
package com.zennolio.gamesdk.callback;

/**
 * The two buttons of DialogManager.showCommonDialog.
 */
public interface ClickCallback {

    void onLeftClick();

    void onRightClick();
}
