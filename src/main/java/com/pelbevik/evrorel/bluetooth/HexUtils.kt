/*
 * Renders bytes as an unsigned big-endian number in the given radix, so leading zero bytes are
 * dropped.
 */
package com.pelbevik.evrorel.bluetooth

import java.math.BigInteger

fun toRadixString(bytes: ByteArray, radix: Int): String = BigInteger(1, bytes).toString(radix)

@Suppress("unused")
private fun toHexByte(b: Byte): String {
    return String.format("%02X", b)
}
