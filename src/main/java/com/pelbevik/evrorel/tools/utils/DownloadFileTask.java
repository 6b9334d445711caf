/*
 * Callable that asks Glide for the local file behind filePath, downloading it or reusing Glide's
 * disk cache entry.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 后台取图片对应的本地文件：通过 Glide 下载（或取 Glide 磁盘缓存中的文件）
 */
class DownloadFileTask implements Callable<File> {
    private final Context context;
    private final String filePath;

    DownloadFileTask(Context context, String filePath) {
        // The application context is kept so a queued task holds no Activity.
        this.context = context.getApplicationContext();
        this.filePath = filePath;
    }

    @Override
    public File call() throws Exception {
        // submit().get() blocks until the file is ready, so call() must run on a background
        // thread; load failures surface as the thrown exception.
        return Glide.with(context).downloadOnly().load(filePath).submit().get();
    }
}
