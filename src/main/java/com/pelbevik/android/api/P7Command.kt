/*
 * Decodes an invitation with user info, team name and id, invitation id and a message, and passes
 * it to the sports-group listener's onInvited. init creates P7Req, bufferToObject fills it and
 * action delivers it; when no listener is set nothing happens, and without init the listener would
 * receive null.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

class P7Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: P7Req? = null
    override fun action() {
        listenerManager.sportsGroupListener?.onInvited(reqBean)
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = P7Req()
    }

    class P7Req : AbstractReq(80.toByte(), 7.toByte()) {
        //用户基本信息
        var userInfo: SimpleUserInfo? = SimpleUserInfo()
        //车队名称
        var teamName: String? = null
        //车队ID
        var teamId: Long = 0
        var inviteId: Long? = 0L
        //邀请成员的留言
        var content: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            userInfo?.bufferToObject(buf, encode)
            teamName = CommUtil.getStringField(buf, encode)
            teamId = buf?.readLong()?:0L
            // A null buf yields 0 here, whereas P1Req's applyId, read at the same point after
            // teamId, becomes null.
            inviteId = buf?.readLong()?:0L
            content = CommUtil.getStringField(buf, encode)
        }
    }

}
