/*
 * Stores a longitude/latitude float pair and converts it to and from eight bytes, lon first.
 */
package com.pelbevik.evrorel.bluetooth.entity

import com.pelbevik.evrorel.tools.extensions.allocateByteBuf
import java.nio.ByteBuffer

/**
 * 路径点位（经纬度）
 */

data class LatLonPoint(val lon: Float, val lat: Float) {

    companion object {
        private val objectSize = 8
        fun getObjectSize(): Int = objectSize

        /**
         * Reads lon before lat, so it needs eight remaining bytes and advances the position by
         * eight.
         */
        fun parse(bf: ByteBuffer): LatLonPoint {
            val lon =bf.float
            val lat =bf.float
            return LatLonPoint(lon, lat)
        }
    }

    fun writeTo(bf: ByteBuffer):ByteBuffer{
        bf.putFloat(lon)
        bf.putFloat(lat)
        return bf
    }

    /**
     * Writes into a new buffer of getObjectSize bytes and returns its backing array.
     */
    fun toByteArray(): ByteArray  = writeTo(allocateByteBuf(getObjectSize())).array()
}
