/*
 * onClick forwards the clicked view, which may be null, unchanged to the wrapped function and does
 * nothing else.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint

import android.view.View

/**
 * 把点击回调函数包装成 View.OnClickListener
 */
class FunctionClickAdapter(private val function: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        function(view)
    }
}
