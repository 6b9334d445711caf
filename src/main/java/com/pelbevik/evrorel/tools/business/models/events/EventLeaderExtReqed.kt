/*
 * Carries a ReqLeaderExtResult with its result code and error text; isSuccess judges the outcome.
 */
package com.pelbevik.evrorel.tools.business.models.events

import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult

/**
 * 请求战队或领队信息的结果
 */
data class EventLeaderExtReqed(val info: ReqLeaderExtResult?, val resultCode: Int, val errorInfo: String?) {
    fun isSuccess(): Boolean {
        // Both checks are needed: code 0 with null info returns false.
        return resultCode == 0 && info != null
    }
}
