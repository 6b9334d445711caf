/*
 * Each call returns a new three-byte array, so callers may modify it without affecting later
 * calls.
 */
package com.pelbevik.evrorel.tools.bluetooth.biz

object Holux241ProManagerHistoryDataStartCmd : () -> ByteArray {
    override fun invoke() = byteArrayOf(162.toByte(), 3, 94)
}
