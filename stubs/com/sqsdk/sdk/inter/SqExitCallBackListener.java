// Stand-in for the ShouQu (sqsdk) channel SDK's exit listener, not the real SDK.
package com.sqsdk.sdk.inter;

public interface SqExitCallBackListener {
    void onGameExit();

    void onChannelExit();
}
