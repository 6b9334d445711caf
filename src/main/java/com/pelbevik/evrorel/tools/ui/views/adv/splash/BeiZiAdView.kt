/*
 * Loads a splash ad through the fusion SDK into the given FrameLayout and relays the SDK callbacks
 * to the SplashAdView hooks. loadAd builds the SplashAd, stores it in splashAd and then requests a
 * load sized to the container. The onAdLoaded callback reads that stored field to show the ad in
 * the same container.
 */
package com.pelbevik.evrorel.tools.ui.views.adv.splash

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.pelbevik.evrorel.tools.R

/**
 * 贝兹展示广告
 *
 */
class BeiZiAdView(context: Context, val view: FrameLayout) : SplashAdView(context) {
    var splashAd: SplashAd? = null
    override fun loadAd() {
        // Each SDK callback is logged and forwarded to the matching SplashAdView hook.
        splashAd = SplashAd(context, null, "104608", object : AdListener {
            override fun onAdClicked() {
                Log.e("BeiZisDemo", "onAdClick")
                this@BeiZiAdView.onAdClicked()
            }

            override fun onAdClosed() {
                Log.e("BeiZisDemo", "onAdClosed")
                this@BeiZiAdView.onAdDismissed()
            }

            override fun onAdFailedToLoad(i: Int) {
                Log.e("BeiZisDemo", "onAdFailedToLoad:$i")
                this@BeiZiAdView.onAdError(i.toString())
            }

            override fun onAdLoaded() {
                Log.e("BeiZisDemo", "onAdLoaded")
                // onAdLoaded is the one callback not forwarded to a hook; it shows the ad instead,
                // and does nothing if splashAd is null.
                if (splashAd != null) {
                    splashAd?.show(view)
                }
            }

            override fun onAdShown() {
                Log.e("BeiZisDemo", "onAdShown")
                this@BeiZiAdView.onAdShow()
            }

            override fun onAdTick(l: Long) {
                Log.e("BeiZisDemo", "onAdTick")
                this@BeiZiAdView.onTick(l)
            }

        }, 4000L)
        // The requested height is the container height minus the dp_60 dimension, so a 1920 px
        // view with dp_60 at 180 px requests 1740 px. Width and height are read at call time, so a
        // view not yet laid out gives 0.
        splashAd!!.loadAd(view.width, view.height - context.resources.getDimensionPixelSize(R.dimen.dp_60))
    }
}
