/*
 * Adapts a Kotlin function into a View.OnClickListener by passing the clicked view to it and
 * discarding the function's result.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.view.View

/**
 * 方法点击事件
 */

class FunctionClickListener(private val function: (View?) -> Any): View.OnClickListener {
    override fun onClick(v: View?) {
        function(v)
    }

}
