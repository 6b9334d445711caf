/*
 * Wraps a (View) -> Boolean lambda as a long-click listener, returning its result as the consumed
 * flag.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.view.View

class LongClickFunctionListener(private val function : (View) -> Boolean) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        return function(v)
    }
}
