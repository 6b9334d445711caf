/*
 * Adapts a Kotlin function that takes the clicked View into a View.OnClickListener, ignoring the
 * function's result.
 */
package com.pelbevik.evrorel.tools.ui.widget

import android.view.View

/**
 * View的OnClickListener实现类，用于Kotlin回调方法直接当Java接口用
 */
class FunctionClickListener2 (private val function: (View?) -> Any) : View.OnClickListener {

    override fun onClick(p0: View?) {
        function(p0)
    }
}
