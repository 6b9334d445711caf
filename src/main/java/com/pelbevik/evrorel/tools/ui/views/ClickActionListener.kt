/*
 * Wraps a lambda as a click listener taking a non-null view; the lambda's result is discarded.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.view.View

class ClickActionListener(private val function: (v: View) -> Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        function.invoke(v)
    }
}
