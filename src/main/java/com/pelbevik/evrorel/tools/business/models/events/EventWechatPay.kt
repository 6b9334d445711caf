package com.pelbevik.evrorel.tools.business.models.events

/**
 * @param url 微信支付链接
 * @param resultCode 支付结果
 */
data class EventWechatPay(val url:String, val resultCode:Int)
