/*
 * Holds the radio's properties and converts them to and from the info-command payload. toBytes
 * writes the 4-byte head and then the three strings with one length byte each. from skips the
 * 2-byte command head and reads the same layout. status and scanRate are in neither conversion.
 */
package com.pelbevik.evrorel.bluetooth.interphone

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 对讲机属性.
 * Payload of a cmd_type_info command: active channel id (1 byte), send limit in seconds (2 bytes),
 * VHF flag (1 byte), then userId, serialNumber and deviceMode, each as 1 length byte + UTF-8.
 * status and scanRate come with status commands.
 */
class ProtertyData {
    var userId: String = ""
    var serialNumber: String = ""
    var deviceMode: String = ""
    /** 发射限时(秒) */
    var totTime: Int = 0
    var activityChannelId: Int = 1
    var isVHF: Boolean = false
    var status: Int = 0
    var scanRate: String = ""

    fun clear() {
        userId = ""
        serialNumber = ""
        deviceMode = ""
        totTime = 0
        activityChannelId = 1
        isVHF = false
        status = 0
        scanRate = ""
    }

    fun toBytes(): ByteArray {
        val strings = listOf(userId, serialNumber, deviceMode).map { it.toByteArray() }
        // The size is the 4 fixed bytes plus, for each string, one length byte and its bytes; e.g.
        // userId "ab" with the other two empty gives 4 + 3 + 1 + 1 = 9.
        val buffer = ByteBuffer.allocate(4 + strings.sumOf { it.size + 1 })
        buffer.put(activityChannelId.toByte())
        // totTime is written as 2 bytes, and from reads them back unsigned, as 0..65535.
        buffer.putShort(totTime.toShort())
        buffer.put(if (isVHF) 1 else 0)
        strings.forEach {
            buffer.put(it.size.toByte())
            buffer.put(it)
        }
        return buffer.array()
    }

    private fun ByteBuffer.getString(): String {
        val bytes = ByteArray(get().toInt() and 0xFF)
        get(bytes)
        return String(bytes)
    }

    /**
     * 从属性命令读取, 数据不完整时返回false
     */
    fun from(cmd: ByteArray): Boolean {
        return try {
            // Offset 2 skips the direction byte and the type byte of the command.
            val buffer = ByteBuffer.wrap(cmd, 2, cmd.size - 2)
            val channelId = buffer.get().toInt() and 0xFF
            val time = buffer.short.toInt() and 0xFFFF
            val vhf = buffer.get().toInt() != 0
            val user = buffer.getString()
            val serial = buffer.getString()
            val mode = buffer.getString()
            // Fields are assigned only after every read has succeeded, so a short payload leaves
            // the object unchanged.
            activityChannelId = channelId
            totTime = time
            isVHF = vhf
            userId = user
            serialNumber = serial
            deviceMode = mode
            true
        } catch (e: BufferUnderflowException) {
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
