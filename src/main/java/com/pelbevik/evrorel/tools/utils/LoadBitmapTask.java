/*
 * Decodes a local image file into a Bitmap through Glide as a Callable. cutType picks centre
 * cropping, fitting inside the bounds, or no transformation at all. The call blocks until Glide
 * has finished, so it belongs on a background thread.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.concurrent.Callable;

/**
 * 后台把本地图片解码为 Bitmap，按 cutType 居中裁剪或完整显示
 */
class LoadBitmapTask implements Callable<Bitmap> {
    private final Context context;
    private final String filePath;
    private final int cutType;

    LoadBitmapTask(Context context, String filePath, int cutType) {
        // The application context is kept, so the task holds no Activity while it waits for Glide.
        this.context = context.getApplicationContext();
        this.filePath = filePath;
        this.cutType = cutType;
    }

    @Override
    public Bitmap call() throws Exception {
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(filePath);
        // Any cutType other than the two GlideUtils constants leaves the request untransformed.
        if (cutType == GlideUtils.CUT_TYPE_CENTER) {
            request.centerCrop();
        } else if (cutType == GlideUtils.CUT_TYPE_FIT) {
            request.fitCenter();
        }
        // submit() with no size loads at the image's original size; get() waits for the decode and
        // rethrows its failure.
        return request.submit().get();
    }
}
