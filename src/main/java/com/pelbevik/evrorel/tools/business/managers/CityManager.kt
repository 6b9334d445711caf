/*
 * Keeps the reverse-geocoded address of the current accurate position and fills it lazily. The
 * first read that finds no address starts a RegeoUtil lookup and returns null. While that lookup
 * is outstanding, the requesting flag stops further reads from starting another one. On success
 * the address is stored and EventCurrentAddressUpdated is posted, so listeners can call getAddress
 * again and get the result. Nothing here clears a stored address.
 */
package com.pelbevik.evrorel.tools.business.managers

import com.pelbevik.evrorel.domain.events.EventCurrentAddressUpdated
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.geo.RegeoBaseAddress
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.regeo.RegeoUtil

/**
 * 当前位置所在城市：地址在第一次读取时按当前精确位置反查，查到后发 EventCurrentAddressUpdated。
 */
object CityManager {

    @Volatile
    private var address: RegeoBaseAddress? = null

    @Volatile
    private var requesting = false

    /** 当前城市的地址；还没有查到时为 null（同时开始反查） */
    @JvmStatic
    fun getAddress(): RegeoBaseAddress? {
        if (address == null) {
            requestAddress()
        }
        return address
    }

    /** 当前城市名（不带"市"），未知时为空串 */
    @JvmStatic
    fun getCityName(): String = LocationManager2.getInstance().cityName

    private fun requestAddress() {
        if (requesting) return
        // With no accurate position yet, nothing is requested and the flag stays false, so a later
        // getAddress retries.
        val latLng = LocationManager2.getInstance().accurateLatLng ?: return
        requesting = true
        RegeoUtil.getBaseAddressQueue(latLng, object : Result<RegeoBaseAddress> {
            override fun onSuccess(data: RegeoBaseAddress) {
                address = data
                requesting = false
                EventUtil.post(EventCurrentAddressUpdated())
            }

            override fun onFailed(exception: Throwable?, msg: String?) {
                requesting = false
            }
        })
    }
}
