/*
 * Sends the confirm dialog's OK press to WatchConnectActivity.unAuthorize, and does nothing when
 * the dialog is cancelled.
 */
package com.pelbevik.evrorel.tools.ui.activity

import com.pelbevik.evrorel.tools.ui.dialog.base.ConfirmDialog

internal class UnAuthConfirmListener(private val activity: WatchConnectActivity)
    : ConfirmDialog.ConfirmListener
{

    override fun ok() {
        activity.unAuthorize()
    }

    override fun cancel() {

    }
}
