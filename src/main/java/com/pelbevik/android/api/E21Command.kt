/*
 * Decodes a medal message into an E21Req and delivers it to the match listener's gamesMedal. The
 * command expects init, then bufferToObject, then action. reqBean stays null until init runs, and
 * action skips delivery when the bean or the listener is null.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

/**
 * 奖章接口回复
 *
 * @see AbstractCommand
 */
class E21Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: E21Req? = null

    override fun init() {
        reqBean = E21Req()
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun action() {
        val matchListener = listenerManager.matchListener
        val bean = reqBean
        if (bean != null && matchListener != null) {
            matchListener.gamesMedal(bean)
        }
    }

    /**
     * 奖章接口回复请求
     */
    inner class E21Req : AbstractReq(69, 21) {
        /**
         * 赛事Id
         */
        var eventId: String? = null
        /**
         * 赛事名称
         */
        var eventName: String? = null
        /**
         * 奖章名称
         */
        var achieveName: String? = null
        /**
         * 奖章图片ID
         */
        var achievePicId: Long? = null
        /**
         * 获得时间
         */
        var getTime: Long? = null
        /**
         * 奖章类型
         */
        var type: Int? = null
        /**
         * 奖章Id
         */
        var achieveId: Long? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            // Three string fields come first, then a fixed 28-byte tail: 8 bytes for achievePicId,
            // 8 for getTime, 4 for type and 8 for achieveId.
            eventId = CommUtil.getStringField(buf, encode)
            eventName = CommUtil.getStringField(buf, encode)
            achieveName = CommUtil.getStringField(buf, encode)
            // With a null buffer each numeric field stays null rather than 0, because
            // buf?.readLong() yields null. Netty throws IndexOutOfBoundsException if fewer bytes
            // remain than a read needs.
            achievePicId = buf?.readLong()
            getTime = buf?.readLong()
            type = buf?.readInt()
            achieveId = buf?.readLong()
        }
    }
}
