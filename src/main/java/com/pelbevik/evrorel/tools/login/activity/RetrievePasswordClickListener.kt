/*
 * Click listener for password recovery. It first reports a MonitoringEvent to PendingFileUploader,
 * then opens ResetPwdAndBindingActivity with only the activity. The binding path in
 * AccountCheckCallback instead passes mode 3, the PlatformInfo and the account.
 */
package com.pelbevik.evrorel.tools.login.activity

import android.view.View
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent

class RetrievePasswordClickListener(val view: View, val activity: LoginActivity640) : View.OnClickListener {
    override fun onClick(view: View?) {
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(7, "LoginOrRegister.RetrievePassword.EnterPhoneNumberInterface", "LoginOrRegister.RetrievePassword"))
        ResetPwdAndBindingActivity.start(activity)
    }
}
