/*
 * Keeps one club extension result in memory and fetches it with LeaderProxy.reqLeaderExt using
 * type 2. The object registers on the event bus on first access. Account changes, auth apply
 * results and B41 events clear the loaded flag and fetch again. requesting blocks a second request
 * while one is pending, except right after an account change. accountGeneration lets a reply sent
 * before that change be dropped.
 */
package com.pelbevik.evrorel.tools.account.session.user

import com.pelbevik.android.entity.input.ClubInfo
import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventAuthApplyResult
import com.pelbevik.evrorel.domain.events.EventB41Received
import com.pelbevik.evrorel.domain.events.EventClubExtReqed
import com.pelbevik.evrorel.tools.extensions.saveClubApplyInfo
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe

/**
 * 俱乐部认证扩展信息的缓存，该类主要分俩块
 * 1.请求的结果缓存在内存中，从而防止每次需要使用的时候都要去请求网络
 * 2.注册相应的事件监听，当账号、B41发生变化或者认证申请有结果了，要同步相关的缓存数据
 */
object ClubAuthCache {
    /**
     * 本地之前是否拉过数据
     */
    private var loaded = false

    /**
     * 是否正在请求网络
     */
    private var requesting = false

    /**
     * Bumped on each account change, so replies sent for an earlier account are dropped.
     */
    private var accountGeneration = 0

    /**
     * Failed replies also overwrite this value, so it can become null after an error.
     */
    private var cachedResult: ReqLeaderExtResult? = null

    init {
        EventUtil.register(this)
    }

    @Subscribe
    fun onAccountChaned(event: EventAccountChanged) {
        if (event.isChanged) {
            loaded = false
            accountGeneration++
            requesting = false
            val authInfo = AuthManager.getInstance().authInfo
            //当前用户已俱乐部认证，则重新加载数据，否则清空之前拉取的数据
            if (authInfo != null && authInfo.shiAuthedClub()) {
                fetchResult()
            } else {
                cachedResult = null
            }
        }
    }

    @Subscribe
    fun onEventAuthApplyResult(event: EventAuthApplyResult) {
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

    /**
     * Returns the cached value at once, which may be null or stale. A fresh result arrives later
     * through EventClubExtReqed. Without authInfo it returns null and sends nothing.
     */
    fun fetchResult(): ReqLeaderExtResult? {
        val authInfo = AuthManager.getInstance().authInfo ?: return null
        if (!loaded && !requesting) {
            requesting = true
            //请求服务端拉取数据
            LeaderProxy.reqLeaderExt(2, ClubExtRequestCallback())
        }
        return cachedResult
    }

    class ClubExtRequestCallback : HttpCallback<ReqLeaderExtResult?>() {

        /**
         * Captured when fetchResult builds the callback. Example: a callback built at generation 3
         * sees 4 after an account change, so the reply is ignored and neither loaded nor
         * requesting is touched.
         */
        private val generation = accountGeneration

        override fun onAfterUIThread(result: ReqLeaderExtResult?, errorCode: Int, errorMsg: String?, e: Exception?) {
            if (generation != accountGeneration) return
            setResult(result)
            // Only a successful, non-null reply marks the cache loaded, so after a failure the
            // next fetchResult retries. The event is posted for failures too.
            loaded = errorCode == 0 && result != null
            requesting = false
            //通知对该事件感兴趣的监听器
            EventUtil.post(EventClubExtReqed(result, errorCode, errorMsg))
        }
    }

    @JvmStatic
    fun updateClubInfo(info: ClubInfo) {
        info.saveClubApplyInfo()
    }
}
