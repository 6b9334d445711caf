/*
 * Holds a competition's sign-in settings and turns them into display text. signInType is a bit
 * mask of the three flag constants, so the flags can be combined. getSignInMode names each
 * combination, and the isSupport methods test one bit each. getCompletionRule builds the
 * completion-standard sentence from finishGameStandard's type, value, worth and allowRepeat.
 * uploadScoreEndTime reads the end time either as a number string or as a date string.
 */
package com.pelbevik.evrorel.tools.competition.model

import androidx.annotation.IntDef
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.utils.RegexpUtil
import app.util.DateUtil
import java.io.Serializable

/**
 * 签到规则
 */
class SignInRule(
    /** 是否使用APP */
    var isUseApp: Int = 0,
    /** 完成标准  */
    var finishGameStandard: FinishGameStandard? = null,
    @SignInType
    var signInType:Int=TYPE_SIGN_IN_AUTO,
    /**
     * 签到点积分排序
     */
    var sortSignIn: Int = 0,
    /** 上传运动成绩结束时间  */
    var upLoadScoreEndTime: String = "",
    /** 是否允许重复挑战，1 允许 */
    var repeatChallenge: Int = 0,
    /** 允许的挑战次数 */
    var repeatChallengeRule: Int = 0,
    /**
     * 创建时间
     */
    var createTime: Long = 0L,
    /**
     * 修改时间
     */
    var updateTime: Long = 0L
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L

        /**
         * Flags are powers of two so they can be OR-combined in signInType.
         */
        const val TYPE_SIGN_IN_AUTO = 1//自动签到
        const val TYPE_SIGN_IN_MANUAL = 2//手动签到
        const val TYPE_SIGN_IN_PROXY = 4//代理签到

        /**
         * Values 3, 5, 6 and 7 are sums of flags, for example 5 = auto(1) + proxy(4). Any other
         * value, including 0, yields "无".
         */
        fun getSignInMode(signInType: Int): String {
            return when (signInType) {
                TYPE_SIGN_IN_AUTO -> "自动签到"
                TYPE_SIGN_IN_MANUAL -> "手动签到"
                3 -> "自动签到、手动签到"
                TYPE_SIGN_IN_PROXY -> "工作人员代签到"
                5 -> "自动签到、工作人员代签到"
                6 -> "手动签到、工作人员代签到"
                7 -> "自动签到、手动签到、工作人员代签到"
                else -> "无"
            }
        }

    }
    /**
     * A source-only lint annotation that lists the three single flags.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(TYPE_SIGN_IN_AUTO, TYPE_SIGN_IN_MANUAL, TYPE_SIGN_IN_PROXY)
    annotation class SignInType

    /**
     * 获取完成标准
     * @param groupType 分组类型，团队为1，其他为个人
     */
    fun getCompletionRule(groupType: Int, sportType: Int): String {
        var rule = ""

        if (null != finishGameStandard) {
            // Type 2 is a distance goal, 3 is cumulative or single-run distance, and 4 is
            // natural-day check-ins. Every other type, including 1, falls to the sign-in-point
            // branch.
            when (finishGameStandard!!.type) {
                2->{//完成指定距离，按是否允许重复挑战区分
                    rule = "指定时间范围内，"+(if (groupType == 1) "团队每个人" else "个人")+SportType.getTypeName(sportType)+finishGameStandard!!.value +"km" +(
                            if (finishGameStandard!!.allowRepeat==2) { "，累计完成，不允许重复挑战" } else {
                                "一次完成，${if(finishGameStandard!!.allowRepeat==1) {"允许重复挑战"} else {"不允许重复挑战"}}" }
                            )
                }
                3->{//累计距离与单次距离
                    // Here value is the cumulative km and worth is the single-run km, with null
                    // read as 0 by orZero. If both are 0 or less, no branch matches and rule stays
                    // blank.
                    if (finishGameStandard!!.value.orZero()>0f && finishGameStandard!!.worth.orZero()>0f) {
                        rule = "指定时间范围内，"+(if (groupType == 1) "团队" else "个人") +"累计至少${SportType.getTypeName(sportType)} ${finishGameStandard!!.value}km，单次${finishGameStandard!!.worth}km"
                    } else if (finishGameStandard!!.value.orZero()>0f && finishGameStandard!!.worth.orZero()<=0f) {
                        rule = "指定时间范围内，"+(if (groupType == 1) "团队" else "个人") +"累计至少${SportType.getTypeName(sportType)}${finishGameStandard!!.value }km"
                    } else if (finishGameStandard!!.value.orZero()<=0f && finishGameStandard!!.worth.orZero()>0f) {
                        rule = "指定时间范围内，"+(if (groupType != 1) "个人" else "团队每个人") + "单次${SportType.getTypeName(sportType)}${finishGameStandard!!.worth}km"
                    }
                }
                4->{//按自然日打卡
                    // In this branch worth is the number of days, truncated by toInt (5.5 prints
                    // 5). value is the daily km.
                    rule = " 指定时间范围内，"+(if (groupType != 1) "个人" else "团队每个人") +"累计在" +finishGameStandard!!.worth?.toInt()+"个自然日打卡成功。"+
                            "\n个人一个自然日内${SportType.getTypeName(sportType) +finishGameStandard!!.value}km一次完成，视为个人该自然日打卡成功。不允许重复挑战。"
                }
                else -> {
                    // Only type 1 shows a point count, for example value 3.0 gives "3个签到点". Other
                    // types say all points.
                    rule = "指定时间范围内，" + (if (groupType == 1) "团队每个人签到" else "个人签到") + if (finishGameStandard!!.type == 1) "" + finishGameStandard!!.value?.toInt() + "个签到点" else "所有签到点"
                }
            }

        } else {
            rule = "无"
        }

        return rule
    }

    /**
     * 获取是否使用app
     */
    fun getIsUseApp(): Int {
        return isUseApp
    }

    public fun setIsUseApp(isUseApp: Int) {
        this.isUseApp = isUseApp
    }




    public val uploadScoreEndTime: Long
        get() {
            // If RegexpUtil.isAllNumber accepts the string, it is read directly as a Long.
            // Otherwise DateUtil parses it with DEFAULT_FORMAT.
            return if (RegexpUtil.isAllNumber(upLoadScoreEndTime)) {
                upLoadScoreEndTime.toLong()
            } else {
                DateUtil.parseToMillis(upLoadScoreEndTime, DateUtil.DEFAULT_FORMAT)
            }
        }

    fun isNeedSortByOrder() = sortSignIn == 0
    /**
     * The infix and binds tighter than ==, so this masks one bit. For example, signInType 6 gives
     * auto false, manual true and proxy true.
     */
    fun isSupportAutoSignIn() = signInType and TYPE_SIGN_IN_AUTO == TYPE_SIGN_IN_AUTO
    fun isSupportManualSignIn() = signInType and TYPE_SIGN_IN_MANUAL == TYPE_SIGN_IN_MANUAL
    fun isSupportProxySignIn() = signInType and TYPE_SIGN_IN_PROXY == TYPE_SIGN_IN_PROXY
}
