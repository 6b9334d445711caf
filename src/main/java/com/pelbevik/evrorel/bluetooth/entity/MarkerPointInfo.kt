/*
 * Converts a named map point to and from a ByteBuffer as lon and lat floats, two short lengths,
 * then the name bytes. parse reads the fields in the same order that writeTo writes them. toBytes
 * sizes a buffer with objectSize before writing into it.
 */
package com.pelbevik.evrorel.bluetooth.entity

import com.pelbevik.evrorel.tools.extensions.allocateByteBuf
import java.nio.ByteBuffer

data class MarkerPointInfo(
    val lon: Float,
    val lat: Float,
    /** 轨迹go名称的字节数 gps聊天是名字字节数 */
    val nameLength: Short,
    /** 轨迹go名称的字符个数 gps聊天是名字字符个数 */
    val charsCount: Short,
    /** 轨迹gps名称/ gps聊天位置 */
    val name: String
) {

    companion object {
        fun parse(bf: ByteBuffer): MarkerPointInfo {
            val lon = bf.float
            val lat = bf.float
            val nameLength = bf.short
            val charsCount = bf.short
            val nameBytes = ByteArray(nameLength.toInt())
            bf.get(nameBytes, 0, nameBytes.size)
            // The name must be wholly present in the buffer, or get throws.
            return MarkerPointInfo(lon, lat, nameLength, charsCount, String(nameBytes))
        }
    }

    /** 序列化后的字节数 */
    val objectSize: Int
        get() = nameLength + 12

    /**
     * nameLength counts UTF-8 bytes and charsCount counts characters, so a two-character Chinese
     * name gives 6 and 2.
     */
    constructor(lon: Float, lat: Float, trackName: String) : this(lon, lat, trackName.toByteArray().size.toShort(), trackName.length.toShort(), trackName)

    fun writeTo(bf: ByteBuffer): ByteBuffer {
        return bf.putFloat(lon).putFloat(lat).putShort(nameLength).putShort(charsCount).put(name.toByteArray())
    }

    /** 转换成字节数组 */
    fun toBytes(): ByteArray {
        // objectSize is 4 + 4 + 2 + 2 = 12 fixed bytes plus the name bytes, so a 5-byte name needs
        // 17.
        return allocateByteBuf(objectSize).also {
            writeTo(it)
        }.array()
    }
}
