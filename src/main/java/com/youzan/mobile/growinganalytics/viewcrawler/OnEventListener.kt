package com.youzan.mobile.growinganalytics.viewcrawler

import android.view.View

/**
 * Callback for events fired on tracked views.
 */
internal interface OnEventListener {

    /**
     * Called with the view that fired and the trigger's event name.
     */
    fun onEvent(view: View, eventName: String, debounce: Boolean)
}
