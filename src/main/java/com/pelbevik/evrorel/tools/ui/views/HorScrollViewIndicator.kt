/*
 * Draws a horizontal scroll bar that tracks a linked HorScrollView. Assigning mHorScrollView
 * installs a listener that stores the horizontal scroll offset and redraws the bar. onLayout finds
 * the bar width and the scroll range from the scroll view and its first child. onDraw maps the
 * current offset onto the free track width. Colors and corner radius come from styled attributes
 * or the setters.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import com.pelbevik.evrorel.tools.R

/**
 * 横向滚动滚动条
 */
class HorScrollViewIndicator @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    companion object {
        const val defaultBgColor = Color.GRAY
        const val defaultBarColor = Color.CYAN
    }

    private var maxScroll: Int = 0
    private var scrollOffset: Int = 0
    private var barWidth: Int = 0
    private val bgPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val barPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * The setter replaces the scroll view's scrollViewListener, so only the last indicator linked
     * to a scroll view receives its scroll events.
     */
    var mHorScrollView: HorScrollView? = null
        set(value) {
            field = value
            field?.scrollViewListener = object :HorizontalScrollListener{
                override fun onScrollChanged(scrollView: HorizontalScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
                    scrollOffset = l
                    invalidate()
                }
            }
        }

    var mBarColor: Int = defaultBarColor
        set(value) {
            field = value
            barPaint.color = field
            invalidate()
        }
    var mBgColor: Int = defaultBgColor
        set(value) {
            field = value
            bgPaint.color = field
            invalidate()
        }
    var mRadius: Float = 5f
        set(value) {
            field = value
            invalidate()
        }

    init {
        context?.let {
            val ta: TypedArray? = it.obtainStyledAttributes(attrs, R.styleable.HorScrollViewIndicator, defStyleAttr, 0)
            ta?.let{
                // The indexes point into the R.styleable.HorScrollViewIndicator array; any
                // attribute that is missing falls back to the defaults.
                mBgColor = ta.getColor(1, defaultBgColor)
                mBarColor = ta.getColor(0, defaultBarColor)
                mRadius = ta.getDimension(2, 5f)
                it.recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val bgRect = RectF(0f,0f,width.toFloat(), height.toFloat())
        // Example: width 300, barWidth 100, maxScroll 800, offset 400 puts the bar at left
        // (300−100)·400/800 = 100 and right 200.
        val barRect = RectF(width.minus(barWidth) * 1f * scrollOffset / maxScroll,
                0f,
                width.minus(barWidth) * 1f * scrollOffset / maxScroll + barWidth,
                height.toFloat())
        canvas?.drawRoundRect(bgRect, mRadius, mRadius, bgPaint)
        canvas?.drawRoundRect(barRect, mRadius, mRadius, barPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // If the scroll view has no children, there is no content width to measure.
        if (mHorScrollView != null && mHorScrollView?.childCount == 0) throw Exception("HorScrollView must has a child view")

        val viewWidth = mHorScrollView?.width ?: 0
        val scrollWidth = mHorScrollView?.getChildAt(0)?.width ?: 0
        maxScroll = scrollWidth - viewWidth
        // A content width no larger than the viewport gives a range of 1, which avoids dividing by
        // zero in onDraw.
        maxScroll = if (maxScroll <= 0) 1 else maxScroll
        // The bar is as wide as the visible share of the content, e.g. 300·400/1200 = 100 px.
        barWidth = (width * 1f * viewWidth / scrollWidth).toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // Any mode other than EXACTLY gets half the offered size, e.g. AT_MOST 600 becomes 300.
        setMeasuredDimension(if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) widthSize shr 1 else widthSize,
                if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) heightSize shr 1 else heightSize)
    }
}
