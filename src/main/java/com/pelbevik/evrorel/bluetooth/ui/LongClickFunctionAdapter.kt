/*
 * Wraps a function as a long-click listener; its Boolean result reports whether the long click was
 * consumed.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.view.View

class LongClickFunctionAdapter(private val function: (View?) -> Boolean): View.OnLongClickListener {
    override fun onLongClick(v: View?) = function.invoke(v)
}
