/*
 * Wraps a function as a click listener, passing each clicked view through.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic

import android.view.View

class FunctionClickListener(private val function: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        function(v)
    }

}
