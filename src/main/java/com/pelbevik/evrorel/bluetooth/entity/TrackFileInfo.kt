/*
 * Models a track file header in a byte layout: a length-prefixed track name, then four shorts and
 * an int. fromBuffer reads the fields in that order and toByteArray writes them in the same order.
 * The secondary constructor derives the name length and the page count, with the page capacity
 * fixed at 50.
 */
package com.pelbevik.evrorel.bluetooth.entity

import com.pelbevik.evrorel.tools.extensions.allocateByteBuf
import com.pelbevik.evrorel.tools.extensions.readLengthPrefixedString
import java.nio.ByteBuffer
import kotlin.math.ceil

data class TrackFileInfo(
    val trackNameLength: Byte,//轨迹名字长度
    val trackName: String,//轨迹名字，需转码，编码方式：UTF-8
    val PointCounts: Short,//轨迹点个数
    val pageCapacity: Short, //每页的容量
    val PointTotalPages: Short,//轨迹点成块数据包的数量，0表示无轨迹点
    val MarkerPointCounts: Short,//标记点个数
    val dataSize: Int//轨迹文件数据大小
) {

    /**
     * The name length is the byte count of trackName.toByteArray(), stored as a byte. The page
     * count is ceil(points / 50); for example, 120 points gives ceil(2.4) = 3 pages, and 0 points
     * gives 0 pages.
     */
    constructor(
        trackName: String,
        PointCounts: Number,
        MarkerPointCounts: Number,
        dataSize: Number
    ) : this(
        trackName.toByteArray().size.toByte(),
        trackName,
        PointCounts.toShort(),
        50,
        ceil(PointCounts.toFloat() / 50).toInt().toShort(),
        MarkerPointCounts.toShort(),
        dataSize.toInt()
    )

    companion object Factory {
        fun fromBuffer(bf: ByteBuffer): TrackFileInfo {
            // The returned pair holds the length first and the name second.
            val trackNameLengthAndTrackName = bf.readLengthPrefixedString()
            val trackNameLength = trackNameLengthAndTrackName.first
            val trackName = trackNameLengthAndTrackName.second
            val pointCounts = bf.short
            val pageCapacity = bf.short
            val pointTotalPages = bf.short
            val markerPointCounts = bf.short
            val dataSize = bf.int
            return TrackFileInfo(
                trackNameLength.toByte(),
                trackName,
                pointCounts,
                pageCapacity,
                pointTotalPages,
                markerPointCounts,
                dataSize
            )
        }
    }

    /**
     * 转字节数组
     */
    fun toByteArray(): ByteArray {
        // The 13 covers 1 length byte, four shorts (8 bytes) and an int (4 bytes). Masking makes a
        // stored length byte of -56 count as 200 rather than a negative size.
        return allocateByteBuf((trackNameLength.toInt() and 0xFF) + 13).put(trackNameLength)
            .put(trackName.toByteArray()).putShort(PointCounts).putShort(pageCapacity)
            .putShort(PointTotalPages).putShort(MarkerPointCounts).putInt(dataSize).array()
    }
}
