/*
 * Describes an event's sign-in rules: whether the app is used, the completion standard, the
 * allowed sign-in modes as bit flags, the order requirement and the score upload deadline. It is
 * Serializable so it can be passed whole. Derived properties turn the raw fields into booleans and
 * a millisecond time.
 */
package com.pelbevik.android.entity.input.match

import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.competition.model.FinishGameStandard
import com.pelbevik.evrorel.tools.utils.DateUtils
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import java.io.Serializable
import kotlin.annotation.AnnotationRetention

class SignInRule(
        var isUseApp: Int = 0,  //是否启动
        var finishGameStandard: FinishGameStandard? = null, //任务完成标准
        var signInType: Int = TYPE_SIGN_IN_AUTO,
        var sortSignIn: Int = 0, //必须按序打卡 0:是 1:否
        var upLoadScoreEndTime: String = "", //成绩上传结束时间
        var createTime: Long = 0, var updateTime: Long = 0) : Serializable {

    /**
     * The no-argument constructor sets signInType to 0, unlike the primary default
     * TYPE_SIGN_IN_AUTO, so no sign-in mode is supported until it is set.
     */
    constructor() : this(0, null, 0, 0, "", 0, 0)

    /**
     * For a property named isUseApp, Kotlin generates isUseApp() and setUseApp(). These functions
     * add bean-style getIsUseApp and setIsUseApp.
     */
    fun getIsUseApp(): Int {
        return isUseApp
    }

    fun setIsUseApp(isUseApp: Int) {
        this.isUseApp = isUseApp
    }

    // 完成规则描述
    fun getCompletionRule(groupType: Int, sportType: Int): String {
        // Gives "无" when no standard is set. Type 2 describes a distance goal, where allowRepeat 2
        // means cumulative. Other types describe sign-in points. For example, groupType 1, type 1
        // and value 3 gives "指定时间范围内，团队每个人签到3个签到点".
        return finishGameStandard?.run {
            when (type) {
                2 -> {
                    "指定时间范围内，${if (groupType == 1) "团队每个人" else "个人"}${SportType.getTypeName(sportType)}${value}km${
                    if (allowRepeat == 2) "，累计完成，不允许重复挑战"
                    else
                        "一次完成，${if (allowRepeat == 1) "允许重复挑战" else "不允许重复挑战"}"
                    }"
                }
                else -> {
                    "指定时间范围内，${if (groupType == 1) "团队每个人签到" else "个人签到"}${if (type == 1) "${value}个签到点" else "所有签到点"}"
                }
            }
        } ?: "无"
    }

    /**
     * An all-digit string is parsed directly as a Long. Any other string is parsed as a date with
     * DateUtils.formaterYMDHMS.
     */
    val uploadScoreEndTime: Long//兼容纯数字时间戳和日期字符串两种格式
        get() = if (RegexpUtil.isAllNumber(upLoadScoreEndTime))
            upLoadScoreEndTime.toLong()
        else
            DateUtils.getTimeMillis(upLoadScoreEndTime, DateUtils.formaterYMDHMS)

    val isNeedSortByOrder: Boolean//是否要按序签到
        get() = sortSignIn == 0

    /**
     * Infix and binds tighter than ==, so each check masks one bit. For example, signInType 5
     * supports auto and proxy sign-in but not manual.
     */
    val isSupportAutoSignIn: Boolean//是否支持自动签到
        get() = signInType and TYPE_SIGN_IN_AUTO == TYPE_SIGN_IN_AUTO
    val isSupportManualSignIn: Boolean//是否支持手动签到
        get() = signInType and TYPE_SIGN_IN_MANUAL == TYPE_SIGN_IN_MANUAL
    val isSupportProxySignIn: Boolean//是否支持代替
        get() = signInType and TYPE_SIGN_IN_PROXY == TYPE_SIGN_IN_PROXY

    @Retention(AnnotationRetention.SOURCE)
    annotation class SignInType


    companion object {
        private const val serialVersionUID = 1L
        //1 Bit 自动签到
        const val TYPE_SIGN_IN_AUTO = 1
        //2 Bit 手动签到
        const val TYPE_SIGN_IN_MANUAL = 1 shl 1
        //3 Bit 代替签到
        const val TYPE_SIGN_IN_PROXY = 1 shl 2

        /**
         * Matches exact flag combinations, so each value from 1 to 7 has a label. A value of 0, or
         * one with higher bits such as 8, gives "无".
         */
        fun getSignInMode(signInType: Int): String {
            return when (signInType) {
                TYPE_SIGN_IN_AUTO -> "自动签到"
                TYPE_SIGN_IN_MANUAL -> "手动签到"
                TYPE_SIGN_IN_PROXY -> "工作人员代签到"
                TYPE_SIGN_IN_AUTO or TYPE_SIGN_IN_MANUAL -> "自动签到、手动签到"
                TYPE_SIGN_IN_AUTO or TYPE_SIGN_IN_PROXY -> "自动签到、工作人员代签到"
                TYPE_SIGN_IN_MANUAL or TYPE_SIGN_IN_PROXY -> "手动签到、工作人员代签到"
                TYPE_SIGN_IN_AUTO or TYPE_SIGN_IN_MANUAL or TYPE_SIGN_IN_PROXY -> "自动签到、手动签到、工作人员代签到"
                else -> "无"
            }
        }
    }
}
