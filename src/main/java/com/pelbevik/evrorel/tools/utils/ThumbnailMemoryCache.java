/*
 * When get misses, LruCache calls create and stores any non-null bitmap it returns, so a
 * disk-cache hit is promoted into memory and counts against maxBytes.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * ThumbnailImageLoader 的内存缓存：按 bitmap 字节数计算大小；未命中时从加载器的磁盘缓存读取
 */
class ThumbnailMemoryCache extends LruCache<String, Bitmap> {
    private final ThumbnailImageLoader loader;

    ThumbnailMemoryCache(ThumbnailImageLoader loader, int maxBytes) {
        super(maxBytes);
        this.loader = loader;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    @Override
    protected Bitmap create(String key) {
        return loader.diskCache == null ? null : loader.diskCache.get(key);
    }
}
