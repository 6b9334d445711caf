/*
 * Handles a focus-event review message: init builds the inner E9Req, bufferToObject decodes the
 * buffer into it, and action hands it to the match listener only when both are non-null.
 */
package com.pelbevik.android.api

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil
import io.netty.buffer.ByteBuf

/**
 * 焦点事件审核
 */
class E9Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: E9Req? = null
    /**接收返回信息内部类*/
    inner class E9Req : AbstractReq(69.toByte(), 9.toByte()) {
        var eventId: String? = null
        var eventName: String? = null
        var content: String? = null
        var action: Int = 0
        /**
         * Reads the base header, then the event id, event name and content strings, then a 4-byte
         * int action.
         */
        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            eventId = CommUtil.getStringField(buf, encode)
            eventName = CommUtil.getStringField(buf, encode)
            content = CommUtil.getStringField(buf, encode)
            // With a null buf, the safe call yields null and orZero turns it into 0.
            action = buf?.readInt().orZero()
        }

    }
    /**
     * 解析报文
     * @param buf
     * @throws Exception
     */
    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = E9Req()
    }
    /**
     * 执行命令，通知监听者回复事件
     */
    override fun action() {
        val matchListener = listenerManager.matchListener
        // Snapshot of reqBean so it can be smart-cast after the check.
        val reqBean = this.reqBean
        if (reqBean != null && matchListener != null) {
            matchListener.matchReview(reqBean)
        }
    }
}
