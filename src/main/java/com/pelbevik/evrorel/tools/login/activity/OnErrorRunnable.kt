/*
 * Runs on the UI thread after a platform authorization error. It hides the loading dialog and then
 * picks which failure toast to show.
 */
package com.pelbevik.evrorel.tools.login.activity

import app.toast.ToastManager
import com.pelbevik.evrorel.tools.R

class OnErrorRunnable(val listener: PlatformAuthListener) : Runnable {
    override fun run() {
        listener.activity.dismissLoading()
        // Only login type 8, which WeChatLoginClickListener starts, checks whether WeChat is
        // installed. If it is missing, the user is told to install it instead of seeing the
        // generic failure text.
        if (listener.loginType == 8) {
            if (LoginActivity640.isWeChatInstalled(listener.activity)) {//微信已安装，授权失败
                ToastManager.showResource(R.string.authorization_failure, false)
            } else {//未安装微信
                ToastManager.showText("您还未安装微信，安装后再来试试吧~", false)
            }
        } else {//授权失败
            ToastManager.showResource(R.string.authorization_failure, false)
        }
    }
}
