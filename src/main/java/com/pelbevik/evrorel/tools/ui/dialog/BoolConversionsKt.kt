package com.pelbevik.evrorel.tools.ui.dialog

/**
 * Returns `true` if this [Number] value is not zero.
 */
public fun Number.toBoolean(): Boolean = numberAsBoolean(this)

/**
 * Conversion goes through toInt(), so 0.5 truncates to 0 and yields false.
 */
private fun numberAsBoolean(number: Number): Boolean = when (number) {
    else -> number.toInt() != 0
}

/**
 * Converts this [Boolean] value to byte: `true` is converted to `1`, `false` is converted to `0`.
 */
public fun Boolean.toByte(): Byte = booleanAsByte(this)

private fun booleanAsByte(boolean: Boolean): Byte = if (boolean) 1.toByte() else 0.toByte()
