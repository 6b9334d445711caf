/*
 * Single callback reporting a progress value, like FileSyncListener without its result callbacks.
 */
package com.pelbevik.evrorel.tools.business.interfaces;

public interface ProgressListener {
    public void progressChanged(int progress);// 同步进度
}
