/*
 * Runs on the UI thread to show a loading indicator and send rescueDto through
 * UserAPI.emergencyRescue; EmergencyRescueSubmitCallback handles the reply and hides the
 * indicator.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI

internal class EmergencyRescueSubmitAction(private val dialog: EmergencyRescueInfoDialog) : (EmergencyRescueInfoDialog) -> Unit {
    override fun invoke(it: EmergencyRescueInfoDialog) {
        dialog.context.showLoading("")
        UserAPI.emergencyRescue(null, dialog.rescueDto, EmergencyRescueSubmitCallback(dialog))
    }
}
