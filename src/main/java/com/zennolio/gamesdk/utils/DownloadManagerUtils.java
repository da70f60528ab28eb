/*
 * Singleton in which download stores the activity, manager and download id that the handler and
 * installApk later read, so download must run first. The handler acts only on HANDLE_DOWNLOAD
 * messages: it queries the row for the stored id and posts the percent, bytes, total and status. A
 * successful or failed status unregisters the observer and tells it to stop.
 */
package com.zennolio.gamesdk.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zennolio.gamesdk.download.DownLoadDialog;
import com.zennolio.gamesdk.download.DownloadChangeObserver;
import com.zennolio.gamesdk.download.bean.DownLoadBean;
import com.zennolio.mobile.eventbus.event.EventBus;

/**
 * APK download of the version update through Android's DownloadManager, shown in DownLoadDialog:
 * once the download's rows change, DownloadChangeObserver ticks every second and each tick posts a
 * DownLoadBean; the install starts from the dialog's button.
 */
public class DownloadManagerUtils {

    private static final String APK = "application/vnd.android.package-archive";

    private static DownloadManagerUtils instance;
    private Activity mActivity;
    private DownloadManager mDownloadManager;
    private DownloadChangeObserver mObserver;
    /**
     * Id of the latest enqueued download; a second download call replaces it and the activity, so
     * only the newest one is tracked.
     */
    private long mDownloadId;

    public static synchronized DownloadManagerUtils getInstance() {
        if (instance == null) {
            instance = new DownloadManagerUtils();
        }
        return instance;
    }

    /**
     * Bound to the main looper, so queries and posts run on the UI thread whichever thread the
     * observer sends from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != DownloadChangeObserver.HANDLE_DOWNLOAD) {
                return;
            }
            Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(mDownloadId));
            try {
                // When there is no row, for example because the download was removed, it returns
                // without posting, and finally still closes the cursor.
                if (cursor == null || !cursor.moveToFirst()) {
                    return;
                }
                long bytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                // Percent uses long arithmetic before the cast: 50 MB of 200 MB gives 52428800 *
                // 100 / 209715200 = 25. Total is -1 until the size is known, and the guard then
                // gives 0.
                EventBus.getDefault().post(new DownLoadBean(total > 0 ? (int) (bytes * 100 / total) : 0, bytes, total, status));
                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                    // Stopping after the final post means the dialog still receives one event
                    // carrying the end status.
                    mActivity.getContentResolver().unregisterContentObserver(mObserver);
                    mObserver.onDownloadFinish();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    };

    /**
     * Enqueues the APK at url and shows the progress dialog with hint.
     */
    public void download(Activity activity, String url, String hint) {
        mActivity = activity;
        mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Only the mime type is set, so the manager chooses the file's name and location.
        mDownloadId = mDownloadManager.enqueue(new DownloadManager.Request(Uri.parse(url)).setMimeType(APK));
        mObserver = new DownloadChangeObserver(mHandler);
        // notifyForDescendants true watches every download row, not only this one; the handler
        // then filters by mDownloadId.
        activity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mObserver);
        DownLoadDialog dialog = new DownLoadDialog();
        dialog.setTextHint(hint);
        dialog.show(activity.getFragmentManager(), "DownLoadDialog");
    }

    /**
     * Hands the downloaded APK to the package installer.
     */
    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForDownloadedFile gives null until the download has succeeded. The read grant lets
        // the installer open the content uri.
        intent.setDataAndType(mDownloadManager.getUriForDownloadedFile(mDownloadId), APK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(intent);
    }
}
