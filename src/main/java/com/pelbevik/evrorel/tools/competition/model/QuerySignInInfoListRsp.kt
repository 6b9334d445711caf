/*
 * Sign-in query result for one event and group, holding its sign-in points and time rule.
 */
package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

/**
 * The ids default to empty strings, while the point list and rule default to null.
 */
data class QuerySignInInfoListRsp(
    /**
     * 比赛id
     */
    var eventId: String? = "",


    /**
     * 组别id
     */
    var groupId: String? = "",

    /**
     * 签到点列表
     */
    var signInPointInfoList: List<SignInPointFullInfo>? = null,
    /**
     * 签到时间限制
     */
    var signInRule: SignInRule? = null
):Serializable
