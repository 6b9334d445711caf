/*
 * Draws a divider after every child of a RecyclerView laid out by a linear manager. getItemOffsets
 * reserves dividerHeight pixels below each item, or to its right in the horizontal case. onDraw
 * then fills that gap for each visible child. Either a Paint set by the color constructor or the
 * theme's listDivider drawable is used, and the Paint wins when both exist. A thickness of zero or
 * less reserves no space and draws nothing.
 */
package com.pelbevik.evrorel.tools.listview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Divider after each item of a linear list: below it for VERTICAL, to its right for HORIZONTAL.
 * Without a height and color the theme's list divider drawable is drawn.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Mirror the LinearLayoutManager constants, so the orientation passed in is compared against
     * the layout manager's own values.
     */
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private final int orientation;
    /**
     * Set only by the theme constructor; null when the theme defines no listDivider.
     */
    private Drawable divider;
    /**
     * Set only by the color constructor; a non-null paint makes onDraw ignore the drawable.
     */
    private Paint paint;
    /**
     * Thickness along the list axis, meaning height for VERTICAL and width for HORIZONTAL, in
     * pixels.
     */
    private int dividerHeight;

    public DividerItemDecoration(Context context) {
        this(context, VERTICAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // The TypedArray is recycled right after the drawable is read, since it is a pooled
        // resource.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        if (divider != null) {
            // A drawable with no intrinsic size reports -1, which later clamps to a zero offset
            // and skips drawing. Without a theme divider the value stays 0 as well.
            dividerHeight = orientation == VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        }
    }

    /**
     * A divider of dividerHeight px in dividerColor.
     */
    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = Math.max(dividerHeight, 0);
        if (orientation == VERTICAL) {
            // Every child, the last one included, gets the gap at its bottom edge.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerHeight <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Margins are added so the divider starts after the item's margin, where the
            // decoration space begins. For example, a child bottom of 300 with a bottomMargin of 8
            // and a height of 2 gives a rect from 308 to 310.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top, right, bottom;
            if (orientation == VERTICAL) {
                // In the vertical case the divider spans the list's width inside its horizontal
                // padding.
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerHeight;
            } else {
                // In the horizontal case it spans the list's height inside its vertical padding.
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                left = child.getRight() + params.rightMargin;
                right = left + dividerHeight;
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            } else if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
