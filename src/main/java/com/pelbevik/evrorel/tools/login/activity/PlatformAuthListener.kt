/*
 * Receives a ShareSDK platform authorization result for one login type. Errors and cancellations
 * are posted to the UI thread as OnErrorRunnable and OnCancelRunnable. On success, the platform
 * user id and the built PlatformInfo go to UserAPI.checkBinded. Its AccountCheckCallback then logs
 * in or opens binding.
 */
package com.pelbevik.evrorel.tools.login.activity

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.PlatformDb
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.share.SharePlatformUtil

class PlatformAuthListener(val activity: LoginActivity640, val loginType: Int) : PlatformActionListener {
    override fun onError(platform: Platform, i: Int, throwable: Throwable) = activity.runOnUiThread(OnErrorRunnable(this@PlatformAuthListener))

    override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
        val db: PlatformDb = platform.db
        val userId = db.userId
        val info = SharePlatformUtil.buildPlatformInfo(platform, loginType)
        UserAPI.checkBinded(LoginActivity640.getLoginContext(activity), userId, loginType, info.unionid, 0.toByte(), "", AccountCheckCallback(this@PlatformAuthListener, userId, info))
    }

    override fun onCancel(platform: Platform, i: Int) = activity.runOnUiThread(OnCancelRunnable(this@PlatformAuthListener))
}
