/*
 * Provides a splash ad backed by the Tencent SDK. loadAd builds a SplashAD bound to the host
 * activity, passes TIMEOUT_MS as its fetch timeout, and has it fetch and show inside this view.
 * The present, click, tick, dismiss and no-ad callbacks map onto the base hooks. The exposure and
 * loaded callbacks are left empty.
 */
package com.pelbevik.evrorel.tools.ui.views.adv.splash

import android.content.Context
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class TencentSplashAdView(context: Context) : SplashAdView(context) {

    override fun loadAd() {
        SplashAD(BaseActivity.fromContext(context), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID",
                object : SplashADListener {
                    override fun onADPresent() {
                        // Here it is presentation, not exposure, that cancels the base timeout and
                        // records the show.
                        onAdShow()
                    }

                    override fun onADExposure() {
                    }

                    override fun onADLoaded(expireTimestamp: Long) {
                    }

                    override fun onADClicked() {
                        onAdClicked()
                    }

                    override fun onADTick(millisUntilFinished: Long) {
                        // Ticks update lastTickMillis in the base class, which decides whether a
                        // later dismissal counts as a skip.
                        onTick(millisUntilFinished)
                    }

                    override fun onADDismissed() {
                        onAdDismissed()
                    }

                    override fun onNoAD(error: AdError?) {
                        // A missing error, or one without a code, is reported as the code string
                        // "0".
                        onAdError(error?.errorCode.orZero().toString())
                    }
                }, TIMEOUT_MS).fetchAndShowIn(this)
    }
}
