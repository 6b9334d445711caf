// Stands in for the device's encryption, which isn't known: the command bytes pass through
// unchanged; only the frame around them (header, length, checksum, end marker) is checked.
package com.pelbevik.evrorel.bluetooth.interphone

import com.pelbevik.evrorel.bluetooth.protocol.config.AckCodes

/**
 * 命令加解密.
 * Frame: [0xAA, 0x55, length of cmd, cmd..., xor of cmd, END_MARKER].
 */
object CmdEncrypt {
    private const val HEAD1: Byte = 0xAA.toByte()
    private const val HEAD2: Byte = 0x55

    private fun xor(bytes: ByteArray, from: Int, to: Int): Byte {
        var sum = 0
        for (i in from until to) sum = sum xor bytes[i].toInt()
        return sum.toByte()
    }

    /**
     * 打包要发送的命令
     */
    fun sendMessage(cmd: ByteArray): ByteArray {
        val frame = ByteArray(cmd.size + 5)
        frame[0] = HEAD1
        frame[1] = HEAD2
        frame[2] = cmd.size.toByte()
        System.arraycopy(cmd, 0, frame, 3, cmd.size)
        frame[cmd.size + 3] = xor(cmd, 0, cmd.size)
        frame[cmd.size + 4] = AckCodes.END_MARKER
        return frame
    }

    /**
     * 解析收到的帧, 校验失败返回null
     */
    fun processMessage(frame: ByteArray): ByteArray? {
        if (frame.size < 5 || frame[0] != HEAD1 || frame[1] != HEAD2 || frame.last() != AckCodes.END_MARKER) {
            return null
        }
        val size = frame[2].toInt() and 0xFF
        if (size != frame.size - 5 || xor(frame, 3, 3 + size) != frame[3 + size]) {
            return null
        }
        return frame.copyOfRange(3, 3 + size)
    }
}
