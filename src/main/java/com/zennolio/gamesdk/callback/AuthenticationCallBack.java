/*
 * Carries one of three outcomes: an error code with a message, an age with a message, or a cancel.
 */
package com.zennolio.gamesdk.callback;

/**
 * The real-name verification result for the game.
 */
public interface AuthenticationCallBack {

    void realNameAuthenticatError(int code, String msg);

    void realNameAuthenticatSucc(int age, String msg);

    void realNameAuthenticatCancel();
}
