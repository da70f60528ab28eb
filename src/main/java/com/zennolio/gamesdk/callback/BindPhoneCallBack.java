/*
 * Reports a phone binding as an error or a success, each with a code and a message.
 */
package com.zennolio.gamesdk.callback;

public interface BindPhoneCallBack {

    void bindPhoneError(int code, String msg);

    void bindPhoneSucc(int code, String msg);
}
