/*
 * Each call returns a new four-byte array, identical to the BLE sync-close command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object Holux241ProManagerSyncModeCloseCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(162.toByte(), 1, 1, 93)
}
