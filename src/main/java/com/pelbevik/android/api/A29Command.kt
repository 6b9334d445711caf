/*
 * Parses a post review message and hands it to the tribe listener. init must run first to create
 * reqBean, then bufferToObject fills it from the buffer, and then action passes it on.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil
import io.netty.buffer.ByteBuf

/**
 * 帖子点评
 */
class A29Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: A29Req? = null
    /**接收返回信息静态内部类*/
    class A29Req : AbstractReq(65.toByte(), 29.toByte()) {
        var articleId: Long = 0
        var articleTitle: String? = null
        var content: String? = null

        /**
         * Reads the base header through super first, then the article id as an 8-byte long, then
         * two encoded strings, in that fixed wire order.
         */
        override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
            super.bufferToObject(buf, encode)
            articleId = buf.readLong()
            articleTitle = CommUtil.getStringField(buf, encode)
            content = CommUtil.getStringField(buf, encode)
        }
    }

    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = A29Req()
    }
    /**
     * 执行命令，通知监听者回复事件
     */
    override fun action() {
        listenerManager.tribeListener?.onPostReview(reqBean)
    }
}
