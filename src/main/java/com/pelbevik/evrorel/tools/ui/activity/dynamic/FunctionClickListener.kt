/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing it the clicked view.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic

import android.view.View

/**
 * View点击监听器
 */
class FunctionClickListener(private val function: (view: View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) { function(v) }
}
