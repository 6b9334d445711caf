/*
 * Decodes a failed group modify-or-follow push into a P15Req and forwards it to onModifyFailed on
 * the sports group listener. The order of use is init, bufferToObject, action. reqBean is handed
 * over without a null check, and nothing is sent when no listener is registered.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

/**
 * 活动组修改添加关注失败回复
 *
 * @see AbstractCommand
 */
class P15Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: P15Req? = null

    override fun init() {
        reqBean = P15Req()
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        // Delegates to the bean; if init has not run, the buffer is left unread.
        reqBean?.bufferToObject(buf, encode)
    }

    override fun action() {
        val sportGroupManager = listenerManager.sportsGroupListener
        sportGroupManager?.onModifyFailed(reqBean)
    }

    /**
     * 活动组修改添加关注失败回复请求
     */
    class P15Req : AbstractReq(80, 15) {
        /**
         * 团队名称
         */
        var teamName: String? = null
        /**
         * 团队header ID
         */
        var teamAvatarId: Long = 0
        /**
         * 服务器当前时间
         */
        var curTime: Long = 0
        /**
         * 失败原因
         */
        var reason: String? = null
        /**
         * 内容
         */
        var content: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            teamName = CommUtil.getStringField(buf, encode)
            // After teamName come 16 fixed bytes, 8 for teamAvatarId and 8 for curTime, followed
            // by two more strings, reason before content.
            teamAvatarId = buf?.readLong() ?: 0
            curTime = buf?.readLong() ?: 0
            reason = CommUtil.getStringField(buf, encode)
            content = CommUtil.getStringField(buf, encode)
        }
    }
}
