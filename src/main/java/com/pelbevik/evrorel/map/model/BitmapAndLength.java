/*
 * Pairs a Bitmap with a stream length so both travel as one value; the fields are public and
 * mutable.
 */
package com.pelbevik.evrorel.map.model;

import android.graphics.Bitmap;

/**
 * 图片流和流长
 */

public class BitmapAndLength {
    public Bitmap bitmap;
    public int streamLength;

    public BitmapAndLength(Bitmap bitmap, int streamLength) {
        this.bitmap = bitmap;
        this.streamLength = streamLength;
    }
}
