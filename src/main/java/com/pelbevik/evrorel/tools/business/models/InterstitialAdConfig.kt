/*
 * Holds interstitial ad settings: an on switch, a time limit in seconds and a frequency limit.
 */
package com.pelbevik.evrorel.tools.business.models

data class InterstitialAdConfig(
    //是否开启
    var loadAd: Int = 0,
    //时间限制，单位秒
    var loadAdTimeLimit: Int = 0,
    //频次限制
    var loadAdFrequency: Int = 0
)
