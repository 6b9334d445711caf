/*
 * Decodes a join application with user info, team name and id, application id and two texts, and
 * hands it to the sports-group listener's onApplyJoin. init creates P1Req, bufferToObject fills it
 * in place and action delivers it; without init nothing is read and the listener gets null. No
 * callback fires when no listener is set.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

class P1Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: P1Req? = null
    override fun action() {
        listenerManager.sportsGroupListener?.onApplyJoin(reqBean)
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = P1Req()
    }

    class P1Req : AbstractReq(80.toByte(), 1.toByte()) {
        //用户基本信息
        var userInfo: SimpleUserInfo? = SimpleUserInfo()
        //车队名称
        var teamName: String? = null
        //车队ID
        var teamId: Long = 0
        //申请ID
        var applyId: Long? = 0L
        //申请留言
        var content: String? = null
        //申请加入原因
        var applyContent: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            // User info is decoded first, so the bytes it consumes decide where teamName begins.
            userInfo?.bufferToObject(buf, encode)
            teamName = CommUtil.getStringField(buf, encode)
            teamId = buf?.readLong()?:0L
            // Unlike teamId, applyId has no fallback, so a null buf leaves it null rather than 0.
            applyId = buf?.readLong()
            content = CommUtil.getStringField(buf, encode)
            applyContent = CommUtil.getStringField(buf, encode)
        }
    }

}
