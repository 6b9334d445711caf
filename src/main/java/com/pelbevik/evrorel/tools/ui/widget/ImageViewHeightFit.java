/*
 * An ImageView that keeps the width its superclass measured and sets its height to that width
 * times the image's height-to-width ratio. It uses the image drawable, falls back to the
 * background, and keeps the last ratio (first 1) when neither exists.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageViewHeightFit extends AppCompatImageView {

    private float heightRatio = 1;

    public ImageViewHeightFit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            drawable = getBackground();
        }
        if (drawable != null) {
            // A 300 by 150 drawable gives 0.5, so a measured width of 1000 becomes height 500. A
            // drawable with no size reports -1 for both sides, which gives 1.
            heightRatio = (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth();
        }
        int w = getMeasuredWidth();
        int h = (int) (w * heightRatio);
        // Replaces the measured height, ignoring heightMeasureSpec.
        setMeasuredDimension(w, h);
    }
}
