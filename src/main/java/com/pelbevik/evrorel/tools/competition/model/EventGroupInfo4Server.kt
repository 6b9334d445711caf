package com.pelbevik.evrorel.tools.competition.model

/**
 * desc   : 赛事组（服务端）
 */
data class EventGroupInfo4Server(

        /**
         * 组别Id
         */
        var groupId: String? = "",

        /**
         * 组别名称
         */
        var groupName: String? = ""
) {
    // The no-argument constructor leaves both fields null
    constructor() : this(null, null)
}
