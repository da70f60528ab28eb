// Stand-in for the ShouQu (sqsdk) channel SDK's init listener, not the real SDK.
package com.sqsdk.sdk.inter;

public interface SqInitCallBackListener {
    void onInitFail(String msg);

    void onInitSuccess();
}
