/*
 * Defines the contract for list ad views: subclasses load, render and destroy an ad, and call
 * notifyAdClose to tell the one registered listener.
 */
package com.pelbevik.evrorel.tools.ui.views.adv.list

import android.content.Context
import android.widget.FrameLayout

/**
 * 列表广告框架
 */
abstract class AListAdView(context: Context) : FrameLayout(context) {
    //载入广告并在广告加载成功时展示
    abstract fun loadAdAndRender()

    //销毁广告View
    abstract fun destroy()

    //广告关闭回调
    interface AdCloseListener {
        fun onADClose()
    }

    //关闭广告监听
    private var closeListener: AdCloseListener? = null

    fun setAdListener(adListener: AdCloseListener?) {
        // Replaces any earlier listener; passing null clears it.
        closeListener = adListener
    }

    //通知广告被关闭
    protected fun notifyAdClose(){
        closeListener?.onADClose()
    }
}
