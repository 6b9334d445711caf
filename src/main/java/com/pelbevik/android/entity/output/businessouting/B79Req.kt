/*
 * Fills its fields from a Netty ByteBuf once the base decoder has run: an id, a string, a second
 * id and a final string, in that order.
 */
package com.pelbevik.android.entity.output.businessouting

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

/**
 * **********领队设置活动简介
 */
class B79Req : AbstractReq(0x42.toByte(), 0x4F.toByte()) {
    var outingId: Long = 0


    var outingName: String? = null

    var coverId: Long = 0


    var content: String? = null

    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        super.bufferToObject(buf, encode)
        outingId = buf.readLong()
        outingName = CommUtil.getStringField(buf, encode)
        // Netty's readLong consumes eight bytes, big-endian by default.
        coverId = buf.readLong()
        content = CommUtil.getStringField(buf, encode)

    }
}
