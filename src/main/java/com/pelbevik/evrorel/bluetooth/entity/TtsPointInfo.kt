/*
 * Encodes a voice broadcast point as a variable-length record: id and coordinates, a
 * length-prefixed name, mode and two shorts, then length-prefixed spoken text. fromBuffer and
 * writeTo use the same field order. getObjectSize derives the record size from the two stored
 * length bytes, and toByteArray uses it to allocate its buffer.
 */
package com.pelbevik.evrorel.bluetooth.entity

import com.pelbevik.evrorel.tools.extensions.allocateByteBuf
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 *
 * des:语音播报点
 */
data class TtsPointInfo (
    /**
     * ID
     */
    var id : Short,
    /**
     * 经度
     */
    var lon : Float,

    /**
     * 纬度
     */
    var lat : Float,

    /**
     * 要报点名字长度
     */
    var nameLength : Byte,

    /**
     * 要报点名字，需转码，编码方式：UTF-8
     */
    var name : String,

    /**
     * 语音播报方式
     */
    var mode : Byte,
    /**
     * 不报时间间隔
     */
    var ttsGap:Short,
    /**
     * 距离某点触发语音
     */
    var triggerDistance:Short,
    /**
     * 要播报的文字长度
     */
    var ttsContentLength : Byte,
    /**
     * 要播报的文字，需转码，编码方式：UTF-8
     */
    var ttsContent : String
){
    fun getObjectSize(): Int {
        // Lengths are masked to 0..255, and the fixed part totals 17 bytes. For example,
        // nameLength 5 and ttsContentLength 10 give 17 + 5 + 10 = 32 bytes.
        return 2+4+4+1+(nameLength.toInt() and 0xFF)+1+2+2+1+(ttsContentLength.toInt() and 0xFF)
    }

    companion object Factory {
        fun createDefault():TtsPointInfo{
            // The buffer holds only the 17 fixed bytes, so parsing succeeds only when both length
            // bytes read as 0.
            return fromBuffer(allocateByteBuf(2+4+4+1+0+1+2+2+1+0))
        }

        fun fromBuffer(bf: ByteBuffer): TtsPointInfo{
            val id = bf.short
            val lon = bf.float
            val lat = bf.float

            val nameLength = bf.get()
            val nameSize = nameLength.toInt() and 0xFF
            // Rejects a declared name length longer than the bytes left, before any copy starts;
            // the spoken text is checked the same way at the second length check.
            if (bf.remaining() < nameSize) throw BufferUnderflowException()
            val nameB = ByteArray(nameSize)
            bf.get(nameB, 0, nameSize)
            val mode = bf.get()
            val ttsGap = bf.short
            val triggerDistance = bf.short
            val ttsContentLength = bf.get()
            val ttsContentSize = ttsContentLength.toInt() and 0xFF
            if (bf.remaining() < ttsContentSize) throw BufferUnderflowException()
            val ttsContentB = ByteArray(ttsContentSize)
            bf.get(ttsContentB, 0, ttsContentSize)
            val name = String(nameB)
            val ttsContent = String(ttsContentB)
            return TtsPointInfo(id,lon,lat,nameLength,name,mode,ttsGap,triggerDistance,ttsContentLength,ttsContent)
        }

    }

    fun writeTo(bf: ByteBuffer) : ByteBuffer {
        bf.putShort(id)
        bf.putFloat(lon)
        bf.putFloat(lat)
        // Writes the stored length rather than recomputing it from name, so anyone changing name
        // or ttsContent must update the matching length field.
        bf.put(nameLength)
        bf.put(name.toByteArray())
        bf.put(mode)
        bf.putShort(ttsGap)
        bf.putShort(triggerDistance)
        bf.put(ttsContentLength)
        bf.put(ttsContent.toByteArray())

        return bf
    }

    fun toByteArray(): ByteArray{
        // Assumes the length fields match the strings' encoded sizes, since the buffer is sized
        // from them and not from the strings.
        return writeTo(allocateByteBuf(getObjectSize())).array()
    }

    override fun toString(): String {
        return "TTsPointInfo(id=$id, lon=$lon, lat=$lat, nameLength=$nameLength, name=$name, mode=$mode, " +
                "ttsGap=$ttsGap, triggerDistance=$triggerDistance, ttsContentLength=$ttsContentLength, " +
                "ttsContent=$ttsContent)"
    }


}
