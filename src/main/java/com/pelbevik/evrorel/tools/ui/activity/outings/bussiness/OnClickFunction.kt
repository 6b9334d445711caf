/*
 * Adapts a lambda into View.OnClickListener, passing the clicked view and ignoring its return
 * value.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.view.View

class OnClickFunction(private val handler: (View) -> Any) : View.OnClickListener {
    override fun onClick(it: View) {
        handler(it)
    }
}
