/*
 * The two outcomes of one OAID request; DeviceUtils calls exactly one of them for each helper
 * callback.
 */
package com.xx.commom.gid;

/**
 * The result of DeviceUtils.getOAUID.
 */
public interface IGetter {

    void onOAUIDGetSuccess(String oaid);

    void onOAUIDGetFail(Exception exception);
}
