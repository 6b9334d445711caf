/*
 * Sizes a ViewPager to the height of its content, which a plain ViewPager does not do with
 * wrap_content. onMeasure measures every child with no height limit, keeps the tallest, and caches
 * it per page position in pageHeights. It then forces that height as an exact spec.
 * updateHeightForPosition chooses which position's cached height is used and writes that height
 * into the layout params.
 */
package com.pelbevik.evrorel.tools.ui.views.viewpager;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 能使用子控件高度来展示自适应的ViewPager
 */
public class ResetHeightViewPager extends ViewPager {

    /**
     * Maps a page position to its measured height. A position with no entry reads as 0, and
     * onMeasure treats 0 as not yet measured.
     */
    private final SparseIntArray pageHeights = new SparseIntArray();

    private int currentPosition;

    public ResetHeightViewPager(Context context) {
        this(context, null);
    }

    public void updateHeightForPosition(int position) {
        currentPosition = position;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // For a position onMeasure has not cached yet, get returns 0, so the params receive height
        // 0.
        int height = pageHeights.get(position);
        if (layoutParams == null)
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        else
            layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.UNSPECIFIED;
        int height = pageHeights.get(currentPosition);

        // Children are measured only when nothing is cached for this position; later passes reuse
        // the stored value. Example: children measuring 300 and 420 give 420, which is stored for
        // currentPosition.
        if (height == 0) {
            for(int i=0; i < this.getChildCount(); i++) {
                final View child = this.getChildAt(i);
                // A spec of UNSPECIFIED with size 0 lets each child report its full natural
                // height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, mode));
                int h = child.getMeasuredHeight();
                if (h > height) height = h;
            }
            // Cached under the current page position.
            pageHeights.put(currentPosition, height);
        }

        // EXACTLY makes super use this height whatever spec the parent passed in.
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public ResetHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
