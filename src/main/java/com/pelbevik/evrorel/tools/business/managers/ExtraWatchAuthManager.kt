/*
 * Tracks in memory which external watch brands are authorized, and changes that state through
 * DeviceSyncApi calls. Each authorize or deauthorize entry point passes DeviceSyncApi a wrapper
 * callback. On resultCode 0 the wrapper updates authStatusMap and posts a WatchAuthEvent, then
 * always forwards the result to the caller's optional callback. The map lives only in this object,
 * so it starts empty in each new process and fills again only through saveAuthed or successful
 * server replies.
 */
package com.pelbevik.evrorel.tools.business.managers

import com.livinglifetechway.k4kotlin.core.orFalse
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.AuthorizeInfo
import com.pelbevik.evrorel.tools.login.business.proxy.DeviceSyncApi
import com.pelbevik.evrorel.tools.utils.EventUtil

object ExtraWatchAuthManager {

    /**
     * Marks parameters that should hold one of the constants below; Kotlin does not enforce it, so
     * any string is accepted as a map key.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class WatchType {
        companion object {
            const val HUAWEI = "HUAWEI"
            const val SUUNTO = "SUUNTO"
            const val COROS = "COROS"
            const val OPPO = "OPPO"
            const val HONOR = "HONOR"
            const val VINSBAH = "VINSBAH"
        }
    }

    /**
     * Posted after each successful change so listeners learn the new state; isAuthed is always
     * false after a deauthorization.
     */
    data class WatchAuthEvent(val watchType: String, val isAuthed: Boolean)

    /**
     * Keyed by watch type string; a missing key reads as not authorized, the same as a stored
     * false.
     */
    private val authStatusMap = HashMap<String, Boolean>()

    /**
     * 是否已授权
     */
    fun isAuthed(@WatchType watchType: String): Boolean {
        /**
         * orFalse turns the null of a type that was never saved into false.
         */
        return authStatusMap[watchType].orFalse()
    }

    /**
     * 保存是否连接状态
     */
    fun saveAuthed(@WatchType watchType: String, isConnect: Boolean) {
        // Writes the local state only: there is no server call and no WatchAuthEvent.
        authStatusMap[watchType] = isConnect
    }

    fun unAuth(@WatchType watchType: String, callback: HttpCallback<HttpResult>? = null) {
        DeviceSyncApi.deAuthorizeWatch(this, watchType, DeauthCallback(callback, watchType))
    }

    /**
     * detailType is passed to the server unchanged; the local result is keyed by watchType alone.
     */
    fun updateAuthStatus(@WatchType watchType: String, detailType: Int, callback: HttpCallback<AuthorizeInfo>? = null) {
        DeviceSyncApi.authorizeWatch(this, watchType, detailType, AuthCallback(callback, watchType))
    }

    /**
     * The server call uses interfaceName, while watchType still keys the local map and the posted
     * event.
     */
    fun unAuth(@WatchType watchType: String, interfaceName: String, callback: HttpCallback<HttpResult>? = null) {
        DeviceSyncApi.deAuthorizeWatchByInterfaceName(this, interfaceName, DeauthByInterfaceCallback(callback, watchType))
    }

    fun updateAuthStatus(@WatchType watchType: String, interfaceName: String, callback: HttpCallback<AuthorizeInfo>? = null) {
        DeviceSyncApi.authorizeWatch(this, interfaceName, AuthByInterfaceCallback(callback, watchType))
    }

    /**
     * Forwards both hooks to the wrapped callback. The map is updated before the caller's
     * onAfterUIThread runs, so that callback already sees the new isAuthed value.
     */
    class DeauthCallback(private val callback: HttpCallback<HttpResult>?, private val watchType: String) : HttpCallback<HttpResult>() {
        override fun onBeforeUIThread() {
            callback?.onBeforeUIThread()
        }

        override fun onAfterUIThread(
            t: HttpResult?,
            resultCode: Int,
            errorInfo: String?,
            e: Exception?
        ) {
            // Only resultCode 0 changes state; on failure the previous entry is kept. Removing the
            // key reads the same as storing false.
            if (resultCode == 0) {
                authStatusMap.remove(watchType)
                EventUtil.post(WatchAuthEvent(watchType, false))
            }
            callback?.onAfterUIThread(t, resultCode, errorInfo, e)
        }
    }

    class AuthCallback(private val callback: HttpCallback<AuthorizeInfo>?, private val watchType: String) : HttpCallback<AuthorizeInfo>() {
        override fun onBeforeUIThread() {
            callback?.onBeforeUIThread()
        }

        override fun onAfterUIThread(authorizeInfo: AuthorizeInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
            if (resultCode == 0) {
                // A null authorizeInfo counts as not authorized. For example, needAuthorize=false
                // stores true and posts true, while needAuthorize=true stores false.
                val isAuthed = authorizeInfo != null && !authorizeInfo.needAuthorize
                authStatusMap[watchType] = isAuthed
                EventUtil.post(WatchAuthEvent(watchType, isAuthed))
            }
            callback?.onAfterUIThread(authorizeInfo, resultCode, errorInfo, e)
        }
    }

    /**
     * Same handling as DeauthCallback, used by the interfaceName overload of unAuth.
     */
    class DeauthByInterfaceCallback(private val callback: HttpCallback<HttpResult>?, private val watchType: String) : HttpCallback<HttpResult>() {
        override fun onBeforeUIThread() {
            callback?.onBeforeUIThread()
        }

        override fun onAfterUIThread(
            t: HttpResult?,
            resultCode: Int,
            errorInfo: String?,
            e: Exception?
        ) {
            if (resultCode == 0) {
                authStatusMap.remove(watchType)
                EventUtil.post(WatchAuthEvent(watchType, false))
            }
            // The caller's callback is invoked on failure as well, with the original code, error
            // text and exception.
            callback?.onAfterUIThread(t, resultCode, errorInfo, e)
        }
    }

    /**
     * Same handling as AuthCallback, used by the interfaceName overload of updateAuthStatus.
     */
    class AuthByInterfaceCallback(private val callback: HttpCallback<AuthorizeInfo>?, private val watchType: String) : HttpCallback<AuthorizeInfo>() {
        override fun onBeforeUIThread() {
            callback?.onBeforeUIThread()
        }

        override fun onAfterUIThread(authorizeInfo: AuthorizeInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
            if (resultCode == 0) {
                val isAuthed = authorizeInfo != null && !authorizeInfo.needAuthorize
                authStatusMap[watchType] = isAuthed
                EventUtil.post(WatchAuthEvent(watchType, isAuthed))
            }
            callback?.onAfterUIThread(authorizeInfo, resultCode, errorInfo, e)
        }
    }
}
