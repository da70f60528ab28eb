// Stand-in for the ChuangYue ZiXiao (zixiaosdk) channel SDK's callback, not the real SDK.
package com.zixiaosdk.listener;

import android.os.Bundle;

/**
 * Code 0 means success. Login bundles carry ChenYouPlatformUid, ChenYouPlatformSession,
 * ChenYouYouChannel and ChenYouPlatformExt.
 */
public interface CYJHPlatFormCallBackListener {
    void payCallback(int code, Bundle info);

    void LoginOutCallback(int code, Bundle info);

    void LoginCallback(int code, Bundle info);

    void InitCallback(int code, Bundle info);

    void ExitCallback(int code, Bundle info);

    void ChangeAccountCallback(int code, Bundle info);
}
