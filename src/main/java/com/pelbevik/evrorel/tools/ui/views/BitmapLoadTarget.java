/*
 * Receives Picasso's result for an AutoLoadImageView. On success it sets the bitmap; on failure it
 * sets the default resource, or the placeholder when defaultResId is 0. Either way it passes the
 * result to dispatchBitmap, with null on failure.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * AutoLoadImageView 的图片加载结果：成功显示图片，失败显示默认图（没有设默认图时保留占位图），
 * 结果都交给回调（失败为 null）。
 */
class BitmapLoadTarget implements Target {
    private final AutoLoadImageView view;

    BitmapLoadTarget(AutoLoadImageView view) {
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        view.setImageBitmap(bitmap);
        view.dispatchBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // A defaultResId of 0 means no default was set, so the placeholder resource is shown
        // instead.
        view.setImageResource(view.defaultResId == 0 ? view.placeholderRes : view.defaultResId);
        view.dispatchBitmap(null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
