/*
 * Receives a pushed safe-guard status: init creates a U39Req, bufferToObject fills it, and action
 * passes it to the system listener.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import io.netty.buffer.ByteBuf

/**
* 服务器给客户推送用户的安心状态信息
*/
class U39Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: U39Req? = null

    override fun action() {
        listenerManager.systemListener?.onReceiveSafeGuardStatus(reqBean)
    }

    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = U39Req()
    }

    class U39Req : AbstractReq(85, 0x27) {
        var sessionId: Long = 0L
        var state: Int = 0
        override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
            super.bufferToObject(buf, encode)
            // After the base fields come an 8-byte sessionId and then a 4-byte state. Reading them
            // in any other order would misread both.
            sessionId = buf.readLong()
            state = buf.readInt()
        }

    }
}
