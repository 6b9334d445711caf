/*
 * Second stage of loading a network image as a Bitmap: receives the downloaded file, decodes it in
 * a background LoadBitmapTask and hands the result to LoadBitmapCallback together with the
 * original url and cutType. A missing file short-circuits to a null result.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.evrorel.model.ResultCallback;

import java.io.File;

/**
 * 网络图片的文件下载好后解码为 Bitmap，按原地址缓存并交给调用方；没有文件时给 null
 */
class FileToBitmapCallback implements ResultCallback<File> {
    private final Context context;
    private final int cutType;
    private final ResultCallback<Bitmap> callback;
    private final String url;

    FileToBitmapCallback(Context context, int cutType, ResultCallback<Bitmap> callback, String url) {
        this.context = context;
        this.cutType = cutType;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResult(File file) {
        if (file == null) {
            callback.onResult(null);
            return;
        }
        // The url, not the local path, is passed along, so the result stays tied to the address
        // the caller asked for.
        AsyncTaskHelper.execute(new LoadBitmapTask(context, file.getAbsolutePath(), cutType), new LoadBitmapCallback(callback, url, cutType));
    }
}
