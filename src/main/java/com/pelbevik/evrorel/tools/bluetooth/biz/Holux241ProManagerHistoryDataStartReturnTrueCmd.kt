/*
 * Each call returns a new three-byte array, identical to the BLE history true-return command.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object Holux241ProManagerHistoryDataStartReturnTrueCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(178.toByte(), 0, 77)
}
