/*
 * Sends the confirmed text as the new device name; cancelling sends nothing.
 */
package com.pelbevik.evrorel.bluetooth.ui

import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog

class NameInputListener : InputDialog.InputCallback {

    override fun onInputConfirmed(text: String) {
        // Sends the text as typed, without the "acme" prefix that BTDeviceStateActivity adds.
        BTGpsTrackerManager.modifyName(text)
    }

    override fun cancel() {
    }
}
