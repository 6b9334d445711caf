/*
 * Wraps a Kotlin lambda as a View.OnClickListener and hands it the clicked, possibly null, view.
 */
package com.pelbevik.evrorel.tools.ui.dialog.titlemenu

import android.view.View

class FunctionClickListener(private val callback: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        this.callback(view)
    }

}
