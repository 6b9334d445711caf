/*
 * Decodes a focus-event edit message for the match listener. init must create the inner E11Req
 * before bufferToObject fills it. action then hands it over only when both the request and the
 * listener exist.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil
import com.livinglifetechway.k4kotlin.orZero
import io.netty.buffer.ByteBuf

/**
 * E11:焦点事件编辑
 */
class E11Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: E11Req? = null
    /**接收返回信息内部类*/
    inner class E11Req : AbstractReq(69.toByte(), 11.toByte()) {
        var eventId: String? = null
        var groupId: String? = null
        var entryType : Byte = 0
        /**
         * After the base fields, reads two encoded strings and one byte. With a null buf, orZero
         * leaves entryType at 0.
         */
        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            eventId = CommUtil.getStringField(buf, encode)
            groupId = CommUtil.getStringField(buf, encode)
            entryType = buf?.readByte().orZero()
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
        reqBean = E11Req()
    }
    /**
     * 执行命令，通知监听者回复事件
     */
    override fun action() {
        val matchListener = listenerManager.matchListener
        // Copying the mutable property into a local lets the null check smart-cast it.
        val reqBean = this.reqBean
        if (reqBean != null && matchListener != null) {
            matchListener.matchEdited(reqBean)
        }
    }
}
