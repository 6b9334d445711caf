/*
 * Once a network image has been downloaded to a file, shows that file through
 * GlideUtils.displayLocalImageWithListener. It keeps every display setting captured when the
 * download began.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.evrorel.model.ResultCallback;

import java.io.File;

/**
 * 网络图片的文件下载好后按本地文件显示
 */
class DisplayDownloadedImageCallback implements ResultCallback<File> {
    private final Context context;
    private final ImageView imageView;
    private final String url;
    private final int placeholderResId;
    private final int errorResId;
    private final int loadingResId;
    private final int cutType;
    private final ImageView.ScaleType scaleType;
    private final RequestListener<Bitmap> listener;

    DisplayDownloadedImageCallback(Context context, ImageView imageView, String url, int placeholderResId, int errorResId,
                                   int loadingResId, int cutType, ImageView.ScaleType scaleType, RequestListener<Bitmap> listener) {
        this.context = context;
        this.imageView = imageView;
        this.url = url;
        this.placeholderResId = placeholderResId;
        this.errorResId = errorResId;
        this.loadingResId = loadingResId;
        this.cutType = cutType;
        this.scaleType = scaleType;
        this.listener = listener;
    }

    @Override
    public void onResult(File file) {
        // The original URL travels with the downloaded file, so the local display receives both
        // along with the stored placeholders, cutType, scale type and listener.
        GlideUtils.displayLocalImageWithListener(context, imageView, url, file, placeholderResId, errorResId, loadingResId, cutType, scaleType, listener);
    }
}
