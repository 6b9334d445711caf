/*
 * Holds a string key and value with a timestamp, and converts them to and from a JSONObject under
 * the short keys k, v and dt.
 */
package com.youzan.mobile.growinganalytics.model

import org.json.JSONObject

internal class KeyValueRecord(
    val key: String,
    val value: String,
    val timestamp: Long
) {

    constructor(key: String, value: String) : this(key, value, 0)

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("k", key)
            put("v", value)
            put("dt", timestamp)
        }
    }

    companion object {

        /**
         * Returns null for null input, or when reading k, v or dt throws because the field is
         * missing or unreadable.
         */
        fun fromJson(json: JSONObject?): KeyValueRecord? {
            if (json == null) return null
            return try {
                val key = json.getString("k")
                val value = json.getString("v")
                val timestamp = json.getLong("dt")
                KeyValueRecord(key, value, timestamp)
            } catch (e: Exception) {
                null
            }
        }
    }
}
