/*
 * Holds chunk metadata: length, offset and a page count for pages of a fixed size.
 */
package com.pelbevik.evrorel.bluetooth.entity

import kotlin.math.ceil

class ChunkInfo(
    val pageSize: Int = 5,
    val length: Short,
    /** 总包数 */
    val pageCount: Short,
    val offset: Int
) {

    /**
     * A length of 12 gives ceil(12 / 5) = 3 pages.
     */
    constructor(length: Short, offset: Int) : this(
        5,
        length,
        ceil(length.toFloat() / 5).toInt().toShort(),
        offset
    )
}
