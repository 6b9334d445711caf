/*
 * Lists the tracking event kinds, each with its wire string. Jackson writes an event as that
 * string through toValue, and fromValue maps a string back, returning null for unknown strings.
 */
package com.pelbevik.evrorel.tools.utils.tracking

import com.fasterxml.jackson.annotation.JsonValue

enum class EventType(val value: String) {
    PAGE_EXPOSE("PAGE_EXPOSE"),

    CLICK("CLICK"),

    STAY("STAY"),

    INTERACTION("INTERACTION"),

    CONVERSION("CONVERSION"),

    EXCEPTION("EXCEPTION");

    companion object {
        fun fromValue(value: String): EventType? {
            // The match is exact and case-sensitive, so "click" returns null.
            return values().firstOrNull { it.value == value }
        }
    }

    @JsonValue
    fun toValue(): String = value
}
