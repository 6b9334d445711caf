/*
 * Adapts a lambda to View.OnClickListener, calling it with each clicked view.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.view.View

class FunctionClickListener3 (private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        function(v)
    }
}
