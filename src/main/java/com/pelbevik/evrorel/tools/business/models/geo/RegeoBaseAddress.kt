/*
 * Stores the administrative region names, codes and evrorel region ids for one coordinate and
 * resolves the finest usable id. The OrZero getters turn missing ids into 0. The city getter falls
 * back to the province id for municipalities, and the district getter falls back to a
 * RegionManager lookup by name. getEvrorelMostDetailedId and getEvrorelValidRegionIds read only
 * these getters.
 */
package com.pelbevik.evrorel.tools.business.models.geo

import com.livinglifetechway.k4kotlin.core.orZero
import com.evrorel.common.region.RegionManager

open class RegeoBaseAddress(open val lat: Double, open val lon: Double) {
    /**
     * 国家
     */
    var country = ""
    /**
     * 国家代码
     */
    var countryCode = ""

    /**
     * 标记是否国内地址，如果中国才返回true
     */
    var inChina: Boolean? = null

    /**
     * 省份
     */
    var province = ""
    var provinceCode = ""
    /**
     * 城市
     */
    var city = ""
    var cityCode = ""
    /**
     * 区（县市）
     */
    var area = ""

    /**
     * adcode
     */
    var adcode = ""

    /**
     * 标记是否直辖市：北京、上海、天津、重庆
     */
    var isCityMunicipality: Boolean? = null

    /**
     * 标记是否市县级市，包含：海口、三沙
     */
    var isAreaMunicipality: Boolean? = null

    /**
     * 当前地址是确定在图呜路行政区划中的id
     */
    var evrorelProvinceId: Long? = null
    val evrorelProvinceIdOrZero: Long
        get() = evrorelProvinceId.orZero()
    /**
     * With no stored city id and isCityMunicipality true, the province id is returned, so a
     * municipality with province id 10 also reports city id 10. A null flag counts as false.
     */
    var evrorelCityId: Long? = null
        get() :Long?{
            // 未设置城市id时，直辖市使用省份id
            return field ?: if(isCityMunicipality == true) evrorelProvinceId else null
        }
    val evrorelCityIdOrZero: Long
        get() = evrorelCityId.orZero()

    var evrorelDistrictId: Long? = null
    val evrorelDistrictIdOrZero: Long
        get() :Long{
            // A stored 0 is treated like null and triggers a lookup by the province, city and area
            // names. A failed lookup yields 0, and each read may repeat the lookup.
            return  if(evrorelDistrictId != null && evrorelDistrictId != 0L){
                evrorelDistrictId!!
            }else{
                RegionManager.getInstance().queryRegion(province, city, area)?.id ?: 0L
            }
        }

    /**
     * 获得最细粒度的图呜路地区id，例如当前在南山区深圳市广东省，则返回南山区id
     */
    fun getEvrorelMostDetailedId():Long{
        return if (evrorelDistrictIdOrZero > 0){
            evrorelDistrictIdOrZero
        }else if (evrorelCityIdOrZero > 0){
            evrorelCityIdOrZero
        }else if (evrorelProvinceIdOrZero > 0){
            evrorelProvinceIdOrZero
        }else{
            0L
        }
    }

    fun getEvrorelValidRegionIds(): List<Long> {
        // Ids are listed from province down to the finest non-zero level. For example, district 0,
        // city 5 and province 3 give [3, 5].
        return if(evrorelDistrictIdOrZero > 0){
            arrayListOf(evrorelProvinceIdOrZero,evrorelCityIdOrZero,evrorelDistrictIdOrZero)
        }else if (evrorelCityIdOrZero > 0){
            arrayListOf(evrorelProvinceIdOrZero,evrorelCityIdOrZero)
        }else if(evrorelProvinceIdOrZero > 0){
            arrayListOf(evrorelProvinceIdOrZero)
        }else{
            arrayListOf()
        }
    }
}
