package com.pelbevik.evrorel.tools.competition.model

/**
 * 玩家二维码数据
 */
data class MatchGroupUserQRInfo (
        var eventGroupUserInfo: MatchGroupUserInfo? = null

)
