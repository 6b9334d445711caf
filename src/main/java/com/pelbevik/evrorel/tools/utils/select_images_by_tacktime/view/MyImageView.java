/*
 * An ImageView that hands its measured width and height to a listener set through
 * setOnMeasureListener after each measure pass. The callback runs on every onMeasure call, so it
 * can fire several times per layout.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 测量完成后把自身的宽高报告给监听者的ImageView
 */
public class MyImageView extends ImageView {

    /** 测量尺寸监听 */
    public interface OnMeasureListener {
        void onMeasureSize(int width, int height);
    }

    private OnMeasureListener onMeasureListener;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size exists only after super.onMeasure, so the listener must be called
        // after it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onMeasureListener != null) {
            onMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
