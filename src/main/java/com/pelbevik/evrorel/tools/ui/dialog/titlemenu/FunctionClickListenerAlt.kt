/*
 * Wraps a lambda as a View.OnClickListener and forwards each click with its possibly null view.
 */
package com.pelbevik.evrorel.tools.ui.dialog.titlemenu

import android.view.View

class FunctionClickListenerAlt(private val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        this.callback(view)
    }
}
