/*
 * Upload counterpart of the download callback: a start hook, a completion hook with an id, an
 * error code and a nullable file id or exception, and progress updates.
 */
package com.pelbevik.android.model;

import androidx.annotation.Nullable;

public interface FileUploadCallback {
    void onBeforeUIThread();

    void onAfterUIThread(long id, int errorCode, @Nullable String fileId, @Nullable Exception e);

    void uploadProgressUIThread(long progress, long currentSize,
                              float totalSize, long speedBytes);
}
