/*
 * View pager that only starts a swipe when the touch begins in the top part of its height.
 * allowScrollHeight holds that limit in pixels. It is recomputed from allowScrollPercent whenever
 * the percent is set and on every layout, since the height is zero before the first layout.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import androidx.annotation.FloatRange
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class PartScrollViewPager : ViewPager {

    private var allowScrollHeight: Float = 0.toFloat()
    //允许滑动的范围（百分比）
    var allowScrollPercent: Float = 1f
        set(@FloatRange(from = 0.0, to = 1.0) allowScrollPercent) {
            if (allowScrollPercent < 0 || allowScrollPercent > 1) {
                throw IllegalArgumentException("允许滑动范围百分比只能在0~1之间")
            }
            field = allowScrollPercent
            this.allowScrollHeight = this.height * allowScrollPercent
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return true
        }
        // Touches at or below the limit are never intercepted and go to the children; for example,
        // a height of 1000 and a percent of 0.3 give a limit of 300, so a touch at y 450 is not
        // taken.
        if (ev.y >= allowScrollHeight) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        this.allowScrollHeight = this.height * allowScrollPercent
        super.onLayout(changed, l, t, r, b)
    }

}
