// Stand-in for the KongMing (brsdk) channel SDK's result state, not the real SDK.
package com.brsdk.android.bean;

public class BRSdkState {
    private final Code code;

    public enum Code {
        success, cancel
    }

    public BRSdkState(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
