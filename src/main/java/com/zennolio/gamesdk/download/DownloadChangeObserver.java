/*
 * Acts as a ContentObserver that turns each observed change into a once-per-second stream of
 * HANDLE_DOWNLOAD messages on the given Handler. The messages come from a single scheduled thread
 * so the handler side can poll download progress. onDownloadFinish stops the stream. It sets the
 * finish flag, shuts the executor down, and clears and drops the handler, so the instance cannot
 * be started again.
 */
package com.zennolio.gamesdk.download;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 下载信息监听
 *
 */
public class DownloadChangeObserver extends ContentObserver {

    private Handler handler;
    private ScheduledExecutorService scheduledExecutorService;

    public DownloadChangeObserver(Handler handler) {
        super(handler);
        this.handler = handler;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    public static final int HANDLE_DOWNLOAD = 1;

    private boolean isDownloadFinish = false;

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    private void updateProgress() {
        // local copy: onDownloadFinish may clear the field from another thread
        Handler handler = this.handler;
        // Messages stop once the flag is set or the handler has been dropped by onDownloadFinish.
        if (handler != null && !isDownloadFinish) {
            Message msg = handler.obtainMessage(HANDLE_DOWNLOAD, "");
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        // Each change schedules another repeating task on the same executor. Several changes mean
        // several tasks, each sending one message per second, until onDownloadFinish.
        startDownloadProgress();
    }

    public void onDownloadFinish() {
        isDownloadFinish = true;
        // Cancels every repeating progress task and ends the executor's thread.
        scheduledExecutorService.shutdownNow();
        if (handler != null) {
            // Removes messages already queued so none are handled after the download finishes.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void startDownloadProgress() {
        isDownloadFinish = false;
        // The first message is sent right away with zero delay, and then once every second.
        scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 1, TimeUnit.SECONDS);
    }
}
