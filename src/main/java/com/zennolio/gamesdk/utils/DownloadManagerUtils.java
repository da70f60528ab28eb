package com.zennolio.gamesdk.utils;

/**
 * APK download for the version update, shown in DownLoadDialog.
 * Minimal for now: the download and the install come with the version update.
 */
public class DownloadManagerUtils {

    private static DownloadManagerUtils instance;

    public static synchronized DownloadManagerUtils getInstance() {
        if (instance == null) {
            instance = new DownloadManagerUtils();
        }
        return instance;
    }

    /**
     * Nothing is downloaded yet, so there is nothing to install.
     */
    public void installApk() {
    }
}
