/*
 * Tracks clicks by wrapping each view's accessibility delegate. On construction the trigger passes
 * the target view and itself to its finder. attachTo installs a ClickDelegate unless one is
 * already there. The delegate fires the trigger's event when an accessibility event of the
 * configured type is sent, then forwards the call to the delegate it replaced, so any earlier
 * delegate still receives every event.
 */
package com.youzan.mobile.growinganalytics.viewcrawler

import android.annotation.TargetApi
import android.os.Build
import android.view.View
import java.lang.reflect.InvocationTargetException
import java.util.WeakHashMap

internal class ClickEventTrigger(
    targetView: View,
    eventName: String,
    listener: OnEventListener,
    private val eventType: Int
) : ViewEventTrigger(
    ViewFinder(), eventName, listener,
    false
) {

    // WeakHashMap 作为一个集合使用，用于 attachTo 的时候保存 view 对应的 ClickDelegate 对象
    // 因为 view 是 weak, 所以集合几乎不会产生什么影响
    private val delegates = WeakHashMap<View, ClickDelegate>()

    init {
        finder.find(targetView, this)
    }

    @TargetApi(14)
    private fun findAccessibilityDelegate(view: View): View.AccessibilityDelegate? {
        return try {
            // Reads the current delegate by reflection; any lookup or invocation failure gives
            // null, so attachTo treats the view as having none.
            view.javaClass.getMethod("getAccessibilityDelegate").invoke(view) as? View.AccessibilityDelegate
        } catch (e: NoSuchMethodException) {
            null
        } catch (e: IllegalAccessException) {
            null
        } catch (e: InvocationTargetException) {
            null
        }
    }

    override fun attachTo(v: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            val existing = findAccessibilityDelegate(v)
            val delegate = existing as? ClickDelegate
            if (delegate != null) {
                delegate.matchesEvent(eventName)
            } else {
                val newDelegate = ClickDelegate(existing)
                // The replaced delegate is kept inside the new one, so its events still reach it.
                v.accessibilityDelegate = newDelegate
                delegates[v] = newDelegate
            }
        }
    }

    @TargetApi(14)
    inner class ClickDelegate(
        private val original: View.AccessibilityDelegate?
    ) : View.AccessibilityDelegate() {

        fun matchesEvent(eventName: String): Boolean {
            return if (this@ClickEventTrigger.eventName == eventName) {
                true
            } else {
                original != null && (original as? ClickDelegate)?.matchesEvent(eventName)
                    ?: false
            }
        }

        override fun sendAccessibilityEvent(view: View?, type: Int) {
            if (view != null && eventType == type) {
                fireEvent(view)
            }
            original?.sendAccessibilityEvent(view, type)
        }
    }
}
