// Stand-in for the Pangle app downloader (com.ss.android.socialbase.downloader): state of a download task.
// The stand-in ad SDK starts no downloads.
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    private long downloadedBytes;
    private int status;
    private long currentLength;
    private long totalLength;
    private String name;

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public String getName() {
        return name;
    }
}
