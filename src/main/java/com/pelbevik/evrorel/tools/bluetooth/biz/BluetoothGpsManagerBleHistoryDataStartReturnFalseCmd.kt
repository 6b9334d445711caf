/*
 * Each call returns a new three-byte array, identical to the Holux241Pro false-return command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object BluetoothGpsManagerBleHistoryDataStartReturnFalseCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(178.toByte(), 1, 76)
}
