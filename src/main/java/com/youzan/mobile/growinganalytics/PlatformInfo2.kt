/*
 * Holds the app id, SDK type and SDK version, and serializes them to a JSON object under the short
 * keys st, yai and sv.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONObject

internal data class PlatformInfo2(val appId: String, val sdkType: String, val sdkVersion: String) {

    override fun toString(): String {
        return "PlatForm(appId=$appId, sdkType=$sdkType, sdkVersion=$sdkVersion)"
    }

    fun toJson(): JSONObject {
        val builder = JSONObject()
        builder.put("st", sdkType)
        builder.put("yai", appId)
        builder.put("sv", sdkVersion)
        return builder
    }


}
