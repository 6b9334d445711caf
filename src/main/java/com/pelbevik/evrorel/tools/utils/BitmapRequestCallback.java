/*
 * A Glide listener for a bitmap load. On success it stores the bitmap in the GlideUtils cache
 * under a key built from the path, the requested width and height and cutType, then hands the
 * bitmap to the ResultCallback. On failure it hands over null.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evrorel.model.ResultCallback;

/**
 * Glide 请求的结果：成功时按路径、尺寸和 cutType 缓存并回调 bitmap，失败时回调 null
 */
class BitmapRequestCallback implements RequestListener<Bitmap> {
    private final ResultCallback<Bitmap> callback;
    private final String filePath;
    private final int reqWidth;
    private final int reqHeight;
    private final int cutType;

    BitmapRequestCallback(ResultCallback<Bitmap> callback, String filePath, int reqWidth, int reqHeight, int cutType) {
        this.callback = callback;
        this.filePath = filePath;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.cutType = cutType;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        if (callback != null) {
            // Callers must treat null as failure.
            callback.onResult(null);
        }
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // The bitmap is cached before the callback runs, under all four values, so a later lookup
        // must use the same path, size and cutType to hit.
        GlideUtils.cacheBitmap(new GlideUtils.CacheKey(filePath, reqWidth, reqHeight, cutType), resource);
        if (callback != null) {
            callback.onResult(resource);
        }
        // Returning false lets Glide still deliver the bitmap to the target.
        return false;
    }
}
