package com.pelbevik.evrorel.tools.utils.regeo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 逆地理位置解析后得来的地址对象
 */
@Keep
data class AddressComponentDto(
    /**格式化地址*/
    var formattedAddress: String? = null,
    /**地址*/
    var address: String? = null,
    /**乡镇*/
    var town: String? = null,
    /**道路*/
    var road: String? = null,
    /**道路距离*/
    var roadDistance: Float? = null,
    /**地址所描述的地理位置附近的兴趣点*/
    var poi: String? = null,
    /**附近兴趣点的位置*/
    var poiPosition: String? = null,
    /**地址与附近兴趣点的距离*/
    var poiDistance: Int? = null
) : Serializable
