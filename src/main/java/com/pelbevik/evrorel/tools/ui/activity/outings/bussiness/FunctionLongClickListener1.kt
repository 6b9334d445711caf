/*
 * Adapts a lambda to View.OnLongClickListener; its Boolean result tells Android whether the long
 * click was consumed.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.view.View

class FunctionLongClickListener1(private val function: (view: View?) -> Boolean) : View.OnLongClickListener {
    override fun onLongClick(v: View?):Boolean = function(v)
}
