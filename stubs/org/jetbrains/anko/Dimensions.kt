// Stand-in for Anko's dimension helpers (org.jetbrains.anko): dip/dimen in pixels, and the
// layout size constants.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/** [value] density-independent pixels in pixels. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)

/** The dimension resource in whole pixels. */
fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)
fun View.dimen(@DimenRes resource: Int): Int = context.dimen(resource)
