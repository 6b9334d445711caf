/*
 * Decodes a franchise-coupon-expired message into a W5Req and passes it to the welfare listener's
 * onFranchiseCouponExpired. init creates the holder; without it, bufferToObject does nothing and
 * action delivers nothing.
 */
package com.pelbevik.android.api

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.listener.IWelfareListener
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil
import io.netty.buffer.ByteBuf

class W5Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: W5Req? = null

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun action() {
        val listener: IWelfareListener? = listenerManager.welfareListener
        if (reqBean != null && listener != null) {
            listener.onFranchiseCouponExpired(reqBean!!)
        }
    }

    override fun init() {
        reqBean = W5Req()
    }

    inner class W5Req : AbstractReq(87, 5) {
        var content: String? = null
        var myCouponUrl: String? = null
        var type: Int = 0 //消息类型


        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            // type is declared last but read first: one four-byte int, then content, then
            // myCouponUrl. Changing the read order would put values into the wrong fields.
            type = buf?.readInt().orZero()
            content = CommUtil.getStringField(buf, encode)
            myCouponUrl = CommUtil.getStringField(buf, encode)
        }
    }

}
