/*
 * Receives a like message: init creates the D17Req, bufferToObject decodes into it, and action
 * forwards it to the dynamic listener.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.D17Req
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import io.netty.buffer.ByteBuf

/**
 * 收到点赞消息
 */
class D17Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: D17Req? = null
    /**
     * 解析报文
     * @param buf
     * @throws Exception
     */
    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        // Without an earlier init, this call does nothing and the buffer position stays unchanged.
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = D17Req()
    }
    /**
     * 执行命令，通知监听者回复事件
     */
    override fun action() {
        listenerManager.dynamicListener?.onReceuveAdmiringMseeage(reqBean)
    }
}
