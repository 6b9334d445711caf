/*
 * Fills a T39Req from the buffer and passes it to the track listener's onReceiveTrack3DVideo.
 */
package com.pelbevik.android.api

import com.pelbevik.android.entity.output.track.T39Req
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import io.netty.buffer.ByteBuf

class T39Command(commData: AbstractCommData) : AbstractCommand(commData) {

    var reqBean: T39Req? = null

    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun action() {
        val trackListener = listenerManager.trackListener
        // Only the listener is checked; reqBean is passed as it is, so it is null when init has
        // not run.
        if (trackListener != null) {
            trackListener.onReceiveTrack3DVideo(reqBean)
        }
    }

    override fun init() {
        reqBean = T39Req()
    }
}
