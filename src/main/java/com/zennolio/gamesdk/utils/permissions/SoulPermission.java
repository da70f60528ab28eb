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
 * Permission checks on the current activity. Minimal for now: it reports the present state and
 * shows no system prompt, so refused permissions stay refused.
 */
public class SoulPermission {

    private static SoulPermission mInstance;

    public static synchronized SoulPermission getInstance() {
        if (mInstance == null) {
            mInstance = new SoulPermission();
        }
        return mInstance;
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        Activity activity = XXSDKContext.getCurrentActivity();
        List<Permission> all = new ArrayList<>();
        List<Permission> refused = new ArrayList<>();
        for (String name : permissions.getPermissions()) {
            boolean granted = activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
            Permission permission = new Permission(name, activity.shouldShowRequestPermissionRationale(name));
            all.add(permission);
            if (!granted) {
                refused.add(permission);
            }
        }
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(all.toArray(new Permission[0]));
        } else {
            listener.onPermissionDenied(refused.toArray(new Permission[0]));
        }
    }
}
