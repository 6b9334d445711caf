/*
 * Wraps one bitmap as a drawable that paints it at the canvas origin, with dithering and bitmap
 * filtering turned on. Size is read once from the bitmap given to the constructor and is reported
 * as both the intrinsic and the minimum size. Later bitmap swaps therefore leave the reported size
 * unchanged. Alpha, color filter and anti-aliasing all set state on one shared paint, which every
 * draw uses.
 */
package com.pelbevik.evrorel.tools.ui.widget.imagetouch.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class TouchBitmapDrawable extends Drawable implements BitmapProvider {

    protected int width, height;
    protected Paint paint;
    protected Bitmap bitmap;

    public TouchBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        } else {
            // A null bitmap yields a zero-sized drawable that draws nothing.
            this.width = this.height = 0;
        }
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Only the bitmap reference changes: width and height keep the constructor's values, and no
     * invalidation is requested.
     */
    public void setBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
    }

    public Paint getPaint() {
        return paint;
    }

    @Override
    public void draw(Canvas canvas) {
        // Recycled bitmaps are skipped, because drawing one would throw.
        if (bitmap != null && !bitmap.isRecycled()) canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    public void setAntiAlias(boolean aa) {
        paint.setAntiAlias(aa);
        this.invalidateSelf();
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public TouchBitmapDrawable(Resources res, InputStream is) {
        // A failed decode gives null, which the main constructor turns into a zero-sized drawable.
        this(BitmapFactory.decodeStream(is));
    }
}
