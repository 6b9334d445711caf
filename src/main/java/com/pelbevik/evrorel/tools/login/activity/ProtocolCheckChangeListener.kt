/*
 * Shared listener for the agreement check box. Each change, ticked or not, reports a
 * MonitoringEvent to PendingFileUploader. Only unticking also shows a toast saying the agreement
 * is not checked.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.widget.CompoundButton
import app.toast.ToastManager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent

object ProtocolCheckChangeListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "LoginOrRegister.Register.UserAgreement", "Register"))
        if (!isChecked) ToastManager.showResource(R.string.agreetment_not_check, false)
    }
}
