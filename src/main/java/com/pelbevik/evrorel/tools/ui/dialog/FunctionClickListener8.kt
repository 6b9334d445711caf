/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view through.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

class FunctionClickListener8(val function: (view: View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        function.invoke(v)
    }
}
