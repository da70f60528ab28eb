// Stand-in for the BingGuo channel SDK's callback, not the real SDK.
package com.xj.bingguosdk;

/**
 * Code 0 means success. The login and account-change message is JSON with token and isRealName.
 */
public interface BingoSDKCallBack {
    void onRealNameFinished(int code);

    void onPayFinished(int code, String msg);

    void onLogout();

    void onLoginFinished(int code, String msg);

    void onInitFinished(int code, String msg);

    void onChangeAccount(int code, String msg);
}
