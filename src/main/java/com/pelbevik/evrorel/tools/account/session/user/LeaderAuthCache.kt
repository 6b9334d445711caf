/*
 * Mirrors the club cache for the leader extension result, requested with type 1 and re-posted as
 * EventLeaderExtReqed. The object subscribes to the event bus when first accessed. Account, auth
 * result and B41 events force a refetch. On an account change, the cache is cleared unless the new
 * account is leader-authed. The loaded and requesting flags limit fetches, and generation discards
 * replies that belong to a replaced account.
 */
package com.pelbevik.evrorel.tools.account.session.user

import com.pelbevik.android.entity.input.guideauthentication.GuideInfo
import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventAuthApplyResult
import com.pelbevik.evrorel.domain.events.EventB41Received
import com.pelbevik.evrorel.domain.events.EventLeaderExtReqed
import com.pelbevik.evrorel.tools.extensions.saveGuideApplyInfo
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe

object LeaderAuthCache {

    /**
     * 本地之前是否拉过数据
     */
    private var loaded = false


    /**
     * 是否正在请求网络
     */
    private var requesting = false
    /**
     * Set by each accepted reply, successful or not, and by setResult.
     */
    private var cachedResult: ReqLeaderExtResult? = null

    /**
     * Counts account changes, so a reply for a previous account is not used.
     */
    private var generation = 0

    init {
        EventUtil.register(this)
    }

    @Subscribe
    fun onAccountChaned(event: EventAccountChanged) {
        if (event.isChanged) {
            loaded = false
            generation++
            requesting = false
            val authInfo = AuthManager.getInstance().authInfo
            if (authInfo != null && authInfo.shiAuthedLeader()) {
                fetchResult()
            } else {
                cachedResult = null
            }
        }
    }


    @Subscribe
    fun onEventAuthApplyResult(event: EventAuthApplyResult) {
        // Forces a fetch unless one is already pending. In that case the pending reply fills the
        // cache even if it was sent before this event.
        reload()
    }

    /**
     * 监听这个B41的改变
     */
    @Subscribe
    fun onEventB41Received(event: EventB41Received) {
        reload()
    }


    fun setResult(result: ReqLeaderExtResult?) {
        cachedResult = result
    }

    fun reload() {
        loaded = false
        fetchResult()
    }

    fun fetchResult(): ReqLeaderExtResult? {
        // Only the presence of authInfo is checked; the request itself does not use it.
        AuthManager.getInstance().authInfo ?: return null
        if (!loaded && !requesting) {
            requesting = true
            //请求服务端拉取数据
            LeaderProxy.reqLeaderExt(1, LeaderExtRequestCallback())
        }
        return cachedResult
    }


    class LeaderExtRequestCallback : HttpCallback<ReqLeaderExtResult?>() {

        /**
         * Snapshot of generation, taken when fetchResult creates the callback. A mismatch in
         * onAfterUIThread means the account changed in the meantime.
         */
        private val requestGeneration = generation

        override fun onAfterUIThread(result: ReqLeaderExtResult?, errorCode: Int, errorMsg: String?, e: Exception?) {
            if (requestGeneration != generation) return
            setResult(result)
            // After an error, loaded stays false, so the next fetchResult sends a new request.
            loaded = errorCode == 0 && result != null
            requesting = false
            //通知对该事件感兴趣的监听器
            EventUtil.post(EventLeaderExtReqed(result, errorCode, errorMsg))
        }
    }

    @JvmStatic
    fun updateGuideInfo(info: GuideInfo) {
        info.saveGuideApplyInfo()
    }

}
