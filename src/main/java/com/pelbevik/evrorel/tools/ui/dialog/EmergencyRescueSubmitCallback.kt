/*
 * Handles the reply to the rescue submit request on the UI thread, first hiding the loading
 * indicator shown by EmergencyRescueSubmitAction.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.utils.ToastUtil

class EmergencyRescueSubmitCallback(private val dialog: EmergencyRescueInfoDialog) : HttpCallback<HttpResult>() {

    override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
        dismissLoading(dialog.context)
        // On code 0 the toast text depends on loadType (1 picks one string, any other value the
        // other), onCallback gets 0 and the dialog closes; otherwise errorInfo is toasted and the
        // dialog stays open.
        if (resultCode == 0) {
            ToastUtil.showToastInfo(if (dialog.loadType == 1) R.string.safety_guardian_68 else R.string.safety_guardian_69, true)
            dialog.onCallback?.invoke(0)
            dialog.dismiss()
        } else {
            ToastUtil.showToastInfo(errorInfo, true)
        }
    }

}
