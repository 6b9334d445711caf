/*
 * Receives a position picture message, decodes it into a D15Req created by init, and passes it to
 * the dynamic listener in action.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.D15Req
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import io.netty.buffer.ByteBuf

/**
 * 收到位置图片。
 */
class D15Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: D15Req? = null
    /**
     * 解析报文
     * @param buf
     * @throws Exception
     */
    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = D15Req()
    }
    /**
     * 执行命令，通知监听者回复事件
     */
    override fun action() {
        // A null listener suppresses the callback, while reqBean itself may still be null.
        listenerManager.dynamicListener?.onReceivePositionPic(reqBean)
    }
}
