/*
 * Lays out one child per adapter item in pages of maxLines rows by maxColumns columns, with each
 * further page placed to the right as more columns. setAdapter must run first because it creates
 * the children. onMeasure then takes the cell width from the screen width and the cell height from
 * a freshly built first item. onLayout centres each child in the cell that locate computes, and
 * the parent's measure specs are ignored.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.pelbevik.evrorel.tools.application.App

class LimitLineGridView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : ViewGroup(context, attrs, defStyleAttr) {

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?) : this(context, null)

    /**
     * line is the row; column counts from the view's left edge, page offset included.
     */
    data class ItemPosition(
            val line: Int,
            val column: Int
    )

    /**
     * Together these make a page of 8 items, and every span getter and locate derives from them.
     */
    private var maxLines = 2
    private var maxColumns = 4

    /**
     * Set in onMeasure; onLayout does nothing while either is still 0.
     */
    private var cellWidth: Int = 0
    private var cellHeight: Int = 0

    private var adapter: BaseAdapter? = null

    private fun computeSpan(orientation: Int, num: Int): Int {
        if (orientation == 0) {
            return if (num < maxColumns) {
                num
            } else {
                maxColumns
            }
        } else {
            val result = num / maxLines
            return if (num % maxLines > 0) {
                result + 1
            } else {
                result
            }
        }
    }

    private val itemCounts: Int
        get() = adapter?.count ?: 0

    /**
     * Up to maxColumns children give one column each, and up to a full page gives maxColumns;
     * beyond that it is ceil(n / maxLines), so 10 children give 5.
     */
    private val realColumns: Int
        get() {
            var columns = childCount
            if (columns < 1) {
                return 0
            }
            if (columns > maxColumns) {
                columns = if (columns <= maxColumns * maxLines) {
                    maxColumns
                } else {
                    Math.ceil(columns * 1.0 / maxLines).toInt()
                }
            }
            return columns
        }

    /**
     * Rows needed at maxColumns per row, capped at maxLines: 3 children give 1, and 6 or 20 give
     * 2.
     */
    private val realLines: Int
        get() {
            val itemCounts = childCount
            if (itemCounts < 1) {
                return 0
            }
            var lines = itemCounts / maxColumns
            if (itemCounts % maxColumns > 0) {
                lines++
            }
            return if (lines <= maxLines) {
                lines
            } else {
                maxLines
            }
        }

    private val realPages: Int
        get() {
            if (childCount < 1) {
                return 0
            }
            var pages = childCount * 1.0 / (maxColumns * maxLines)
            return Math.ceil(pages).toInt()
        }

    private fun locate(index: Int, itemCountOfPage: Int, realColumns: Int, realPages: Int): ItemPosition {
        val pageIndex = index / itemCountOfPage
        // A later last page whose items do not fill whole maxColumns blocks is filled down its
        // leftover columns instead of across four.
        val lastPage = pageIndex != 0 && pageIndex == realPages - 1 && realColumns % maxColumns != 0

        val line = if (lastPage) {
            (index % itemCountOfPage) / (realColumns % maxColumns)
        } else {
            (index % itemCountOfPage) / maxColumns
        }
        val column = if (lastPage) {
            (index % itemCountOfPage) % (realColumns % maxColumns)
        } else {
            index % maxColumns
        }
        // With 10 children, indexes 8 and 9 fall on page 1 with realColumns % maxColumns = 1, so
        // they take rows 0 and 1 of column 4.
        return ItemPosition(line, pageIndex * maxColumns + column)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount <= 0 || cellWidth <= 0 || cellHeight <= 0) {
            return
        }


        // 实际的列数
        val realColumns = realColumns
        // 实际的页数
        val realPages = realPages

        // 一页最多展示的数量
        val itemCountOfPage = maxColumns * maxLines

        var child: View
        var childWidth: Int
        var childHeight: Int

        for (i in 0 until childCount) {
            child = getChildAt(i)

            val itemPosition = locate(i, itemCountOfPage, realColumns, realPages)
            val centerX = cellWidth * itemPosition.column + cellWidth / 2
            val centerY = cellHeight * itemPosition.line + cellHeight / 2

            // Each child is measured at the size it asks for and centred in its cell whatever that
            // size is.
            val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            child.measure(w, w)
            childWidth =  child.measuredWidth
            childHeight =  child.measuredHeight
            child.layout(centerX - childWidth / 2, centerY - childHeight / 2, centerX + childWidth / 2, centerY + childHeight /2)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Tests the adapter count while the span getters use childCount, so the two agree only
        // after setAdapter.
        if (itemCounts < 1) {
            setMeasuredDimension(0, 0)
            return
        }

        val newCellWidth = App.app.screenWidth / maxColumns

        if (this.cellWidth != newCellWidth) {
            cellWidth = newCellWidth
        }

        // Builds a separate parentless view for item 0 only to read the row height, which every
        // cell then shares.
        val itemView = adapter?.getView(0, null, null)
        if (itemView != null) {
            val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            itemView.measure(w, w)
            cellHeight = itemView.measuredHeight
        }

        val showColumns = realColumns
        // 10 items give 5 cells wide and 2 rows tall.
        setMeasuredDimension(showColumns * cellWidth, realLines * cellHeight)
    }

    fun setAdapter(adapter: BaseAdapter) {
        this.adapter = adapter
        removeAllViews()
        // Children are created once here, so later adapter data changes show only after setAdapter
        // is called again.
        for (i in 0 until itemCounts) {
            addView(adapter.getView(i, null, null))
        }
    }

}
