/*
 * Carries the outcome of submitting an order: WeChat or Alipay payment data, the order id, a
 * status and the amount actually paid.
 */
package com.pelbevik.evrorel.domain

import com.pelbevik.android.entity.input.OutingApplyOrderReturnByWechat

import java.io.Serializable

/**
 * Both payment fields default to null, so callers check which one is present.
 */
data class SubmitOrderRes(
    var wechatOrder: OutingApplyOrderReturnByWechat? = null,
    var aliPayOrder: String? = null,
    var orderId: Long? = null,
    var status: Int? = 0,
    /**
     * 实际支付金额
     */
    var cash: Double? = 0.0
):Serializable
