package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 逆地址请求的结果中的地址
 */
class RegeoAddress : Serializable{
    //国家名称
    var country: String? = null
    //省名称
    var province: String? = null
    //市名称
    var city: String? = null
    //区名称
    var area: String? = null
}
