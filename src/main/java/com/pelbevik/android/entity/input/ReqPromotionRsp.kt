/*
 * Pairs a promotion rule with the outing dates it accepts.
 */
package com.pelbevik.android.entity.input

data class ReqPromotionRsp(
    //优惠规则
    var promotion: Promotion? = null,
    //优惠券可使用的时间（出行） 如果用户传递的时间不匹配，会导致使用优惠券失败
    var outingDates: ArrayList<Long> = arrayListOf<Long>()
)
