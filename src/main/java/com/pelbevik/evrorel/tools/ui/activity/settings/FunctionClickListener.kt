/*
 * Adapts a Kotlin lambda taking a View into a View.OnClickListener, forwarding each click to it.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings

import android.view.View

class FunctionClickListener (private val handler: (V : View)  -> Unit): View.OnClickListener {
    override fun onClick(v: View) {
        handler(v)
    }
}
