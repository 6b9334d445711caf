/*
 * Each call returns a new three-byte array, identical to the BLE log false-return command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object Holux241ProManagerLogDataStartReturnFalseCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(194.toByte(), 1, 60)
}
