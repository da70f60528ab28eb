// Stand-in for the BingGuo channel SDK's permission callback, not the real SDK.
package com.xj.bingguosdk;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
