package com.zennolio.gamesdk.versionupdate.versionupdates;

import android.app.Activity;

import com.zennolio.gamesdk.utils.LogUtil;

/**
 * The APK update check. Minimal for now: no update is looked for.
 */
public class VersionUpdateManager {

    private static VersionUpdateManager mInstance;

    public static synchronized VersionUpdateManager getDefault() {
        if (mInstance == null) {
            mInstance = new VersionUpdateManager();
        }
        return mInstance;
    }

    public void checkVersion(Activity activity) {
        LogUtil.i("checkVersion: no update check");
    }
}
