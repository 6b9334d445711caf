/*
 * A HorizontalScrollView that passes each scroll position change to an optional listener after the
 * base class has handled it; HorScrollViewIndicator sets this listener to follow the scroll.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * 可获取滚动监听的HorizontalScrollView
 */
class HorScrollView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {
    var scrollViewListener: HorizontalScrollListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollViewListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
