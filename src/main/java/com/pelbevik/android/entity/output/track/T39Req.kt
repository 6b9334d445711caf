/*
 * Fills its fields from a Netty ByteBuf after the base decoder: three strings first, then an
 * 8-byte id, in that fixed order.
 */
package com.pelbevik.android.entity.output.track

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

/**
 * 上传视频
 */
class T39Req : AbstractReq(0x54.toByte(), 0x27.toByte()) {
    var trackVideoTile: String? = null
    var trackVideoContent: String? = null

    var trackVideoUrl: String? = null

    /**
     * Nullable, but stays null only until bufferToObject assigns the decoded long.
     */
    var trackId: Long? = null

    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        super.bufferToObject(buf, encode)
        trackVideoTile = CommUtil.getStringField(buf, encode)
        trackVideoContent = CommUtil.getStringField(buf, encode)
        trackVideoUrl = CommUtil.getStringField(buf, encode)
        trackId = buf.readLong()
    }
}
