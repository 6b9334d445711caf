/*
 * Turns numeric error codes from competition requests into Chinese messages for display. The codes
 * are private, so getErrorInfo is the only way to use them. It maps each known code to its text
 * and returns a fallback message for any other code.
 */
package com.pelbevik.evrorel.tools.competition.model

/**
 * Holds no state. Success is 0, a system error is -1, and the business errors run from 40001 to
 * 40012.
 */
object MatchErrorCodes {

    /**
     * 请求成功
     */
    private val CODE_REQUEST_SUCCESS = 0
    /**
     * 系统错误
     */
    private val CODE_SYSTEM_ERROR = -1
    /**
     * 请求参数错误
     */
    private val CODE_PARAM_ERROR = 40001
    /**
     * 组别名称已存在
     */
    private val CODE_GROUP_EXISTED = 40002
    /**
     * 组别不存在
     */
    private val CODE_GROUP_NO_EXIST = 40003
    /**
     * 添加报名表单时必须选择应用于项目和角色
     */
    private val CODE_FORM4PRJ_ROLE = 40004
    /**
     * 添加附加费时必须选择应用于项目和角色
     */
    private val CODE_FEE4PRJ_ROLE = 40005
    /**
     * 系统繁忙
     */
    private val CODE_SYSTEM_BUSY = 40006
    /**
     * 报名人数已满
     */
    private val CODE_PEOPLE_FULL = 40007
    /**
     * 队伍已满，不能再创建
     */
    private val CODE_TEAM_FULL = 40008
    /**
     * 订单报名人数超出可报名人数
     */
    private val CODE_PEOPLE_OVERSTEP = 40009
    /**
     * 有组别已经设置赛事轨迹
     */
    private val CODE_GROUP_SET_TRACK = 40010
    /**
     * 有组别已经设置赛事证书
     */
    private val CODE_GROUP_SET_CERTIFICATE = 40011
    /**
     * 已经存在赛事成绩
     */
    private val CODE_GRADE_EXIST = 40012

    /**
     * Matches on the value alone. For example, 40007 returns the enrollment-full message, while an
     * unlisted code such as 40013 or 1 falls through to the unknown-error text.
     */
    fun getErrorInfo(errorCode: Int): String {
        return when (errorCode) {
            CODE_REQUEST_SUCCESS -> "请求成功"
            CODE_SYSTEM_ERROR -> "系统错误"
            CODE_PARAM_ERROR -> "请求参数错误"
            CODE_GROUP_EXISTED -> "组别名称已存在"
            CODE_GROUP_NO_EXIST -> "组别不存在"
            CODE_FORM4PRJ_ROLE -> "添加报名表单时必须选择应用于项目和角色"
            CODE_FEE4PRJ_ROLE -> "添加附加费时必须选择应用于项目和角色"
            CODE_SYSTEM_BUSY -> "系统繁忙"
            CODE_PEOPLE_FULL -> "报名人数已满"
            CODE_TEAM_FULL -> "队伍已满，不能再创建"
            CODE_PEOPLE_OVERSTEP -> "订单报名人数超出可报名人数"
            CODE_GROUP_SET_TRACK -> "有组别已经设置赛事轨迹"
            CODE_GROUP_SET_CERTIFICATE -> "有组别已经设置赛事证书"
            CODE_GRADE_EXIST -> "已经存在赛事成绩"
            else -> "未知错误"
        }
    }

}
