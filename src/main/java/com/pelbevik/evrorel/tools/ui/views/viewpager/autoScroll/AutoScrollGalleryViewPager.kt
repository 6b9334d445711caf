/*
 * Shows a pager whose neighbouring pages stay visible and shrink with their distance from the
 * centre, and re-centres it whenever the data length changes.
 */
package com.pelbevik.evrorel.tools.ui.views.viewpager.autoScroll

import android.content.Context
import android.util.AttributeSet
import com.pelbevik.evrorel.tools.R
import org.jetbrains.anko.dimen
import kotlin.math.abs

/**
 * 左右居中的轮播图
 */
class AutoScrollGalleryViewPager @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null) : AutoScrollViewPager(context, attrs) {

    init {
        // Lets the side pages draw outside this view's bounds, so the pages on either side remain
        // visible.
        clipChildren = false
        interval = 4000
        isStopScrollWhenTouch = true
        slideBorderMode = 1
        setPageTransformer(true) { page, position ->
            val scale = 1 - abs(position * 0.1f)
            page.scaleX = scale
            page.scaleY = scale
        }
        pageMargin = context.dimen(R.dimen.dp_m_5)
        offscreenPageLimit = 4
    }


    fun onDataLengthChanged(length: Int, startScroll: Boolean = true) {
        if (length > 0) {
            //滚动到屏幕正中间
            setCurrentItem(100 - 100 % length, false)
            if (startScroll) startAutoScroll()
        }
    }

}
