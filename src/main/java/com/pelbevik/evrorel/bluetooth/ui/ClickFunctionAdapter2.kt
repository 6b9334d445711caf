/*
 * Same as ClickFunctionAdapter: wraps a function as a click listener.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.view.View

class ClickFunctionAdapter2(private val function: (View?) -> Unit): View.OnClickListener {
    override fun onClick(v: View?) = function.invoke(v)
}
