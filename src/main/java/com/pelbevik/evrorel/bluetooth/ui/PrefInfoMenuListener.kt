/*
 * Takes an integer from an IntRangeInputDialog and sends it as a byte light value to changeLight,
 * keeping workState's current on/off state.
 */
package com.pelbevik.evrorel.bluetooth.ui

import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.tools.ui.dialog.IntRangeInputDialog

internal object PrefInfoMenuListener : IntRangeInputDialog.OnIntValueChangedListener {
    override fun onInput(value: Int) {
        BTGpsTrackerManager.changeLight(BTGpsTrackerManager.workState.isLightOn(), value.toByte())
    }
}
