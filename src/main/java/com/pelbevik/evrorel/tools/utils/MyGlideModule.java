/*
 * Sets Glide options for the whole app: a 209715200-byte disk cache in the directory given by
 * GlideCacheDirectoryGetter, with GlideUrl-to-InputStream loading handled by GlideUrlLoader.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

public class MyGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 磁盘缓存大小设置为 200M
        int diskCacheSizeBytes = 1024 * 1024 * 200;
        builder.setDiskCache(new DiskLruCacheFactory(new GlideCacheDirectoryGetter(context), diskCacheSizeBytes));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // replace removes the default loaders for this model and data pair, rather than adding
        // alongside them.
        registry.replace(GlideUrl.class, InputStream.class, new GlideUrlLoader.Factory());
    }
}
