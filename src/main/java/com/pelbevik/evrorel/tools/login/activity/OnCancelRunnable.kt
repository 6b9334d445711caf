/*
 * Runs on the UI thread when platform authorization is cancelled. It hides the loading dialog and
 * shows a cancellation toast.
 */
package com.pelbevik.evrorel.tools.login.activity

import app.toast.ToastManager
import com.pelbevik.evrorel.tools.R

class OnCancelRunnable(val listener: PlatformAuthListener) : Runnable {
    override fun run() {
        listener.activity.dismissLoading()
        ToastManager.showResource(R.string.authorization_cancel, false)
    }
}
