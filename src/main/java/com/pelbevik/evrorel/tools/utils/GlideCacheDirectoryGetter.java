package com.pelbevik.evrorel.tools.utils;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

/**
 * Glide's disk cache folder: the app's cache folder, sub-folder of Glide's default name.
 */
public class GlideCacheDirectoryGetter implements DiskLruCacheFactory.CacheDirectoryGetter {
    private final Context context;

    public GlideCacheDirectoryGetter(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public File getCacheDirectory() {
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }
}
