/*
 * Sends the entered number as a work status id request.
 */
package com.pelbevik.evrorel.bluetooth.ui

import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.tools.ui.dialog.IntRangeInputDialog

object ShortValueListener : IntRangeInputDialog.OnIntValueChangedListener {

    override fun onInput(value: Int) {
        // toShort keeps only the low 16 bits, so 40000 becomes -25536.
        BTGpsTrackerManager.requestWorkStatusById(value.toShort())
    }
}
