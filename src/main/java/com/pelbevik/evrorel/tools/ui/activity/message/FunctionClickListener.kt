/*
 * Adapts a Kotlin function into a View.OnClickListener, passing the clicked view through
 * unchanged.
 */
package com.pelbevik.evrorel.tools.ui.activity.message

import android.view.View

/**
 * 将函数包装为点击监听
 */
class FunctionClickListener(private val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback(v)
    }
}
