/*
 * Forwards each click straight to the given lambda with the clicked view.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.view.View

/**
 * 提供lambda的点击监听器
 */
class ClickListener14(private val action: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        action(v)
    }
}
