/*
 * Fills its fields from a Netty ByteBuf: the base decoder reads first, then each field in
 * declaration order, matching the sender's byte layout.
 */
package com.pelbevik.android.entity.output.businessouting

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

/**
 **********领队在上传转播信息（文字，图片，视频等）
 */
class B73Req : AbstractReq(0x42.toByte(), 0x49.toByte()) {
    var outingId: Long = 0


    var outingName: String? = null

    var accept: Byte = 0

    var text: String? = null
    var content: String? = null


    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        // Order matters: each read advances the reader index, so swapping two reads shifts every
        // later field.
        super.bufferToObject(buf, encode)
        outingId = buf.readLong()
        outingName = CommUtil.getStringField(buf, encode)
        accept = buf.readByte()
        text = CommUtil.getStringField(buf, encode)
        content = CommUtil.getStringField(buf, encode)

    }
}
