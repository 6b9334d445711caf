/*
 * Listener for a confirm dialog: on OK it asks UserAPI to cancel the rescue held by the given info
 * dialog, passing a save callback; cancel does nothing.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog

class EmergencyRescueCancelCallback(private val dialog: EmergencyRescueInfoDialog) : ConfirmDialog.ConfirmListener {
    override fun ok() {
        // A null rescue or id is sent as 0 through orZero.
        UserAPI.emergencyRescueCancel(null, dialog.rescueDto?.id.orZero(), EmergencyRescueSaveCallback(dialog))
    }

    override fun cancel() {
    }

}
