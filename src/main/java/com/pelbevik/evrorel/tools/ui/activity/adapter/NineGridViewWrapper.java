/*
 * An ImageView cell for the nine-grid that darkens its image while pressed and can draw a "+N"
 * overlay for images beyond those shown. The setters store the mask color, text color, text size
 * or count, then invalidate. onDraw paints a semi-transparent mask with the count text centered
 * whenever the count is above zero. The image drawable is released when the view leaves the
 * window.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.core.view.ViewCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 描述：加载图片的ImageView wrapper，增加点击效果
 */
public class NineGridViewWrapper extends ImageView {

    /**
     * Zero or a negative value means no overlay is drawn.
     */
    private int moreNum = 0;
    /**
     * Semi-transparent black, laid over the whole image when the overlay shows.
     */
    private int maskColor = 0x88000000;
    private float textSize = 35;
    private int textColor = 0xFFFFFFFF;
    private TextPaint textPaint;
    private String moreText = "";

    public NineGridViewWrapper(Context context) {
        this(context, null);
    }

    public NineGridViewWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The default of 35 is in sp and is converted to pixels here; setTextSize later takes
        // pixels as given.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getContext().getResources().getDisplayMetrics());

        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    public int getMaskColor() {
        return maskColor;
    }

    public int getMoreNum() {
        return moreNum;
    }

    public int getTextColor() {
        return textColor;

    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The image must be set again if the view is attached once more.
        setImageDrawable(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (moreNum > 0) {
            canvas.drawColor(maskColor);
            // Centers the text vertically, since ascent is negative and descent positive: height
            // 200, ascent -30 and descent 8 give a baseline of 100 - (-22/2) = 111.
            float mY = (getHeight() / 2) - ((textPaint.ascent() + textPaint.descent()) / 2);
            canvas.drawText(moreText, getWidth() / 2, mY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    // Multiplying by gray darkens the image as press feedback; the filter is
                    // cleared on up or cancel so the image returns to normal.
                    drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Drawable drawable1 = getDrawable();
                if (drawable1 != null) {
                    drawable1.clearColorFilter();
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // Returning the superclass result keeps the view's normal click handling.
        return super.onTouchEvent(event);
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    public void setMoreNum(int moreNum) {
        this.moreNum = moreNum;
        // Example: setMoreNum(5) draws "+5".
        this.moreText = "+" + moreNum;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(this.textColor);
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        invalidate();
    }

}
