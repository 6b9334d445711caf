/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.view.View

class ClickCallbackListener6(private val callback: (view: View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) = callback(v)
}
