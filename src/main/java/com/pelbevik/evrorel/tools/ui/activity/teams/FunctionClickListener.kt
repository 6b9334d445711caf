/*
 * Adapts a Kotlin lambda into a View click listener, passing the clicked view.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams

import android.view.View

class FunctionClickListener(private val action : (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        action(view)
    }
}
