/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.view.View

class FunctionClickListenerJ(private val action: (View)->Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action.invoke(v)
    }
}
