/*
 * Decodes a ban notice with team name, avatar id, ban reason, time and remark, and passes it to
 * the sports-group listener's onBanned. init creates P5Req, bufferToObject fills it and action
 * delivers it; if init was skipped the buffer is left unread and null is delivered.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

class P5Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: P5Req? = null
    override fun action() {
        listenerManager.sportsGroupListener?.onBanned(reqBean)
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = P5Req()
    }

    class P5Req : AbstractReq(80.toByte(), 5.toByte()) {
        //车队名称
        var teamName: String? = null
        var teamAvatarId: Long = 0
        //车队被封禁的原因
        var banReason: String? = null
        //时间
        var curTime = 0L
        //备注
        var content: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            teamName = CommUtil.getStringField(buf, encode)
            teamAvatarId = buf?.readLong()?:0L
            // Here the reason lies between the two longs, so this read order cannot be shared with
            // the P17Req reader, where both longs come first.
            banReason = CommUtil.getStringField(buf, encode)
            curTime = buf?.readLong()?:0L
            content = CommUtil.getStringField(buf, encode)
        }
    }

}
