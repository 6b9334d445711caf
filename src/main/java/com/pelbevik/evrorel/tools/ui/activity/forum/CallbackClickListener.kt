/*
 * Wraps a lambda as a click listener, passing each clicked view to it.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum

import android.view.View

class CallbackClickListener(private val handler: (v: View) -> Any) : View.OnClickListener {

    override fun onClick(v: View) {
        handler(v)
    }

}
