/*
 * Collapses a tag flow layout to three rows on click and swaps the toggle labels so only the
 * expand label shows.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.view.View
import android.widget.TextView

import com.zhy.view.flowlayout.TagFlowLayout

internal class CollapseClick(private val tvLess: TextView, private val tvMore: TextView, private val layout: TagFlowLayout, private val item: AppraiseTagAdapter) : Function1<View?, Unit> {
    override fun invoke(p1: View?) {
        tvLess.visibility = View.GONE
        tvMore.visibility = View.VISIBLE
        layout.setMaxLines(3, item)
    }
}
