/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing each clicked view, possibly null,
 * straight to it.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.view.View

class FunctionClickListener1(private val function: (view: View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        function(v)
    }
}
