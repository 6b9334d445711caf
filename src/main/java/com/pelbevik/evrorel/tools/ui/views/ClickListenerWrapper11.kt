/*
 * Adapts a lambda to View.OnClickListener, passing each clicked, possibly null view through.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.view.View

internal class ClickListenerWrapper11(private val handler: (view: View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        handler.invoke(view)
    }
}
