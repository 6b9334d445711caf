/*
 * Pairs a tile bitmap with an integer frame index, both held as public mutable fields.
 */
package com.evrorel.map.overlay;

import android.graphics.Bitmap;

public class TileBitmap {
    public Bitmap bitmap;
    public int frameIndex;

    public TileBitmap(Bitmap bitmap, int frameIndex) {
        this.bitmap = bitmap;
        this.frameIndex = frameIndex;
    }
}
