package com.pelbevik.evrorel.tools.extensions

import java.nio.ByteBuffer
import java.util.Locale

/*
 * Bytes, hex text and buffers of the Bluetooth device protocols.
 */

/** 无符号值 */
fun Byte.unsigned(): Int = toInt() and 0xff

fun Byte.toUnsignedInt(): Int = unsigned()

/** null 视为 0 的无符号值 */
fun Byte?.toIntValue(): Int = this?.unsigned() ?: 0

fun Byte?.orZero(): Byte = this ?: 0

fun Byte?.nullToZero(): Byte = this ?: 0

/** 设备应答：1 为是 */
fun Byte.isTrue(): Boolean = toInt() == 1

/** 两位十六进制 */
fun Int.hex(): String = String.format(Locale.US, "%02X", this)

fun Byte.hex(): String = unsigned().hex()

/** 每个字节两位十六进制，中间用 separator 分隔 */
fun ByteArray.toHex(separator: String = ""): String = toHexString(separator)

fun ByteArray.bytesToHex(): String = toHexString()

fun ByteArray.joinHex(separator: String): String = toHexString(separator)

fun ByteArray.toHexStringWithSeparator(separator: String): String = toHexString(separator)

/** 从 offset 起 length 个字节的缓冲区 */
fun ByteArray.buffer(offset: Int, length: Int): ByteBuffer = ByteBuffer.wrap(this, offset, length).slice()

/**
 * 读出字符串，返回（长度，文字）；length 为 0 时长度取自第一个字节
 */
fun ByteBuffer.readString(length: Int): Pair<Int, String> {
    val size = if (length > 0) length else get().unsigned()
    val bytes = ByteArray(minOf(size, remaining()))
    get(bytes)
    return Pair(size, String(bytes, Charsets.UTF_8))
}

/** 一个字节的长度加上该长度的文字 */
fun ByteBuffer.readLengthPrefixedString(): Pair<Byte, String> {
    val length = get()
    val bytes = ByteArray(length.unsigned())
    get(bytes)
    return Pair(length, String(bytes, Charsets.UTF_8))
}
