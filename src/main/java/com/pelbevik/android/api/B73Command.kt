/*
 * Handles an outing examine-and-verify message: init creates a B73Req, bufferToObject fills it,
 * and action hands it to the outing listener.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.businessouting.B73Req
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import io.netty.buffer.ByteBuf

/**
 * 外出审核及验证
 */
class B73Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: B73Req? = null
    /**
     * 解析报文
     * @param buf
     * @throws Exception
     */
    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        // The safe call skips parsing when init has not run, which leaves reqBean null for action.
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = B73Req()
    }
    /**
     * 执行命令，通知监听者回复事件
     */
    override fun action() {
        listenerManager.getbOutingListener()?.onReceiveOutingExamineAndVerify(reqBean)
    }
}
