package com.pelbevik.evrorel.bluetooth.interphone

import android.content.Context
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.ContextHolder
import java.nio.ByteBuffer

/**
 * 对讲机通道.
 * A channel record (after its 1-byte channel id) is 26 bytes: receive and send frequency in MHz
 * (8-byte doubles), receive tone, send tone and tone band (1 byte each), 7 reserved bytes.
 * Tones are indexes into R.array.Tone (0 = off), the band an index into
 * R.array.ChannelAnalogToneBand (0 = wide).
 */
class ChannelData {
    companion object {
        private const val RECORD_SIZE = 26
        private const val RESERVED_SIZE = 7

        fun getAnalogToneByIndex(context: Context, index: Int): String = context.resources.getStringArray(R.array.Tone)[index]

        fun getAnalogToneIndexByValue(context: Context, value: String): Int =
                context.resources.getStringArray(R.array.Tone).indexOf(value).coerceAtLeast(0)

        fun getToneBandByIndex(context: Context, index: Int): String =
                context.resources.getStringArray(R.array.ChannelAnalogToneBand)[index]

        fun getToneBandByValue(value: String): Int =
                ContextHolder.getContext().resources.getStringArray(R.array.ChannelAnalogToneBand).indexOf(value).coerceAtLeast(0)
    }

    var channelId: Int = 0
    /** 接收频率(MHz) */
    var rateReceive: Double = 0.0
    /** 发射频率(MHz) */
    var rateSend: Double = 0.0
    /** 接收亚音 */
    var analogToneReceive: Int = 0
    /** 发射亚音 */
    var analogToneSend: Int = 0
    /** 宽窄带 */
    var analogToneBand: Int = 0

    fun getAnalogToneReceive2Str(context: Context) = getAnalogToneByIndex(context, analogToneReceive)

    fun getAnalogToneSend2Str(context: Context) = getAnalogToneByIndex(context, analogToneSend)

    fun getToneBand2Str(context: Context) = getToneBandByIndex(context, analogToneBand)

    fun dataChanged(toneReceive: Int, toneSend: Int, rateReceive: Double, rateSend: Double, toneBand: Int): Boolean {
        return toneReceive != analogToneReceive || toneSend != analogToneSend || rateReceive != this.rateReceive ||
                rateSend != this.rateSend || toneBand != analogToneBand
    }

    /** Clears the settings; the channel id stays. */
    fun clear() {
        rateReceive = 0.0
        rateSend = 0.0
        analogToneReceive = 0
        analogToneSend = 0
        analogToneBand = 0
    }

    fun copyFrom(other: ChannelData) {
        rateReceive = other.rateReceive
        rateSend = other.rateSend
        analogToneReceive = other.analogToneReceive
        analogToneSend = other.analogToneSend
        analogToneBand = other.analogToneBand
    }

    fun toBytes(): ByteArray {
        val buffer = ByteBuffer.allocate(RECORD_SIZE)
        buffer.putDouble(rateReceive)
        buffer.putDouble(rateSend)
        buffer.put(analogToneReceive.toByte())
        buffer.put(analogToneSend.toByte())
        buffer.put(analogToneBand.toByte())
        return buffer.array()
    }

    private fun inBand(isVHF: Boolean, rate: Double) = if (isVHF) rate in 136.0..174.0 else rate in 400.0..480.0

    /**
     * 读取一条通道记录. A frequency outside the device's band (VHF 136-174 MHz, UHF 400-480 MHz)
     * fails the record and leaves the channel unchanged; the record is consumed either way.
     */
    fun setFrom(isVHF: Boolean, buffer: ByteBuffer): Boolean {
        val receive = buffer.double
        val send = buffer.double
        val toneReceive = buffer.get().toInt() and 0xFF
        val toneSend = buffer.get().toInt() and 0xFF
        val toneBand = buffer.get().toInt() and 0xFF
        buffer.position(buffer.position() + RESERVED_SIZE)
        if (!inBand(isVHF, receive) || !inBand(isVHF, send)) {
            return false
        }
        rateReceive = receive
        rateSend = send
        analogToneReceive = toneReceive
        analogToneSend = toneSend
        analogToneBand = toneBand
        return true
    }
}
