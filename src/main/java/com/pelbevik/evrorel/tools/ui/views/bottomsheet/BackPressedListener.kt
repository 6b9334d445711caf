/*
 * Forwards a map back press to the topmost tracked activity, which dismisses its current bottom
 * sheet. If no such activity exists, nothing happens.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import com.pelbevik.evrorel.tools.ui.widget.map.MapBackPressListener
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener

/**
 * 返回监听器
 * */
internal class BackPressedListener : MapBackPressListener {
    override fun onBackPressed() {
        ActivityLifecycleListener.topBaseActivity?.dismissCurrentBottomSheet()
    }
}
