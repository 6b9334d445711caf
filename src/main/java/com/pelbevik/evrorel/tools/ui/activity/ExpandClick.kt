/*
 * Undoes CollapseClick on click by lifting the tag layout's row limit to Integer.MAX_VALUE and
 * showing only the collapse label.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.view.View
import android.widget.TextView

import com.zhy.view.flowlayout.TagFlowLayout

internal class ExpandClick(private val tvMore: TextView, private val tvLess: TextView, private val layout: TagFlowLayout, private val item: AppraiseTagAdapter) : Function1<View?, Unit> {
    override fun invoke(p1: View?) {
        tvMore.visibility = View.GONE
        tvLess.visibility = View.VISIBLE
        layout.setMaxLines(Integer.MAX_VALUE, item)
    }
}
