/*
 * Lists client platforms with mixed-case string forms that Jackson writes via @JsonValue.
 * fromValue matches exactly and case-sensitively, so "android" gives null.
 */
package com.pelbevik.evrorel.tools.utils.tracking

import com.fasterxml.jackson.annotation.JsonValue

/**
 * OsType 枚举
 */
enum class OsType(val value: String) {
    IOS("iOS"),

    ANDROID("Android"),

    WEB("Web");

    companion object {
        fun fromValue(value: String): OsType? {
            return values().find { it.value == value }
        }
    }

    @JsonValue
    fun toValue(): String = value
}
