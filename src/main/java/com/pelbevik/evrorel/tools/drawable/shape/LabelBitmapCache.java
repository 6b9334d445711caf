/*
 * Renders a short text label onto one shared, reusable bitmap, placing it at one of eight edge or
 * corner spots chosen from a rotation angle. The bitmap is held through a SoftReference, so the
 * garbage collector may reclaim it, and it is recreated at the same size on the next call. Paints
 * are created lazily on the first call, and all access to the bitmap and paints happens inside a
 * lock on the class.
 */
package com.pelbevik.evrorel.tools.drawable.shape;

import app.util.DensityUtils;
import app.util.ViewDrawUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

/**
 * 标签图片缓存
 *
 */
public class LabelBitmapCache {

    /**
     * 抗锯齿滤镜
     */
    protected static final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /** 背景画笔 */
    private static Paint bgPaint;
    /** 文字画笔 */
    private static Paint textPaint;

    /**
     * 缓存的位图
     */
    private static SoftReference<Bitmap> cachedBitmap;

    /** 文字背景的基本尺寸(未加padding) */
    private static final int baseHeight, baseWidth;
    /** 绘制位图的内部padding */
    private static final int padding;

    /**
     * 构建位图所需的参数
     */
    static final int bitmapWidth, bitmapHeight;

    /*
     * 标签文字大小,单位pix
     */
    private static int textSize;

    static {
        // Sizes are pixels converted from dp: the label area is 60 by 30 dp and the bitmap adds 75
        // dp to each side length, giving 135 by 105 dp.
        baseWidth = (int) DensityUtils.dpToPx(60);
        baseHeight = (int) DensityUtils.dpToPx(30);
        padding = (int) DensityUtils.dpToPx(75);
        textSize = (int) DensityUtils.dpToPx(11);

        bitmapWidth = baseWidth + padding;
        bitmapHeight = baseHeight + padding;

        cachedBitmap = new SoftReference<>(null);
    }

    /**
     * 在缓存的位图上绘制标签<br>
     * <strong>注意: 返回的位图会被下次绘制复用；如果需要长久保存，就需要重新复制</strong>
     *
     * @param text 标签文字
     * @param rotation 角度，决定标签在位图中的位置
     * @return 缓存的位图
     */
    public static Bitmap drawLabel(String text, int rotation) {
        // The lock covers drawing and the return, since all callers share one bitmap and both
        // paints.
        synchronized (LabelBitmapCache.class) {
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(textSize);
                textPaint.setAntiAlias(true);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);

                bgPaint = new Paint();
                bgPaint.setColor(0xFF55BA5C);
                bgPaint.setStyle(Paint.Style.FILL);
                bgPaint.setAntiAlias(true);
            }
            Bitmap bitmap = null;
            if (cachedBitmap != null) {
                bitmap = cachedBitmap.get();
            }
            if (bitmap == null) {
                // ARGB_4444 stores 16 bits per pixel.
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
                cachedBitmap = new SoftReference<>(bitmap);
            }

            Canvas canvas = new Canvas(bitmap);
            // Clears every pixel to transparent so no earlier label remains; empty text therefore
            // returns a blank bitmap.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (TextUtils.isEmpty(text)) {
                return bitmap;
            }
            canvas.setDrawFilter(drawFilter);

            int textX, textY;
            // Clockwise from top center, the spots are 0–14 and 345–360 top center, 15–74 top
            // right, 75–104 middle right, 105–164 bottom right, 165–194 bottom center, 195–254
            // bottom left, 255–284 middle left and 285–344 top left. The label center stays half a
            // label area from the edges, e.g. 90 gives x = bitmapWidth - baseWidth/2 and y =
            // bitmapHeight/2. Angles below 0 or above 360 use (0, 0).
            if (rotation >= 0 && rotation < 15 || (rotation >= 345 && rotation <= 360)) {
                textX = bitmapWidth / 2;
                textY = baseHeight / 2;
            } else if (rotation >= 15 && rotation < 75) {
                textX = bitmapWidth - baseWidth / 2;
                textY = baseHeight / 2;
            } else if (rotation >= 75 && rotation < 105) {
                textX = bitmapWidth - baseWidth / 2;
                textY = bitmapHeight / 2;
            } else if (rotation >= 105 && rotation < 165) {
                textX = bitmapWidth - baseWidth / 2;
                textY = bitmapHeight - baseHeight / 2;
            } else if (rotation >= 165 && rotation < 195) {
                textX = bitmapWidth / 2;
                textY = bitmapHeight - baseHeight / 2;
            } else if (rotation >= 195 && rotation < 255) {
                textX = baseWidth / 2;
                textY = bitmapHeight - baseHeight / 2;
            } else if (rotation >= 255 && rotation < 285) {
                textX = baseWidth / 2;
                textY = bitmapHeight / 2;
            } else if (rotation >= 285 && rotation < 345) {
                textX = baseWidth / 2;
                textY = baseHeight / 2;
            } else {
                textX = 0;
                textY = 0;
            }
            // The background is 1.4 times the text size tall and 1.3 times the measured text width
            // wide, centered on the same point that is passed for the text.
            int bgHeight = (int) (textPaint.getTextSize() * 1.4f);
            int bgWidth = (int) (textPaint.measureText(text)*1.3);
            canvas.drawRect(textX - bgWidth / 2, textY - bgHeight / 2,
                    textX + bgWidth / 2, textY + bgHeight / 2, bgPaint);

            ViewDrawUtils.drawTextAlignCenter(canvas, textPaint, text, textX, textY);

            return bitmap;
        }
    }
}
