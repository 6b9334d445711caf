/*
 * Callback taking a HorizontalScrollView with its new and previous scroll positions.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.widget.HorizontalScrollView

interface HorizontalScrollListener {
    fun onScrollChanged(scrollView: HorizontalScrollView,x :Int, y :Int, oldx: Int, oldy: Int)
}
