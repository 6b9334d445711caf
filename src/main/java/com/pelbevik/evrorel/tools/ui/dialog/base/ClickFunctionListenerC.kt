/*
 * Same lambda adapter again; TitleMenuSelectDialog wraps its text-option click handler with it.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base

import android.view.View

class ClickFunctionListenerC(private val function: (View?) -> Unit): View.OnClickListener {
    override fun onClick(v: View?) {
        function.invoke(v)
    }
}
