/*
 * Decodes the image behind a Uri in two passes over the content stream. The first pass reads only
 * the bounds. The second decodes at a power-of-two sample size that brings the longer side to
 * MAX_SIDE or less. The result is held for getImage, and any failure to open or decode becomes an
 * IOException.
 */
package com.pelbevik.evrorel.tools.qrscan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从 Uri 读出的图片，长边缩到不超过 MAX_SIDE 像素，够识别二维码又不占太多内存
 */
public class UriImageSource {

    private static final int MAX_SIDE = 1024;

    private final Bitmap image;

    /**
     * @throws IOException Uri 打不开或不是图片时
     */
    public UriImageSource(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
        // allocates no pixels. The stream is spent afterwards, so it is opened again for the real
        // decode.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sampleSize = 1;
        // Integer division. For 4000x3000 the sample size goes 1 (4000), then 2 (2000), then 4
        // (1000 ≤ 1024), so it ends at 4. If the bounds could not be read, BitmapFactory leaves -1
        // and the loop stops at 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            image = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // A null bitmap means the stream held nothing BitmapFactory could decode.
        if (image == null) {
            throw new IOException("not an image: " + uri);
        }
    }

    public Bitmap getImage() {
        return image;
    }
}
