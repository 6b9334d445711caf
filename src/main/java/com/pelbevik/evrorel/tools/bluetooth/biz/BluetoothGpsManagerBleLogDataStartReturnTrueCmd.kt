/*
 * Each call returns a new three-byte array; it differs from the false variant only in its last two
 * bytes.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object BluetoothGpsManagerBleLogDataStartReturnTrueCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(194.toByte(), 0, 61)
}
