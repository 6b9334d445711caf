package com.pelbevik.evrorel.domain.events

/**
 * 微信支付返回
 *
 * @param url 充值使用的订单
 *
 * @param resultCode 微信支付返回的resultCode
 **/
data class EventWechatPay(val url: String, val resultCode: Int)
