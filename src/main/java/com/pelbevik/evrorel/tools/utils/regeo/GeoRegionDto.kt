package com.pelbevik.evrorel.tools.utils.regeo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * desc: 高德地图反地理编码dto
 */

@Keep
data class GeoRegionDto (
    var country:String? = null,  //国家

    var countrycode:String? = null,   //国家编号

    var province:String? = null,   // 省

    var provincecode:String? = null,  // 区域编号

    var city:String? = null,  // 城市

    var citycode:String? = null,   //  城市编号

    var district:String? = null,   // 区域

    var adcode:String? = null,   //行政区域编号

    var chokkatsuchi:Boolean? = null,

    var inChina:Boolean? = null,  // 是否在国内

    var innerProvinceId:Long? = null,

    var innerCityId:Long? = null,

    var innerDistrictId:Long? = null,

    var addressComponent: AddressComponentDto? = null,

    var municipality: Boolean? = null   //  是否为直辖县级市

) : Serializable
