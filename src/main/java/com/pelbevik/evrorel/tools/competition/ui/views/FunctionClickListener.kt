/*
 * Wraps a function of the clicked View as a View.OnClickListener, ignoring its return value.
 */
package com.pelbevik.evrorel.tools.competition.ui.views

import android.view.View

/**
 * 把函数包装成 View.OnClickListener
 */
class FunctionClickListener<out R : Any> constructor(private val function: (View?) -> R) : View.OnClickListener {

    override fun onClick(v: View?) {
        function(v)
    }
}
