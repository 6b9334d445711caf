/*
 * Decodes a local image file in the background, down-sampled according to cutType. It reads only
 * the size first, then decodes with the sample size that BitmapUtils computes.
 */
package com.pelbevik.evrorel.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 后台按像素数上限（cutType，如 250000）缩小解码本地图片
 */
class CutImageTask implements Callable<Bitmap> {
    private final File file;
    private final int cutType;

    CutImageTask(File file, int cutType) {
        this.file = file;
        this.cutType = cutType;
    }

    @Override
    public Bitmap call() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
        // pixels.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // cutType is passed as the last argument, with -1 before it.
        options.inSampleSize = BitmapUtils.computeSampleSize(options.outWidth, options.outHeight, -1, cutType);
        options.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded. CutImageCallback falls back to Glide in that
        // case.
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
