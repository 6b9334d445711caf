/*
 * Carries the filters for querying the sign-in participant list and renders them as a GET query
 * string.
 */
package com.pelbevik.android.entity.input.match

/**
 * 查询打卡点相关接口
 * 查询参赛列表请求实体
 */
class QuerySignInInfoListReq(var eventId: String? = "", var groupId: String? = "", var groupType: Int = 0, var teamId: String? = "", var userId: Long = 0, var queryId: Long = 0, var authCode: String? = null) {
    /**
     * Kotlin templates write a null field as the text null, so with the default authCode the
     * string ends in authCode=null.
     */
    fun parseGetRequestParams(): String {
        return "?eventId=$eventId&groupId=$groupId&groupType=$groupType&teamId=$teamId&userId=$userId&queryId=$queryId&authCode=$authCode"
    }
}
