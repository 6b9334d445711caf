/*
 * Sends the second device id command when the user confirms the dialog; cancelling sends nothing.
 */
package com.pelbevik.evrorel.bluetooth.ui

import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog

class ConfirmDialogListener : ButtonDialog.ButtonListener {

    override fun ok() {
        BTGpsTrackerManager.sendDeviceIdCommand2()
    }

    override fun cancel() {

    }
}
