/*
 * Mutable device record with names, icons, description, connect and authorize URLs, and a
 * connection flag. The explicit accessors expose isConnect as nullable but accept only a non-null
 * value when set.
 */
package com.pelbevik.evrorel.domain

class DeviceInfo @JvmOverloads constructor(
        //id
        var id: Long?=0,
        //设备名
        var name: String?=null,
        //设备英文名
        var nameEn: String?=null,
        //连接成功
        var successText: String?=null,
        var text: String?=null,
        //头像id
        var icon:Long?=0,
        var thridIcon:Long?=0,
        //描述
        var description:String?=null,
        //连接教程
        var manualUrl:String?="",
        //给前端直接跳转的认证页面
        var authorizeUrl:String?=null,
        //反授权
        var deAuthorizeUrl:String?=null,
        //是否连接该设备
        var isConnect:Boolean?=false,
        var source:String?=null,


) {
    /**
     * Returns null when the flag was constructed or assigned as null.
     */
    fun getIsConnect(): Boolean? {
        return isConnect
    }

    fun setIsConnect(isConnect: Boolean) {
        this.isConnect = isConnect
    }
}
