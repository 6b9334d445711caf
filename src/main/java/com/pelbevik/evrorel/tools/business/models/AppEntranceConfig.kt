/*
 * Top-level checks of whether the running app's channel and version code fall within a config's
 * limits.
 */
package com.pelbevik.evrorel.tools.business.models

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.utils.AppUtil

fun isChannelOk(channels: ArrayList<String>?): Boolean {
    // A null or empty list allows every channel; otherwise the app's channel must be in the list.
    return channels == null || channels.isNullOrEmpty() ||
            channels.size > 0 && channels.contains(AppUtil.getAppChannel())
}

/**
 * 判断版本是否是有效的
 */
fun isVersionOk(minVersionCode: Int?, maxVersionCode: Int?): Boolean {
    val versionCode = AppUtil.getVerCode()
    // A null or 0 bound is ignored and bounds are inclusive, so with min 100 a version of 99 fails
    // while 100 passes.
    if (minVersionCode.orZero() > 0 && versionCode < minVersionCode.orZero()) {
        return false
    }
    if (maxVersionCode.orZero() > 0 && versionCode > maxVersionCode.orZero()) {
        return false
    }


    return true
}
