package com.pelbevik.evrorel.tools.competition.model

/**
 * @param groupVo 组别信息
 * @param signInPoint 签到点列表
 * @param signInRule 签到规则
 */
class MatchGroupAndPoints(var groupVo: GroupVo? = null,
                          var signInPoint: List<SignInPointInfo>? = null,
                          var signInRule: SignInRule? = null) {
}
