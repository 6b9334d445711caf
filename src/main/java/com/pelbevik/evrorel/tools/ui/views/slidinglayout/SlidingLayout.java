/*
 * A FrameLayout that serves as a page's root container; it adds no behaviour of its own, and its
 * three constructors pass their arguments straight to FrameLayout.
 */
package com.pelbevik.evrorel.tools.ui.views.slidinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 页面根容器，布局中包住整页内容
 */
public class SlidingLayout extends FrameLayout {

    public SlidingLayout(Context context) {
        super(context);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
