package com.pelbevik.evrorel.bluetooth.protocol.config

import com.pelbevik.evrorel.bluetooth.config.DeviceSettings

/**
 * 对讲机应答码.
 * An ack frame is 3 bytes: [PREFIX, code, END_MARKER]. Every frame ends with END_MARKER.
 */
object AckCodes {
    const val PREFIX: Byte = 0x10
    /** 成功, 发下一条 */
    const val NEXT: Byte = 0x06
    /** 失败, 重发 */
    const val RESEND: Byte = 0x15
    /** 结束 */
    const val DONE: Byte = 0x04
    const val END_MARKER: Byte = 0x03

    /** Status keys in statusMin()..statusMax() are device status flags. */
    fun statusMin() = DeviceSettings.STATUS_FIRST

    fun statusMax() = DeviceSettings.STATUS_FIFTH
}
