/*
 * Decodes a member-quit notice with user info, team name, event time and remark, and passes it to
 * the sports-group listener's onMemberQuit. The command creates P3Req in init, fills it in
 * bufferToObject and delivers it in action, so init must come before decoding.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

class P3Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: P3Req? = null
    override fun action() {
        listenerManager.sportsGroupListener?.onMemberQuit(reqBean)
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = P3Req()
    }

    class P3Req : AbstractReq(80.toByte(), 3.toByte()) {
        var userInfo: SimpleUserInfo? = SimpleUserInfo()
        var teamName: String? = null
        //事件时间
        var curTime = 0L
        //备注
        var content: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            // User info is read before teamName, so the bytes it consumes decide where the team
            // name begins in the buffer.
            userInfo?.bufferToObject(buf, encode)
            teamName = CommUtil.getStringField(buf, encode)
            curTime = buf?.readLong()?:0L
            content = CommUtil.getStringField(buf, encode)
        }
    }

}
