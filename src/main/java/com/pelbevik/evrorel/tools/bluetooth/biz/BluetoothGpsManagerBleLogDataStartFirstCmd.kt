/*
 * Each call returns a new four-byte array, identical to the Holux241Pro log-start-first command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object BluetoothGpsManagerBleLogDataStartFirstCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(162.toByte(), 4, 1, 88)
}
