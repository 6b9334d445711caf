/*
 * Each call returns a new four-byte array; it differs from the open command only in its last two
 * bytes.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object BluetoothGpsManagerBleSyncModeCloseCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(162.toByte(), 1, 1, 93)
}
