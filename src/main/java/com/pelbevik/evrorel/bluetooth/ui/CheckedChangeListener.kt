/*
 * Mirrors a toggle's checked state into the manager's debug flag each time the state changes.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.widget.CompoundButton
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager

object CheckedChangeListener : (CompoundButton?, Boolean) -> Unit {
    override fun invoke(buttom: CompoundButton?, checked: Boolean) {
        BTGpsTrackerManager.mIsDebug = checked
    }
}
