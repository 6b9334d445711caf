/*
 * Wraps a lambda as a View click listener, passing the clicked view.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.view.View

class ClickListener5(private val action: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        action(v)
    }
}
