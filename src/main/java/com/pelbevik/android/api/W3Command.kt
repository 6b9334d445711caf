/*
 * Decodes a welfare order-change message, an int type followed by a string content, into a W3Req
 * and passes it to the welfare listener's onOrderChange. The holder comes from init; if it is
 * null, parsing and delivery are skipped.
 */
package com.pelbevik.android.api

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.listener.IWelfareListener
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil
import io.netty.buffer.ByteBuf

class W3Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: W3Req? = null

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun action() {
        val listener: IWelfareListener? = listenerManager.welfareListener
        if (reqBean != null && listener != null) {
            // The !! is safe only because reqBean was checked for null just above.
            listener.onOrderChange(reqBean!!)
        }
    }

    override fun init() {
        reqBean = W3Req()
    }

    inner class W3Req : AbstractReq(87, 3) {
        var type: Int = 0 //消息类型
        var content: String? = null //消息内容

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            // The four-byte type comes before the content string; a null buffer gives a type of 0.
            type = buf?.readInt().orZero()
            content = CommUtil.getStringField(buf, encode)

        }
    }

}
