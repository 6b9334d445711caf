/*
 * Picks the label icon resource for a courier's status: codes 0, 1 and 2 map to mipmaps, while any
 * other code, null info or null status yields 0.
 */
@file:JvmName("CourierStatusIcons")

package com.pelbevik.evrorel.tools.ui.dialog

import androidx.annotation.DrawableRes
import com.pelbevik.android.entity.input.guideauthentication.CourierInfo
import com.pelbevik.evrorel.tools.R

/**
 * 根据向导认证状态获取标签图标
 */
@DrawableRes
fun getCourierStatusIcon(courierInfo: CourierInfo?): Int {
    return when (courierInfo?.status?.toInt()) {
        0 -> R.mipmap.label_other_guide_checking
        1 -> R.mipmap.label_other_guide_passed
        2 -> R.mipmap.label_other_guide_failed
        else -> 0
    }
}
