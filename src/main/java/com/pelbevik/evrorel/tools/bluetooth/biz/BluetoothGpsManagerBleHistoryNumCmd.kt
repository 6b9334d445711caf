/*
 * Each call returns a new three-byte array, identical to the Holux241Pro history-count command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object BluetoothGpsManagerBleHistoryNumCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(162.toByte(), 2, 95)
}
