/*
 * A Picasso transformation that blurs each loaded bitmap through BitmapUtils with a fixed radius
 * of 3.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * 功能说明：高斯模糊效果实现
 */

public class GaussianBlurTransformation implements Transformation {
    private Context context;

    public GaussianBlurTransformation(Context ctx) {
        context = ctx;
    }

    @Override public Bitmap transform(Bitmap source) {
        return com.pelbevik.evrorel.tools.utils.picture.BitmapUtils.dealGaussianBlur(context, source, 3.0F);
    }

    @Override public String key() {
        // A fixed key is enough because every instance applies the same blur; Picasso includes
        // this key in its cache keys.
        return "blur";
    }
}
