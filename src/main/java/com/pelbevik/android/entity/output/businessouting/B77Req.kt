/*
 * Fills its fields from a Netty ByteBuf after the base decoder, reading long, string, long, byte,
 * string, string in that fixed order.
 */
package com.pelbevik.android.entity.output.businessouting

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

/**
 * **********领队在上传视频信息
 */
class B77Req : AbstractReq(0x42.toByte(), 0x4D.toByte()) {
    var outingId: Long = 0

    var outingName: String? = null

    var outingDateId: Long = 0

    var accept: Byte = 0

    var text: String? = null
    var content: String? = null

    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        super.bufferToObject(buf, encode)
        outingId = buf.readLong()
        outingName = CommUtil.getStringField(buf, encode)
        // This second long sits between the name and the accept byte; a sender omitting it would
        // misalign the remaining fields.
        outingDateId = buf.readLong()
        accept = buf.readByte()
        text = CommUtil.getStringField(buf, encode)
        content = CommUtil.getStringField(buf, encode)


    }
}
