/*
 * Holds a device preference record of 23 settings and converts it to and from a fixed 38-byte
 * layout. toBytes writes every field in constructor order, and fromBuffer reads them back in that
 * same order, so both must change together with SIZE. To update one setting at a time, each
 * setting or pair of settings has a numeric id from 1 to 21. getBytesById encodes just that id's
 * value, and setValueById writes new numbers into it, narrowing them to the field's type. copyFrom
 * overwrites every field of an existing instance in place.
 */
package com.pelbevik.evrorel.bluetooth.entity

import androidx.annotation.IntRange
import androidx.annotation.Size
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.tools.extensions.allocateByteBuf
import java.nio.ByteBuffer

/**
 * Field types fix the width of each field on the wire: a Byte takes one byte, a Short two and a
 * Long eight. The 14 Byte, 8 Short and 1 Long fields add up to SIZE. All fields are var and the
 * class is a data class, so equals and hashCode follow the current values, and an instance changed
 * after being hashed no longer hashes as before.
 */
data class PreferenceInfo(
        // 紧急呼叫状态 0|1
        var urgencyCall: Byte,
        // 横竖屏状态 0|1
        var roll: Byte,
        // 使用为gps 状态 0|1
        var useAsGps: Byte,
        // 经纬度格式
        var lolaFormat: Byte,
        // 记录轨迹条件设置 时间间隔，单位S
        var recordMinTime: Short,
        // 记录轨迹条件设置 距离间隔，单位M
        var recordMinDistance: Short,
        // 记录轨迹的语音通知 0|1
        var recordTts: Byte,
        // 记录轨迹的语音通知 记录方式
        var recordTtsType: Byte,
        // 记录轨迹的语音通知 时间间隔 单位S
        var recordTtsGapTime: Short,
        // 记录轨迹的语音通知 距离间隔 单位M
        var recordTtsGapDistance: Short,
        // 自动导出轨迹 0|1
        var autoExportTrack: Byte,
        // 偏航警告 0|1
        var offtrackWarn: Byte,
        // 偏航警告功能 距离单位M
        var offtrackWarnDistance: Short,
        // 标点语音
        var markPointTts: Byte,
        // 标点间隔播报距离 单位M
        var markPointTtsDistance: Short,
        // 位置上传到服务器状态 0|1
        var posUploadToSer: Byte,
        // 位置上传到服务器状态 频率 单位s（秒）
        var posUploadToSerFre: Short,
        // 省电模式 0|1
        var powerSave: Byte,
        // 东|西, 南|北 每一位代表一个选项
        var timeArea: Byte,
        // 采样到的utc时间 单位：秒
        var utcTime: Long,
        // 自动关机时长 单位：分钟
        var autoPutOutTime: Short,
        // 语音播报前震动 0|1
        var vibrateBeforeTts: Byte,
        // 播放语音 0|1
        var playTts: Byte
) {

    /**
     * Packs the fields in declaration order into a buffer of SIZE bytes and returns the buffer's
     * backing array. For example, utcTime lands at offsets 26 to 33, after 26 bytes of earlier
     * fields. Byte order is whatever allocateByteBuf sets, and a buffer given to fromBuffer must
     * use that same order.
     */
    fun toBytes(): ByteArray {
        return allocateByteBuf(SIZE).put(urgencyCall).put(roll).put(useAsGps).put(lolaFormat)
                .putShort(recordMinTime).putShort(recordMinDistance).put(recordTts).put(recordTtsType)
                .putShort(recordTtsGapTime).putShort(recordTtsGapDistance).put(autoExportTrack).put(offtrackWarn)
                .putShort(offtrackWarnDistance).put(markPointTts).putShort(markPointTtsDistance).put(posUploadToSer)
                .putShort(posUploadToSerFre).put(powerSave).put(timeArea).putLong(utcTime).putShort(autoPutOutTime)
                .put(vibrateBeforeTts).put(playTts).array()
    }

    /**
     * Encodes only the value or values behind one id, using the same widths as toBytes.
     * ID_RECORD_MIN and ID_RECORD_TTS_GAP each cover two shorts, so they return four bytes, time
     * first and distance second. An id with no branch, such as ID_NONE, gives an empty array.
     */
    fun getBytesById(@IntRange(from = 1, to = MAX_ID) id: Int): ByteArray = when (id) {
        // 长整型
        ID_UTC_TIME -> allocateByteBuf(8).putLong(utcTime).array()
        // 短整型
        ID_RECORD_MIN -> allocateByteBuf(4).putShort(recordMinTime).putShort(recordMinDistance).array()
        ID_RECORD_TTS_GAP -> allocateByteBuf(4).putShort(recordTtsGapTime).putShort(recordTtsGapDistance).array()
        ID_OFFTRACK_WARN_DISTANCE -> allocateByteBuf(2).putShort(offtrackWarnDistance).array()
        ID_MARK_POINT_TTS_DISTANCE -> allocateByteBuf(2).putShort(markPointTtsDistance).array()
        ID_POS_UPLOAD_TO_SER_FRE -> allocateByteBuf(2).putShort(posUploadToSerFre).array()
        ID_AUTO_PUT_OUT_TIME -> allocateByteBuf(2).putShort(autoPutOutTime).array()
        // 字节型
        ID_URGENCY_CALL -> byteArrayOf(urgencyCall)
        ID_ROLL -> byteArrayOf(roll)
        ID_USE_AS_GPS -> byteArrayOf(useAsGps)
        ID_LOLA_FORMAT -> byteArrayOf(lolaFormat)
        ID_RECORD_TTS -> byteArrayOf(recordTts)
        ID_RECORD_TTS_TYPE -> byteArrayOf(recordTtsType)
        ID_AUTO_EXPORT_TRACK -> byteArrayOf(autoExportTrack)
        ID_OFFTRACK_WARN -> byteArrayOf(offtrackWarn)
        ID_MARK_POINT_TTS -> byteArrayOf(markPointTts)
        ID_POS_UPLOAD_TO_SER -> byteArrayOf(posUploadToSer)
        ID_POWER_SAVE -> byteArrayOf(powerSave)
        ID_TIME_AREA -> byteArrayOf(timeArea)
        ID_VIBRATE_BEFORE_TTS -> byteArrayOf(vibrateBeforeTts)
        ID_PLAY_TTS -> byteArrayOf(playTts)
        else -> byteArrayOf()
    }

    /**
     * Writes one id's field or fields from the given numbers. Values are narrowed with toByte or
     * toShort, which keep only the low bits, so 300 for a Byte field becomes 44 and 70000 for a
     * Short field becomes 4464. Only the two pair ids read a second value, and any further values
     * are ignored. An id that matches no branch, such as ID_NONE, changes nothing.
     */
    fun setValueById(@IntRange(from = 1, to = MAX_ID) id: Int, @Size(min = 1) vararg values: Number) {
        val value1 = values.firstOrNull().orZero()
        // With a single value, the second half of a pair is set to 0. So
        // setValueById(ID_RECORD_MIN, 30) sets recordMinTime to 30 and also resets
        // recordMinDistance to 0.
        val value2 = if (values.size > 1) values[1].orZero() else 0
        when (id) {
        // 紧急呼叫状态
            ID_URGENCY_CALL -> urgencyCall = value1.toByte()
        // 横竖屏状态
            ID_ROLL -> roll = value1.toByte()
        // 使用为gps 状态
            ID_USE_AS_GPS -> useAsGps = value1.toByte()
        // 经纬度格式
            ID_LOLA_FORMAT -> lolaFormat = value1.toByte()
        // 记录轨迹条件设置 时间间隔，单位S；距离间隔，单位M
            ID_RECORD_MIN -> {
                recordMinTime = value1.toShort()
                recordMinDistance = value2.toShort()
            }
        // 记录轨迹的语音通知
            ID_RECORD_TTS -> recordTts = value1.toByte()
        // 记录轨迹的语音通知 记录方式
            ID_RECORD_TTS_TYPE -> recordTtsType = value1.toByte()
        // 记录轨迹的语音通知 时间间隔；距离间隔
            ID_RECORD_TTS_GAP -> {
                recordTtsGapTime = value1.toShort()
                recordTtsGapDistance = value2.toShort()
            }
        // 自动导出轨迹
            ID_AUTO_EXPORT_TRACK -> autoExportTrack = value1.toByte()
        // 偏航警告
            ID_OFFTRACK_WARN -> offtrackWarn = value1.toByte()
        // 偏航警告功能 距离单位M
            ID_OFFTRACK_WARN_DISTANCE -> offtrackWarnDistance = value1.toShort()
        // 标点语音
            ID_MARK_POINT_TTS -> markPointTts = value1.toByte()
        // 标点间隔播报距离 单位M
            ID_MARK_POINT_TTS_DISTANCE -> markPointTtsDistance = value1.toShort()
        // 位置上传到服务器状态
            ID_POS_UPLOAD_TO_SER -> posUploadToSer = value1.toByte()
        // 位置上传到服务器状态 频率
            ID_POS_UPLOAD_TO_SER_FRE -> posUploadToSerFre = value1.toShort()
        // 省电模式
            ID_POWER_SAVE -> powerSave = value1.toByte()
        // 东|西
            ID_TIME_AREA -> timeArea = value1.toByte()
        // 采样到的utc时间
            ID_UTC_TIME -> utcTime = value1.toLong()
        // 自动关机时长
            ID_AUTO_PUT_OUT_TIME -> autoPutOutTime = value1.toShort()
        // 语音播报前震动
            ID_VIBRATE_BEFORE_TTS -> vibrateBeforeTts = value1.toByte()
        // 播放语音
            ID_PLAY_TTS -> playTts = value1.toByte()
        }
    }

    /**
     * Copies all 23 fields one by one into this instance, keeping its identity, so holders of this
     * reference see the new values. A new field must be added here as well as in toBytes and
     * fromBuffer.
     */
    fun copyFrom(info: PreferenceInfo) {
        urgencyCall = info.urgencyCall
        roll = info.roll
        useAsGps = info.useAsGps
        lolaFormat = info.lolaFormat
        recordMinTime = info.recordMinTime
        recordMinDistance = info.recordMinDistance
        recordTts = info.recordTts
        recordTtsType = info.recordTtsType
        recordTtsGapTime = info.recordTtsGapTime
        recordTtsGapDistance = info.recordTtsGapDistance
        autoExportTrack = info.autoExportTrack
        offtrackWarn = info.offtrackWarn
        offtrackWarnDistance = info.offtrackWarnDistance
        markPointTts = info.markPointTts
        markPointTtsDistance = info.markPointTtsDistance
        posUploadToSer = info.posUploadToSer
        posUploadToSerFre = info.posUploadToSerFre
        powerSave = info.powerSave
        timeArea = info.timeArea
        utcTime = info.utcTime
        autoPutOutTime = info.autoPutOutTime
        vibrateBeforeTts = info.vibrateBeforeTts
        playTts = info.playTts
    }

    companion object {
        /**
         * Ids follow field order in steps of one, and each pair of recording interval shorts
         * shares a single id, which is why 23 fields need only 21 ids. ID_NONE is handled by
         * neither accessor.
         */
        const val ID_NONE = 0
        const val ID_URGENCY_CALL = 1
        const val ID_ROLL = ID_URGENCY_CALL + 1
        const val ID_USE_AS_GPS = ID_ROLL + 1
        const val ID_LOLA_FORMAT = ID_USE_AS_GPS + 1
        const val ID_RECORD_MIN = ID_LOLA_FORMAT + 1
        const val ID_RECORD_TTS = ID_RECORD_MIN + 1
        const val ID_RECORD_TTS_TYPE = ID_RECORD_TTS + 1
        const val ID_RECORD_TTS_GAP = ID_RECORD_TTS_TYPE + 1
        const val ID_AUTO_EXPORT_TRACK = ID_RECORD_TTS_GAP + 1
        const val ID_OFFTRACK_WARN = ID_AUTO_EXPORT_TRACK + 1
        const val ID_OFFTRACK_WARN_DISTANCE = ID_OFFTRACK_WARN + 1
        const val ID_MARK_POINT_TTS = ID_OFFTRACK_WARN_DISTANCE + 1
        const val ID_MARK_POINT_TTS_DISTANCE = ID_MARK_POINT_TTS + 1
        const val ID_POS_UPLOAD_TO_SER = ID_MARK_POINT_TTS_DISTANCE + 1
        const val ID_POS_UPLOAD_TO_SER_FRE = ID_POS_UPLOAD_TO_SER + 1
        const val ID_POWER_SAVE = ID_POS_UPLOAD_TO_SER_FRE + 1
        const val ID_TIME_AREA = ID_POWER_SAVE + 1
        const val ID_UTC_TIME = ID_TIME_AREA + 1
        const val ID_AUTO_PUT_OUT_TIME = ID_UTC_TIME + 1
        const val ID_VIBRATE_BEFORE_TTS = ID_AUTO_PUT_OUT_TIME + 1
        const val ID_PLAY_TTS = ID_VIBRATE_BEFORE_TTS + 1
        /**
         * Evaluates to 21 and is a Long because the IntRange annotation takes Long bounds. A new
         * id must be chained after ID_PLAY_TTS and MAX_ID moved to it, or lint range checks will
         * flag calls that use it.
         */
        const val MAX_ID = ID_PLAY_TTS.toLong()

        const val SIZE = 38

        // 从全零缓冲区解析，得到各项均为0的实例
        fun createEmpty(): PreferenceInfo {
            return fromBuffer(allocateByteBuf(SIZE))
        }

        /**
         * Reads the 23 fields in the same order and widths that toBytes writes, starting at the
         * buffer's current position and advancing it by 38. Kotlin evaluates constructor arguments
         * left to right, which is what keeps the fields in that order. If fewer than 38 bytes
         * remain, the relative get calls throw BufferUnderflowException.
         */
        @JvmStatic
        fun fromBuffer(bf: ByteBuffer): PreferenceInfo {
            return PreferenceInfo(
                    bf.get(), bf.get(), bf.get(), bf.get(), bf.short, bf.short,
                    bf.get(), bf.get(), bf.short, bf.short, bf.get(), bf.get(), bf.short, bf.get(),
                    bf.short, bf.get(), bf.short, bf.get(), bf.get(), bf.long, bf.short, bf.get(), bf.get())
        }
    }
}
