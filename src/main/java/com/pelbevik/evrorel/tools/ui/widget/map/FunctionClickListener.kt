package com.pelbevik.evrorel.tools.ui.widget.map

import android.view.View

// Adapts a Kotlin function to View.OnClickListener
internal class FunctionClickListener(private val callback: (View?) -> Any) : View.OnClickListener {
    /**
     * The callback's result is ignored, so a function of any return type can be used.
     */
    override fun onClick(v: View?) {
        callback(v)
    }
}
