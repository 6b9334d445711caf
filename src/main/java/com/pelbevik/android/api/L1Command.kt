/*
 * Turns one incoming message into an L1Req and passes it to the alliance listener's
 * promotionCommissionSettlement callback. init creates the holder, bufferToObject fills it and
 * action delivers it; without init, parsing and delivery are both skipped.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.listener.IEvrorelAllianceListener
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil
import io.netty.buffer.ByteBuf

class L1Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: L1Req? = null

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    inner class L1Req : AbstractReq(76, 1) {
        var title: String? = null
        var description: String? = null
        var url: String? = null

        /**
         * The base fields are read first, then three strings in wire order; changing this order
         * would shift every later field.
         */
        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            title = CommUtil.getStringField(buf, encode)
            description = CommUtil.getStringField(buf, encode)
            url = CommUtil.getStringField(buf, encode)
        }
    }


    override fun action() {
        val listener: IEvrorelAllianceListener? = listenerManager.evrorelAllianceListener
        // If either the request or the listener is missing, nothing is delivered and no error is
        // raised.
        if (reqBean != null && listener != null) {
            listener.promotionCommissionSettlement(reqBean!!)
        }
    }

    override fun init() {
        reqBean = L1Req()
    }
}
