/*
 * Holds the flow shared by the splash ad providers. startLoading arms a timeout message, records a
 * load-start event and calls the subclass's loadAd. Subclasses report SDK events through the
 * protected on* methods, which log, record analytics and forward to the registered
 * SplashAdListener. onAdShow and onAdError cancel the pending timeout; if neither runs in time,
 * the handler message reaches onAdTimeout. The last tick value and the clicked flag are kept so
 * that a dismissal can be classed as a skip or not.
 */
package com.pelbevik.evrorel.tools.ui.views.adv.splash

import android.content.Context
import android.os.Message
import android.widget.FrameLayout
import app.analytics.keys.UmengReporter
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.storage.WeakMessageHandler
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.WelcomeSplashUtil
import org.apache.commons.httpclient.NameValuePair

/**
 * 启动页广告基类，各广告平台的通用流程（超时、统计、回调）统一放在基类
 */
abstract class SplashAdView(context: Context) : FrameLayout(context) {

    companion object {
        /**
         * Four seconds. startLoading waits 200 ms longer than this, so a provider given this value
         * as its own timeout can report first.
         */
        const val TIMEOUT_MS = 1000 * 4
        private const val MSG_TIMEOUT = 1
    }

    private var lastTickMillis = 0L
    private var clicked = false // 是否点击过广告（如果点击过而且退出了广告，统计的时候就不要统计跳过了）
    private var listener: SplashAdListener? = null
    // 加载超时后回调 onAdTimeout
    private val timeoutHandler = WeakMessageHandler(object : WeakMessageHandler.MessageListener {
        override fun onMessage(msg: Message) {
            onAdTimeout(msg)
        }
    })

    private fun trackEvent(name: String) {
        UmengReporter.onEventNumAdd(name)
    }

    private fun reportEvent(name: String, value: NameValuePair?) {
        UmengReporter.onEvent(name, value)
    }

    protected fun onTick(millisUntilFinished: Long) {
        LogUtil.e("ThirdAdDebug", "onADTick")
        // Kept for onAdDismissed. If a provider never ticks, the value stays 0 and no skip is ever
        // recorded.
        lastTickMillis = millisUntilFinished
        listener?.onADTick(millisUntilFinished)
    }

    protected fun onAdDismissed() {
        LogUtil.e("ThirdAdDebug", "onADDismissed")
        // A skip is counted only when the ad was not clicked and at least one second was left at
        // the last tick. For example, a last tick of 2300 counts as a skip, while 800 does not.
        if (!clicked && lastTickMillis >= 1000) {// 点过就不要触发了
            trackEvent("ThirdAdSkip")
        }
        Statistics.saveViewBehavior(this)
        listener?.onADDismissed()
    }

    protected fun onAdClicked() {
        LogUtil.e("ThirdAdDebug", "onADClicked")
        clicked = true
        trackEvent("ThirdAdClicked")
        listener?.onADClicked()
    }

    protected fun onAdShow() {
        LogUtil.e("ThirdAdDebug", "onADShow")
        timeoutHandler.removeCallbacksAndMessages(null)// 取消超时的定时器
        trackEvent("ThirdAdShow")
        WelcomeSplashUtil.setLastShowSplashTime()
        // Reports the showing to the server. The callback only logs the result code and does not
        // affect the listener call that follows.
        UserAPI.saveSplashFrequencyStatistics(this, 2, SplashShowCallback())
        listener?.onADShow()
    }

    /**
     * 加载广告数据，最后调用子类的 loadAd();
     *
     * 自己添加定时器实现超时处理
     */
    fun startLoading() {
        // The message fires after 4200 ms unless onAdShow or onAdError removes it first.
        timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS + 200L)
        trackEvent("ThirdAdLoadStart")
        // The timer is armed before the subclass starts loading, so even a synchronous failure
        // inside loadAd finds a message to cancel.
        loadAd()
    }

    fun setAdListener(listener: SplashAdListener?) {
        this.listener = listener
    }

    protected abstract fun loadAd()

    protected fun onAdError(code: String?) {
        LogUtil.e("ThirdAdDebug", "onADError :$code")
        timeoutHandler.removeCallbacksAndMessages(null)// 取消超时的定时器
        reportEvent("ThirdAdOnError", NameValuePair("code", code))
        listener?.onError(code)
    }

    protected fun onAdTimeout(msg: Message) {
        LogUtil.e("ThirdAdDebug", "onADTimeOut")
        // No analytics are recorded for a timeout; only the listener is told.
        listener?.onTimeout(msg)
    }

    interface SplashAdListener {
        fun onADTick(millisUntilFinished: Long)
        fun onADClicked()
        fun onADDismissed()
        fun onADShow()
        fun onError(code: String?)
        fun onTimeout(msg: Message)
    }

    private class SplashShowCallback : HttpCallback<HttpResult>() {
        override fun onAfterUIThread(result: HttpResult?, code: Int, errInfo: String?, error: Exception?) {
            LogUtil.e("ThirdAdShow: ${System.currentTimeMillis()} : $code")
        }
    }
}
