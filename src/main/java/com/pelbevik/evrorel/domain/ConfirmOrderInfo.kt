package com.pelbevik.evrorel.domain

/**
 * 订单确认信息
 */
class ConfirmOrderInfo @JvmOverloads constructor(
    var totalPrice: Long = 0,
    var green: Long = 0,//绿币可用（分）
    var deductionPrice: Long = 0,//可抵扣人民币（分）
    var deductionContent: String = ""//抵扣说明
)
