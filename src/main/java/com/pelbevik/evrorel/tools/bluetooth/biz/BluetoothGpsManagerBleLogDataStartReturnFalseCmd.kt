/*
 * Each call returns a new three-byte array, identical to the Holux241Pro log false-return command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object BluetoothGpsManagerBleLogDataStartReturnFalseCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(194.toByte(), 1, 60)
}
