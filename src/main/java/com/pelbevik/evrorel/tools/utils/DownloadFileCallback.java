/*
 * Adapts an AsyncTaskHelper task result to a ResultCallback, turning any task error into a null
 * result so callers only need a null check.
 */
package com.pelbevik.evrorel.tools.utils;

import com.evrorel.model.ResultCallback;

import java.io.File;

/**
 * 把下载到的文件交给调用方；下载失败时给 null
 */
class DownloadFileCallback implements AsyncTaskHelper.TaskCallBack<File> {
    private final ResultCallback<File> callback;

    DownloadFileCallback(ResultCallback<File> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(File result) {
        callback.onResult(result);
    }

    @Override
    public void onError(Exception e) {
        // The exception is dropped, so the caller cannot tell why the download failed.
        callback.onResult(null);
    }
}
