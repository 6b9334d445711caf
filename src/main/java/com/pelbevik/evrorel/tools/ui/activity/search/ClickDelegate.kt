/*
 * Adapts a Kotlin lambda into a View.OnClickListener, forwarding the clicked view.
 */
package com.pelbevik.evrorel.tools.ui.activity.search

import android.view.View

class ClickDelegate(private val function: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        function(view)
    }
}
