/*
 * Turns a lambda into a View.OnClickListener that receives the clicked, possibly null view.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

/**
 * 点击事件转发器
 */
class ViewClickForwarder(private val forwarder: (view: View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        forwarder.invoke(v)
    }
}
