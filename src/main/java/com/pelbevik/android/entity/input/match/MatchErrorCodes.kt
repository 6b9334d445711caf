/*
 * Turns the numeric result codes of match requests into Chinese messages for display. The
 * constants are private, so callers pass the raw code they received and get text back from
 * getErrorInfo.
 */
package com.pelbevik.android.entity.input.match

object MatchErrorCodes {
    /**系统错误 */
    private const val CODE_SYSTEM_ERROR = -1
    /**成功 */
    private const val CODE_REQUEST_SUCCESS = 0
    /**请求参数错误 */
    private const val CODE_PARAM_ERROR = 40001
    /**组别名称已存在 */
    private const val CODE_GROUP_EXISTED = 40002
    /**组别不存在 */
    private const val CODE_GROUP_NO_EXIST = 40003
    /**添加报名表单时必须选择应用于项目和角色 */
    private const val CODE_FORM4PRJ_ROLE = 40004
    /**添加附加费时必须选择应用于项目和角色 */
    private const val CODE_FEE4PRJ_ROLE = 40005
    //繁忙
    private const val CODE_SYSTEM_BUSY = 40006;
    //报名人数已满
    private const val CODE_PEOPLE_FULL = 40007
    //队伍已满，不能再创建
    private const val CODE_TEAM_FULL = 40008
    //订单报名人数超出可报名人数
    private const val CODE_PEOPLE_OVERSTEP = 40009
    //组别已经设置赛事轨迹
    private const val CODE_GROUP_SET_TRACK = 40010
    //组别已经设置赛事证书
    private const val CODE_GROUP_SET_CERTIFICATE = 40011
    //已经存在赛事成绩
    private const val CODE_GRADE_EXIST = 40012;
    /**
     * Looks up the message by exact code. The known codes are -1, 0 and each of 40001 to 40012.
     * Any other value, such as 40013 or 1, falls to the "未知错误" (unknown error) text. A code of 0
     * yields a success message, so this is not an error in every case.
     */
    fun getErrorInfo(errorCode: Int): String {
        return when (errorCode) {
            CODE_SYSTEM_ERROR -> "系统错误"
            CODE_REQUEST_SUCCESS -> "请求成功"
            CODE_PARAM_ERROR -> "请求参数错误"
            CODE_GROUP_EXISTED -> "组别名称已存在"
            CODE_GROUP_NO_EXIST -> "组别不存在"
            CODE_FORM4PRJ_ROLE -> "添加报名表单时必须选择应用于项目和角色"
            CODE_FEE4PRJ_ROLE -> "添加附加费时必须选择应用于项目和角色"
            CODE_SYSTEM_BUSY -> "系统繁忙"
            CODE_PEOPLE_FULL -> "报名人数已满"
            CODE_TEAM_FULL -> "队伍已满，不能再创建"
            CODE_PEOPLE_OVERSTEP -> "订单报名人数超出可报名人数"
            // The messages for 40010 and 40011 say that some group already has the setting, while
            // the constant comments name the group in general.
            CODE_GROUP_SET_TRACK -> "有组别已经设置赛事轨迹"
            CODE_GROUP_SET_CERTIFICATE -> "有组别已经设置赛事证书"
            CODE_GRADE_EXIST -> "已经存在赛事成绩"
            else -> "未知错误"
        }
    }
}
