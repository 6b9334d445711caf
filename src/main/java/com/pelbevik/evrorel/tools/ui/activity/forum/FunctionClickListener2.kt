/*
 * Adapts a Kotlin function to View.OnClickListener, passing each click's possibly null view
 * straight through.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.view.View

/**
 * 方法接口回调的[View.OnClickListener]实现.
 */
class FunctionClickListener2(private val function: (view :View?) -> Unit) : View.OnClickListener {

    override fun onClick(view: View?) {
        function.invoke(view)
    }
}
