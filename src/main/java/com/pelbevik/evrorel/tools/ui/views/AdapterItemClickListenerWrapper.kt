/*
 * Adapts a four-argument lambda to AdapterView.OnItemClickListener, forwarding parent, view,
 * position and id unchanged on each item click.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.view.View
import android.widget.AdapterView

internal class AdapterItemClickListenerWrapper(private val handler: (parent: AdapterView<*>?, view: View?, position: Int, id: Long)->Unit) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        handler.invoke(parent,view,position,id)
    }
}
