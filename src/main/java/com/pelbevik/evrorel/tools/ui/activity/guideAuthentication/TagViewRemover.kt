/*
 * Wraps a view callback so that the given child is also detached after the callback runs.
 */
package com.pelbevik.evrorel.tools.ui.activity.guideAuthentication

import android.view.View
import android.view.ViewGroup

internal class TagViewRemover(
        val callback: (View?) -> Unit,
        val child: View
) : (View?) -> Unit {
    override fun invoke(view: View?) {
        // The callback runs first, while child is still attached. Then child is removed from its
        // parent, which throws if it has no ViewGroup parent.
        callback.invoke(view)
        (child.parent as ViewGroup).removeView(child)
    }
}
