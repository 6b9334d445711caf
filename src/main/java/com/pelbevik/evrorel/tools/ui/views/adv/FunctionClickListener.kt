/*
 * Wraps a Kotlin lambda as a View.OnClickListener and hands each clicked view straight to it.
 */
package com.pelbevik.evrorel.tools.ui.views.adv

import android.view.View

class FunctionClickListener : View.OnClickListener {
    private val function: (View?) -> Unit

    constructor(function: (View?) -> Unit) {
        this.function = function
    }

    override fun onClick(view: View?) {
        function(view)
    }
}
