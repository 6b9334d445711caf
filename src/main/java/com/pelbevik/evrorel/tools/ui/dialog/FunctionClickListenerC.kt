/*
 * Forwards each click to the constructor's function. The function must return Unit, though it is
 * stored as returning Any.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

class FunctionClickListenerC : View.OnClickListener {

    private val function: (View) -> Any

    constructor(function: (View) -> Unit) {
        this.function = function
    }

    override fun onClick(v: View) {
        function(v)
    }

}
