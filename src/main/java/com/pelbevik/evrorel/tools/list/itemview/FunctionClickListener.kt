/*
 * Wraps a lambda as a click listener, passing each clicked view to it.
 */
package com.pelbevik.evrorel.tools.list.itemview

import android.view.View

class FunctionClickListener(private val function: (view: View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        function(view)
    }
}
