/*
 * A long press asks the tracker for its location.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.view.View
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager

object TrackerLongClickListener : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        BTGpsTrackerManager.requestLocation(50)
        // Returning true consumes the long press.
        return true
    }
}
