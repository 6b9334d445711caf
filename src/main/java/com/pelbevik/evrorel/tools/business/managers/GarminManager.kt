/*
 * Connects the signed-in user to Garmin over OAuth1 and imports their activities. startBinding
 * gets a request token and shows OauthConfirmDialog for the user to approve. requestAccessToken
 * then stores the access token under the current user id and posts EventGarminAuthStatus. The
 * connect status is worked out fresh each time from that stored token. startPushSync, which
 * onLogin runs through startAutoSync when connected, walks the stored push summaries for the
 * token's user, fetches each one's details and saves them as sport records.
 */
package com.pelbevik.evrorel.tools.business.managers

import android.app.Activity
import androidx.annotation.IntDef
import com.evrorel.model.ResultCallback
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.GarminAccessToken
import com.pelbevik.evrorel.domain.GarminActivityDetailJson
import com.pelbevik.evrorel.domain.events.EventGarminAuthStatus
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.models.GarminPushActivitySummary
import com.pelbevik.evrorel.tools.io.db.access.sport.GarminPushActivitySummaryDB
import com.pelbevik.evrorel.tools.oauth1.GarminOAuthConfig
import com.pelbevik.evrorel.tools.oauth1.OauthAccessToken
import com.pelbevik.evrorel.tools.oauth1.OauthClient
import com.pelbevik.evrorel.tools.oauth1.OauthConfirmDialog
import com.pelbevik.evrorel.tools.oauth1.OauthToken
import com.pelbevik.evrorel.tools.oauth1.OauthVerifier
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import org.jetbrains.anko.doAsync

/**
 * 佳明（GARMIN）手表连接：OAuth1 授权、连接状态，以及把佳明推送的运动摘要取回详情并存为运动记录。
 */
object GarminManager {

    /** 未连接 */
    const val STATUS_NOT_CONNECTED = 0
    /** 已授权，等待服务器确认 */
    const val STATUS_AUTHORIZING = 1
    /** 已连接并授权成功 */
    const val STATUS_CONNECTED = 2

