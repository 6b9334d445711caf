/*
 * Receives a forwarded safe-guard alert. init must run before bufferToObject; otherwise reqBean is
 * null, nothing is parsed, and action passes null to the system listener.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil
import io.netty.buffer.ByteBuf

/**
 * 接受服务器转发的安心状态预警消息
 */
class U41Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: U41Req? = null

    override fun action() {
        listenerManager.systemListener?.onReceiveSafeGuard(reqBean)
    }

    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = U41Req()
    }

    /**
     * 接受服务器转发的安心状态预警消息
     */
    class U41Req : AbstractReq(85, 0x29) {
        var url: String = ""
        /**
         * Created up front so bufferToObject can fill it in place.
         */
        var userInfo: SimpleUserInfo? = SimpleUserInfo()
        override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
            super.bufferToObject(buf, encode)
            // The url string precedes the user info on the wire, so userInfo must be parsed only
            // after it.
            url = CommUtil.getStringField(buf, encode)
            userInfo?.bufferToObject(buf, encode)
        }

    }
}
