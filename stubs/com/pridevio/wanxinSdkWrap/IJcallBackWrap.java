// Stand-in for the WanXin wrapper module's result callback, not the real SDK.
package com.pridevio.wanxinSdkWrap;

import org.json.JSONObject;

/**
 * 909 = init succeeded, 951 = login succeeded.
 */
public interface IJcallBackWrap {
    void onFinished(int code, JSONObject data);
}
