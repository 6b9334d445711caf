/*
 * Wraps a function of the clicked View as a View.OnClickListener, calling it on each click.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.view.View

class FunctionClickListener2(private val function: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        function.invoke(view)
    }
}
