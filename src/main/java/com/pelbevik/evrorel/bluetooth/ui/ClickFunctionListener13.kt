/*
 * Wraps a (View) -> Unit lambda as a click listener, forwarding the clicked view.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.view.View

class ClickFunctionListener13(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        function(v)
    }
}
