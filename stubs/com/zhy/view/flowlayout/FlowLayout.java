// Stand-in for zhy flowlayout's FlowLayout (com.zhy.view.flowlayout): lays its children out left
// to right, wrapping to a new row when one is full. An optional row limit hides the children past
// it and tells a listener once the limit is reached.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {
    /** Told (after layout) that the children need more rows than the limit allows. */
    public interface OnLimitListener {
        /** @param shownCount how many children fit in the allowed rows */
        void onLimit(int shownCount);
    }

    private int maxLines = Integer.MAX_VALUE;
    private OnLimitListener limitListener;
    private int shownCount;
    private boolean limited;
    private boolean limitReported;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        // The attributes go only to ViewGroup, so no tag_gravity is read and every row is laid out
        // from the left, unlike zhy's FlowLayout, which takes left, center or right gravity from
        // the attributes and right-aligns rows under a right-to-left layout direction.
        super(context, attrs, defStyle);
    }

    /** Shows at most [maxLines] rows; [listener] hears when children had to be left out. */
    public void setMaxLines(int maxLines, OnLimitListener listener) {
        this.maxLines = maxLines;
        this.limitListener = listener;
        limitReported = false;
        requestLayout();
    }

    protected int getMaxLines() {
        return maxLines;
    }

    /** How many children fit in the allowed rows at the last measure. */
    protected int getShownCount() {
        return shownCount;
    }

    /** Whether the last measure had to leave children out. */
    protected boolean isLimited() {
        return limited;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int available = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : sizeWidth - getPaddingLeft() - getPaddingRight();

        int width = 0, height = 0, lineWidth = 0, lineHeight = 0, lines = 0;
        shownCount = 0;
        limited = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                if (!limited) shownCount++;
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0 || lineWidth + childWidth > available) {
                if (lines > 0) {
                    width = Math.max(width, lineWidth);
                    height += lineHeight;
                }
                lines++;
                if (lines > maxLines) {
                    limited = true;
                    lines--;
                    lineWidth = 0;
                    lineHeight = 0;
                    break;
                }
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            shownCount++;
        }
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : Math.min(width, sizeWidth == 0 ? width : sizeWidth),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (i >= shownCount) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (left > getPaddingLeft() && left - getPaddingLeft() + childWidth > available) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            int cl = left + lp.leftMargin, ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        onLaidOut();
    }

    /** Called after each layout; tells the limit listener once per limit setting. */
    protected void onLaidOut() {
        if (limited && !limitReported && limitListener != null) {
            limitReported = true;
            final OnLimitListener listener = limitListener;
            final int shown = shownCount;
            post(() -> listener.onLimit(shown));
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
