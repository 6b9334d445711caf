/*
 * Spaces grid items and paints the gaps in one colour. getItemOffsets reads the span count from
 * the GridLayoutManager on each call and stores it. onDraw draws only while the manager's span
 * count still matches that stored value. drawGridDividers then paints a bottom bar under every row
 * but the last, and half-width vertical bars along inner column edges.
 */
package com.pelbevik.evrorel.tools.listview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import kotlin.math.ceil

class GridDividerItemDecoration @JvmOverloads constructor(
        context: Context,
        /** px */
        /** 间距 */
        val spacing: Int = 1,
        @ColorInt color: Int = Color.TRANSPARENT
) : RecyclerView.ItemDecoration() {

    /**
     * Fill paint with the divider colour, which is transparent by default, so the gaps stay
     * invisible unless a colour is given.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var spanCount = 1

    init {
        paint.color = color
        paint.style = Paint.Style.FILL
    }

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        // Only items of view type 0 get offsets here; other types are left untouched.
        val itemViewType = parent.layoutManager?.getItemViewType(view)
        // Throws if the layout manager is not a GridLayoutManager.
        spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        when (itemViewType) {
            0 -> {
                // 底部、左右间隙
                outRect.bottom = spacing
                // The column is the position modulo the span count. With spacing 10 and span 3,
                // column 0 gets right 5, column 2 gets left 5, and column 1 gets 5 on each side,
                // so each gap adds up to 10. Odd spacing rounds down: 3 shr 1 is 1.
                if (parent.getChildLayoutPosition(view) % spanCount == 0) {
                    // 左边界
                    outRect.right = spacing shr 1
                    outRect.left = 0
                } else if (parent.getChildLayoutPosition(view) % spanCount == spanCount - 1) {
                    // 右边界
                    outRect.right = 0
                    outRect.left = spacing shr 1
                } else {
                    // 中间
                    outRect.right = spacing shr 1
                    outRect.left = spacing shr 1
                }
            }
        }
    }

    override fun onDraw(
            c: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        c.save()
        if (parent.layoutManager is GridLayoutManager &&
                (parent.layoutManager as GridLayoutManager).spanCount == spanCount) {
            drawGridDividers(c, parent)
        }
        c.restore()
    }

    /**
     * 简单粗暴的画网格线
     */
    fun drawGridDividers(c: Canvas?, parent: RecyclerView?) {
        val childCount = parent?.childCount ?: 0
        // Counts rows from all adapter items, not the visible children. With 7 items in 3 spans
        // there are 3 rows, so position 6 (row 2) gets no bottom bar.
        val rowCount = ceil((parent?.layoutManager?.itemCount ?: 0) * 1.0 / spanCount).toInt()
        for (i in 0 until childCount) {
            val child = parent?.getChildAt(i)
            val layoutParams = child?.layoutParams as RecyclerView.LayoutParams
            val left = child.left
            val right = child.right
            val top = child.bottom + layoutParams.bottomMargin
            val bottom = top + spacing
            // 非底部需要画底部边框
            if (parent?.getChildLayoutPosition(child)!! / spanCount < rowCount - 1) {
                val bounds = Rect(left, top, right, bottom)
                c?.drawRect(bounds, paint)
            }

            // 非第一列需要画左边竖线，底边竖线已经先画了，所以这里不需要画高度上的竖线了
            if (parent?.getChildLayoutPosition(child)!! % spanCount != 0) {
                // The left bar runs from the child's top down to the bottom bar's lower edge,
                // covering the corner where the bars meet.
                val bounds = Rect(left - (spacing shr 1), child.top, left, bottom)
                c?.drawRect(bounds, paint)
            }

            val top2 = child.top
            val bottom2 = child.bottom + spacing
            // The right bar starts past the right margin and is half the spacing wide.
            val left2 = child.right + layoutParams.rightMargin
            val right2 = left2 + (spacing shr 1)
            // 非最后一列需要画右边竖线
            if (parent?.getChildLayoutPosition(child)!! % spanCount != spanCount - 1) {
                val bounds = Rect(left2, top2, right2, bottom2)
                c?.drawRect(bounds, paint)
            }
        }
    }
}
