/*
 * Invokes the held lambda on each click with the view, and its only state is that callback.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.view.View

/** Lambda adapter for `android.view.View.OnClickListener`. */
class ViewClickInvoker(
    private val callback: (v: View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        callback(v)
    }
}
