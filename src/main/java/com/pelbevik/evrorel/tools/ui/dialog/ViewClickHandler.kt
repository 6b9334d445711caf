/*
 * View.OnClickListener backed by a lambda that gets the clicked, possibly null view.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

/**
 * 点击事件处理器
 */
class ViewClickHandler(private val handler: (view: View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        handler.invoke(v)
    }
}
