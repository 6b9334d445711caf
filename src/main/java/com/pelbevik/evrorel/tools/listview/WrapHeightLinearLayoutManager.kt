/*
 * Lets a linear list wrap its content height. When the height spec is not EXACTLY, onMeasure
 * measures every adapter item through the recycler and sums their heights with margins, reusing
 * one shared array for each result. With an EXACTLY spec, the given size is kept.
 */
package com.pelbevik.evrorel.tools.listview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

/**
 * 高度非精确时，按全部列表项的高度之和测量
 */
class WrapHeightLinearLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    constructor(context: Context) : this(context, RecyclerView.VERTICAL, false)

    /**
     * 保存测量宽高用的
     */
    private val tmpMeasuredSize = IntArray(2)

    /**
     * 测量指定位置的列表项View，parentWidthMeasureSpec直接用作其宽度的measureSpec，
     * childMeasureSpec用于计算其高度的measureSpec，结果（含margin）存入measuredSize
     */
    private fun measureChild(
        recycler: RecyclerView.Recycler, i: Int,
        parentWidthMeasureSpec: Int, childMeasureSpec: Int, measuredSize: IntArray
    ) {
        // Gets a view for position i from the recycler, measures it, and then hands it back with
        // recycleView.
        val t = recycler.getViewForPosition(i)
        if (t != null) {
            val p = t.layoutParams as RecyclerView.LayoutParams
            t.measure(parentWidthMeasureSpec,
                    ViewGroup.getChildMeasureSpec(childMeasureSpec,
                            paddingTop + paddingBottom, p.height))
            measuredSize[0] = t.measuredWidth + p.leftMargin + p.rightMargin
            measuredSize[1] = t.measuredHeight + p.bottomMargin + p.topMargin
            recycler.recycleView(t)
        }
    }

    /**
     * 需要重写这个方法
     */
    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        var heightSize = View.MeasureSpec.getSize(heightSpec)

        if (heightMode != View.MeasureSpec.EXACTLY) {
            // With an empty scrap list the height is 0, even if the adapter has items.
            if (recycler.scrapList.isEmpty()) {
                heightSize = 0
            } else {
                heightSize = 0
                for (i in 0..itemCount - 1) {
                    //遍历调用该方法，测量列表项的高度，进行累加。
                    val mw = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED)
                    mw.let { measureChild(recycler, i, widthSpec, it, tmpMeasuredSize) }//遍历测量列表项子View
                    heightSize += tmpMeasuredSize[1]//累加列表项高度（含margin）
                }
            }
        }
        // widthSpec is passed through unchanged. For example, three 40px items with 4px top and
        // bottom margins give 3 × (40 + 8) = 144.
        setMeasuredDimension(widthSpec, heightSize)//RecyclerView宽高已经计算完成
    }
}
