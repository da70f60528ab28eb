// Stand-in for the TanWan wrapper module's agreement callback, not the real SDK.
package com.pridevio.tanwansdkwrap;

public interface TwSDKAgreementCallBackWrap {
    void onAccept();
}
