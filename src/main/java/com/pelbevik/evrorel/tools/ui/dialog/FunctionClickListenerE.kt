/*
 * Passes each clicked view to the function given at construction. Only Unit-returning functions
 * are accepted, but they are stored as returning Any.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

class FunctionClickListenerE : View.OnClickListener {

    private val function: (View) -> Any

    constructor(function: (View) -> Unit) {
        this.function = function
    }

    override fun onClick(v: View) {
        function(v)
    }

}
