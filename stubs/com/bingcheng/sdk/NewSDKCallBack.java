// Stand-in for the BingCheng channel SDK's callback, not the real SDK.
package com.bingcheng.sdk;

import com.bingcheng.sdk.bean.SDKLoginUser;

public interface NewSDKCallBack {
    void loginSuccess(SDKLoginUser user);

    void loginFailed(int code, String msg);

    void logoutSuccess();

    void logoutFailed(int code, String msg);

    void paySuccess(String msg);

    void payFailed(int code, String msg);

    void exit();

    void initSuccess();

    void initFailed(int code, String msg);

    void chatSuccess();

    void chatFailed(int code, String msg);

    void gameAccountSuccess();

    void gameAccountFailed(int code, String msg);
}
