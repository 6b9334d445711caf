/*
 * Decodes a supplies-receipt revocation for a focus event into an inner E15Req and reports it to
 * the match listener. init must come before bufferToObject, and action fires only when both the
 * request and the listener are present.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil
import io.netty.buffer.ByteBuf

/**
 * E15:物资领取撤销
 */
class E15Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: E15Req? = null
    /**接收返回信息内部类*/
    inner class E15Req : AbstractReq(69.toByte(), 15.toByte()) {
        var eventId: String? = null
        /**
         * Nullable with no default, so it stays null when the buffer is null, unlike the orZero
         * fields in the sibling commands.
         */
        var type: Byte? = null
        var title: String? = null                       // 标题
        var content: String? = null                     // 描述
        /**
         * After the base header, reads an encoded event id, one type byte, then the title and
         * content strings.
         */
        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            eventId = CommUtil.getStringField(buf, encode)
            type = buf?.readByte()
            title = CommUtil.getStringField(buf, encode)
            content = CommUtil.getStringField(buf, encode)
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
        reqBean = E15Req()
    }
    /**
     * 执行命令，通知监听者回复事件
     */
    override fun action() {
        val matchListener = listenerManager.matchListener
        val reqBean = this.reqBean
        if (reqBean != null && matchListener != null) {
            matchListener.matchSuppliesReceiveRevoke(reqBean)
        }
    }
}
