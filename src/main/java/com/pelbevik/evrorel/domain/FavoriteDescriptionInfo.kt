/*
 * Serializable description attached to a favorite, whose equality compares all five fields. Only
 * equals is written out, so the data class still generates hashCode from the same five properties.
 */
package com.pelbevik.evrorel.domain

import java.io.Serializable

/**
 * 收藏的描述信息
 */

data class FavoriteDescriptionInfo(
    var startAddress:String?="",//出发地点
    var minPrice: Float?=0f,//最低价格
    var destination: String?="",//目的地
    var nickName: String?="",//昵称
    var travelUrl:String?="",//URL


):Serializable{
    override fun equals(other: Any?): Boolean {
        // The same instance short-cuts to true before the field checks.
        if (this===other){
            return true
        }
        if (other is FavoriteDescriptionInfo){
            return  startAddress==other.startAddress &&
                    minPrice==other.minPrice &&
                    destination==other.destination&&
                    nickName==other.nickName&&
                    travelUrl==other.travelUrl
        }
        return false
    }
}
