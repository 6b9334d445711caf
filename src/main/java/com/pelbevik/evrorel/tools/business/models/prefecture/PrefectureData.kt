package com.pelbevik.evrorel.tools.business.models.prefecture

import java.io.Serializable

import kotlin.jvm.JvmOverloads

/**
 * 地市信息
 */
class PrefectureData @JvmOverloads constructor(
        var name: String = "",      //名称
        var dataId: Long = 0,      //id
        var cover: Long = 0,  //封面
        var dataType: Int = 0,        //数据类型，1 目的地  2 地市
        var minLat: Double =0.0,//最小纬度
        var minLon: Double =0.0,//最小经度
        var maxLat: Double =0.0,//最大纬度
        var maxLon: Double =0.0//最大经度
) : Serializable
