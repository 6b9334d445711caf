/*
 * Decodes a route version review message with route id, version id, title and content, and passes
 * it to the track listener's onReceiveLineVersionReview. init creates T45Req, bufferToObject fills
 * it and action delivers it.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

/**
 * 推荐包（推荐线路）版本审核
 */
internal class T45Command(commData: AbstractCommData) : AbstractCommand(commData) {
    var reqBean: T45Req? = null

    override fun action() {
        listenerManager.trackListener?.onReceiveLineVersionReview(reqBean)
    }

    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = T45Req()
    }

    internal class T45Req : AbstractReq(84.toByte(), 45.toByte()) {
        var routeId = 0L
        var versionId = 0L
        var title = ""
        var content: String? = null

        /**
         * Unlike the sports-group requests, buf and encode are non-null here, so there is no
         * fallback and a buffer too short for the longs makes Netty's readLong throw.
         */
        override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
            super.bufferToObject(buf, encode)

            routeId = buf.readLong()
            versionId = buf.readLong()
            title = CommUtil.getStringField(buf, encode)
            content = CommUtil.getStringField(buf, encode)
        }
    }
}
