/*
 * Lambda-based View.OnClickListener; every click invokes it with the possibly null view.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

/**
 * 点击监听器调用器
 */
class ViewClickInvoker(private val invoker: (view: View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        invoker.invoke(v)
    }
}
