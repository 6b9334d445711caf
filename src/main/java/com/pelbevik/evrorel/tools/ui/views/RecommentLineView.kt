/*
 * Shows up to three recommendation rows from a list of LineInfo. The init block collects the three
 * row views from the inflated layout in a fixed order. setDatas then switches the whole view and
 * each row between VISIBLE and GONE according to the list size.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.databinding.ViewRecommentLineBinding

class RecommentLineView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = ViewRecommentLineBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Index 0, 1 and 2 map to recommentLine1, recommentLine2 and recommentLine3, in the order they
     * are added in init.
     */
    private val lineItemViews = ArrayList<RecommentLineItemView>(3)

    init {
        lineItemViews.add(binding.recommentLine1)
        lineItemViews.add(binding.recommentLine2)
        lineItemViews.add(binding.recommentLine3)
    }

    /**
     * With two items, rows 1 and 2 are filled and row 3 is hidden. An empty list hides the whole
     * view. Items past the third are ignored.
     */
    fun setDatas(datas: List<LineInfo>) {
        if (datas.isNotEmpty()) {
            this.visibility = View.VISIBLE
            for (index in 0 until 3) {
                if (index < datas.size) {
                    lineItemViews[index].visibility = View.VISIBLE
                    lineItemViews[index].setData(datas[index])
                } else {
                    lineItemViews[index].visibility = View.GONE
                }
            }
        } else {
            this.visibility = View.GONE
        }
    }
}
