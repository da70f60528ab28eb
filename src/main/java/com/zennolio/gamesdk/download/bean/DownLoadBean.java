/*
 * Immutable: the constructor sets all four values and the class has only getters, so a receiver
 * can keep a bean without it changing.
 */
package com.zennolio.gamesdk.download.bean;

/**
 * Progress of the APK download, posted on the event bus for DownLoadDialog. status is a
 * DownloadManager.STATUS_* value.
 */
public class DownLoadBean {
    private int updateProgress;
    private long downloadBytes;
    private long totalBytes;
    /**
     * Compare it with the DownloadManager constants, such as STATUS_SUCCESSFUL, not with literal
     * numbers.
     */
    private int status;

    public DownLoadBean(int updateProgress, long downloadBytes, long totalBytes, int status) {
        this.updateProgress = updateProgress;
        this.downloadBytes = downloadBytes;
        this.totalBytes = totalBytes;
        this.status = status;
    }

    public int getUpdateProgress() {
        return updateProgress;
    }

    public long getDownloadBytes() {
        return downloadBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getStatus() {
        return status;
    }
}
