/*
 * Describes one promotion and turns its numeric type and rule codes into display text and
 * eligibility checks. The rule picks which of reduce, condition or introduction is shown. The type
 * and rule together decide whether a head count and a total meet condition, which is kept as text
 * and parsed on each check.
 */
package com.pelbevik.android.entity.input

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.extensions.toDisplayText
import com.pelbevik.evrorel.tools.extensions.toPersonCount
import java.io.Serializable

data class Promotion(
    var id: Long = 0,
    var name: String? = null,
    var introduction: String? = null,
    var adver_language: String? = null,
    var start_time: String? = null,
    var end_time: String? = null,
    var explanation: String? = null,
    var type: Int = 0,
    var rule: Int = 0,
    var reduce: Float = 0F,
    var condition: String? = "",
    var user_range: Int = 0,
    var terminal: Int = 0,
    var status: Int? = 0,
    var creater: Long? = 0,
    var create_time: String? = null,
    var show_info: String? = null //折扣信息
) : Serializable {

    /**
     * calculate appears only for rule 1. Example: rule 2 with condition "100" and reduce 10 gives
     * 满100元减10元.
     */
    fun getPromotionTypeDetailStr(calculate: Float) = when (rule) {
        0 -> {
            "直减${reduce}元"
        }
        1 -> {
            "直减${calculate}元"
        }
        2 -> {
            "满${condition}元减${reduce}元"
        }
        3 -> {
            "满${condition}人整单减${reduce}元"
        }
        4 -> {
            "满${condition}人每人减${reduce}元"
        }
        5, 6, 7 -> {
            introduction.toDisplayText()
        }
        else -> {
            ""
        }
    }

    //优惠活动是否可用
    fun canUse() = status != null && status == 1 && (user_range == 0 || user_range == 1)

    fun getIntroductionNN() = introduction?.takeIf { it.isNotBlank() } ?: "促销"

    fun getShowInfo() = show_info?.takeIf { it.isNotBlank() } ?: "促销"

    fun getPromotionTypeStr() = if (type == 0) "直减" else "满减"

    //是否满足优惠活动的条件  personNumbers 人数  total 总价
    fun matchCondition(personNumbers: Int, total: Float): Boolean {
        // Type 0 passes whatever the rule.
        if (type == 0) {
            return true
        }
        return when (rule) {
            0, 1, 5 -> true
            // A null condition counts as zero, so any non-negative total passes. Non-numeric text
            // throws NumberFormatException.
            2 -> total >= (condition?.toFloat()).orZero()
            3 -> personNumbers >= condition.toPersonCount()
            4 -> personNumbers >= condition.toPersonCount()
            6 -> personNumbers >= condition.toPersonCount()
            7 -> total >= (condition?.toFloat()).orZero()
            else -> false
        }
    }


}
