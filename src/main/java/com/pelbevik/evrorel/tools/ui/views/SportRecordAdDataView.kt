/*
 * Shows ads on the sport-recording screen in two slots: a third-party ad in vBannerAD, loaded at
 * construction, and an in-house carousel in rlEvrorelAd fed by setDatas.
 * EntranceConfigManager.tripartiteAdType picks which BaseAdView subclass fills the banner slot.
 * The close button and the ad's close callback both hide this whole view. Owners call destroyAd to
 * pass destruction on to the ad view.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager
import com.pelbevik.evrorel.tools.ui.views.adv.AdInfo
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView
import com.pelbevik.evrorel.tools.ui.views.adv.feed.BaseAdView
import com.pelbevik.evrorel.tools.ui.views.adv.feed.InformationAdView
import com.pelbevik.evrorel.tools.ui.views.adv.feed.NativeExpressAdView

/**
 * 记录运动中的数据界面广告
 */
class SportRecordAdDataView(
    context: Context,
    attributeSet: AttributeSet? = null
): FrameLayout(context, attributeSet){

    var adView : BaseAdView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sport_record_ad_data, this)
        //关闭按钮
        val tvClose = findViewById<TextView>(R.id.tvClose)
        tvClose.setOnClickListener(CloseClickListener(this))
        setupAd()
    }

    private fun setupAd(){
        // Type 0 selects the express ad with a placement id; any other value selects the
        // information ad with argument 3.
        val ad: BaseAdView = if (EntranceConfigManager.tripartiteAdType == 0) {
            NativeExpressAdView(context, "YOUR_AD_PLACEMENT_ID")
        } else {
            InformationAdView(context, 3)
        }
        adView = ad
        ad.setAdListener(object : BaseAdView.AdListener {
            override fun onADClose() {
                visibility = View.GONE
            }
        })
        // The in-house slot starts hidden until setDatas supplies items.
        findViewById<RelativeLayout>(R.id.rlEvrorelAd).visibility = View.GONE
        ad.loadAd()
        findViewById<FrameLayout>(R.id.vBannerAD).let {
            // Removing before adding keeps the ad from being attached to this container twice.
            it.removeView(ad)
            it.addView(ad)
        }

    }

    fun destroyAd(){
        adView?.destroyAd()
    }

    fun setDatas(adInfo: List<AdvertisementInfo>?){
        // Calling setDatas always hides the banner slot, so once it runs the banner is never shown
        // alongside the carousel.
        findViewById<FrameLayout>(R.id.vBannerAD).visibility = View.GONE
        // A null or empty list hides the carousel as well, leaving both slots hidden.
        if (adInfo==null||adInfo.isNullOrEmpty()){
            findViewById<RelativeLayout>(R.id.rlEvrorelAd).visibility = View.GONE
        }else{
            findViewById<RelativeLayout>(R.id.rlEvrorelAd).visibility = View.VISIBLE
            // Each AdvertisementInfo is converted to an AdInfo before reaching the carousel.
            findViewById<AdvScrollView>(R.id.vAdvSroll).setDatas(adInfo.map { AdInfo.fromAdvertisement(it) })
        }
    }

    /**
     * This hides the view given at construction. Init passes this whole view.
     */
    class CloseClickListener(
        private val target: View
    ): OnClickListener{
        override fun onClick(v: View) {
            target.visibility = View.GONE
        }
    }
}
