/*
 * Holds a shared line's id, name, description and cover image id, and moves these fields to and
 * from a Netty ByteBuf, passing an optional string encoding to the string helpers.
 */
package com.pelbevik.android.entity.input

import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.util.CommUtil
import io.netty.buffer.ByteBuf
import java.io.Serializable

class LineShareInfo @JvmOverloads constructor(
    var lineId: Long = 0L,
    var name: String? = null,
    var describe: String? = null,
    //分享页面的背景图
    var coverId: Long? = null
) : Serializable {

    /**
     * Reads lineId, name, describe and coverId in the same order that objectToBuffer writes them,
     * so a change to the order on either side breaks the other.
     */
    fun bufferToObject(buf: ByteBuf, encode: StringEncode?) {
        this.lineId = buf.readLong()
        this.name = CommUtil.getStringField(buf, encode)
        this.describe = CommUtil.getStringField(buf, encode)
        this.coverId = buf.readLong()
    }

    fun objectToBuffer(buf: ByteBuf?, encode: StringEncode?) {
        CommUtil.writeLong(buf, lineId)
        CommUtil.putArrTypeField(name, buf, encode)
        CommUtil.putArrTypeField(describe, buf, encode)
        CommUtil.writeLong(buf, coverId)
    }
}
