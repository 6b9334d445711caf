/*
 * Holds a device's identity, with login and mobile fields that can be filled in later, and turns
 * it into JSON with short keys.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONObject

data class UserInfo2(
        val deviceId: String,
        val firstOpenTime: Long,
        var loginId: String = "",
        var mobile: String = "") {
    /**
     * Empty login or mobile values are still written as empty strings, so all four keys always
     * appear.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("did", deviceId)
        json.put("ftime", firstOpenTime)
        json.put("li", loginId)
        json.put("m", mobile)
        return json
    }

    /**
     * The label reads UserInfo, not the class name.
     */
    override fun toString(): String {
        return "UserInfo(deviceId=" + deviceId + ", firstOpenTime=" + firstOpenTime + ", loginId=" + loginId + ", mobile=" + mobile + ")"
    }
}
