/*
 * Called by DialogManager's agreement dialog once the player agrees, after the choice is saved.
 */
package com.zennolio.gamesdk.callback;

public interface AgreementCheckCallBack {

    void agreeClick();
}
