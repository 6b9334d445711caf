package com.pelbevik.evrorel.domain.events

import com.pelbevik.android.entity.input.guideauthentication.ReqLeaderExtResult

/**
 * 领队扩展资料请求结果(EventBus)
 * @param resultCode 请求结果。非0请求失败，可从errorInfo 获得错误原因。
 * @param errorInfo 请求失败时，有时会返回失败原因
 * @param info 获取到的扩展资料。
 */
data class EventClubExtReqed(val info: ReqLeaderExtResult?, val resultCode: Int, val errorInfo: String?) {
    /**
     * 请求是否成功
     */
    fun isSuccess(): Boolean {
        // Success needs both a zero resultCode and non-null info; zero with null info fails.
        return resultCode == 0 && info != null
    }
}
