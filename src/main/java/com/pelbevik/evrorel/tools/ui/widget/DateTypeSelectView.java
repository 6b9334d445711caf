/*
 * Draws a three-part day/week/month selector as one custom view and reports taps that change the
 * choice. The width is split into three equal columns. onTouchEvent maps the x of a press to a
 * column, and setCurType stores it and schedules a redraw. onDraw then paints the chosen column's
 * fill, an outer frame, one divider and the three labels, with the text size taken from the height
 * in onSizeChanged. The listener fires only for a tap that changes the type, never for a direct
 * setCurType call.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.IntDef;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import app.util.ViewDrawUtils;
import app.util.DensityUtils;

/**
 * 类描述：日周月类型选择
 */
public class DateTypeSelectView extends View {
    /** 日 */
    public static final int TYPE_DAY = 0;
    /** 周 */
    public static final int TYPE_WEEK = 1;
    /** 月 */
    public static final int TYPE_MONTH = 2;
    /** 选中背景和线框的颜色 */
    private final int colorSelected = 0xff31a76b;
    /** 文字未选择的颜色 */
    private final int colorUnselected = 0xff31a86b;
    private Paint paint;
    /**
     * Labels keyed by the type constants 0, 1 and 2, which onDraw reads back by loop index.
     */
    private SparseArray<String> labels = new SparseArray<String>(3);
    /**
     * Doubles as the column index in onDraw, so it must stay within 0..2; only the annotation
     * constrains callers of setCurType.
     */
    @DateSelectType
    private int curType = TYPE_DAY;
    /**
     * Frame stroke in pixels: 2 from the one-argument constructor, 1dp converted for the XML
     * constructor.
     */
    private int strokeWidth = 2;
    private OnDateTypeChangeListener listener;

    /** 日周月类型 */
    @IntDef({
            TYPE_DAY,
            TYPE_WEEK,
            TYPE_MONTH
    })
    public @interface DateSelectType {}

    public DateTypeSelectView(Context context) {
        super(context);
        initLabels();
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
    }

    public DateTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLabels();
        // The cast truncates the converted value to whole pixels.
        strokeWidth = (int) DensityUtils.dpToPx(1.0f);
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
    }

    private void initLabels() {
        labels.put(TYPE_DAY, getResources().getString(R.string.day));
        labels.put(TYPE_WEEK, getResources().getString(R.string.week));
        labels.put(TYPE_MONTH, getResources().getString(R.string.month));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size each spec carries regardless of its mode, so wrap_content fills the
        // space the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Text is half the view height, e.g. h = 80 gives 40 px; a zero height leaves the previous
        // size untouched.
        if (h > 0) paint.setTextSize((int) (h * 0.5f));
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int newType = TYPE_DAY;
            // Integer division; with width 300, x up to 100 is day, 101..200 is week, above 200 is
            // month, and any leftover pixels fall to month.
            int itemWidth = getWidth() / 3;
            if (x > itemWidth && x <= itemWidth * 2)
                newType = TYPE_WEEK;
            else if (x > itemWidth * 2)
                newType = TYPE_MONTH;
            // Tapping the already selected column neither redraws nor calls the listener.
            if (newType != curType) {
                setCurType(newType);
                if (listener != null) listener.onDateTypeChanged(newType);
            }
        }
        // Consumes every event so the rest of the gesture keeps arriving here, though only
        // ACTION_DOWN changes anything.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w > 0 && h > 0) {
            int x = w / 3;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorSelected);
            //绘制当前区域的背景
            canvas.drawRect(x * curType, 0, x * (curType + 1), h, paint);
            //绘制框
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on the rectangle edge, so insetting by half its width keeps
            // the whole frame inside the view, e.g. stroke 2 gives n = 1.
            int n = strokeWidth / 2;
            // After the frame, a divider is needed only between the two unselected columns, since
            // the fill already marks the selected column's edges; week needs none, day needs one
            // at 2x, month needs one at x.
            canvas.drawRect(n, n, w - n, h - n, paint);
            //绘制分割线
            if (curType == TYPE_DAY)
                canvas.drawLine(x * 2, n, x * 2, h - n, paint);
            else if (curType == TYPE_MONTH)
                canvas.drawLine(x, n, x, h - n, paint);
            //绘制三项
            for (int i = 0; i < 3; i++) {
                int xStart = x * i;
                int xEnd = xStart + x;
                //绘制文本
                paint.setStyle(Paint.Style.FILL);
                // The selected label is white so it reads on the filled background.
                if (curType == i)
                    paint.setColor(Color.WHITE);
                else
                    paint.setColor(colorUnselected);
                // Centred in its column, e.g. x = 100 and i = 1 give a centre of 150.
                ViewDrawUtils.drawTextAlignCenter(canvas, paint, labels.get(i), (xStart + xEnd) / 2, h / 2);
            }
        }
    }

    public void setCurType(@DateSelectType int curType) {
        this.curType = curType;
        // postInvalidate can be called off the UI thread; the redraw happens on a later frame, and
        // the listener is not notified.
        postInvalidate();
    }

    public int getCurType() {
        return curType;
    }

    public void setListener(OnDateTypeChangeListener listener) {
        this.listener = listener;
    }

    public interface OnDateTypeChangeListener {
        void onDateTypeChanged(@DateSelectType int dateType);
    }
}
