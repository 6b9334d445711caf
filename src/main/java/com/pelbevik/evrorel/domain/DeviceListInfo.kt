/*
 * Device list entry with id, title, icon and connection flag; setIsConnect accepts only non-null
 * values, while getIsConnect may return null.
 */
package com.pelbevik.evrorel.domain

class DeviceListInfo @JvmOverloads constructor(
        //id
        var id: Long? = 0,
        //设备名
        var title: String? = null,
        //头像id
        var thridIcon: Long? = 0,
        //是否连接该设备
        var isConnect: Boolean? = false

) {
    fun getIsConnect(): Boolean? {
        return isConnect
    }

    fun setIsConnect(isConnect: Boolean) {
        this.isConnect = isConnect
    }
}
