/*
 * Pairs a native express ad view with a flag saying whether it is enabled.
 */
package com.pelbevik.evrorel.domain

import com.qq.e.ads.nativ.NativeExpressADView

class ThirdNativeADInfo(
    var nativeADview: NativeExpressADView? = null,
    var isEnable: Boolean = false
)
