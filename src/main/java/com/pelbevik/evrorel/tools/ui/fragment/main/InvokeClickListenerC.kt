/*
 * Turns a lambda into a View.OnClickListener, handing each click's possibly null view to it.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.view.View

class InvokeClickListenerC(private val function: (View?) -> Unit): View.OnClickListener{
    override fun onClick(v: View?) {
        function(v)
    }
}
