/*
 * Decodes an outing result into an O81Req and passes it to the outing listener's
 * onReceiveOutingResult. init must run before bufferToObject, because a null holder makes parsing
 * a no-op and action then delivers nothing.
 */
package com.pelbevik.android.api

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.listener.impl.OutingListener
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil
import io.netty.buffer.ByteBuf

class O81Command(commData: AbstractCommData) : AbstractCommand(commData) {


    var reqBean: O81Req? = null


    override fun action() {
        val listener: OutingListener? = listenerManager.outingListener
        if (reqBean != null && listener != null) {
            listener.onReceiveOutingResult(reqBean!!)
        }
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    inner class O81Req : AbstractReq(79, 81) {
        var outingId: Long = 0L
        var outingName: String? = null
        var text: String? = null
        var action: Int = 0
        var content: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            // readLong takes eight bytes; with a null buffer the safe call yields null, and orZero
            // turns it into 0.
            outingId = buf?.readLong().orZero()
            outingName = CommUtil.getStringField(buf, encode)
            text = CommUtil.getStringField(buf, encode)
            // readInt takes four bytes and falls back to 0 the same way; it sits between two
            // strings, so the read order matters.
            action = buf?.readInt().orZero()
            content = CommUtil.getStringField(buf, encode)
        }
    }


    override fun init() {
        reqBean = O81Req()
    }
}
