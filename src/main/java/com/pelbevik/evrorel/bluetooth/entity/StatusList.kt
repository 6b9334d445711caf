/*
 * Serializes only the statuses whose value is 1, as a count byte, two bytes per item, then the
 * tag.
 */
package com.pelbevik.evrorel.bluetooth.entity

import java.nio.ByteBuffer

class StatusList(
    val status: ArrayList<StatusItem>,
    val tag: Byte
) {
    /**
     * Filtered once at construction, so later changes to status are not reflected here.
     */
    private val activeStatuses = ArrayList<StatusItem>().apply {
        status.forEach {
            if (it.value.toInt() == 1) {
                add(it)
            }
        }
    }

    fun byteSize(): Int {
        // Three active items give 1 + 6 + 1 = 8 bytes.
        return 1 + activeStatuses.size * 2 + 1
    }

    fun writeTo(bf: ByteBuffer): ByteBuffer {
        bf.put(activeStatuses.size.toByte())
        activeStatuses.forEach {
            it.writeTo(bf)
        }
        bf.put(tag)
        return bf
    }
}
