/*
 * Decodes a T41Req, made of a string content and a one-byte accept flag, and passes it to the
 * track listener's onReceiveTrackLineReview. init creates the holder that bufferToObject fills.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil
import io.netty.buffer.ByteBuf

class T41Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: T41Req? = null

    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun action() {
        val trackListener = listenerManager.trackListener
        if (trackListener != null) {
            trackListener.onReceiveTrackLineReview(reqBean)
        }
    }

    override fun init() {
        reqBean = T41Req()
    }

    /**
     * This class is nested, not inner, so it holds no reference to the command and can be built on
     * its own.
     */
    class T41Req : AbstractReq {

        var content: String? = null
        var accept: Byte = 0

        constructor() : super(84, 41)

        override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
            super.bufferToObject(buf, encode)
            content = CommUtil.getStringField(buf, encode)
            // accept is one raw byte read after the string, so it must be the last field on the
            // wire.
            accept = buf.readByte()
        }
    }
}
