/*
 * Adapts a Kotlin lambda to View.OnClickListener, handing it the clicked view.
 */
package com.pelbevik.evrorel.tools.list.itemview.tabouting

import android.view.View

class TabClickListener(private val callback: (View?) -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback.invoke(v)
    }

}
