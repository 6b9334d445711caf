/*
 * Adapts a Kotlin lambda to a View.OnClickListener.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks

import android.view.View

class Function1ClickListener2(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.invoke(v)
    }
}
