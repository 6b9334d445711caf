/*
 * Holds reverse-geocoding results on top of the region fields of RegeoBaseAddress and turns them
 * into display text. getAddressDetail prefers formattedAddress, otherwise it joins province, city,
 * area and addressWithoutRegion, and it can append the POI text built by getPoiDetail.
 */
package com.pelbevik.evrorel.tools.business.models.geo

import com.pelbevik.evrorel.tools.R
import com.evrorel.utils.ResourceUtil

/**
 * 逆地址编码信息封装类
 *
 * @property formattedAddress 文本地址
 * @property addressWithoutRegion 文本地址(不带行政区划)
 * @property town 乡镇
 * @property road 所在道路
 * @property roadDistance 距离道路的距离
 * @property poi 所在兴趣点
 * @property poiPosition 兴趣点的位置（可能为空）
 * @property poiDistance 距离兴趣点的距离
 */
class RegeoAddress(override val lat: Double, override val lon: Double) : RegeoBaseAddress(lat, lon) {

    var formattedAddress: String? = null
    var addressWithoutRegion: String? = null
    var town: String? = null
    var road: String? = null
    var roadDistance: Float? = null
    var poi: String? = null
    var poiPosition: String? = null
    var poiDistance: Float? = null
    /**
     * For example, poi "A", poiPosition "east" and poiDistance 50.0 give "Aeast50.0" followed by
     * the meter string resource. Without a poi the result is empty, and the position part is added
     * only when both position and distance are present.
     */
    fun getPoiDetail(): String {
        var str = ""
        if (!poi.isNullOrEmpty()) {
            str = poi!!
            if (!poiPosition.isNullOrEmpty() && poiDistance != null) {
                str += poiPosition + poiDistance + ResourceUtil.getString(R.string.meter)
            }
        }
        return str
    }

    @JvmOverloads
    fun getAddressDetail(withPoi: Boolean = false): String {
        // The base region fields default to empty strings, so only addressWithoutRegion needs a
        // fallback here.
        val address = formattedAddress ?: (province + city + area + (addressWithoutRegion ?: ""))
        return if (withPoi && poi != null && poi!!.isNotEmpty()) {
            address + getPoiDetail()
        } else {
            address
        }
    }

    override fun toString(): String {
        return "RegeoAddress(lat=$lat, lon=$lon, formattedAddress=$formattedAddress, addressWithoutRegion=$addressWithoutRegion, town=$town, road=$road, roadDistance=$roadDistance, poi=$poi, poiPosition=$poiPosition, poiDistance=$poiDistance)"
    }


    companion object {
        const val ERROR_TIP = "地址解析失败"
    }


}
