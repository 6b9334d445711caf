/*
 * Resolves a coordinate into a region address by calling GeoApi and copying the returned
 * GeoRegionDto into the model the caller receives through Result. getAddressDetail uses
 * GeoApi.getAddressDetail and fills a RegeoAddress, including street and POI fields.
 * getBaseAddress uses GeoApi.getAddress and fills only the region fields of a RegeoBaseAddress.
 * Each request reports a single outcome from the HttpCallback's onAfterUIThread hook.
 */
package com.pelbevik.evrorel.tools.utils.regeo

import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress
import com.pelbevik.evrorel.tools.business.models.geo.RegeoBaseAddress
import com.pelbevik.evrorel.tools.login.business.proxy.GeoApi
import com.pelbevik.evrorel.tools.model.LatLng
import com.pelbevik.evrorel.tools.utils.LogUtil

class EvrorelRegeo : IRegeo {
    override fun getAddressDetail(latLng: LatLng, callback: Result<RegeoAddress>) {
        GeoApi.getAddressDetail(null, latLng.latitude, latLng.longitude, object : HttpCallback<GeoRegionDto>() {
            override fun onAfterUIThread(t: GeoRegionDto?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Success needs both a zero resultCode and a body. A zero code with a null body
                // still goes to onFailed, where e and errorInfo may both be null.
                if (resultCode == 0 && t != null) {
                    // The model keeps the requested coordinate, not any coordinate from the
                    // response.
                    val address = RegeoAddress(latLng.latitude, latLng.longitude)
                    address.inChina = t.inChina
                    // Null text fields become empty strings. The inner ids and the two
                    // municipality flags below are copied unchanged, nulls included.
                    address.country = t.country ?: ""
                    address.countryCode = t.countrycode ?: ""
                    address.province = t.province ?: ""
                    address.provinceCode = t.provincecode ?: ""
                    address.city = t.city ?: ""
                    address.cityCode = t.citycode ?: ""
                    address.area = t.district ?: ""
                    address.adcode = t.adcode ?: ""
                    address.evrorelProvinceId = t.innerProvinceId
                    address.evrorelCityId = t.innerCityId
                    address.evrorelDistrictId = t.innerDistrictId
                    // chokkatsuchi feeds isAreaMunicipality and municipality feeds
                    // isCityMunicipality.
                    address.isAreaMunicipality = t.chokkatsuchi
                    address.isCityMunicipality = t.municipality

                    // Street-level fields are set only when addressComponent is present. Inside
                    // run, this.address is required because a bare address resolves to the local
                    // RegeoAddress.
                    t.addressComponent?.run {
                        address.formattedAddress = formattedAddress
                        address.addressWithoutRegion = this.address
                        address.town = town
                        address.road = road
                        address.roadDistance = roadDistance
                        address.poi = poi
                        address.poiPosition = poiPosition
                        // A null poiDistance stays null; any other value is converted with
                        // toFloat.
                        address.poiDistance = poiDistance?.toFloat()
                    }
                    LogUtil.d("EvrorelRegeo getAddressDetail: $t \n $address")

                    callback.onSuccess(address)
                } else {
                    callback.onFailed(e, errorInfo)
                }
            }
        })
    }

    override fun getBaseAddress(latLng: LatLng, callback: Result<RegeoBaseAddress>) {
        GeoApi.getAddress(null, latLng.latitude, latLng.longitude, object : HttpCallback<GeoRegionDto>() {
            override fun onAfterUIThread(t: GeoRegionDto?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Same success test as getAddressDetail, but no street or POI fields are filled
                // and nothing is logged.
                if (resultCode == 0 && t != null) {
                    val address = RegeoBaseAddress(latLng.latitude, latLng.longitude)
                    address.inChina = t.inChina
                    address.country = t.country ?: ""
                    address.countryCode = t.countrycode ?: ""
                    address.province = t.province ?: ""
                    address.provinceCode = t.provincecode ?: ""
                    address.city = t.city ?: ""
                    address.cityCode = t.citycode ?: ""
                    address.area = t.district ?: ""
                    address.adcode = t.adcode ?: ""
                    address.evrorelProvinceId = t.innerProvinceId
                    address.evrorelCityId = t.innerCityId
                    address.evrorelDistrictId = t.innerDistrictId
                    address.isAreaMunicipality = t.chokkatsuchi
                    address.isCityMunicipality = t.municipality
                    callback.onSuccess(address)
                } else {
                    callback.onFailed(e, errorInfo)
                }
            }
        })
    }
}
