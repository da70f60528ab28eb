// Stand-in for the TanWan wrapper module's SDK callback, not the real SDK.
package com.pridevio.tanwansdkwrap;

public interface TwSDKCallBackWrap {
    void onLoginResult(TwUserWrap user);

    void onLogoutResult(int status);

    void onPayResult(int status);

    void onInitResult(int status);

    void onExitResult(boolean isExit);

    void onDeleteAccountResult(boolean isSuccess);

    void onExtension(ExtensionBeanWrap extension);
}
