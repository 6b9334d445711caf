/*
 * Each call returns a new three-byte array, identical to the BLE log true-return command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object Holux241ProManagerLogDataStartReturnTrueCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(194.toByte(), 0, 61)
}
