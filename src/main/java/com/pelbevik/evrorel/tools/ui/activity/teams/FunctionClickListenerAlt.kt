/*
 * Adapts a value-returning lambda into a click listener, discarding its result.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams

import android.view.View

class FunctionClickListenerAlt(private val action : (View) -> Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        action(view)
    }
}
