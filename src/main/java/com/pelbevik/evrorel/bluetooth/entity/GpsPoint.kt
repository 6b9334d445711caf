/*
 * A single position fix and its decoder: parse reads one fixed-size record from a ByteBuffer,
 * scales the raw integers into degrees and speed, and advances the buffer by exactly byteSize
 * bytes, so callers can loop over back-to-back records.
 */
package com.pelbevik.evrorel.bluetooth.entity

import app.util.DateUtil
import java.nio.ByteBuffer

data class GpsPoint(
    // 纬度
    val lat: Double,
    // 经度
    val lon: Double,
    // 时间
    val time: Long,
    // 海拔
    val alt: Short,
    // 速度
    val speed: Float,
    // 精度
    val accuracy: Short,
    // 方位角
    val bearing: Short,
    // 卫星数量
    val satelliteNum: Byte
) {
    /**
     * Prints lon before lat, the opposite of the constructor order.
     */
    override fun toString(): String {
        return "Location(lon=$lon, lat=$lat, time=$time, alt=$alt, speed=$speed, accuracy=$accuracy, bearing=$bearing, satelliteNum=$satelliteNum)"
    }

    /**
     * 定位信息解析类
     */
    companion object GpsPointParser {
        // 单条定位数据的字节数
        val byteSize = 21

        /**
         * 解析ByteBuffer定位数据
         */
        fun parse(bf: ByteBuffer): GpsPoint {
            // Longitude comes before latitude in the record; both stay raw until scaled below.
            val lon = bf.int.toDouble()
            val lat = bf.int.toDouble()
            val time = bf.int.let { DateUtil.toMillis(it) }
            val alt = bf.short
            // Raw 360 gives 10.0.
            val speed = (bf.short.toFloat()) / 36 // 转换速度单位
            val accuracy = bf.short
            val bearing = bf.short
            val satelliteNum = bf.get()

            // Dividing by 10000000 turns a raw 1213456789 into 121.3456789.
            return GpsPoint(
                lat = lat / 10000000,
                lon = lon / 10000000,
                time = time,
                alt = alt,
                speed = speed,
                accuracy = accuracy,
                bearing = bearing,
                satelliteNum = satelliteNum
            )
        }
    }
}
