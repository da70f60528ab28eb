// Stand-in for the WanXin wrapper module's logout callback, not the real SDK.
package com.pridevio.wanxinSdkWrap;

public interface LogoutCallbackWrap {
    void logout();
}
