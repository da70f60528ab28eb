// Stand-in for the ShouQu (sqsdk) channel SDK's real-name listener, not the real SDK.
package com.sqsdk.sdk.inter;

public interface SqRealNameInfoCallbackListener {
    void normalGame(String msg);

    void needRealNameAndAntiIndulge(String msg);

    void needAntiIndulge(String msg, int age);
}
