package com.pelbevik.evrorel.tools.competition.model

import java.io.Serializable

/**
 * signStatus defaults to 1, meaning not signed; 0 means signed.
 */
class ProxySignInRecord(
    var userId: Long? = 0,//签到用户id
    var userName: String? = "",//用户姓名
    var phone: String? ="",//手机号
    /**
     * 签到状态 0已签 1未签
     */
    var signStatus: Int? = 1,
    /**
     * 组别名称
     */
    var groupName: String? = "",
    var signName: String? = "",//签到点名称
    var signTime: Long? = 0,//签退时间
    ):Serializable
