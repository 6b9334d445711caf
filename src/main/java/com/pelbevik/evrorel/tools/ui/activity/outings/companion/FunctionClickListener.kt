package com.pelbevik.evrorel.tools.ui.activity.outings.companion

import android.view.View

/**
 * Wraps a function as a [View.OnClickListener].
 */
class FunctionClickListener(private val action: (View?)-> Unit) : View.OnClickListener {
    /**
     * The view is passed through unchanged and may be null.
     */
    override fun onClick(v: View?) {
        action(v)
    }
}
