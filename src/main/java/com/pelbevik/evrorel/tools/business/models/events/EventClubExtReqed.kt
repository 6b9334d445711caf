/*
 * Bundles a leader-ext request result with its numeric result code and optional error text.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult

/**
 * 请求战队或领队信息的结果
 */
data class EventClubExtReqed(val info: ReqLeaderExtResult?, val resultCode: Int, val errorInfo: String?) {
    fun isSuccess(): Boolean {
        // A zero code with null info still counts as failure.
        return resultCode == 0 && info != null
    }
}
