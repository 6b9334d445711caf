/*
 * Adapts a function taking the clicked view into a View.OnClickListener.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.view.View

/**
 * 把一个函数当作点击监听。
 */
class ClickListenerWrapper(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action(v)
    }
}
