/*
 * Handles the server's answer to whether a third-party platform account is already bound. A
 * loading dialog is shown before the request and hidden when the reply arrives. A successful reply
 * either logs in at once or opens ResetPwdAndBindingActivity in mode 3 so the user can bind the
 * account.
 */
package com.pelbevik.evrorel.tools.login.activity

import app.toast.ToastManager
import com.pelbevik.android.entity.input.ThirdpartyAccount
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.login.business.models.PlatformInfo

class AccountCheckCallback(val listener: PlatformAuthListener, val userId: String, val info: PlatformInfo) : HttpCallback<ThirdpartyAccount>() {
    override fun onAfterUIThread(account: ThirdpartyAccount?, code: Int, message: String?, exception: Exception?) {
        listener.activity.dismissLoading()
        if (code == 0 && account != null) {
            // Only the byte value 1 counts as an existing user. Any other value goes to the
            // binding screen.
            if (account.isExist == 1.toByte()) {//如果查询到指定登录方式（如微信）的用户，直接登入
                LoginActivity640.login(listener.activity, userId, null, null, listener.loginType, "", info)
            } else {//否则，跳到ResetPwdAndBindingActivity
                ResetPwdAndBindingActivity.start(listener.activity, 3, info, account)
            }
        } else {
            // A non-zero code and a null account both land here. A null message is appended as the
            // text "null".
            ToastManager.showText(listener.activity.getString(R.string.server_abnormal) + ":" + message, true)
        }
    }

    override fun onBeforeUIThread() {
        listener.activity.showLoading(listener.activity.getString(R.string.detection_accounts) + "...")
    }
}
