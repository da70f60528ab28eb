/*
 * Two outcomes: all permissions granted, or the request code with the denied names.
 */
package com.zennolio.gamesdk.utils.permissions.callback;

/**
 * The result of XxAPI.requestPermissions.
 */
public interface XxPermissionCallback {

    void hasPermission();

    void onPermissionsDenied(int requestCode, String[] perms);
}
