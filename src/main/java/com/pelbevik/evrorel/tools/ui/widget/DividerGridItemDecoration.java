/*
 * Gives every grid cell a gap on its right and bottom and fills those gaps with one paint colour.
 * getItemOffsets reserves the space and onDraw paints it beneath the items. Both use a 2dp size
 * converted to pixels on first use.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的分隔：每一格右边和下边留出分隔宽度，并用 color 画出来（透明色时只是间距）。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_DP = 2;

    private final Paint paint = new Paint();
    /**
     * -1 means the size has not been computed yet. After the first conversion it is cached; for
     * example, 2dp at density 3 gives 6 px.
     */
    private int dividerSize = -1;

    public DividerGridItemDecoration(int color) {
        paint.setColor(color);
    }

    private int dividerSize(View view) {
        if (dividerSize < 0) {
            dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DIVIDER_DP,
                    view.getResources().getDisplayMetrics());
        }
        return dividerSize;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int size = dividerSize(view);
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int size = dividerSize(child);
            // The right strip extends down by the gap size so it also fills the corner square
            // where the right and bottom gaps meet; the bottom strip below therefore stops at the
            // cell's right edge.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
