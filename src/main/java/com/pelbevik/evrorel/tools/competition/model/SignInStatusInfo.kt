package com.pelbevik.evrorel.tools.competition.model

/**
 * SignInStatus has no IntDef, so status values go unchecked.
 */
data class SignInStatusInfo(
    //not_sign_in（1 未签到/签到无效）
    //signed_in（2 已签到）
    //sign_in_refused（3 拒绝签到）
    //signing_in（4 签到中）
    //refused_sign_in（拒绝参赛）
    @SignInStatus var status : Int,
    var scoreRank :Int, //第几名
    //未签到时，这个字段无效
    var signTime:Long, //签到时间
    var errorInfo:String? //签到失败原因
    )
