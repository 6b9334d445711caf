/*
 * Forwards every click to the constructor's function. That function must return Unit, yet it is
 * stored as returning Any.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

class ViewClickListener : View.OnClickListener {

    private val function: (View) -> Any

    constructor(function: (View) -> Unit) {
        this.function = function
    }

    override fun onClick(v: View) {
        function(v)
    }
}
