/*
 * Decodes a group dismissal push into a P11Req and forwards it to the sports group listener's
 * onDismissed. init must run before bufferToObject for any decoding to happen. P11Req is a nested
 * class rather than an inner one, so it can be built without a P11Command.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

/**
 * 活动组消息推送回复
 *
 * @see AbstractCommand
 */
class P11Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: P11Req? = null

    override fun init() {
        reqBean = P11Req()
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun action() {
        val sportGroupManager = listenerManager.sportsGroupListener
        // reqBean is passed even when null, so onDismissed receives null if init was skipped.
        sportGroupManager?.onDismissed(reqBean)
    }

    /**
     * 活动组消息推送回复请求
     */
    class P11Req : AbstractReq(80, 11) {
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
         * 内容
         */
        var content: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            teamName = CommUtil.getStringField(buf, encode)
            // Between the two strings sit 16 fixed bytes: 8 for teamAvatarId and 8 for curTime. A
            // null buffer sets both to 0.
            teamAvatarId = buf?.readLong() ?: 0
            curTime = buf?.readLong() ?: 0
            content = CommUtil.getStringField(buf, encode)
        }
    }
}
