/*
 * Maps a guide authentication's stateExt code to a status text. A null auth or an unlisted code
 * falls to the else branch, so code 7 yields "状态7" and a null auth yields "状态null".
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.bussiness

import com.pelbevik.android.entity.input.guideauthentication.GuideAuthentication

/**
 * 统一处理领队认证状态文案
 *
 * - 根据状态码（0..6）映射，未识别场景输出“状态{code}”
 * - 对 3（审核成功）可由调用侧提供文案
 */
object AuthStatusTextHelper {
    fun getAuthStateText(
        auth: GuideAuthentication?,
        limitedTextBuilder: (() -> String?)? = null
    ): String {
        return when (auth?.stateExt) {
            0 -> "认证信息尚未提交"
            1 -> "认证信息审核中"
            2 -> "认证信息审核中"
            // The builder's text is used only when the builder is supplied and returns non-null;
            // otherwise the default approved text is returned.
            3 -> limitedTextBuilder?.invoke() ?: "审核成功"
            4 -> "审核失败，修改认证信息"
            5 -> "资格已取消，重新认证"
            6 -> "已过期"
            else -> "状态${auth?.stateExt}"
        }
    }
}
