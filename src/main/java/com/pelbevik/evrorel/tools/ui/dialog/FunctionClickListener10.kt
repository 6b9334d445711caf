/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view straight through.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

class FunctionClickListener10(private val function: (View?) -> Unit): View.OnClickListener {
    override fun onClick(v: View?) {
        function.invoke(v)
    }
}
