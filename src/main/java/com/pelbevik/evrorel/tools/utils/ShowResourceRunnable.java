/*
 * A Runnable that sets a drawable resource on an ImageView, so the change can be posted to the
 * view's thread.
 */
package com.pelbevik.evrorel.tools.utils;

import android.widget.ImageView;

/**
 * 显示一张资源图片（在 ImageView 的线程上）
 */
class ShowResourceRunnable implements Runnable {
    private final ImageView imageView;
    private final int resId;

    ShowResourceRunnable(ImageView imageView, int resId) {
        this.imageView = imageView;
        this.resId = resId;
    }

    @Override
    public void run() {
        imageView.setImageResource(resId);
    }
}
