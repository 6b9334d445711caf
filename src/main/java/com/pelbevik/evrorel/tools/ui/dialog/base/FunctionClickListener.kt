/*
 * Adapts a Kotlin lambda into a View.OnClickListener, forwarding the clicked view, which may be
 * null.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base

import android.view.View

/**
 * 方法点击监听器
 */
class FunctionClickListener(private val function: (v: View?)->Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        function(v)
    }
}
