/*
 * Wraps a lambda as a click listener, forwarding the nullable view and discarding the result.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.view.View

class FunctionClickListener2(private val clicker: (view: View?) -> Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        clicker.invoke(v)
    }
}
