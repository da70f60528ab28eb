// Stand-in for the 9377 (jsmaster) channel SDK's error, not the real SDK.
package com.jsgame.master.entity;

public class JSMasterErrorInfo {
    private final int errorCode;

    public JSMasterErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
