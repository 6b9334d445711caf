/*
 * A two-thumb range bar that works in normalized positions from 0 to 1. It converts to and from
 * the generic number type only in the getters and setters. Setters and touches both keep
 * normalizedMin at or below normalizedMax, and out-of-range values clamp to the ends. ACTION_DOWN
 * picks a thumb; that press and each later move reposition the thumb and report both values to the
 * listener. Drawing and touch share one mapping, which insets the track by one thumb radius on
 * each side so whole thumbs stay inside the view.
 */
package com.pelbevik.evrorel.tools.ui.widget.doubleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 两个滑块的区间进度条：在 absoluteMin 到 absoluteMax 之间选一段，左滑块不会越过右滑块。
 * 拖动哪个滑块取决于按下时离哪个近；拖动中回调 OnRangeSeekBarChangeListener。
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int LINE_COLOR = 0xFFDDDDDD;
    private static final int RANGE_COLOR = 0xFF009A44;

    private final T absoluteMin;
    private final T absoluteMax;
    /**
     * The absolute bounds as doubles, so each conversion works in plain arithmetic.
     */
    private final double min;
    private final double max;
    /** 两个滑块的位置，0 到 1 */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    /**
     * Chosen on each ACTION_DOWN and kept for the rest of the drag.
     */
    private boolean draggingMin;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12dp. It sets the track inset, the thumb size, the line width (a third of the radius) and
     * the measured height (twice the radius).
     */
    private final float thumbRadius;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        min = absoluteMin.doubleValue();
        max = absoluteMax.doubleValue();
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setSelectedMinValue(T value) {
        // A value above the current max puts the min thumb on the max thumb, never past it.
        normalizedMin = Math.min(toNormalized(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // A value below the current min puts the max thumb on the min thumb.
        normalizedMax = Math.max(toNormalized(value), normalizedMin);
        invalidate();
    }

    private double toNormalized(T value) {
        // A zero-width range maps every value to 0, which avoids dividing by zero.
        if (max == min) {
            return 0d;
        }
        // Example: with a range of 0 to 100, 25 gives 0.25, and 150 clamps to 1.
        return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / (max - min)));
    }

    /** 按 absoluteMin 的数值类型换回值，整数类型取最近的整数 */
    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        // Example: with an Integer range of 10 to 20, 0.34 gives 13.4, which rounds to 13. The
        // returned type follows the class of absoluteMin.
        double v = min + normalized * (max - min);
        if (absoluteMin instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(v));
        } else if (absoluteMin instanceof Long) {
            return (T) Long.valueOf(Math.round(v));
        } else if (absoluteMin instanceof Float) {
            return (T) Float.valueOf((float) v);
        }
        return (T) Double.valueOf(v);
    }

    private float toScreenX(double normalized) {
        // Example: with width 300 and radius 24, normalized 0.5 lands at 24 + 0.5 × 252 = 150.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double toNormalizedX(float x) {
        float width = getWidth() - 2 * thumbRadius;
        // The inverse of toScreenX. Touches beyond either end snap to 0 or 1, and a track with no
        // width gives 0.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - thumbRadius) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one thumb diameter plus vertical padding. The width takes whatever size
        // the spec offers.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3f);
        paint.setColor(LINE_COLOR);
        canvas.drawLine(thumbRadius, centerY, getWidth() - thumbRadius, centerY, paint);
        paint.setColor(RANGE_COLOR);
        float left = toScreenX(normalizedMin);
        float right = toScreenX(normalizedMax);
        canvas.drawLine(left, centerY, right, centerY, paint);
        canvas.drawCircle(left, centerY, thumbRadius, paint);
        canvas.drawCircle(right, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the gesture is not consumed here.
        if (!isEnabled()) {
            return false;
        }
        double position = toNormalizedX(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drags the min thumb when the press is nearer to it, or left of it. When the
                // thumbs overlap at 0.5, a press at 0.7 ties on distance and takes the max thumb,
                // while a press at 0.3 takes the min thumb, so stacked thumbs can be pulled apart.
                draggingMin = Math.abs(position - normalizedMin) < Math.abs(position - normalizedMax)
                        || (position < normalizedMin);
                // Keeps a scrolling parent from taking over the gesture once a drag has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: 按下也移动滑块
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) {
                    // Dragging the min thumb past the max thumb pins it there, and the same holds
                    // the other way.
                    normalizedMin = Math.min(position, normalizedMax);
                } else {
                    normalizedMax = Math.max(position, normalizedMin);
                }
                invalidate();
                // Reports on the press and on every move, even when the position did not change.
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                // Returning true for ACTION_DOWN is what makes the view receive the following move
                // events.
                return true;
            default:
                // Up, cancel and other actions are consumed without moving either thumb.
                return true;
        }
    }
}
