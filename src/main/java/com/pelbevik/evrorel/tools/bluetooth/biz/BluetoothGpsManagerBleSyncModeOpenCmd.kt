/*
 * Each call returns a new four-byte array, identical to the Holux241Pro sync-open command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object BluetoothGpsManagerBleSyncModeOpenCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(162.toByte(), 1, 0, 92)
}
