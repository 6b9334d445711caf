/*
 * Carries a generated payment order's channel, order string and order number, with zero or null
 * defaults.
 */
package com.pelbevik.evrorel.domain

/**
 * desc: 生成支付订单返回结果
 */
class TrackVideoPayResult @JvmOverloads constructor(
        var payChannel:Int = 0,// 支付渠道
        var orderStr:String? = null,// 支付的订单字符串
        var orderNo:String? = null// (当服务器处理支付成功，但是通知客户端失败时会返回此值)
        ){

    /**
     * 返回的订单字符串是否有效
     */
    fun isValid():Boolean{
        // Null, empty and whitespace-only strings such as " " are all invalid.
        return orderStr != null && !orderStr.isNullOrBlank()
    }
}
