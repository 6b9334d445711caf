/*
 * Same work as ShowBitmapRunnable: when run, it puts the given bitmap into the ImageView and holds
 * both until then.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 显示缓存中的图片（在 ImageView 的线程上）
 */
class ShowCachedBitmapRunnable implements Runnable {
    private final ImageView imageView;
    private final Bitmap bitmap;

    ShowCachedBitmapRunnable(ImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
    }
}
