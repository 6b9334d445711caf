/*
 * Sizes an image view so that its height follows the drawable's aspect ratio at the width offered
 * by the parent. Without a drawable it falls back to normal ImageView measuring.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 功能描述：根据图片高宽比调整显示的高度的图片控件
 */
public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // 根据图片宽度与原图宽度的高宽比例来决定图片来决定控件的高度
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            // The width comes from the spec size whatever its mode. A drawable of 400x200 at width
            // 300 gives 300*200/400 = 150, and ceil rounds any fraction up.
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
