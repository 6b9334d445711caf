/*
 * Abstract base for ad container frames. Subclasses implement loading and teardown, and call
 * notifyAdClosed when their ad closes so that a registered listener hears of it. Views found by id
 * can be memoised through a lazily built cache.
 */
package com.pelbevik.evrorel.tools.ui.views.adv.feed

import android.content.Context
import android.view.View
import android.widget.FrameLayout

abstract class BaseAdView(context: Context) : FrameLayout(context) {
    /**
     * 广告接口监听
     */
    interface AdListener {
        /**
         * 信息流广告关闭回调
         */
        fun onADClose()
    }
    /**加载广告**/
    abstract fun loadAd()
    /**销毁广告，避免泄漏**/
    abstract fun destroyAd()

    private var adListener: AdListener? = null
    protected fun notifyAdClosed() {
        adListener?.onADClose()
    }

    fun setAdListener(listener: AdListener?) {
        adListener = listener
    }

//= = = = = = = = = = = = = = = = = = = = = = = = = = = = 视图缓存优化性能 = = = = = = = = = = = = = = = = = = = = = = = = = = =

    private var viewCache: HashMap<Int, View?>? = null
   /**
    * Looks the id up in a map created on first use and falls back to findViewById on a miss. A
    * null result is stored, but it is still searched again on the next call, because a null value
    * reads as a miss.
    */
   open fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
    open fun clearViewCache(){
        if (viewCache!=null)
            viewCache!!.clear()
    }
}
