// Stand-in for the MengQu wrapper module's game listener, not the real SDK.
package com.pridevio.mengquwrapper;

/**
 * 1000 means success for init, login and pay.
 */
public interface GameListenerWarp {
    void onInit(int code);

    void onRealName(int code);

    void onAntiAddiction(int code);

    void onLogin(int code, String token);

    void onLogout();

    void onExit();

    void onPay(int code, String msg);
}
