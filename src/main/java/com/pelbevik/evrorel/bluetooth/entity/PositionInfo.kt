/*
 * Decodes fixed-size position records from a ByteBuffer as two floats, two shorts and an int, read
 * in that order. parseAll calls parse for as long as a whole record remains, so any trailing
 * partial bytes stay unread.
 */
package com.pelbevik.evrorel.bluetooth.entity

import java.nio.ByteBuffer

data class PositionInfo(
    /** 经度 */
    val lon: Float,
    /** 纬度 */
    val lat: Float,
    /** 海拔 */
    val alt: Short,
    /** 速度 */
    val speed: Short,
    /** 时间戳 */
    val date: Int
) {
    /**
     * Divides the raw speed by 36, so 360 becomes 10.
     */
    val speedKmh:Float
    get() = speed.toFloat() / 36

    companion object {

        /** 一条定位数据的大小 */
        private val objectSize: Int

        /**
         * Sums the field widths: 4 + 4 + 2 + 2 + 4 = 16.
         */
        init {
            //经度
            var size = 4
            //纬度
            size += 4
            //海拔
            size += 2
            //速度
            size += 2
            //时间戳
            size += 4
            objectSize = size
        }

        fun getObjectSize(): Int {
            return objectSize
        }

        fun parseAll(bf: ByteBuffer): ArrayList<PositionInfo> {
            val list = ArrayList<PositionInfo>()
            // Stops when fewer than 16 bytes remain, so an empty buffer yields an empty list.
            while (bf.remaining() >= getObjectSize()) {
                val p = parse(bf)
                list.add(p)
            }
            return list
        }

        fun parse(bf: ByteBuffer): PositionInfo {
            val lon = bf.float
            val lat = bf.float
            val alt = bf.short
            val speed = bf.short
            val date = bf.int
            return PositionInfo(lon, lat, alt, speed, date)
        }
    }
}
