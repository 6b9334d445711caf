/*
 * Wraps a lambda as a View.OnClickListener and passes each clicked view straight to it.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.view.View

class CallbackClickListener(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = callback(v)
}
