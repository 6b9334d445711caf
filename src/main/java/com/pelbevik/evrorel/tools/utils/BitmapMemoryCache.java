/*
 * An LRU memory cache of bitmaps for GlideUtils, sized by byte count. Bitmaps pushed out when the
 * budget is exceeded go on into GlideUtils.softCache as soft references.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * GlideUtils 的内存缓存：按 bitmap 占用的字节数计算大小，超过预算时淘汰最久未用的
 */
class BitmapMemoryCache extends LruCache<GlideUtils.CacheKey, Bitmap> {

    BitmapMemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(GlideUtils.CacheKey key, Bitmap value) {
        // Each entry costs its bitmap's bytes, so maxBytes is a byte budget.
        return value.getByteCount();
    }

    /** 被挤出内存缓存的 bitmap 转存到软引用缓存 */
    @Override
    protected void entryRemoved(boolean evicted, GlideUtils.CacheKey key, Bitmap oldValue, Bitmap newValue) {
        // Only entries evicted for space are moved. Replaced or explicitly removed entries are
        // not.
        if (evicted && oldValue != null) {
            GlideUtils.softCache.put(key, new java.lang.ref.SoftReference<Bitmap>(oldValue));
        }
    }
}
