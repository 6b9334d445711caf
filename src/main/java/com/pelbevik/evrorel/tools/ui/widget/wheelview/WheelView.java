/*
 * A custom view that draws a column of adapter items with the current item centred between two
 * lines. Touches go through a GestureDetector. A drag feeds doScroll directly. A fling starts the
 * Scroller, and computeScroll turns each absolute Scroller position into a delta for doScroll.
 * doScroll keeps scrollingOffset within about one item height and moves currentItem each time a
 * full item is crossed, which notifies the listeners. When the finger lifts or a fling ends,
 * justify animates the leftover offset onto the nearest item through the same Scroller path.
 */
package com.pelbevik.evrorel.tools.ui.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向滚动一列条目，居中的一条是当前条目，右侧可带单位文字（label）。
 * 拖动或甩动后停在最近的条目上；cyclic 时首尾相接。当前条目变化时通知 OnWheelChangedListener。
 */
public class WheelView extends View {

    private static final int TEXT_COLOR = 0xFF999999;
    private static final int CENTER_TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;
    /**
     * This is the snap animation time, in milliseconds.
     */
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter adapter;
    /**
     * The index of the item in the centre slot. It is always inside the adapter's range once set.
     */
    private int currentItem = 0;
    /**
     * Sets the measured height, and the number of rows drawn is derived from it.
     */
    private int visibleItems = 5;
    private boolean cyclic = false;
    private String label;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * One row is twice the text size, and both the drawing and the scroll maths step by this
     * amount.
     */
    private final int itemHeight;

    /** 内容相对当前条目居中位置的偏移，向下为正 */
    private int scrollingOffset = 0;
    /**
     * The Scroller's position on the previous frame, so that computeScroll can pass only the
     * change since then.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        // With 18sp text at a density of 3, the text is 54px and a row is 108px.
        itemHeight = (int) (textPaint.getTextSize() * 2);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the wheel stops a running fling or snap at once.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so a finger moving 10px down
                // gives -10, which is negated to +10 and moves the content down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling starts at 0, so the delta tracking must start there too.
                lastScrollY = 0;
                // The limits are effectively unbounded. Edge stopping is left to doScroll's
                // clamping.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                invalidate();
                return true;
            }
        });
    }

    public WheelViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        scrollingOffset = 0;
        // A shorter new adapter pulls the current index back to its last item. An empty adapter
        // leaves the index as it was, because setCurrentItem returns early.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            setCurrentItem(adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 超出范围时：cyclic 则绕回，否则不变 */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // With 10 items, -1 wraps to 9 and 12 wraps to 2.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Listeners run synchronously, before the redraw is requested.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** 移动内容 delta 像素，每越过一条就换当前条目；不循环时停在首尾 */
    private void doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division counts whole rows crossed. With itemHeight 100, currentItem 5 and an
        // offset of 130, the target is 4.
        int target = currentItem - scrollingOffset / itemHeight;
        if (!cyclic) {
            target = Math.max(0, Math.min(count - 1, target));
        }
        // The crossed rows are moved into currentItem, so the offset goes from 130 to 30 and the
        // content does not jump.
        scrollingOffset -= (currentItem - target) * itemHeight;
        if (!cyclic) {
            // 首尾最多再拖出半条
            if (target == 0) {
                scrollingOffset = Math.min(scrollingOffset, itemHeight / 2);
            }
            if (target == count - 1) {
                scrollingOffset = Math.max(scrollingOffset, -itemHeight / 2);
            }
        }
        setCurrentItem(target);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Each frame, only the distance moved since the last frame is applied.
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished()) {
                // Once the fling or snap has ended, justify runs. After a snap the offset is
                // already 0, so no new animation starts.
                justify();
            }
            invalidate();
        }
    }

    /** 停到最近的条目上 */
    private void justify() {
        int offset = scrollingOffset;
        // Beyond half a row, the wheel snaps to the neighbouring item. With itemHeight 100 and an
        // offset of 70, the offset becomes -30 and the animation adds 30, so doScroll reaches
        // exactly one row and settles on the previous item with an offset of 0.
        if (Math.abs(offset) > itemHeight / 2) {
            offset += offset > 0 ? -itemHeight : itemHeight;
        }
        if (offset != 0) {
            lastScrollY = 0;
            // The animation runs through computeScroll and doScroll, so item changes during the
            // snap also notify the listeners.
            scroller.startScroll(0, 0, 0, -offset, JUSTIFY_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // If a fling is still running, snapping is left to computeScroll when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            justify();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        float charWidth = textPaint.measureText("0");
        int labelWidth = label == null ? 0 : (int) textPaint.measureText(label);
        // The label's width is counted twice so that the centred numbers keep equal room on both
        // sides while the label sits right of them. The extra itemHeight covers the gap before the
        // label. For 2 digits at 20px, a 30px label and a 100px row, the width is 40 + 60 + 100
        // plus the padding.
        int width = (int) (maxLength * charWidth) + labelWidth * 2 + getPaddingLeft() + getPaddingRight()
                + itemHeight;
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // The two lines mark the centre row, one row tall.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        // This shift centres the text's glyph box on y instead of sitting it on the baseline.
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2f;
        // One extra row is drawn beyond each edge so that rows scrolling in are already visible.
        // With 5 visible items, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            // The dark colour follows the row slot (i == 0), not the row nearest the centre during
            // a drag.
            textPaint.setColor(i == 0 ? CENTER_TEXT_COLOR : TEXT_COLOR);
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
        if (label != null) {
            textPaint.setColor(CENTER_TEXT_COLOR);
            // The label is placed just right of the widest text, plus 4px, and does not move with
            // scrolling.
            float textWidth = adapter.getMaximumLength() * textPaint.measureText("0");
            canvas.drawText(label, centerX + textWidth / 2f + textPaint.measureText(label) / 2f + 4,
                    centerY + baseline, textPaint);
        }
    }
}
