/*
 * Lets a caller override only the outcome it cares about; the other outcome is then ignored.
 */
package com.zennolio.gamesdk.utils.permissions.callback;

/**
 * An XxPermissionCallback whose methods do nothing, so callers override what they need.
 */
public abstract class XxPermissionCallbackAdapter implements XxPermissionCallback {

    @Override
    public void hasPermission() {
    }

    @Override
    public void onPermissionsDenied(int requestCode, String[] perms) {
    }
}
