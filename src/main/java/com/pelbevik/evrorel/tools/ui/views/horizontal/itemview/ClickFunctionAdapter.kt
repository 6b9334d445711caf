package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.view.View

/** Adapts a Kotlin function to [View.OnClickListener]. */
class ClickFunctionAdapter(private val function: (View?) -> Any) : View.OnClickListener {
    /**
     * The function's return value is discarded, and the view is passed on unchanged.
     */
    override fun onClick(view: View?) {
        function(view)
    }
}
