/*
 * Validation helpers that check CourierInfo's name, certificate number and picture fields.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import com.pelbevik.android.entity.input.guideauthentication.CourierInfo

/**
 * 获取带路人信息的错误
 * @return 错误信息
 * @receiver CourierInfo
 */
fun CourierInfo.baseInfoDone(): String? = when {
    // Checks run in order and only the first failure is returned; e.g. a blank name and blank
    // certCode report only the name.
    name.isNullOrBlank() -> "你还未填写姓名！"
    certCode.isNullOrBlank() -> "你还未填写证件号！"
    !selectPic() -> "你还未上传证件图片！"
    else -> null
}

/**
 * CourierInfo是否为空
 */
fun CourierInfo.isEmpty(): Boolean = !selectPic() && name.isNullOrBlank() && certCode.isNullOrBlank()
