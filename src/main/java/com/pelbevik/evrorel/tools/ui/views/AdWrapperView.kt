/*
 * Hosts at most one list ad view in a frame; setAdIds picks it from the configured third-party ad
 * type, or hides the whole wrapper for VIP users and during a reward period. The ad loads at once
 * if the wrapper is already attached, otherwise on the next attach. Detaching destroys the ad and
 * clears the reference, so a later re-attach shows nothing until setAdIds is called again.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.ui.views.adv.list.DalleTiaListAdView
import com.pelbevik.evrorel.tools.ui.views.adv.list.AListAdView
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler

/**
 * 广告包装
 */
class AdWrapperView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var adView: AListAdView? = null

    constructor(context: Context) : this(context, null)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        adView?.loadAdAndRender()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adView?.destroy()
        adView = null
    }

    /**
     * 设置广告位ID并加载广告，VIP用户或奖励有效期内不显示广告
     */
    fun setAdIds(ADNativePosId: String, DalleTiaPosId: String) {
        // Missing auth info counts as VIP level 0, so only a non-zero level or an active reward
        // window hides the wrapper.
        if ((AuthManager.getInstance().authInfo?.vipLevel ?: 0) != 0 || SpUtils.isRewardWithinTime()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val adType = EntranceConfigManager.tripartiteAdType
        // A zero ad type or a set exception flag yields null, which leaves the wrapper visible but
        // empty.
        adView = when {
            adType != 0 && !UncaughtExceptionHandler.isDalletiaException() -> {
                DalleTiaListAdView(context, DalleTiaPosId)
            }
            else -> {
                null
            }
        }
        adView?.setAdListener(object : AListAdView.AdCloseListener {
            override fun onADClose() {
                this@AdWrapperView.visibility = View.GONE
                adView?.visibility = View.GONE
            }
        })
        adView?.let {
            addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
        // Covers calls made after attach, when onAttachedToWindow has already run and found no ad
        // view to load.
        if (isAttachedToWindow) {
            adView?.loadAdAndRender()
        }
    }
}