    @IntDef(STATUS_NOT_CONNECTED, STATUS_AUTHORIZING, STATUS_CONNECTED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ConnectStatus

    @Volatile
    private var syncing = false

    fun recordLog(msg: String) {
        LogUtil.d("Garmin", msg)
    }

    /**
     * 当前用户的连接状态：没有本用户的令牌为未连接，令牌已上传为已连接，否则为授权中。
     */
    @ConnectStatus
    fun getConnectStatus(): Int {
        val token = GarminAccessToken.getLocalToken() ?: return STATUS_NOT_CONNECTED
        // A token saved for another user, or with a non-positive user id, counts as not connected.
        // After an account switch, the old token therefore gives no connected status.
        if (token.userId <= 0 || token.userId != AuthManager.getInstance().userId) {
            return STATUS_NOT_CONNECTED
        }
        return if (token.isBinded()) STATUS_CONNECTED else STATUS_AUTHORIZING
    }

    /**
     * 授权：取请求令牌，用户在授权页确认后换取访问令牌，保存为当前用户的令牌。
     */
    fun startBinding(activity: Activity) {
        OauthClient.requestToken(GarminOAuthConfig.requestTokenUrl, GarminOAuthConfig.consumerKey, GarminOAuthConfig.consumerSecret,
                object : HttpCallback<OauthToken>() {
                    override fun onAfterUIThread(token: OauthToken?, resultCode: Int, errorInfo: String?, e: Exception?) {
                        // A failed request-token call ends binding here; it is only logged, and no
                        // status event is posted.
                        if (token == null) {
                            recordLog("请求令牌失败：$errorInfo")
                            return
                        }
                        // When the callback gets a null verifier, binding ends with nothing logged
                        // or posted.
                        OauthConfirmDialog(activity, GarminOAuthConfig.authorizeUrl, token, ResultCallback<OauthVerifier?> { verifier ->
                            if (verifier != null) {
                                requestAccessToken(token, verifier)
                            }
                        }).show()
                    }
                })
    }

    private fun requestAccessToken(token: OauthToken, verifier: OauthVerifier) {
        OauthClient.requestAccessToken(GarminOAuthConfig.accessTokenUrl, GarminOAuthConfig.consumerKey, GarminOAuthConfig.consumerSecret, token, verifier,
                object : HttpCallback<OauthAccessToken>() {
                    override fun onAfterUIThread(accessToken: OauthAccessToken?, resultCode: Int, errorInfo: String?, e: Exception?) {
                        if (accessToken != null) {
                            // The token is tied to whoever is logged in when the response arrives.
                            GarminAccessToken(AuthManager.getInstance().userId, accessToken).saveToLocal()
                        } else {
                            recordLog("访问令牌获取失败：$errorInfo")
                        }
                        // This event is posted on both success and failure, carrying the status
                        // recomputed from the stored token, so the UI refreshes either way.
                        EventUtil.post(EventGarminAuthStatus(getConnectStatus()))
                    }
                })
    }

    fun unbind(activity: Activity) {
        GarminAccessToken.saveToLocal(null)
        EventUtil.post(EventGarminAuthStatus(getConnectStatus()))
    }

    fun onLogin() {
        EventUtil.post(EventGarminAuthStatus(getConnectStatus()))
        startAutoSync()
    }

    fun onLogout() {
        // Posts not connected directly instead of reading the token; the stored token is left
        // untouched here.
        EventUtil.post(EventGarminAuthStatus(STATUS_NOT_CONNECTED))
    }

    fun startAutoSync() {
        if (getConnectStatus() == STATUS_CONNECTED) {
            startPushSync()
        }
    }

    /**
     * 取回当前用户已收到的推送摘要的运动详情并存为运动记录；成功的摘要删除，失败的留待下次。
     */
    fun startPushSync() {
        // Only a bound token starts a sync, and its userId selects which stored summaries are
        // processed.
        val token = GarminAccessToken.getLocalToken()?.takeIf { it.isBinded() } ?: return
        // A call made while a sync runs returns at once. The flag is reset in finally, so an
        // exception ends the run but still allows a later one.
        if (syncing) return
        syncing = true
        doAsync {
            try {
                GarminPushActivitySummaryDB.queryByUserId(token.userId).forEach { summary ->
                    val json = fetchActivityDetail(summary.startTimeInSeconds, summary.endTimeInSeconds)
                    // A null response skips parsing. details is then null, and it is also null if
                    // readList returns null; either way the summary is logged.
                    val details = if (json == null) null else JsonUtil.readList(json, GarminActivityDetailJson::class.java)
                    if (details == null) {
                        recordLog("获取佳明运动详情失败：$summary")
                    } else {
                        details.forEach { it.saveToSport() }
                        // A summary is deleted only after all its details are saved. A failed
                        // fetch, or an exception in saveToSport, leaves it in place for the next
                        // sync.
                        GarminPushActivitySummaryDB.delete(summary.id)
                    }
                }
            } catch (e: Exception) {
                LogUtil.e(e)
            } finally {
                syncing = false
            }
        }
    }

    /**
     * 按上传时间段（秒）同步请求运动详情，返回原始 JSON；没有令牌或请求失败时为 null。
     */
    fun fetchActivityDetail(startTimeInSeconds: Long, endTimeInSeconds: Long): String? {
        val token = GarminAccessToken.getLocalToken() ?: return null
        // Returns the response string directly, so the call blocks until the request ends;
        // startPushSync calls it inside doAsync.
        return OauthClient.executeRequest(GarminPushActivitySummary.getActivityDetailUrl(startTimeInSeconds, endTimeInSeconds), "GET",
                GarminOAuthConfig.consumerKey, GarminOAuthConfig.consumerSecret, token.getOauthAccessToken())
    }
}
