/*
 * Decodes a free-match sign-up success into an E23Req of four strings and passes it to the match
 * listener's matchFreeSignUpSuccess. The order of use is init, bufferToObject, action. Without
 * init both later calls do nothing, because reqBean is null.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

/**
 * 自由赛报名成功
 *
 * @see AbstractCommand
 */
class E23Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: E23Req? = null

    override fun init() {
        reqBean = E23Req()
    }

    override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun action() {
        val matchListener = listenerManager.matchListener
        // Copying reqBean into a local lets the null check smart-cast it, since a mutable var
        // property cannot be smart-cast directly.
        val bean = reqBean
        if (bean != null && matchListener != null) {
            matchListener.matchFreeSignUpSuccess(bean)
        }
    }

    /**
     * 自由赛报名成功请求
     */
    inner class E23Req : AbstractReq(69, 23) {
        /**
         * 赛事Id
         */
        var eventId: String? = null
        /**
         * 赛事所在组Id
         */
        var groupId: String? = null
        /**
         * 赛事名称
         */
        var title: String? = null
        /**
         * 内容提示
         */
        var content: String? = null

        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            // The base class reads before these four strings, so they start wherever it leaves the
            // reader index.
            super.bufferToObject(buf, encode)
            eventId = CommUtil.getStringField(buf, encode)
            groupId = CommUtil.getStringField(buf, encode)
            title = CommUtil.getStringField(buf, encode)
            content = CommUtil.getStringField(buf, encode)
        }
    }
}
