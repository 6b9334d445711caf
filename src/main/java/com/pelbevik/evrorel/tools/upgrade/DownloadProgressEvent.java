/*
 * Carries one download progress value from the download task to event bus subscribers.
 */
package com.pelbevik.evrorel.tools.upgrade;

public class DownloadProgressEvent {

    public int progress;

    public DownloadProgressEvent(int progress) {
        this.progress = progress;
    }
}
