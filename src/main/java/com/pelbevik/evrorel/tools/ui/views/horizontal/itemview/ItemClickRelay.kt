/*
 * Wraps a lambda as a click listener that gets the clicked, possibly null, view.
 */
package com.pelbevik.evrorel.tools.ui.views.horizontal.itemview

import android.view.View

class ItemClickRelay(private val callback: (View?)->Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback(v)
    }

}
