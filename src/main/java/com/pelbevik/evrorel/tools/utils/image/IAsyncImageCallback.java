/*
 * AsyncImageLoader calls one of these two methods for each finished load, always with tag null.
 */
package com.pelbevik.evrorel.tools.utils.image;

import android.graphics.Bitmap;

/**
 * AsyncImageLoader 异步加载图片的结果，在主线程回调
 */
public interface IAsyncImageCallback {

    void onImageBitmapLoaded(String imageUrl, Bitmap bitmap, String tag);

    void onImageBitmapLoadFailed(String imageUrl, String tag);
}
