/*
 * Adapts a Kotlin lambda into a View.OnClickListener, calling it with each clicked view.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.view.View

class InvokeClickListenerThree(clickBlock: (view: View) -> Unit) : View.OnClickListener {

    private val function = clickBlock

    override fun onClick(view: View) {
        function.invoke(view)
    }
}
