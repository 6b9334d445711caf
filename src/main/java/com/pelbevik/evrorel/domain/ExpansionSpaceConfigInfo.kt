package com.pelbevik.evrorel.domain

/**
 * 扩容空间配置信息
 */
class ExpansionSpaceConfigInfo @JvmOverloads constructor(
    //扩容记录Id
    var id: Long = 0,
    //容量值 ，单位MB
    var capacity: Long = 0,
    //当前容量所需价格 ， 单位元
    var price: Float = 0f,
    //是否支持绿洲 0 ： 不支持，1：支持
    var supportGreen: Int = 0,
    //容量名
    var name: String? = null,
    //容量类型 0:免费 1:空间 2:绿洲
    var type: Int = -1,
    //享有权益 ， 中间使用、分割
    var claimName: String? = "",
    //容量兑换码状态 , 0 未兑换 ， 1， 已兑换
    var status: Int = 0,
    var count: Int = 0
)
