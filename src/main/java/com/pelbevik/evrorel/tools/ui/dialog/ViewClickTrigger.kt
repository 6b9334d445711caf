/*
 * View.OnClickListener whose clicks run the lambda with the possibly null view.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

/**
 * 视图点击触发器
 */
class ViewClickTrigger(private val trigger: (view: View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        trigger.invoke(v)
    }
}
