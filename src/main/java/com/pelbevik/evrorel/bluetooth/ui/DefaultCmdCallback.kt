/*
 * Handles BtGpsEventListener status callbacks for an activity: the four-argument update keeps the
 * loading indicator up and shows the message, while the two- and three-argument updates toast the
 * message and close the loading indicator.
 */
package com.pelbevik.evrorel.bluetooth.ui

import com.pelbevik.evrorel.bluetooth.BtGpsEventListener
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.utils.shortToast

open class DefaultCmdCallback(val activity: BaseActivity) : BtGpsEventListener {
    override fun onStatusChanged(whatCmdId: Int, statusCode: Int, subStatusCode: Int, errorMsg: String?) {
        activity.forceShowLoading(errorMsg)
    }

    override fun onStatusChanged(whatCmdId: Int, errorMsg: String?) {
        showErrorAndDismiss(errorMsg)
    }

    override fun onStatusChanged(whatCmdId: Int, statusCode: Int, errorMsg: String?) {
        showErrorAndDismiss(errorMsg)
    }

    /**
     * Toasts first, then hides the activity's loading indicator.
     */
    fun showErrorAndDismiss(errorMessage: String?) {
        shortToast(errorMessage)
        activity.dismissLoading()
    }
}
