/*
 * Event carrying the outcome of a leader extension request.
 */
package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult

/**
 * 请求领队扩展信息
 */
data class EventLeaderExtReqed(
        val info: ReqLeaderExtResult?,
        val resultCode: Int,
        val errorInfo: String?
) {
    /**
     * Success needs both result code 0 and non-null info, so code 0 without info still counts as
     * failure.
     */
    fun isSuccess() = resultCode == 0 && info != null
}
