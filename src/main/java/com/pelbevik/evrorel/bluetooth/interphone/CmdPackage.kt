package com.pelbevik.evrorel.bluetooth.interphone

import com.pelbevik.evrorel.bluetooth.config.BinaryCodec
import com.pelbevik.evrorel.bluetooth.config.DeviceSettings
import com.pelbevik.evrorel.bluetooth.protocol.config.AckCodes

/**
 * 对讲机命令.
 * A command is [direction, type, payload...]: direction is DeviceSettings.readCommand or
 * writeCommand, type one of the cmd_type_* bytes. Commands go out through CmdEncrypt.sendMessage;
 * the ack commands are sent as they are.
 */
object CmdPackage {
    const val cmd_type_info: Byte = 0x01
    const val cmd_type_channel: Byte = 0x02
    const val cmd_type_power: Byte = 0x03
    const val cmd_type_sms: Byte = 0x04
    const val cmd_type_status: Byte = 0x05

    private const val KEY_MONITOR = 10
    private const val KEY_SCAN = 11
    private const val KEY_PTT = 12
    private const val SMS_TYPE_POSITION: Byte = 1
    private const val SMS_USER_ID_SIZE = 12
    private const val SMS_RESERVED_SIZE = 3

    /** 读取属性 */
    val proterty = byteArrayOf(DeviceSettings.readCommand, cmd_type_info)
    /** 读取通道 */
    val channel = byteArrayOf(DeviceSettings.readCommand, cmd_type_channel)
    /** 读取短信 */
    val sms = byteArrayOf(DeviceSettings.readCommand, cmd_type_sms)

    val cmdSuccess = byteArrayOf(AckCodes.PREFIX, AckCodes.NEXT, AckCodes.END_MARKER)
    val cmdFail = byteArrayOf(AckCodes.PREFIX, AckCodes.RESEND, AckCodes.END_MARKER)
    val cmdDone = byteArrayOf(AckCodes.PREFIX, AckCodes.DONE, AckCodes.END_MARKER)

    private fun write(type: Byte, payload: ByteArray) = byteArrayOf(DeviceSettings.writeCommand, type) + payload

    private fun setStatus(key: Int, on: Boolean) = write(cmd_type_status, byteArrayOf(key.toByte(), if (on) 1 else 0))

    fun setMonitor(on: Boolean) = setStatus(KEY_MONITOR, on)

    fun setScan(on: Boolean) = setStatus(KEY_SCAN, on)

    fun setPTT(on: Boolean) = setStatus(KEY_PTT, on)

    fun setProteries(data: ProtertyData) = write(cmd_type_info, data.toBytes())

    fun setChannel(data: ChannelData) = write(cmd_type_channel, byteArrayOf(data.channelId.toByte()) + data.toBytes())

    /**
     * 位置短信: count 1, index 1, type 1 (position), the user id in 12 bytes, the time as 7 BCD
     * bytes (yyyyMMddHHmmss), 3 reserved bytes, then the content (from byte 27 of the command).
     */
    fun getPosiSms(userId: String, content: ByteArray, time: Long): ByteArray {
        val id = userId.toByteArray().copyOf(SMS_USER_ID_SIZE)
        return write(cmd_type_sms, byteArrayOf(1, 1, SMS_TYPE_POSITION) + id +
                BinaryCodec.millisToBytes(time) + ByteArray(SMS_RESERVED_SIZE) + content)
    }
}
