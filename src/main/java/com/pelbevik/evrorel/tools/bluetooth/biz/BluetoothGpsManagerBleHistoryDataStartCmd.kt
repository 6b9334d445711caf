/*
 * Each call returns a new three-byte array, identical to the Holux241Pro history-start command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object BluetoothGpsManagerBleHistoryDataStartCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(162.toByte(), 3, 94)
}
