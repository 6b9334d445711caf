/*
 * Each call returns a new three-byte array, identical to the BLE history false-return command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object Holux241ProManagerHistoryDataStartReturnFalseCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(178.toByte(), 1, 76)
}
