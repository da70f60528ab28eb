// Stand-in for the ShouQu (sqsdk) channel SDK's pay listener, not the real SDK.
package com.sqsdk.sdk.inter;

public interface SqPayCallBackListener {
    void onFail(String msg);

    void onSuccess(String msg);
}
