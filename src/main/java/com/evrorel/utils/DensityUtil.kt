/*
 * Converts between dp, sp and pixels using the global Context's display metrics, which are read
 * fresh on each call.
 */
package com.evrorel.utils

import app.util.AppContext

/**
 * dp / sp 与像素换算，按全局 Context 的屏幕密度
 */
object DensityUtil {

    private val metrics get() = AppContext.getContext().resources.displayMetrics

    @JvmStatic
    fun dip2px(dp: Number): Float = dp.toFloat() * metrics.density

    @JvmStatic
    fun dip2pxInt(dp: Number): Int = (dip2px(dp) + 0.5f).toInt()

    @JvmStatic
    fun px2dip(px: Number): Float = px.toFloat() / metrics.density

    @JvmStatic
    fun sp2px(sp: Number): Float = sp.toFloat() * metrics.scaledDensity
}
