/*
 * Request fields for listing sign-in info, which parseGetRequestParams renders as a GET query
 * string.
 */
package com.pelbevik.evrorel.tools.competition.model

class QuerySignInInfoListReq(
    var eventId: String? = "",
    var groupId: String? = "",
    /**
     * 组别类型 1个人赛，2团体赛
     */
    var groupType: Int = 0,
    var teamId: String? = "",
    var userId: Long = 0,
    var queryId: Long = 0,
    var authCode: String? = null
) {

    /**
     * 把请求参数拼接成GET方式请求的URl参数
     * @return 拼接后的URl参数
     */
    fun parseGetRequestParams(): String {
        // Values are joined without encoding, and a null field becomes the text null; for example,
        // groupType 1 yields "&groupType=1".
        return "?eventId=" + eventId + "&groupId=" + groupId + "&groupType=" + groupType +
                "&teamId=" + teamId + "&userId=" + userId + "&queryId=" + queryId +
                "&authCode=" + authCode
    }
}
