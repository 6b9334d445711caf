// Stand-in for Youzan growing-analytics (com.youzan.mobile.growinganalytics.viewcrawler.ViewEventTrigger): a trigger that its finder hands each view of a tree to attach to, and that reports the views' events to its listener.
package com.youzan.mobile.growinganalytics.viewcrawler

import android.view.View

internal abstract class ViewEventTrigger(
    protected val finder: ViewFinder,
    protected val eventName: String,
    private val listener: OnEventListener,
    private val debounce: Boolean
) : ViewVisitor {

    abstract fun attachTo(v: View)

    override fun visit(view: View) {
        attachTo(view)
    }

    protected fun fireEvent(view: View) {
        listener.onEvent(view, eventName, debounce)
    }
}
