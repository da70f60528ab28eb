/*
 * SwiAccountLoadingDialog dismisses itself and then calls one of these.
 */
package com.zennolio.gamesdk.dialog.callback;

/**
 * The auto-login countdown: switch account, or the time ran out and the login goes on.
 */
public interface SwiAccountCallBack {

    void swiAccount();

    void timeOutLogin();
}
