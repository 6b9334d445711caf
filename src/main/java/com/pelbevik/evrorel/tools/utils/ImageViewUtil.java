/*
 * Small ImageView helpers: detaching the drawable and background, decoding a resource bitmap on
 * the calling thread, and loading a URL such as an animated GIF through Glide.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * @description 图形界面工具类
 */
public class ImageViewUtil {

    /** 回收imageView的Drawable和背景 */
    public static final void recycle(ImageView imageView) {
        releaseDrawable(imageView);
        releaseBackground(imageView);
    }

    /** 释放背景 */
    public static void releaseBackground(ImageView imageView) {
        if (imageView.getBackground() != null) {
            imageView.setBackgroundDrawable(null);
        }
    }

    /** 释放Drawable */
    public static void releaseDrawable(ImageView imageView) {
        if (imageView.getDrawable() != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * 解码资源图片并设置到imageView
     */
    public static final void setImageResource(Context context, ImageView imageView,
                                              int resId) {
        // Decodes the resource at full resolution on the calling thread, with no sampling or
        // caching.
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /**
     * 下载网络图片（gif动图）并显示到imageView
     */
    public static void downloadGifToImageView(ImageView imageView, String url) {
        // Glide ties the request to the lifecycle of the view's Context.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
