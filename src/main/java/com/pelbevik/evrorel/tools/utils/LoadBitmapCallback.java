/*
 * Finishes a background bitmap load. A non-null bitmap is first cached under its file path and
 * cutType, then handed to the caller. An error reaches the caller as null.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Bitmap;

import com.evrorel.model.ResultCallback;

/**
 * 解码好的 Bitmap 放入缓存（按路径和 cutType）并交给调用方；失败时给 null
 */
class LoadBitmapCallback implements AsyncTaskHelper.TaskCallBack<Bitmap> {
    private final ResultCallback<Bitmap> callback;
    private final String filePath;
    private final int cutType;

    LoadBitmapCallback(ResultCallback<Bitmap> callback, String filePath, int cutType) {
        this.callback = callback;
        this.filePath = filePath;
        this.cutType = cutType;
    }

    @Override
    public void onSuccess(Bitmap result) {
        // A null success skips the cache but is still passed on, so the caller sees null on both
        // failure paths.
        if (result != null) {
            GlideUtils.cacheBitmap(new GlideUtils.CacheKey(filePath, cutType), result);
        }
        callback.onResult(result);
    }

    @Override
    public void onError(Exception e) {
        callback.onResult(null);
    }
}
