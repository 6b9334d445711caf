/*
 * Holds app and device environment values and turns them into JSON with short keys.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONObject

/**
 * 默认的环境变量
 */
data class Env (
        val appVersion:String,
        val appChannel:String,
        val os:String,
        val osVersion:String,
        val networkType:String,
        val deviceType:String,
        val screenWidth:Int,
        val screenHeight:Int,
        val ip:String){


    /**
     * Builds a new JSONObject on each call. Screen sizes go in as numbers, e.g. width 1080 is
     * stored as 1080 under "sw", while every other field is a string.
     */
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("av", appVersion)
        jsonObject.put("ac", appChannel)
        jsonObject.put("os", os)
        jsonObject.put("osv", osVersion)
        jsonObject.put("net", networkType)
        jsonObject.put("dt", deviceType)
        jsonObject.put("sw", screenWidth)
        jsonObject.put("sh", screenHeight)
        jsonObject.put("ip", ip)
        return jsonObject
    }
}
