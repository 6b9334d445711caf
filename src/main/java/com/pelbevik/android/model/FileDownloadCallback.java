/*
 * Callback contract for a file download: a start hook, a completion hook whose file and exception
 * are both nullable, and progress updates.
 */
package com.pelbevik.android.model;

import androidx.annotation.Nullable;

import java.io.File;

public interface FileDownloadCallback {
    void onBeforeUIThread();

    void onAfterUIThread(@Nullable File file, @Nullable Exception e);

    void downloadProgressUIThread(long progress, long currentSize,
                              float totalSize, long speedBytes);
}
