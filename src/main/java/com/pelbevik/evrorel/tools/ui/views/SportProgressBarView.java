/*
 * Draws a square dial: a ring of short radial ticks, grey all round and coloured along a gradient
 * for the filled fraction, with a label, a large value and a sub line in the middle, plus an
 * optional inner blue arc. Callers push state through setData, or through setMode, setMaxProgress
 * and setCurrentProgress. These setters only store fields, and most of them also request a redraw.
 * onMeasure fixes the square size and centre, onLayout rebuilds the colour lists the coloured
 * ticks index, and onDraw paints from the fields. Drawing also recomputes a tap area around the
 * sub text, which onTouchEvent checks before calling the listener.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import app.util.DensityUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SportProgressBarView extends View {
    private Paint progressPaint, emptyPaint, labelPaint, subPaint, valuePaint, basePaint;
    /**
     * Pixel geometry set in onMeasure. The view is square, so height equals width, centerX equals
     * centerY and radius is half the width. Each tick runs from radius − outerInset inward by
     * ringWidth, and strokeWidth is its thickness.
     */
    private float width, height, centerX, centerY, radius, outerInset, strokeWidth, ringWidth;
    /**
     * Filled fraction of the ring; it is multiplied by sweepAngle, so 1 fills all 360 degrees.
     */
    private float progress = 0f;
    private String unitLabel;
    private String valueText;
    private String subText;
    /**
     * Tap area around the sub text in view coordinates, rewritten on every draw. It stays empty
     * until the first draw, so no touch matches before then.
     */
    private final Rect hitRect;
    /**
     * Degrees on the y-down canvas, so angles grow clockwise. 90 puts the ring's start straight
     * below the centre, and ticks are 3 degrees apart.
     */
    private int startAngle = 90 ;
    private int sweepAngle = 360 ;
    private int angleStep = 3 ;
    private float valueTextSize;
    private Typeface valueTypeface;
    /**
     * Parallel colour-component lists; index j gives the colour of the j-th coloured tick. They
     * are filled by buildGradient.
     */
    private List redValues;
    private List greenValues;
    private List blueValues;


    public SportProgressBarView(Context context) {
        this(context, null);
    }

    public SportProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportProgressBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ringWidth = getResources().getDimensionPixelSize(R.dimen.screen_h_0_02);
        progressPaint = new Paint();
        basePaint = new Paint();
        emptyPaint = new Paint();
        valuePaint = new Paint();
        labelPaint = new Paint();
        subPaint = new Paint();
        hitRect = new Rect();
        outerInset = getResources().getDimensionPixelSize(R.dimen.screen_h_0_04);
        strokeWidth = 6.0f ;
        valueTextSize = getResources().getDimensionPixelSize(R.dimen.com_list_img_size_medium_large);
        valueTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        progress = 0.0f ;
        unitLabel = getResources().getString(R.string.mileage);
        valueText = "0";
        subText = "";
        initPaints();
    }

    float touchDownX=0;
    float touchDownY=0;
    float touchUpX;
    float touchUpY;

    boolean touching = false;
    private OnProgressClickListener clickListener;

    /**
     * This overload takes the dial's own listener type, so a View.OnClickListener passed in still
     * reaches View's own method.
     */
    public void setOnClickListener(OnProgressClickListener l) {
        clickListener = l;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            // Returning true on down claims the gesture, so the later move and up events come
            // here.
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                touching = true;
                return true;
            case MotionEvent.ACTION_UP:
                touchUpX = event.getX();
                touchUpY = event.getY();
                // Falling through with touching false lets the tap check below run for the up
                // event.
                touching = false;
        }

        // The tap is judged by where the finger went down; the lift point is only stored. A hit
        // with a listener set is consumed, and anything else goes to View's normal handling.
        if (!touching) {
            if (hitRect.contains((int) touchDownX, (int) touchDownY)) {
                if (clickListener != null) {
                    clickListener.onProgressClick();
                    return true;
                }
            }
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    private void initPaints() {
        basePaint.setAntiAlias(true);
        progressPaint.setAntiAlias(true);
        emptyPaint.setAntiAlias(true);
        valuePaint.setAntiAlias(true);
        labelPaint.setAntiAlias(true);
        subPaint.setAntiAlias(true);
    }

    /**
     * Order matters: grey ticks first, then the texts, then the coloured ticks painted over grey
     * ones at the same angles.
     */
    private void drawLabels(Canvas canvas) {
        drawBackgroundTicks(canvas);

        if (!TextUtils.isEmpty(unitLabel)) {
            labelPaint.setColor(getResources().getColor(R.color.text_color_gray));
            labelPaint.setTextSize(valueTextSize / 4.5f);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            // The value baseline is (width + radius·25/120)/2; width 600 gives radius 300 and
            // baseline 331.25. The label sits one valueTextSize above it and the sub text half a
            // valueTextSize below it, both at 1/4.5 of the value size.
            canvas.drawText(unitLabel, width / 2, (width + (radius * 25 / 120)) / 2 - valueTextSize, labelPaint);
        }

        valuePaint.setColor(getResources().getColor(R.color.text_color_statement_green_1b));
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTypeface(valueTypeface);
        canvas.drawText(valueText, width / 2, (width + (radius * 25 / 120)) / 2, valuePaint);

        float subY = (width + (radius * 25 / 120) + valueTextSize) / 2f;
        float subX = width / 2f;
        subPaint.setColor(getResources().getColor(R.color.text_color_gray));
        subPaint.setTextSize(valueTextSize / 4.5f);
        subPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(subText, subX, subY, subPaint);

        // 子标题的可点击区域，四周各扩展5dp
        Rect rect = new Rect();
        subPaint.getTextBounds(subText, 0, subText.length(), rect);
        // With centred text, the bounds span half their width on each side of subX. Empty sub text
        // shrinks the area to just the 5dp padding around the baseline point.
        hitRect.left = (int) (subX - rect.width() / 2);
        hitRect.top = (int) (subY - rect.height());
        hitRect.right = (int) (subX + rect.width() / 2);
        hitRect.bottom = (int) subY;

        int diff = DensityUtils.dpToPxInt(5.0f);
        hitRect.left = hitRect.left - diff;
        hitRect.top = hitRect.top - diff;
        hitRect.right = hitRect.right + diff;
        hitRect.bottom = hitRect.bottom + diff;
        drawProgressArc(canvas);
    }

    /**
     * Converts degrees to radians and gives the coordinate of the point at that angle and distance
     * from the centre; angle 90 gives the point straight below the centre.
     */
    private float polarX(float originX, float originY, float radius, float angle) {
        double radians = angle * Math.PI / 180 ;
        double x = originX + radius * Math.cos(radians) ;
        return (float) x ;
    }

    private float polarY(float originX, float originY, float radius, float angle) {
        double radians = angle * Math.PI / 180 ;
        double x = originX + radius * Math.sin(radians);
        return (float) x ;
    }

    private void drawProgressArc(Canvas canvas) {
        // Ticks are drawn while their offset stays below progress·360, and Math.abs makes a
        // negative fraction fill like a positive one. For progress 0.5, prog is 180, so offsets 2,
        // 5, …, 179 are drawn: 60 ticks using colours 0 to 59.
        int prog = (int) Math.abs((progress * sweepAngle));
        for(int i = 2 , j = 0 ; i < prog  ; i += angleStep , j++ ) {
            // Drawing stops when the colour list runs out, which also caps how far a progress
            // above 1 can draw.
            if(j >= redValues.size() ) break ;
            float x = polarX(centerX , centerY , radius - outerInset , startAngle + i) ;
            float y = polarY(centerX , centerY , radius - outerInset , startAngle + i) ;
            float x1 = polarX(centerX , centerY , radius - outerInset - ringWidth , startAngle + i) ;
            float y1 = polarY(centerX , centerY , radius - outerInset - ringWidth , startAngle + i) ;
            // The untyped lists hold Integers, which go through their string form to come back as
            // ints.
            progressPaint.setARGB(255 , Integer.parseInt(redValues.get(j) + ""), Integer.parseInt(greenValues.get(j) + ""), Integer.parseInt(blueValues.get(j) + "")) ;
            progressPaint.setStrokeWidth(strokeWidth);
            canvas.drawLine(x , y , x1 , y1 , progressPaint);
        }
    }

    private void drawBackgroundTicks(Canvas canvas) {
        emptyPaint.setStrokeWidth(strokeWidth);
        emptyPaint.setColor(getResources().getColor(R.color.no_sport_data));
        // Offsets 2 through 359 in steps of 3 give 120 grey ticks.
        for(int i = 2; i < sweepAngle; i += angleStep) {
            float x = polarX(centerX , centerY , radius - outerInset , startAngle + i) ;
            float y = polarY(centerX , centerY , radius - outerInset, startAngle + i) ;
            float x1 = polarX(centerX , centerY , radius - outerInset - ringWidth , startAngle + i) ;
            float y1 = polarY(centerX , centerY , radius - outerInset - ringWidth , startAngle + i) ;
            canvas.drawLine(x , y , x1 , y1 , emptyPaint);
        }
    }

    public void setData(float progress, String label, String valueStr, String subStr) {
        this.progress = progress;
        unitLabel = label;
        valueText = valueStr;
        subText = subStr;
        postInvalidate();
    }

    private int mode;
    private float maxProgress;
    /** Percentage (0-100) of the step-threshold detection before a sport starts, drawn in blue. */
    private int startSportProgress;

    /**
     * Picks the metric of the ring by mode % 3 (0 steps, 1 mileage in km, 2 calories) and shows
     * the goal under the value.
     */
    public void setMode(int mode, int goal) {
        this.mode = mode;
        // A negative mode leaves a negative remainder and so gets the last label.
        unitLabel = mode % 3 == 0 ? "步数" : (mode % 3 == 1 ? getResources().getString(R.string.mileage) : "热量");
        // A goal of 0 or less clears the sub text, which leaves only the small padded tap area.
        subText = goal > 0 ? "目标 " + goal : "";
        postInvalidate();
    }

    /**
     * Takes effect on the next setCurrentProgress call; it does not redraw by itself.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    /** Shows value and fills the ring by value / max progress; a max of 0 leaves it empty. */
    public void setCurrentProgress(float value) {
        // Mileage mode shows two decimals in the default locale, and other modes truncate. Value
        // 3.456 with max 10 shows "3.46" and fills 0.3456 of the ring, which is 41 ticks.
        valueText = mode % 3 == 1 ? String.format("%.2f", value) : String.valueOf((int) value);
        progress = maxProgress > 0 ? value / maxProgress : 0f;
        postInvalidate();
    }

    public void setStartSportCurrentProgress(int progress) {
        // Values above 100 draw a full circle, and 0 or less draws nothing.
        startSportProgress = progress;
        postInvalidate();
    }

    /** Empties the ring and the blue start-sport progress, as when a new day is shown. */
    public void resetProgress() {
        // The label and sub text are kept.
        progress = 0f;
        valueText = "0";
        startSportProgress = 0;
        postInvalidate();
    }

    public void refreshState() {
        postInvalidate();
    }

    /** Height above the view's bottom edge of the ring's start, where a sport is started. */
    public float getStartSportCircle() {
        return outerInset + ringWidth;
    }

    private void drawStartSportProgress(Canvas canvas) {
        if (startSportProgress <= 0) {
            return;
        }
        // The blue arc sits one ring width inside the ticks' inner ends. A value of 50 sweeps 180
        // degrees clockwise from the bottom.
        float r = radius - outerInset - ringWidth * 2;
        basePaint.setStyle(Paint.Style.STROKE);
        basePaint.setStrokeWidth(strokeWidth);
        basePaint.setColor(Color.BLUE);
        canvas.drawArc(new RectF(centerX - r, centerY - r, centerX + r, centerY + r), startAngle, sweepAngle * Math.min(startSportProgress, 100) / 100f, false, basePaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabels(canvas);
        drawStartSportProgress(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The lists are recreated on each layout pass and onDraw reads them, so layout must come
        // before the first draw. 360/3 gives 120 colours plus the end colour.
        greenValues = new ArrayList() ;
        redValues = new ArrayList() ;
        blueValues = new ArrayList() ;
        buildGradient(ceilDiv(0 , sweepAngle , angleStep)) ;
    }

    /**
     * Returns (y − x)/step rounded up, or 0 when step is 0. For example, (0, 10, 3) gives 3 + 1 =
     * 4, and (0, 360, 3) gives exactly 120.
     */
    public int ceilDiv(int x, int y , int step) {
        return step != 0 ? ((y - x) / step + (((y - x) % step) == 0 ? 0 : 1 )) : 0 ;
    }

    /**
     * Colour i is (103, 210, 73) plus (144, −141, −35)·i/size, rounded half up and clamped to
     * 0–255. With size 120, the last computed colour is (246, 70, 38). The fixed (255, 69, 28) is
     * then appended, making size + 1 entries; size 0 yields only that colour.
     */
    public void buildGradient(int size) {
        redValues.clear();
        greenValues.clear();
        blueValues.clear();

        int jmForShowColorAddRedOpt = 103 ;
        int jmForShowColorAddGreenOpt = 210 ;
        int jmForShowColorAddBlueOpt = 73 ;

        float redStep = 144 * 1.0f / size ;
        float greenStep = -141 * 1.0f / size ;
        float blueStep = -35 * 1.0f / size ;
        int endRed = 255 ;
        int endGreen = 69 ;
        int endBlue = 28 ;
        for(int i = 0 ; i < size ; i++) {
            // 获取当前点的色值（四舍五入取整）
            int cRed = Integer.parseInt(new BigDecimal(jmForShowColorAddRedOpt + redStep * i).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
            int cGreen = Integer.parseInt(new BigDecimal(jmForShowColorAddGreenOpt + greenStep * i).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
            int cBlue = Integer.parseInt(new BigDecimal(jmForShowColorAddBlueOpt + i * blueStep).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
            cRed = cRed > 255 ? 255 : cRed ;
            cGreen = cGreen > 255 ? 255 : cGreen ;
            cBlue = cBlue > 255 ? 255 : cBlue ;

            cRed = cRed < 0 ? 0 : cRed ;
            cGreen = cGreen < 0 ? 0 : cGreen ;
            cBlue = cBlue < 0 ? 0 : cBlue ;

            redValues.add(cRed) ;
            greenValues.add(cGreen) ;
            blueValues.add(cBlue) ;
        }
        redValues.add(endRed) ;
        greenValues.add(endGreen) ;
        blueValues.add(endBlue) ;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero width from the spec falls back to a dimension resource for the internal geometry.
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        if (width <= 0) {
            width = getResources().getDimensionPixelSize(R.dimen.screen_w_0_6);
        }
        centerX = width / 2;
        // Height equals width, so the circle fits the view and both centre coordinates are the
        // same.
        height = width;
        centerY = height / 2;
        radius = (float) width / 2;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) height);
    }

    public interface OnProgressClickListener {
        public void onProgressClick();
    }

}
