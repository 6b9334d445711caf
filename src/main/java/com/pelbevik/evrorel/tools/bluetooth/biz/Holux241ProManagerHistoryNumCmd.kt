/*
 * Each call returns a new three-byte array, identical to the BLE history-count command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object Holux241ProManagerHistoryNumCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(162.toByte(), 2, 95)
}
