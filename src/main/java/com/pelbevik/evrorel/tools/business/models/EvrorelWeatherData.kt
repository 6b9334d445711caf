/*
 * Holds one weather response: an optional list of live readings, a count and three status strings,
 * all nullable and defaulting to null. It is Serializable so instances can go through Java
 * serialization.
 */
package com.pelbevik.evrorel.tools.business.models

import java.io.Serializable

data class EvrorelWeatherData(
    val lives: List<EvrorelWeatherLive>? =null,
    val count: Int? =null,
    val infocode: String? =null,
    val status:String? =null,
    val info:String? =null,
    ) : Serializable {



    /**
     * Two instances are equal only when all five properties are equal by their own equals, with
     * nulls matching nulls.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EvrorelWeatherData) return false

        if (lives != other.lives) return false
        if (count != other.count) return false
        if (infocode != other.infocode) return false
        if (status != other.status) return false
        if (info != other.info) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lives?.hashCode() ?: 0
        // A null count contributes 0, so count = 5 adds 31 * result + 5. The same fields feed
        // equals, which keeps the hash consistent with it.
        result = 31 * result + (count ?: 0)
        result = 31 * result + (infocode?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        return result
    }
}
