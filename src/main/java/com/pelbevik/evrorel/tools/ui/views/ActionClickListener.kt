/*
 * Wraps a lambda as a click listener, passing the possibly null view through.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.view.View

class ActionClickListener(private val function: (item: View?) -> Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        function.invoke(view)
    }
}
