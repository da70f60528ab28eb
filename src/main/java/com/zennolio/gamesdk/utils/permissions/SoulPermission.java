/*
 * Splits a permission request into two halves joined by one pending listener.
 * checkAndRequestPermissions answers at once when everything is granted; otherwise it stores the
 * listener and asks the system. onRequestPermissionsResult later passes the outcome to that
 * listener. Both halves use the activity XXSDKContext reports as current. Only one request can be
 * pending: a second one before the answer replaces the first listener.
 */
package com.zennolio.gamesdk.utils.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.utils.permissions.bean.Permission;
import com.zennolio.gamesdk.utils.permissions.bean.Permissions;
import com.zennolio.gamesdk.utils.permissions.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks permissions on the current activity and asks the system for the missing ones; the
 * answer comes back through the activity's onRequestPermissionsResult, which the SDK forwards to
 * onRequestPermissionsResult here.
 */
public class SoulPermission {

    public static final int REQUEST_CODE = 1011;

    private static SoulPermission mInstance;
    private CheckRequestPermissionsListener mListener;

    public static synchronized SoulPermission getInstance() {
        if (mInstance == null) {
            mInstance = new SoulPermission();
        }
        return mInstance;
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        Activity activity = XXSDKContext.getCurrentActivity();
        List<String> refused = new ArrayList<>();
        for (String name : permissions.getPermissions()) {
            if (activity.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                refused.add(name);
            }
        }
        // Nothing is missing, so the listener is told at once with every asked name and is not
        // kept.
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(toPermissions(activity, permissions.getPermissions()));
            return;
        }
        mListener = listener;
        // Only the missing names are requested, so permissions already granted are not asked for
        // again.
        activity.requestPermissions(refused.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        CheckRequestPermissionsListener listener = mListener;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        // Cleared before calling back, so a listener that starts a new request keeps that new
        // listener pending, and a repeated result is ignored.
        mListener = null;
        Activity activity = XXSDKContext.getCurrentActivity();
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(toPermissions(activity, permissions));
        } else {
            // Lists only the denied names. If phone and storage were asked for and storage was
            // refused, one Permission for storage is passed.
            listener.onPermissionDenied(toPermissions(activity, refused.toArray(new String[0])));
        }
    }

    private static Permission[] toPermissions(Activity activity, String[] names) {
        Permission[] result = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            // Read after the answer. After a denial, false usually means the user chose not to be
            // asked again.
            result[i] = new Permission(names[i], activity.shouldShowRequestPermissionRationale(names[i]));
        }
        return result;
    }
}
