/*
 * Turns a feedback-reply message into a B13Req and hands it to the outing listener's
 * onReplyFeedback. The caller must run init first, then bufferToObject to fill the bean, then
 * action to deliver it. If init is skipped, reqBean stays null and both later steps do nothing.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData

import io.netty.buffer.ByteBuf

/**
 * 用户反馈回复
 *
 * @see AbstractCommand
 */
class B13Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: B13Req? = null

    public override fun init() {
        reqBean = B13Req()
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun action() {
        val listener = listenerManager.getbOutingListener()
        val bean = reqBean
        if (bean != null && listener != null) {
            listener.onReplyFeedback(bean)
        }
    }

    /**
     * 用户反馈回复请求
     */
    inner class B13Req : AbstractReq(66, 13) {
        /**
         * 反馈ID
         */
        var feedbackId: Long? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            // Reads 8 bytes as a big-endian long after the base class has done its own read. A
            // null buffer leaves feedbackId null.
            feedbackId = buf?.readLong()
        }
    }
}
