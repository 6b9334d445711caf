/*
 * Decodes a message holding a team name, avatar id, time, review text and remark, and hands it to
 * the sports-group listener's onAuditFailed. init must run first to create P17Req; bufferToObject
 * then fills it and action delivers it, and without init the buffer is left unread and null is
 * delivered.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

class P17Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: P17Req? = null
    override fun action() {
        listenerManager.sportsGroupListener?.onAuditFailed(reqBean)
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = P17Req()
    }

    class P17Req : AbstractReq(80.toByte(), 17.toByte()) {
        var teamName: String? = null
        var teamAvatarId: Long = 0
        var curTime = 0L
        //审核内容
        var reason: String? = null
        //备注
        var content: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            teamName = CommUtil.getStringField(buf, encode)
            // Each long falls back to 0 when buf is null, and the order of reads after the base
            // fields must match the sender's layout exactly.
            teamAvatarId = buf?.readLong()?:0L
            curTime = buf?.readLong()?:0L
            reason = CommUtil.getStringField(buf, encode)
            content = CommUtil.getStringField(buf, encode)
        }
    }

}
