/*
 * A cached bitmap is returned at once. A miss starts an ImageLoader download on its single worker
 * thread, and a successful bitmap is cached before the callback runs on the main thread.
 */
package com.pelbevik.evrorel.tools.utils.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 按地址异步加载图片并缓存在内存中。loadBitmap 有缓存时直接返回图片，否则返回 null，
 * 加载完成后通过回调交付。
 */
public class AsyncImageLoader {

    private final ImageLoader imageLoader = new ImageLoader();
    /**
     * sizeOf is not overridden, so the limit of 32 counts bitmaps, not bytes.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(32);

    /**
     * @param minSideLength  解码时的最小边长
     * @param maxNumOfPixels 解码后的最大像素数
     */
    public Bitmap loadBitmap(final String imageUrl, final IAsyncImageCallback callback, int minSideLength, int maxNumOfPixels) {
        Bitmap cached = cache.get(imageUrl);
        if (cached != null) {
            return cached;
        }
        // Two calls for the same uncached URL start two separate downloads.
        imageLoader.loadImage(imageUrl, new ImageLoader.ImageLoadListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    cache.put(imageUrl, bitmap);
                    if (callback != null) {
                        // This class always passes null as the tag.
                        callback.onImageBitmapLoaded(imageUrl, bitmap, null);
                    }
                } else if (callback != null) {
                    callback.onImageBitmapLoadFailed(imageUrl, null);
                }
            }
        }, minSideLength, maxNumOfPixels);
        return null;
    }

    /**
     * 停止加载并清空缓存
     */
    public void release() {
        imageLoader.release();
        cache.evictAll();
    }
}
