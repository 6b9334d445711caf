package com.pelbevik.evrorel.tools.list.multitype

import android.view.View

/**
 * OnClickListener扩展
 */
class ViewFunction1ClickListener(private val callback: (v: View) -> Unit) : View.OnClickListener {
    /**
     * Like Function1ClickListener, every click goes straight to the callback.
     */
    override fun onClick(v: View) {
        callback.invoke(v)
    }
}
