/*
 * Decodes a notice with team name, avatar id, event time and remark, and passes it to the
 * sports-group listener's onRemoved. init creates P9Req, bufferToObject fills it and action
 * delivers it, so init must precede decoding or null is delivered.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

class P9Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: P9Req? = null
    override fun action() {
        listenerManager.sportsGroupListener?.onRemoved(reqBean)
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = P9Req()
    }

    class P9Req : AbstractReq(80.toByte(), 9.toByte()) {
        //车队名称
        var teamName: String? = null
        var teamAvatarId: Long = 0
        //事件时间
        var curTime = 0L
        //备注
        var content: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            teamName = CommUtil.getStringField(buf, encode)
            // Both longs fall back to 0 on a null buf, while the string reads still receive that
            // null buf.
            teamAvatarId = buf?.readLong()?:0L
            curTime = buf?.readLong()?:0L
            content = CommUtil.getStringField(buf, encode)
        }
    }

}
