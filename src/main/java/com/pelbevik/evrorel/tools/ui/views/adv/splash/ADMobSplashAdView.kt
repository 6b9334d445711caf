/*
 * Provides a splash ad backed by the ADMob gen SDK. loadAd builds the SDK's splash view and maps
 * its click, failure, exposure and close callbacks onto the base class hooks. It then attaches the
 * view and starts the load. Exposure counts as the ad being shown, which cancels the base timeout.
 */
package com.pelbevik.evrorel.tools.ui.views.adv.splash

import android.content.Context
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView
import com.pelbevik.evrorel.tools.extensions.textOrDefault
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity

class ADMobSplashAdView(context: Context) : SplashAdView(context) {
    override fun loadAd() {
        val splashView = ADMobGenSplashView(BaseActivity.fromContext(context), 1.0);
        splashView.setImmersive(false)
        splashView.setListener(object : ADMobGenSplashAdListener {
            override fun onADClick() {
                onAdClicked()
            }

            override fun onADFailed(tip: String?) {
                // A null failure tip is replaced with a default message, so onAdError always
                // receives text.
                onAdError(textOrDefault(tip, "未知错误"))
            }

            override fun onADExposure() {
                onAdShow()
            }

            override fun onAdClose() {
                onAdDismissed()
            }

            override fun onADReceiv() {
            }
        })
        // The view is added to this layout before loading starts, so the SDK has a place to
        // render.
        addView(splashView)
        splashView.loadAd()
    }
}
