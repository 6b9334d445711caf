/*
 * Adapts a lambda to View.OnClickListener, forwarding each click's view, which may be null,
 * unchanged.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

/** 功能点击事件监听器 */
class FunctionClickListener(private val callback: (view:View?)->Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        callback(view)
    }
}
