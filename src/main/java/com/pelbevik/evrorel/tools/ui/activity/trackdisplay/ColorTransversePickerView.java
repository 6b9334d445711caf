/*
 * Horizontal hue strip that the user drags along to pick a hue, with a rounded indicator drawn at
 * the current hue position. Hue runs from 360 at the strip's left edge down to 0 at its right.
 * createHueColors, pointForHue and xToHue all use this same mapping. Fixed dp sizes are scaled by
 * screen density when the view is built. onSizeChanged then derives the view and strip rectangles
 * that drawing and touch handling rely on, so these two methods must run before any drawing or
 * touch handling. A touch that starts inside the strip sets the hue and calls the listener.
 * Trackball movement nudges hue or saturation/value depending on dragMode. setColorAndNotify loads
 * all three HSV parts from an RGB color.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackdisplay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelbevik.evrorel.tools.R;

public class ColorTransversePickerView extends View {

    /**
     * dragMode holds one of these two values. Touch only ever switches it to MODE_HUE, and
     * onTrackballEvent reads it.
     */
    private static final int MODE_SATURATION_VALUE = 0;
    private static final int MODE_HUE = 1;

    private static final float DEFAULT_DENSITY = 1;
    /**
     * The field is static, so every instance shares it, and each new instance overwrites it in
     * readAttributes.
     */
    private static float density = DEFAULT_DENSITY;
    private OnColorChangedListener listener;

    private Paint stripPaint;
    private Paint indicatorPaint;
    // 定义色带的渐变器
    private Shader gradientShader;
    private Paint borderPaint;

    private RectF viewRect;

    // 色带的高度
    private float stripHeight = 30;
    private RectF stripRect;
    // 间隙宽度
    private float spacing = 10;
    private float baseOffset = 5;
    // 指示条超出色带上下边缘的长度
    private float indicatorOverhang = 2;

    /**
     * Inset in pixels applied to every side of the view before the padding, so the indicator's
     * overhang stays inside the view.
     */
    private int drawingOffset;

    private int alpha = 0xFF;
    /**
     * Hue ranges from 0 to 360, and saturation and value from 0 to 1, as Color.HSVToColor expects.
     */
    private float hue 		= 360;
    private float saturation= 0x00;
    private float value 	= 0x00;

    // 定义指示器的颜色
    private int indicatorColor = 0xFFBDBDBD;
    // 定义边框的颜色
    private int borderColor = 0xFF6E6E6E;
    private int dragMode = MODE_SATURATION_VALUE;
    private Point touchPoint = null;

    public ColorTransversePickerView(Context context) {
        this(context, null);
    }

    /**
     * Scales the dp sizes in place by multiplying them with density. It therefore runs once per
     * instance, from the three-argument constructor, before measuring uses spacing and
     * stripHeight.
     */
    private void readAttributes(AttributeSet attributeSet) {
        TypedArray arrColor = getContext()
                .obtainStyledAttributes(attributeSet, R.styleable.ColorPickerView);
        indicatorColor = arrColor.getColor(R.styleable.ColorPickerView_indicator_color, 0xFFBDBDBD);
        borderColor = arrColor.getColor(R.styleable.ColorPickerView_border_color, 0xFF6E6E6E);
        arrColor.recycle();
        density = getContext().getResources().getDisplayMetrics().density;
        baseOffset *= density;
        indicatorOverhang *= density;
        stripHeight *= density;
        spacing *= density;

        drawingOffset = computeDrawingOffset();
        initPaints();

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Takes the largest of the offsets and scales it by 1.5. For example, at density 2: baseOffset
     * 10, overhang 4 and 2 give 10, so the offset is 15.
     */
    private int computeDrawingOffset() {
        return (int) (Math.max(Math.max(baseOffset, indicatorOverhang),
                density * DEFAULT_DENSITY) * 1.5f);
    }

    /**
     * Puts the strip along the top of viewRect, inset 1 pixel left, right and top, leaving room
     * for the 1-pixel border drawn in drawPicker. For example, viewRect top 15 and stripHeight 60
     * give a strip from 16 to 76.
     */
    private void updateStripRect() {
        float startX = viewRect.left + 1;
        float startY = viewRect.top;
        float endX = viewRect.right - 1;
        float endY = viewRect.top + stripHeight + 1;
        stripRect = new RectF(startX, startY + 1, endX, endY);

    }

    private void initPaints() {
        stripPaint = new Paint();
        indicatorPaint = new Paint();
        borderPaint = new Paint();
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(2 * density);
        indicatorPaint.setAntiAlias(true);
    }

    public int getBorderColor() {
        return borderColor;
    }


    /**
     * Built from the full HSV state. Saturation and value come from setColor or the trackball, not
     * from touch.
     */
    public int getColor() {
        return Color.HSVToColor(alpha, new float[] { hue, saturation, value });
    }

    public float getDrawingOffset() {
        return drawingOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // viewRect is first created in onSizeChanged. The picker is skipped while that area has no
        // positive size.
        if (viewRect.width() <= 0 || viewRect.height() <= 0) {
            return;
        }
        drawPicker(canvas);
    }

    /**
     * If only the width is exact, the height is that width minus spacing and the strip height,
     * capped at the available height. For example, width 300 at density 2 (spacing 20, strip 60)
     * gives 220. If only the height is exact, the width is the height plus spacing and the strip
     * height, capped at the available width. If neither is exact, both formulas are tried, and the
     * result is 0 by 0 when neither fits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int w =0;
        int h = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if(widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY){
            w = widthSize;
            h = heightSize;
        }else if(widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY){
            int desireSize = (int) (widthSize - spacing - stripHeight);
            w = widthSize;
            h = (desireSize > heightSize) ? heightSize : desireSize;
        }else if(widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY){
            int desireSize = (int) (heightSize + spacing + stripHeight);
            w = (desireSize > widthSize) ? widthSize : desireSize;
            h = heightSize;
        }else {
            w = (int) (heightSize + spacing + stripHeight);
            h = (int) (widthSize - spacing - stripHeight);
            if(w > widthSize){
                if(h <=heightSize){
                    w = widthSize;
                }else{
                    h = 0;
                    w = 0;
                }
            } else {
                h = heightSize;
            }
        }

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewRect = new RectF();
        viewRect.left = drawingOffset + getPaddingLeft();
        viewRect.right = w - drawingOffset - getPaddingRight();
        viewRect.top = drawingOffset + getPaddingTop();
        viewRect.bottom = h - drawingOffset - getPaddingBottom();

        // The gradient's end points depend on the strip's x range, so it is dropped here and
        // rebuilt on the next draw.
        gradientShader = null;
        updateStripRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean update = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position decides whether the whole gesture drags the hue.
                touchPoint = new Point((int) event.getX(), (int) event.getY());
                update = handleTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                // touchPoint is cleared before handleTouch, so the up event returns false, is not
                // consumed, and is passed to super.
                touchPoint = null;
                update = handleTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                update = handleTouch(event);
                break;
        }

        if (update) {
            if (listener != null) {
                // The listener receives the current hue combined with fixed saturation and value
                // constants, not the value getColor returns.
                listener.onColorChanged(Color.HSVToColor(alpha, new float[] { hue, 0.9780795f, 0.9747523f }));
            }
            invalidate();
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        boolean update = false;

        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            switch (dragMode) {

                case MODE_SATURATION_VALUE:
                    float newSaturation = saturation + x / 50f;
                    float newValue = value - y / 50f;

                    if (newSaturation < 0) {
                        newSaturation = 0;
                    } else if (newSaturation > 1) {
                        newSaturation = 1;
                    }

                    if (newValue < 0) {
                        newValue = 0;
                    } else if (newValue > 1) {
                        newValue = 1;
                    }

                    saturation = newSaturation;
                    value = newValue;
                    update = true;
                    break;

                case MODE_HUE:
                    float newHue = hue - x * 10f;

                    if (newHue < 0) {
                        newHue = 0;
                    } else if (newHue > 360) {
                        newHue = 360;
                    }
                    hue = newHue;
                    update = true;
                    break;

                default:
                    break;
            }
        }

        if (update) {
            if (listener != null) {
                listener.onColorChanged(Color
                        .HSVToColor(alpha, new float[] { hue, saturation, value }));
            }
            invalidate();
            return true;
        }

        return super.onTrackballEvent(event);
    }

    /**
     * Set the border color.
     *
     * @param c
     *            The border color.
     */
    public void setBorderColor(int c) {
        borderColor = c;
        invalidate();
    }

    /**
     * Set the current color. The color will be displayed without notifying
     * {@link OnColorChangedListener}.
     *
     * @param c
     *            The color.
     */
    public void setColor(int c) {
        setColorAndNotify(c, false);
    }

    /**
     * Set the color change listener
     *
     * @param l
     *            The listener.
     */
    public void setOnColorChangedListener(OnColorChangedListener l) {
        listener = l;
    }

    /**
     * Create a new ColorTransversePickerView instance.
     *
     * @param context
     *            {@link Context}
     * @param attrs
     *            {@link AttributeSet}
     */
    public ColorTransversePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTransversePickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
    }

    /**
     * Fills 361 colors from hue 360 down to 0 at full saturation and value, so the gradient's left
     * end is hue 360, matching pointForHue and xToHue.
     */
    private int[] createHueColors() {
        int[] colors = new int[361];
        int count = 0;
        for (int hue = colors.length - 1; hue >= 0; hue--, count++) {
            colors[count] = Color.HSVToColor(new float[] { hue, 1f, 1f });
        }
        return colors;
    }

    /**
     * The border is filled 1 pixel larger than the strip and drawn first, so the strip covers its
     * inside and leaves a 1-pixel frame. The shader is created lazily and cached until the next
     * size change. The indicator is 4dp wide, centred on the hue's x, and reaches
     * indicatorOverhang above and below the strip.
     */
    private void drawPicker(Canvas canvas) {

        RectF r = stripRect;
        borderPaint.setColor(borderColor);

        canvas.drawRect(r.left - 1, r.top - 1, r.right + 1, r.bottom + 1, borderPaint);

        if (gradientShader == null) {
            gradientShader = new LinearGradient(r.left,0,r.right,0, createHueColors(), null, Shader.TileMode.CLAMP);
            stripPaint.setShader(gradientShader);
        }

        canvas.drawRect(r, stripPaint);

        float width = 4 * density;
        float halfWidth = width / 2;
        Point huePoint = pointForHue(hue);
        RectF lineRect = new RectF();
        lineRect.left = huePoint.x - halfWidth;
        lineRect.right = huePoint.x + halfWidth;
        lineRect.top = r.top - indicatorOverhang;
        lineRect.bottom = r.bottom + indicatorOverhang;
        canvas.drawRoundRect(lineRect, 2, 2, indicatorPaint);
    }

    /**
     * x = left + width × (1 − hue / 360). For example, left 10, width 360 and hue 90 give x 280.
     * The y value is the strip's top and is not used by the caller.
     */
    private Point pointForHue(float hue) {

        RectF r = stripRect;
        float width = r.width();
        float value = width - hue * width / 360f;

        Point p = new Point();
        p.x = (int) (value + r.left);
        p.y = (int) r.top;

        return p;
    }

    /**
     * Clamps x to the strip and reverses pointForHue. For example, left 10, width 360 and x 100
     * give an offset of 90 and a hue of 270. x at or left of the strip gives 360, and x at or
     * right of it gives 0.
     */
    private float xToHue(float x) {

        RectF r = stripRect;
        float width = r.width();

        float hue;
        if (x < r.left) {
            hue = 0;
        } else if (x > r.right) {
            hue = width;
        } else {
            hue = x - r.left;
        }

        return 360f - (hue * 360f / width);
    }

    private boolean handleTouch(MotionEvent event) {

        if (touchPoint == null) {
            return false;
        }

        boolean update = false;
        int startX = touchPoint.x;
        int startY = touchPoint.y;
        // Checks the gesture's start point, not the current one, so a drag that began on the strip
        // keeps changing the hue even after leaving it. xToHue then clamps the result.
        if (stripRect.contains(startX, startY)) {
            dragMode = MODE_HUE;
            hue = xToHue(event.getX());
            update = true;
        }
        return update;
    }

    /**
     * Only the RGB channels are converted to HSV. The view's own alpha field stays as it is.
     * callback decides whether the listener hears about the change.
     */
    public void setColorAndNotify(int color, boolean callback) {

        Color.alpha(color);
        int r = Color.red(color);
        int b = Color.blue(color);
        int g = Color.green(color);

        float[] hsv = new float[3];
        Color.RGBToHSV(r, g, b, hsv);

        hue 		= hsv[0];
        saturation = hsv[1];
        value 	= hsv[2];

        if (callback && listener != null) {
            listener.onColorChanged(Color.HSVToColor(alpha, new float[] { hue, saturation, value }));
        }

        invalidate();
    }


    public interface OnColorChangedListener {
        /**
         * Called when the color changed.
         *
         * @param color
         *            ARGB value.
         */
        public void onColorChanged(int color);
    }

    // 定义渲染缓冲的结构体,
    private static class RenderBuffer {

        public RenderBuffer() {
        }

        /**
         * 渲染所用的图片
         */
        public Bitmap bitmap;
        /**
         * 缓冲的的Canvas
         */
        public Canvas canvas;
        /**
         * 缓冲图片的放大因子
         */
        public float scale;

    }

}
