package com.pelbevik.evrorel.domain

/**
 * @description 地址信息
 */
data class AddressInfo(
    //地址code
    var code: String ="",
    //地址名
    var name: String="",
    var provinceCode: String?=null,
    var cityCode: String?=null,
    var areaCode: String?=null,
    //层级
    var level: Int = 0
)
