package com.pelbevik.android.entity.output

import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.util.CommUtil

import io.netty.buffer.ByteBuf

class D15Req : AbstractReq(68, 15) {
    var myPicId:Long = 0
    var fileId:Long = 0
    var msgContent:String?= null
    var choDate:Long= 0
    /**
     * Reads from the buffer in a fixed order: the base-class fields first, then two longs, a
     * string and one more long.
     */
    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        super.bufferToObject(buf,encode);
        // The reads must follow the byte layout exactly, since each one advances the buffer for
        // the next.
        myPicId = buf.readLong()
        fileId = buf.readLong()
        msgContent = CommUtil.getStringField(buf, encode)
        choDate = buf.readLong()
    }
}
