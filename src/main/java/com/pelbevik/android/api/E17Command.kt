/*
 * Decodes a match-quit message into an E17Req of three strings and passes it to the match
 * listener's matchQuit. Calls must run in the order init, bufferToObject, action. Without init,
 * reqBean stays null and both decoding and delivery quietly do nothing. E17Req is an inner class,
 * so each instance is tied to the command that created it.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

/**
 * 比赛放弃回复
 *
 * @see AbstractCommand
 */
class E17Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: E17Req? = null

    override fun init() {
        reqBean = E17Req()
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun action() {
        val listener = listenerManager.matchListener
        val bean = reqBean
        // Delivery is skipped, without error, when either the bean or the listener is missing.
        if (bean != null && listener != null) {
            listener.matchQuit(bean)
        }
    }

    /**
     * 比赛放弃回复请求
     */
    inner class E17Req : AbstractReq(69, 17) {
        /**
         * 赛事Id
         */
        var eventId: String? = null
        /**
         * 赛事名称
         */
        var title: String? = null
        /**
         * 内容提示
         */
        var content: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            eventId = CommUtil.getStringField(buf, encode)
            title = CommUtil.getStringField(buf, encode)
            content = CommUtil.getStringField(buf, encode)
        }
    }
}
