/*
 * Glide request listener that, on success, stores the decoded bitmap in GlideUtils' cache under
 * the url and cutType and applies the requested scale type, and on failure deletes the downloaded
 * file when the url is not local. Both callbacks return false, so Glide still puts the bitmap or
 * its failure drawable into the target itself.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * Glide 显示图片的结果：成功时按地址和 cutType 缓存 bitmap 并设置缩放方式，由 Glide 完成显示
 */
class DisplayImageListener implements RequestListener<Bitmap> {
    private final String url;
    private final int cutType;
    private final ImageView.ScaleType scaleType;
    private final ImageView imageView;
    private final File file;

    DisplayImageListener(String url, int cutType, ImageView.ScaleType scaleType, ImageView imageView, File file) {
        this.url = url;
        this.cutType = cutType;
        this.scaleType = scaleType;
        this.imageView = imageView;
        this.file = file;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // A broken local copy is removed so the next display downloads it again.
        if (file != null && !GlideUtils.isLocalFile(url)) {
            file.delete();
        }
        // Returning false lets Glide go on with its normal failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Cached before Glide displays it, keyed by the same url and cutType this listener was
        // built with.
        GlideUtils.cacheBitmap(new GlideUtils.CacheKey(url, cutType), resource);
        // A null scaleType leaves the view's current scale type untouched.
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        return false;
    }
}
