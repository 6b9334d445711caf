/*
 * Handles the server reply to a save on the UI thread. Result code 0 shows a success toast, passes
 * 1 to onCallback and closes the dialog; any other code toasts errorInfo and leaves the dialog
 * open.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.ToastUtil

class EmergencyRescueSaveCallback(private val dialog: EmergencyRescueInfoDialog) : HttpCallback<HttpResult>() {

    override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
        if (resultCode == 0) {
            ToastUtil.showToastInfo(R.string.watchconnectactivity_1701866224580_22, true)
            dialog.onCallback?.invoke(1)
            dialog.dismiss()
        } else {
            ToastUtil.showToastInfo(errorInfo, true)
        }
    }

}
