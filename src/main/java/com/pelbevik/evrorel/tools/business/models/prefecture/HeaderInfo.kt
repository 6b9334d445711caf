/*
 * Holds a city header's province id, names, coordinates (defaulting to a fixed point), cover,
 * link, data type, line details and news categories, with Java overloads for any leading subset of
 * arguments.
 */
package com.pelbevik.evrorel.tools.business.models.prefecture

import com.pelbevik.evrorel.tools.business.models.lineinfo.LineAttractionsInfo

import java.util.ArrayList

import kotlin.jvm.JvmOverloads

/**
 * 地市头部对象
 */
class HeaderInfo @JvmOverloads constructor(
        var provinceId: Long = 0,
        var name: String? = "",
        var pinyin: String? = "",
        var lat: Double = 24.88698562, //纬度
        var lng: Double = 102.83294483, //经度
        var cover: Long? = null,
        var productLink: String? = null,
        var dataType: Int? = 0, //大数据类型（0普通，1新闻，2问答）
        var details: LineAttractionsInfo? = null,//线路
        var newsCategorys: ArrayList<NewsCategory>? = null
) {
    /**
     * The text lists only the fields through productLink, leaving dataType, details and
     * newsCategorys out.
     */
    override fun toString(): String {
        return "HeaderInfo(provinceId=$provinceId, name=$name, pinyin=$pinyin, lat=$lat, lng=$lng, cover=$cover, productLink=$productLink)"
    }

}
