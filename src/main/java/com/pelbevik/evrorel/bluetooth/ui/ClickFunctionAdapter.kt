/*
 * Wraps a Kotlin function as a click listener, forwarding the clicked view.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.view.View

class ClickFunctionAdapter(private val function: (View?) -> Unit): View.OnClickListener {
    override fun onClick(v: View?) = function.invoke(v)
}
