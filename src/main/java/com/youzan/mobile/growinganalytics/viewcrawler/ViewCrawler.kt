/*
 * Whenever an activity is added, builds a click trigger on each tracked activity's root view and
 * stores it under the activity's canonical class name, so a newer trigger for the same class
 * replaces the older one. Nothing is built until setListener has been called.
 */
package com.youzan.mobile.growinganalytics.viewcrawler

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityEvent

/*
 * 对每个 Activity 对象的根 View 生成一个 ClickEventTrigger 对象, 并设置对应的 listener
 */

internal class ViewCrawler : ActivityTracker<Activity>() {

    private var listener: OnEventListener? = null

    private val handler = Handler(Looper.getMainLooper())
    private val triggers: MutableMap<String, ViewEventTrigger> = mutableMapOf()

    private fun trackOnMainThread() {
        // Runs at once on the main looper's thread and otherwise posts there, because views are
        // changed on the UI thread.
        if (Thread.currentThread() === handler.looper.thread) {
            trackActivities()
        } else {
            handler.post { trackActivities() }
        }
    }

    private fun trackActivities() {
        for (activity in activities) {
            val lookupId = activity.javaClass.canonicalName
            val rootView = activity.window.decorView.rootView
            createClickTrigger(rootView)?.let { triggers[lookupId] = it }
        }
    }

    private fun createClickTrigger(view: View): ViewEventTrigger? {
        val listener = this.listener
        if (listener != null) {
            return ClickEventTrigger(view, "click", listener, AccessibilityEvent.TYPE_VIEW_CLICKED)
        }
        return null
    }

    override fun onActivityAdded(item: Activity) {
        super.onActivityAdded(item)
        trackOnMainThread()
    }

    fun setListener(_listener: OnEventListener) {
        listener = _listener
    }
}
