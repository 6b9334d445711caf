/*
 * Receives a sport-record ranking message: init creates a T47Req, bufferToObject fills it from a
 * Netty buffer, and action passes it to the track listener. The payload is the base request fields
 * followed by an array of SportRecordRankingInfo records.
 */
package com.pelbevik.android.api

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.IInput
import com.pelbevik.android.entity.output.AbstractReq
import com.pelbevik.android.entity.output.IOutput
import com.pelbevik.android.entity.po.StringEncode
import com.pelbevik.android.resource.AbstractCommData
import com.pelbevik.android.util.CommUtil
import io.netty.buffer.ByteBuf
import java.io.Serializable

/**
* 接收运动记录排名信息
*/
class T47Command(commData: AbstractCommData) : AbstractCommand(commData) {
    /**
     * Stays null until init runs. Before that, bufferToObject parses nothing and the listener
     * receives null.
     */
    var reqBean: T47Req? = null

    override fun action() {
        listenerManager.trackListener?.onReceiveSportRecordRank(reqBean)
    }

    override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
        reqBean?.bufferToObject(buf, encode)
    }

    override fun init() {
        reqBean = T47Req()
    }

    class T47Req : AbstractReq(84, 0x2f) {
        var data: Array<SportRecordRankingInfo>? = null
        override fun bufferToObject(buf: ByteBuf, encode: StringEncode) {
            super.bufferToObject(buf, encode)
            // The as? cast leaves data null instead of throwing when the returned value is not an
            // array of this type.
            data = CommUtil.getInputArrField(SportRecordRankingInfo::class.java, buf, encode) as? Array<SportRecordRankingInfo>
        }

    }

    class SportRecordRankingInfo(var type: Byte? = 0, var upRank: Short? = 0, var currRank: Short? = 0, var picId: Long? = 0) : IOutput, Serializable, IInput {
        override fun bufferToObject(buf: ByteBuf?, encode: StringEncode?) {
            // Reads one 13-byte record in wire order (1 + 2 + 2 + 8 bytes). With a null buffer,
            // every field becomes null.
            type = buf?.readByte()
            upRank = buf?.readShort()
            currRank = buf?.readShort()
            picId = buf?.readLong()
        }

        fun getName(): String {
            // Codes 0 to 6 each have their own label. Any other code, including a null type, falls
            // back to the code-0 label.
            return when (type?.toInt()) {
                0 -> "登峰榜"
                1 -> "疾行榜"
                2 -> "破风榜"
                3 -> "5公里"
                4 -> "10公里"
                5 -> "半马"
                6 -> "全马"
                else -> "登峰榜"
            }
        }

        override fun objectToBuffer(buf: ByteBuf?, encode: StringEncode?) {
            // Writes the same layout that bufferToObject reads, with 0 in place of any null field.
            buf?.writeByte(type?.toInt().orZero())
            buf?.writeShort(upRank?.toInt().orZero())
            buf?.writeShort(currRank?.toInt().orZero())
            buf?.writeLong(picId.orZero())
        }

    }


}
