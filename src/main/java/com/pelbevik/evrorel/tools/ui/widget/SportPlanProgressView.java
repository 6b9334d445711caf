/*
 * Draws a progress bar on a fixed dark grey background. The left fraction of a bitmap resource is
 * stretched over the same fraction of the view width, with optional white text in the middle and
 * at the right. setProgressText stores the fraction and both strings and asks for a redraw, and
 * onDraw reads them on every pass.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.util.DensityUtils;
import app.util.ViewDrawUtils;
import com.pelbevik.evrorel.tools.R;

/**
 * 运动计划进度显示
 */
public class SportPlanProgressView extends View {

    // 进度图
    private Bitmap progressBitmap;
    /**
     * Fraction of the full width: 0 draws no bitmap, and 1 fills the view.
     */
    private float progress;
    private String centerText;
    private String rightText;
    private Paint textPaint;

    public SportPlanProgressView(Context context) {
        super(context);

        initViews();
    }

    public SportPlanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        progressBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sport_plan_progress_drawable);
        setBackgroundColor(0xff666666);

        textPaint = new Paint();
        textPaint.setColor(0xffffffff);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        // The source is cropped, not squeezed. With progress 0.5, a 200 px bitmap and a 600 px
        // view, bitmap pixels 0–100 are drawn into view pixels 0–300.
        Rect src = new Rect(0, 0, (int) (progressBitmap.getWidth() * progress), progressBitmap.getHeight());
        Rect desc = new Rect(0, 0, (int) (viewWidth * progress), viewHeight);
        canvas.drawBitmap(progressBitmap, src, desc, textPaint);

        if (!TextUtils.isEmpty(centerText)) {
            // 40% of the height, set each time text is drawn, so it overrides the h / 2 set in
            // onSizeChanged.
            textPaint.setTextSize(viewHeight * 0.4f);
            ViewDrawUtils.drawTextAlignCenter(canvas, textPaint, centerText, viewWidth / 2, viewHeight * 0.5f);
        }

        if (!TextUtils.isEmpty(rightText)) {
            textPaint.setTextSize(viewHeight * 0.4f);
            // Right-aligned 8dp from the right edge, with the baseline at 70% of the height.
            ViewDrawUtils.drawTextAlignRight(canvas, textPaint, rightText,
                    viewWidth - DensityUtils.dpToPx(getContext(), 8), viewHeight * 0.7f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the spec sizes whatever the mode, so wrap_content fills the parent's offer.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (h > 0) {
            textPaint.setTextSize(h / 2);
        }
    }

    public void setProgressText(float progress, String centerText, String rightText) {
        this.progress = progress;
        this.centerText = centerText;
        this.rightText = rightText;

        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

}
