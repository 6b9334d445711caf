/*
 * Draws text with an outline in a second color. A hidden companion TextView, built from the same
 * attributes, paints the same text with a stroke-style paint in the stroke color. That companion
 * is measured, laid out and drawn beneath this view's own text. The text is copied over in
 * onMeasure, while text size and layout params are forwarded as they are set.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

/**
 * Displays text with a different color stroke.
 */
public class StrokeTextView extends AppCompatTextView {
    @ColorInt
    private int strokeColor;
    /**
     * Defaults to one tenth of the text size; for example, 30px text gives a 3px stroke.
     */
    private float strokeWidth;
    private TextView overlayText = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Built from the same attrs so it starts with the same text styling. It must exist before
        // applyAttributes, which configures its paint.
        overlayText = new TextView(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public void applyAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Values are read by index 0 and 1, so their order in R.styleable.StrokeTextView decides
        // which one is the color and which is the width.
        strokeColor = a.getColor(0, context.getResources().getColor(R.color.white));
        strokeWidth = a.getDimension(1, getTextSize() / 10);
        a.recycle();
        TextPaint overlayPaint = overlayText.getPaint();
        overlayPaint.setStrokeWidth(strokeWidth);
        overlayPaint.setStyle(Paint.Style.STROKE);
        overlayText.setTextColor(strokeColor);
        // Gravity is copied only once, so later gravity changes on this view do not reach the
        // outline.
        overlayText.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first, so this view's fill covers the inner half of the stroke and
        // leaves only a border visible.
        overlayText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Given the same bounds as this view so both texts line up.
        overlayText.layout(left, top, right, bottom);
    }

    // 保持描边文字与本身文字一致
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text is synced here because setText is not forwarded. A change triggers postInvalidate
        // so the outline is redrawn with the new text.
        CharSequence text = overlayText.getText();
        if (text == null || !text.equals(getText())) {
            overlayText.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        overlayText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        overlayText.setLayoutParams(params);
    }

    /**
     * Sets the stroke color
     */
    public void setStrokeColor(@ColorInt int color) {
        strokeColor = color;
        overlayText.setTextColor(strokeColor);
    }

    /**
     * Sets the stroke width
     */
    public void setStrokeWidth(float width) {
        strokeWidth = width;
        // STROKE style is set again along with the width, so the paint keeps drawing outlines.
        TextPaint overlayPaint = overlayText.getPaint();
        overlayPaint.setStrokeWidth(strokeWidth);
        overlayPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // Forwarded so the outline keeps matching the glyph size.
        overlayText.setTextSize(size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        overlayText.setTextSize(unit, size);
    }
}
