/*
 * Holds latitude, longitude and a millisecond time, and converts them to and from a 12-byte record
 * of three ints: longitude, latitude, then a time in seconds.
 */
package com.pelbevik.evrorel.bluetooth.entity

import app.util.DateUtil
import com.pelbevik.evrorel.tools.extensions.allocateByteBuf
import java.nio.ByteBuffer

data class PosAndTime(val lat: Double, val lon: Double, val time: Long) {

    companion object {
        val OBJECT_SIZE: Int = 12
        /**
         * Coordinates are stored as degrees times 1e7, so 31.2304567 becomes 312304567; an Int
         * holds up to about ±214.7 degrees.
         */
        val COORD_SCALE: Double = 10000000.0
        fun fromBuffer(bf: ByteBuffer): PosAndTime {
            // 经度在前，纬度在后
            val lon = bf.int / COORD_SCALE
            // Reads three ints from the current position, so at least 12 bytes must remain.
            val lat = bf.int / COORD_SCALE
            return PosAndTime(
                lat,
                lon,
                DateUtil.toMillis(bf.int)
            )
        }
    }

    fun toByteArray(): ByteArray {
        // toInt truncates toward zero, dropping digits past the seventh decimal.
        return allocateByteBuf(OBJECT_SIZE)
            .putInt((lon * COORD_SCALE).toInt())
            .putInt((lat * COORD_SCALE).toInt())
            .putInt(DateUtil.toSeconds(time).toInt())
            .array()
    }

    override fun toString(): String {
        return "PosAndTime(lon=$lon, lat=$lat, time=$time)"
    }
}
