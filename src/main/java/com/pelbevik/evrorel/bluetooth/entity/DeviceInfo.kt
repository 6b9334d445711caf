/*
 * Turns a raw device record from a ByteBuffer into an immutable DeviceInfo, moving the buffer's
 * position past the record so the caller can read what follows.
 */
package com.pelbevik.evrorel.bluetooth.entity

import com.pelbevik.evrorel.tools.extensions.toIntValue
import java.nio.ByteBuffer

/**
 * 蓝牙设备信息类
 */
data class DeviceInfo(
    val battery: Byte,
    val memFree: Int,
    val softVer: Int,
    val nameLength: Byte,
    val name: String
){
    /**
     * 解析蓝牙设备原始数据类
     */
    companion object DeviceInfoParser {

        /**
         * 解析蓝牙设备原始数据为DeviceInfo对象
         * @param bf 蓝牙设备原始数据
         * @return 解析后的DeviceInfo对象
         */
        fun parse( bf :ByteBuffer): DeviceInfo {
            // Reads in the buffer's current byte order and fixed sequence: 1 battery byte, two
            // 4-byte ints, 1 length byte, then the name; nameLength 5 consumes 15 bytes.
            val battery = bf.get()
            val memFree = bf.int
            val softVer = bf.int
            val nameLength = bf.get()
            var name=ByteArray(nameLength.toIntValue())
            // If fewer bytes remain than the length asks for, ByteBuffer throws
            // BufferUnderflowException.
            bf.get(name,  0, nameLength.toIntValue() )
            return DeviceInfo(
                battery = battery,
                memFree = memFree,
                softVer = softVer,
                nameLength = nameLength,
                name = String(name,  Charsets.UTF_8)
            )
        }

    }

}
