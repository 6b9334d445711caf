/*
 * Validates a CourierInfo. isInfoEmpty is true only when the name, cert code and photo are all
 * missing. getBaseInfoError checks them in that order and returns the message for the first gap,
 * or null when all three are present.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.pelbevik.android.entity.input.guideauthentication.CourierInfo

/**
 * 同行导游信息是否一项都没填（姓名、导游证号、导游证照片都没有）
 */
fun CourierInfo.isInfoEmpty(): Boolean = name.isNullOrBlank() && certCode.isNullOrBlank() && !selectPic()

/**
 * 检查同行导游信息，任一未填返回错误提示，全部通过返回 null
 */
fun getBaseInfoError(info: CourierInfo): String? = when {
    info.name.isNullOrBlank() -> "你还未填写导游姓名！"
    info.certCode.isNullOrBlank() -> "你还未填写导游证号！"
    !info.selectPic() -> "你还未上传导游证照片！"
    else -> null
}
