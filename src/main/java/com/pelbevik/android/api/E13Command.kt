/*
 * Decodes a same-city focus-event push and passes it to the match listener. init builds the inner
 * E13Req first, then bufferToObject fills it, then action calls the listener only when both the
 * listener and the request are non-null.
 */
package com.pelbevik.android.api

import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil
import io.netty.buffer.ByteBuf

/**
 * E13:焦点事件同城推送
 */
class E13Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: E13Req? = null
    /**接收返回信息内部类*/
    inner class E13Req : AbstractReq(69.toByte(), 13.toByte()) {
        var eventId: String? = null
        var eventName: String? = null
        var content: String? = null
        var picId: Long = 0
        var link: String? = null
        /**
         * The wire order after the base header is three encoded strings, an 8-byte picture id,
         * then the link string. picId becomes 0 through orZero when buf is null.
         */
        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            eventId = CommUtil.getStringField(buf, encode)
            eventName = CommUtil.getStringField(buf, encode)
            content = CommUtil.getStringField(buf, encode)
            picId = buf?.readLong().orZero()
            link = CommUtil.getStringField(buf, encode)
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
        reqBean = E13Req()
    }
    /**
     * 执行命令，通知监听者回复事件
     */
    override fun action() {
        val matchListener = listenerManager.matchListener
        // Local copy of reqBean so the null check smart-casts it.
        val reqBean = this.reqBean
        if (reqBean != null && matchListener != null) {
            matchListener.matchSameCityPush(reqBean)
        }
    }
}
