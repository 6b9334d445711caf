package com.pelbevik.evrorel.tools.utils.regeo

import androidx.annotation.Keep
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.geo.RegeoAddress
import com.pelbevik.evrorel.tools.business.models.geo.RegeoBaseAddress
import com.pelbevik.evrorel.tools.model.LatLng

/**
 * 逆地理编码，通过经纬度获取地址
 */
@Keep
interface IRegeo {
    //通过经纬获取基础地址
    fun getBaseAddress(latLng: LatLng, callback: Result<RegeoBaseAddress>)
    //通过经纬获取更详细地址（更全）
    fun getAddressDetail(latLng: LatLng, callback: Result<RegeoAddress>)
}
