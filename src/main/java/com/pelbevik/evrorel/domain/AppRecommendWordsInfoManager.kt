/*
 * Loads the search prompt words from UserAPI and caches them in one shared manager. Callers that
 * arrive while a request is already running are queued and get the same result when it finishes.
 * Only a non-null result is cached, so a failed load lets the next call fetch again. clearCache
 * forces the next call to fetch.
 */
package com.pelbevik.evrorel.domain

import android.content.Context
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI

class AppRecommendWordsInfoManager private constructor() {
    companion object {
        @Volatile
        private var instance: AppRecommendWordsInfoManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists.
         */
        @JvmStatic
        fun getInstance(): AppRecommendWordsInfoManager =
            instance ?: synchronized(AppRecommendWordsInfoManager::class.java) {
                instance ?: AppRecommendWordsInfoManager().also {
                    instance = it
                }
            }!!
    }

    private var cachedAppRecommendWordsInfoList: List<AppRecommendWordsInfo?>? = null
    private val listeners = mutableListOf<((t: List<AppRecommendWordsInfo?>?) -> Unit)>()
    @Volatile
    private var isRequesting = false

    fun clearCache() {
        cachedAppRecommendWordsInfoList = null
    }

    fun requestAppRecommendWordsInfo(context: Context?, callback: (t: List<AppRecommendWordsInfo?>?) -> Unit) {
        // Reads the field once, so the null check and the callback see the same list.
        val cache = cachedAppRecommendWordsInfoList
        if (cache != null) {
            callback.invoke(cache)
            return
        }

        synchronized(this) {
            // A request is already running, so this caller only waits and is called back when that
            // response arrives.
            if (isRequesting) {
                listeners.add(callback)
                return
            }
            this.isRequesting = true
            this.listeners.clear()
            this.listeners.add(callback)
        }

        UserAPI.getSearchPromptWords(context, object : HttpCallback<List<AppRecommendWordsInfo?>?>() {
            override fun onAfterUIThread(t: List<AppRecommendWordsInfo?>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // The pending listeners are copied and cleared under the lock but invoked outside
                // it. A listener that calls back into this manager then starts with a fresh queue.
                val pending = synchronized(this@AppRecommendWordsInfoManager) {
                    isRequesting = false
                    // On failure t is null, so nothing is cached, yet every waiting listener is
                    // still called, with null.
                    if (t != null) {
                        cachedAppRecommendWordsInfoList = t
                    }
                    val snapshot = listeners.toList()
                    listeners.clear()
                    snapshot
                }
                for (listener in pending) {
                    listener.invoke(t)
                }
            }
        })
    }
}
