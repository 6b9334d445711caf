package com.pelbevik.evrorel.tools.list.multitype

import android.view.View

/**
 * OnClickListener扩展
 */
class Function1ClickListener(private val callback: (v: View) -> Unit) : View.OnClickListener {
    /**
     * Every click goes straight to the callback with the clicked view.
     */
    override fun onClick(v: View) {
        callback.invoke(v)
    }
}
