package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import android.view.View

/**
 * @param callback the function to hold.
 *
 * @see setOnClickListener
 */
class ClickFunctionForwarder(
    private val callback: (View?) -> Unit
):View.OnClickListener {

    /**
     * Delegate onClick callback of [View.OnClickListener] to [callback].
     */
    override fun onClick(v: View?) {
        // The view may be null, so the callback must accept a null argument.
        callback(v)
    }

}
