// Stand-in for the nbx permission helper library, not the real library. It asks for the manifest's
// permissions that are not granted yet, from its own activity (NbxPermissionActivity, through
// Activity.requestPermissions), hands the result to the registered listeners and then calls the
// callback. It shows no description dialog (the style and the asset are not read).
package com.nbx.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NbxPermissionUtils {

    static final int REQUEST_CODE = 20001;

    private static NbxPermissionUtils mInstance;
    private final List<OnRequestPermissionsResultListener> mListeners = new ArrayList<>();
    private String[] mPending;
    private RequestPermissionCallback mCallback;

    public interface OnRequestPermissionsResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public interface RequestPermissionCallback {
        void onRequestPermissionCallback();
    }

    public static synchronized NbxPermissionUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NbxPermissionUtils();
        }
        return mInstance;
    }

    public void addOnRequestPermissionsResultListener(OnRequestPermissionsResultListener listener) {
        mListeners.add(listener);
    }

    /**
     * With doRequest false, or nothing left to ask, the callback follows at once (on the main
     * thread, after this call returns).
     */
    public void requestPermission(Activity activity, String assetName, boolean doRequest, NbxStyle style,
                                  final RequestPermissionCallback callback) {
        String[] missing = doRequest ? missingPermissions(activity) : new String[0];
        Log.i("NbxPermission", "request " + missing.length + " permissions, style " + style);
        if (missing.length == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onRequestPermissionCallback();
                }
            });
            return;
        }
        mPending = missing;
        mCallback = callback;
        activity.startActivity(new Intent(activity, NbxPermissionActivity.class));
    }

    String[] getPending() {
        return mPending;
    }

    void onResult(int requestCode, String[] permissions, int[] grantResults) {
        for (OnRequestPermissionsResultListener listener : new ArrayList<>(mListeners)) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        RequestPermissionCallback callback = mCallback;
        mCallback = null;
        mPending = null;
        if (callback != null) {
            callback.onRequestPermissionCallback();
        }
    }

    private static String[] missingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new String[0];
        }
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("NbxPermission", "no package info", e);
        }
        return missing.toArray(new String[0]);
    }
}
