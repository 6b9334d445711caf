/*
 * Lists network kinds, each with the string Jackson writes through @JsonValue. fromValue maps such
 * a string back and returns null when there is no exact, case-sensitive match.
 */
package com.pelbevik.evrorel.tools.utils.tracking

import com.fasterxml.jackson.annotation.JsonValue

/**
 * NetworkType 枚举
 */
enum class NetworkType(val value: String) {
    WIFI("WIFI"),

    NETWORK_3G("3G"),

    NETWORK_4G("4G"),

    NETWORK_5G("5G"),

    NO_NETWORK("NO_NETWORK"),

    UNKNOWN("UNKNOWN");

    companion object {
        fun fromValue(value: String): NetworkType? {
            return values().find { it.value == value }
        }
    }

    @JsonValue
    fun toValue(): String = value
}
