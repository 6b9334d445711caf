/*
 * Shows a splash ad image with a seconds countdown, then hands control back through
 * welcomeSkipListener. On creation it inflates its layout, wires the skip button and starts
 * loadSplashAd. That method waits briefly on a background thread for the splash request and reads
 * the record to show. Back on the UI thread it either displays the ad and starts the countdown or
 * skips at once. The countdown is a chain of delayed MSG_TICK messages: updateCountdown posts one,
 * and onMessage consumes it and calls updateCountdown again until the time runs out. Listeners are
 * read through safe calls when the async load or a tick finishes, so one still null at that moment
 * is simply not called.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.business.models.SplashInfo
import com.pelbevik.evrorel.tools.io.db.access.SplashInfoDao
import com.pelbevik.evrorel.tools.storage.WeakMessageHandler
import com.pelbevik.evrorel.tools.ui.fragment.WelcomeNormalFragment
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil
import com.pelbevik.evrorel.tools.utils.WelcomeSplashUtil
import java.io.File
import kotlinx.android.synthetic.main.layout_evrorel_ad.view.*
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 开屏广告
 */
class EvrorelAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), WeakMessageHandler.MessageListener {
    /** 倒计时，毫秒。 */
    private var remainedTimer = COUNTDOWN_MS
    /** 是否可跳过。 */
    var skippable = false
    /** 计时的handler。 */
    private val tickHandler: WeakMessageHandler = WeakMessageHandler(this@EvrorelAdView)
    /** 广告图的点击事件。 */
    var adClickListener: ((view: View, splashInfo: SplashInfo) -> Unit)? = null
    /** 欢迎页的跳过listener。 */
    var welcomeSkipListener: WelcomeNormalFragment.WelcomeSkipListener? = null
    /** 获取屏幕面积。 */
    private val screenArea: Int = with(App.app) { screenWidth * screenHeight}
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_evrorel_ad, this, true)
        //skipPart的返回回调
        skipPart.setTag(R.id.statistics_event, "skip")
        // Acts only when welcomeSkipListener is set: it hides the countdown text, reveals
        // svWelcome and skips.
        skipPart.setOnClickListener {
            Statistics.saveViewBehavior(it)
            welcomeSkipListener?.apply {
                tvSkipping.visibility = View.GONE
                svWelcome.visibility = View.VISIBLE
                onSkip(true)
            }
        }
        loadSplashAd()
    }

    /**
     * Removing all queued messages stops the tick chain, so a detached view never reaches onSkip
     * from a late tick.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //释放倒计时
        tickHandler.removeCallbacksAndMessages(null)
    }
    /**
     * 加载开屏广告。
     */
    private fun loadSplashAd() {
        doAsync {
            val timeNow = System.currentTimeMillis()
            //等待开屏广告请求完成，最多约1秒
            while (!EvrorelApplication.getInstance().isSplashReturned && System.currentTimeMillis() - timeNow < 1000L) {
                Thread.sleep(300)
            }
            //获取需要展示的图片
            val splashInfo = SplashInfoDao.getInstance().queryNeedShow()
            //更新界面。
            uiThread {
                //获取图片展示
                if (splashInfo?.isPicFileAvailable == true) {
                    //解析文件，获取bitmap。
                    splashInfo.bitmap = BitmapDecodeUtil.decodeBitmapFromFile(context, File(splashInfo.fileSavePath), screenArea)
                    //更新广告图
                    if (splashInfo.bitmap != null) {
                        //设置开屏广告图片
                        ivNormalBg.setImageBitmap(splashInfo.bitmap)
                        //修改splashInfo已展示次数，更新数据表
                        splashInfo.show_times++
                        SplashInfoDao.getInstance().createOrUpdate(splashInfo)
                        //监听开屏广告图的点击事件。
                        ivNormalBg.setOnClickListener { adClickListener?.invoke(it, splashInfo) }
                        //记录欢迎页展示开屏广告的时间
                        WelcomeSplashUtil.setLastShowSplashTime()
                        //更新倒计时显示
                        updateCountdown()
                        // Returning here keeps a shown ad from falling through to the skip call.
                        return@uiThread
                    }
                }
                //展示默认欢迎页。
                welcomeSkipListener?.onSkip(true)
            }
        }
    }
    override fun onMessage(msg: Message) {
        when (msg.what) {
        //响应倒计时
            MSG_TICK -> {
                // With COUNTDOWN_MS at 3000 the label reads 3, then 2, then 1, and the tick that
                // brings it to 0 skips after about 3 s. The exact == 0 test needs COUNTDOWN_MS to
                // be a multiple of 1000.
                remainedTimer -= 1000
                if (remainedTimer == 0) {
                    tvSkipping.text = "跳转中"
                    welcomeSkipListener?.onSkip(true)
                } else
                    updateCountdown()
            }
        }
    }

    /**
     * 更新倒计时显示。
     */
    private fun updateCountdown() {
        tvSkipping.text = "${remainedTimer / 1000} 跳过"
        // skippable is read on every update, so setting it after the countdown starts shows the
        // skip part at the next tick.
        if (skippable && skipPart.visibility != View.VISIBLE)
            skipPart.visibility = View.VISIBLE
        //发送倒计时消息
        tickHandler.sendEmptyMessageDelayed(MSG_TICK, 1000)
    }
    companion object {
        /** 倒计时消息。 */
        const val MSG_TICK = 0
        /** 倒计时时长，毫秒。 */
        const val COUNTDOWN_MS = 3000
    }
}
