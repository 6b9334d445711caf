/*
 * Keeps one shared copy of the user's new-info flags from UserAPI.reqHasNewInfo and reuses it for
 * five minutes. Callers get the manager through getInstance and call requestHasNewInfo. That call
 * answers from the cache or joins a single in-flight request. On completion, a non-null result is
 * stored with a fresh timestamp, and the same result (null on failure) goes to every waiting
 * callback. updateCachedUserHasNewInfoField edits the cached object in place and restarts its
 * lifetime, while clearCache forces the next request to go to the network.
 */
package com.pelbevik.evrorel.domain

import android.content.Context
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.business.models.UserHasNewInfo
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI

/** 用户“是否有新消息”信息管理器（单例 + 5分钟缓存 + 请求合并 + 局部更新缓存字段） */
class UserHasNewInfoManager private constructor() {
    // 缓存数据和时间（毫秒）
    private var cachedUserHasNewInfo: UserHasNewInfo? = null
    /**
     * Wall-clock millis of the last store or field update; 0 paired with a null cache means
     * nothing is cached.
     */
    private var lastCacheTime: Long = 0
    /**
     * 5 * 60 * 1000 = 300000 ms; a cache stored at t=1000 is served through t=300999 and refetched
     * from t=301000.
     */
    private val CACHE_INTERVAL_MS = 5 * 60 * 1000L  // 5分钟缓存

    // 是否正在请求中（避免重复发起）
    @Volatile
    private var isRequesting: Boolean = false

    // 正在请求时的回调列表（所有等待结果的调用都会收到一次返回）
    private val listeners = mutableListOf<(UserHasNewInfo?) -> Unit>()

    companion object {
        @Volatile
        private var instance: UserHasNewInfoManager? = null

        // Double-checked locking: the volatile field lets the unlocked first check skip
        // synchronization once the instance exists, and the check inside the lock stops two racing
        // first calls from building two managers.
        @JvmStatic
        fun getInstance(): UserHasNewInfoManager {
            if (instance == null) {
                synchronized(UserHasNewInfoManager::class.java) {
                    if (instance == null) {
                        instance = UserHasNewInfoManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        // Resetting both makes the next requestHasNewInfo miss the cache and start a request, or
        // join one already running.
        cachedUserHasNewInfo = null
        lastCacheTime = 0
    }

    /**
     * 请求用户“是否有新消息”信息。
     * 如果缓存在有效期内，则直接返回缓存结果；否则发起网络请求获取最新数据。
     * 若此方法被频繁调用，仅会发起一次网络请求，其余调用将等待结果后统一回调。
     */
    fun requestHasNewInfo(context: Context?, param: String, callback: (UserHasNewInfo?) -> Unit) {
        // 检查缓存是否在有效期内
        val currentTime = System.currentTimeMillis()
        // Reading the field once into a local keeps the null check and the value handed to the
        // callback on the same object.
        val cached = cachedUserHasNewInfo
        if (cached != null && (currentTime - lastCacheTime) < CACHE_INTERVAL_MS) {
            // 缓存命中，直接回调返回缓存数据
            callback(cached)
            return
        }
        // 若有正在进行的请求，则将回调加入等待列表
        synchronized(this) {
            // A request is already running, so this callback is invoked later from that request's
            // completion handler rather than now.
            if (isRequesting) {
                listeners.add(callback)
                return
            }
            // 标记开始请求，并记录本次回调
            isRequesting = true
            // Safe to clear: isRequesting is false only after the previous batch was taken and
            // cleared.
            listeners.clear()
            // The starter's own callback sits in the same list, so it is notified together with
            // every caller that joins later.
            listeners.add(callback)
        }
        // 发起接口请求
        UserAPI.reqHasNewInfo(context, param, object : HttpCallback<UserHasNewInfo>() {
            // Only whether newInfo is null matters here; resultCode, errorInfo and e are not
            // inspected.
            override fun onAfterUIThread(newInfo: UserHasNewInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // 请求结束，更新缓存并通知所有监听
                val toNotify = synchronized(this@UserHasNewInfoManager) {
                    // This flag is cleared under the same lock as the listener snapshot, so a
                    // caller arriving now either lands in this batch or starts a fresh request.
                    isRequesting = false
                    // A null result leaves any older cache and its timestamp untouched.
                    if (newInfo != null) {
                        // 成功获取数据，更新缓存
                        cachedUserHasNewInfo = newInfo
                        lastCacheTime = System.currentTimeMillis()
                    }
                    // Copy and empty the list inside the lock, then invoke outside it, so a
                    // callback that calls requestHasNewInfo again starts a new batch instead of
                    // altering this one.
                    val pending = listeners.toList()
                    listeners.clear()
                    pending
                }
                // 通知所有等待的调用（请求失败时回调传递 null）
                toNotify.forEach { it.invoke(newInfo) }
            }

        })
    }
    /**
     * 局部更新缓存中的某个字段
     * @param fieldName 要更新的字段名
     * @param value 字段新值
     */
    fun updateCachedUserHasNewInfoField(fieldName: String?, value: Byte) {
        // The edit mutates the cached object in place, so callbacks already handed that object see
        // the change too.
        val cached = cachedUserHasNewInfo ?: return  // 无缓存则忽略
        // A null or unrecognized name changes no field but still reaches the timestamp refresh
        // below, extending the cache lifetime.
        when (fieldName) {
            "hasUnreadDynamic" -> cached.hasUnreadDynamic = value
            "hasNewAchieve" -> cached.hasNewAchieve = value
            "hasGreenPeaTask" -> cached.hasGreenPeaTask = value
        }
        // 更新缓存时间（重置缓存有效期）
        lastCacheTime = System.currentTimeMillis()
    }
}
