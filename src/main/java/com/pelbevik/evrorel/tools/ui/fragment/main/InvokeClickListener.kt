/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view, possibly null,
 * straight through.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.view.View

class InvokeClickListener(private val function: (View?) -> Unit): View.OnClickListener{
    override fun onClick(v: View?) {
        function(v)
    }
}
