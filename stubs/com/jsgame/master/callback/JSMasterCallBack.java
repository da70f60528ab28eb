// Stand-in for the 9377 (jsmaster) channel SDK's result callback, not the real SDK.
package com.jsgame.master.callback;

import com.jsgame.master.entity.JSMasterErrorInfo;

public interface JSMasterCallBack<T> {
    void onSuccess(T result);

    void onFailed(JSMasterErrorInfo error);
}
