/*
 * Receives the result of a down-scaled decode. On success it caches the bitmap under the URL and
 * cutType and shows it in the ImageView. When the decode fails or returns null, it starts the
 * stored Glide request instead. When delivered through AsyncTaskHelper.run, both methods run on
 * the main thread, where touching the ImageView is allowed.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * 缩小解码完成：按地址和 cutType 缓存后显示；解码失败时交给 Glide 的请求显示
 */
class CutImageCallback implements AsyncTaskHelper.TaskCallBack<Bitmap> {
    private final RequestBuilder<Bitmap> request;
    private final RequestListener<Bitmap> listener;
    private final String url;
    private final int cutType;
    private final ImageView.ScaleType scaleType;
    private final ImageView imageView;
    private final File file;

    CutImageCallback(RequestBuilder<Bitmap> request, RequestListener<Bitmap> listener, String url, int cutType,
                     ImageView.ScaleType scaleType, ImageView imageView, File file) {
        this.request = request;
        this.listener = listener;
        this.url = url;
        this.cutType = cutType;
        this.scaleType = scaleType;
        this.imageView = imageView;
        this.file = file;
    }

    @Override
    public void onSuccess(Bitmap result) {
        // BitmapFactory returns null for an undecodable file, so null is handled like an error.
        if (result == null) {
            loadWithGlide();
            return;
        }
        // The key has no width or height, unlike the key used by BitmapRequestCallback.
        GlideUtils.cacheBitmap(new GlideUtils.CacheKey(url, cutType), result);
        // Without a scale type, the view keeps its current one.
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        imageView.setImageBitmap(result);
    }

    @Override
    public void onError(Exception e) {
        loadWithGlide();
    }

    private void loadWithGlide() {
        // A listener from the caller takes priority. Otherwise a DisplayImageListener built from
        // the same URL, cutType, scale type, view and file is attached.
        request.listener(listener != null ? listener : new DisplayImageListener(url, cutType, scaleType, imageView, file)).into(imageView);
    }
}
