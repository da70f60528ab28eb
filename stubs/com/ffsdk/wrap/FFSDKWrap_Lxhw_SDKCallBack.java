// Stand-in for the FFOverSea (ffsdk) channel SDK's callback, not the real SDK.
package com.ffsdk.wrap;

public interface FFSDKWrap_Lxhw_SDKCallBack {
    void onInitResult(boolean isSuc);

    void onBindResult(boolean isSuc);

    void onLoginResult(FFSDKWrap_Lxhw_XUserInfo info);

    void onSwitchAccount();

    void onPingFenResult(boolean isSuc);

    void onDianzanResult(boolean isSuc);

    void onShareResult(boolean isSuc);
}
