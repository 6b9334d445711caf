/*
 * Decodes a cancelled check-in notice into an E19Req and passes it to the match listener's
 * removeCheckins. init creates the bean, bufferToObject fills it from the buffer and action
 * delivers it, in that order. action does nothing if init never ran or no match listener is
 * registered.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

/**
 * 取消签到通知
 *
 * @see AbstractCommand
 */
class E19Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: E19Req? = null

    public override fun init() {
        reqBean = E19Req()
    }

    public override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun action() {
        // The listener is looked up when action runs, not when the message is decoded.
        val matchListener = listenerManager.matchListener
        val bean = reqBean
        if (bean != null && matchListener != null) {
            matchListener.removeCheckins(bean)
        }
    }

    /**
     * 取消签到通知请求
     */
    inner class E19Req : AbstractReq(69, 19) {
        /**
         * 赛事Id
         */
        var eventId: String? = null
        /**
         * 赛事所在组Id
         */
        var groupId: String? = null
        /**
         * 签到Id
         */
        var signId: String? = null
        /**
         * 赛事名称
         */
        var title: String? = null
        /**
         * 内容提示
         */
        var content: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            // The five strings follow the base class's read in the order eventId, groupId, signId,
            // title, content. Swapping two of these calls would put the wrong wire value in each
            // field.
            super.bufferToObject(buf, encode)
            eventId = CommUtil.getStringField(buf, encode)
            groupId = CommUtil.getStringField(buf, encode)
            signId = CommUtil.getStringField(buf, encode)
            title = CommUtil.getStringField(buf, encode)
            content = CommUtil.getStringField(buf, encode)
        }
    }
}
