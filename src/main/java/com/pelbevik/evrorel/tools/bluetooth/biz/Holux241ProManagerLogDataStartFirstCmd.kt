/*
 * Each call returns a new four-byte array, identical to the BLE log-start-first command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object Holux241ProManagerLogDataStartFirstCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(162.toByte(), 4, 1, 88)
}
