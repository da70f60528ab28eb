// Stand-in for the 1377 (zantai) channel SDK's callback holder, not the real SDK.
package com.zantai.game.sdk.connect;

import com.zantai.game.sdk.verify.ZTToken;

public class ZtConnectSDK {

    public interface ZtSDKCallBack {
        void onLoginResult(ZTToken token);

        // 0 = success
        void onInitResult(int errorCode);

        void onExit();

        // -82 = logged out
        void onLogoutResult(int result);
    }
}
