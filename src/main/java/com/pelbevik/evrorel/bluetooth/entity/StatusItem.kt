/*
 * Writes a type byte and then a value byte, two bytes per item.
 */
package com.pelbevik.evrorel.bluetooth.entity

import java.nio.ByteBuffer

class StatusItem(
    val type: Byte = 0,
    val value: Byte = 0
) {
    fun writeTo(bf: ByteBuffer): ByteBuffer {
        return bf.put(type).put(value)
    }
}
