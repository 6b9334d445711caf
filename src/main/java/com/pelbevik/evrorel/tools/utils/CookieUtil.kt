/*
 * Writes a user token cookie into the X5 web view cookie store, and clears cookies from both that
 * store and OkGo's HTTP cookie jar. setUserCookie builds the token from the encrypted user id and
 * hands it to setCookie, which stores it, flushes in the background and reports the stored cookie
 * through an optional callback. syncCookie is the shared flush step and swallows its errors.
 */
package com.pelbevik.evrorel.tools.utils

import com.pelbevik.android.util.des.DESCoder
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.lzy.okgo.OkGo
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebStorage
import kotlin.jvm.JvmStatic
import org.jetbrains.anko.doAsync

object CookieUtil {
    /**
     * 清除跟服务器相关的cookie
     */
    @JvmStatic
    fun removeCookie() {
        LogUtil.e("removeCookie")
        val cookieManager = CookieManager.getInstance()
        //同步到webview的cookie
        cookieManager.removeSessionCookies(null)
        cookieManager.removeAllCookies(null)
        syncCookie(cookieManager)
        //清除web 缓存
        val storage = WebStorage.getInstance()
        storage.deleteAllData()
        //清除okgo的cookie
        OkGo.getInstance().cookieJar.cookieStore.removeAllCookie()
    }

    @JvmStatic
    fun setCookie(url: String, cookieValue: String, callback: ((String?) -> Unit)? = null) {
        LogUtil.e("setCookie  url=$url")
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)                                     // 允许接受Cookies
        cookieManager.setCookie(url, "$cookieValue;path=/", true)            // 设置cookie 按照这样写只能一个一个的set cookie
        // The flush and the read-back run on a background thread, so the callback is also invoked
        // off the main thread.
        doAsync {
            syncCookie(cookieManager)
            val result = cookieManager.getCookie(url)
            callback?.invoke(result)
            LogUtil.e("setCookie  result=${result != null}")
        }
    }

    @JvmStatic
    @Synchronized
    fun setUserCookie(callback: ((String?) -> Unit)? = null) {
        // Calls are serialised on the object; only a positive user id gets a cookie, and
        // otherwise, or when encrypting or setting throws, the callback receives null.
        val userId = AuthManager.getInstance().userId
        if (userId > 0L) {
            try {
                setCookie(".outdoor.example", "token=${DESCoder.encrypt("$userId", false)}", callback)
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.invoke(null)
                LogUtil.e("setCookie  Exception=${ThrowableUtil.getErrorDetail(e)}")
            }
        } else {
            callback?.invoke(null)
        }
    }

    /**
     * Flushes pending cookie changes; failures are logged and swallowed so callers carry on.
     */
    fun syncCookie(cookieManager: CookieManager) {
        try {
            cookieManager.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("syncCookie  Exception=${ThrowableUtil.getErrorDetail(e)}")
        }
    }
}
