/*
 * Decodes the result of a request to join a sports group into a P13Req and forwards it to
 * onApplyResult on the sports group listener, if one is registered. The bean is created by init
 * and filled by bufferToObject, so both must run first. The listener receives reqBean as it is,
 * including when it is null.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

/**
 * 申请加入活动组回复
 *
 * @see AbstractCommand
 */
class P13Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: P13Req? = null

    override fun init() {
        reqBean = P13Req()
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun action() {
        val sportGroupManager = listenerManager.sportsGroupListener
        sportGroupManager?.onApplyResult(reqBean)
    }

    /**
     * 申请加入活动组回复请求
     */
    class P13Req : AbstractReq(80, 13) {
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
         * 审核结果
         */
        var state: Int = 0
        /**
         * 内容提示
         */
        var content: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            super.bufferToObject(buf, encode)
            teamName = CommUtil.getStringField(buf, encode)
            // The fixed part after teamName is 20 bytes: 8 for teamAvatarId, 8 for curTime and 4
            // for state. With a null buffer all three fall back to 0 through the elvis operator.
            teamAvatarId = buf?.readLong() ?: 0
            curTime = buf?.readLong() ?: 0
            state = buf?.readInt() ?: 0
            content = CommUtil.getStringField(buf, encode)
        }
    }
}
