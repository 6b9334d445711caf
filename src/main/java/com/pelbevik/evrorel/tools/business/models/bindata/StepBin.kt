/*
 * Stores one step sample, serializing it as a 28-byte big-endian record (long, float, long,
 * double) and reading it back field by field.
 */
package com.pelbevik.evrorel.tools.business.models.bindata

import java.nio.ByteBuffer
import java.nio.ByteOrder

class StepBin(
    var time: Long = 0,//本条数据的时间
    var steps: Float = 0f,//运动过程中的总步数
    var sportTime: Long = 0,//从计步开始到给一条数据的时间
    var distance: Double = 0.0//累计步行距离
) : BinData<StepBin>() {

    /**
     * Must equal the byte count getDataBytes writes.
     */
    override fun getOneDataByteNum(): Int = 8 + 4 + 8 + 8

    override fun toString(): String {
        return "(time=$time, steps=$steps, sportTime=$sportTime, distance=$distance)"
    }

    override fun getDataBytes(): ByteArray {
        return ByteBuffer.allocate(oneDataByteNum).order(ByteOrder.BIG_ENDIAN).run {
            putLong(time)
            putFloat(steps)
            putLong(sportTime)
            putDouble(distance)
            array()
        }
    }

    /**
     * Each of the four fields needs its width in the buffer and a positive budget before it is
     * read. For example, dataByteNum 20 reads time, steps and sportTime, reaches a budget of 0 and
     * leaves distance unchanged.
     */
    override fun readData(buffer: ByteBuffer, dataByteNum: Int): StepBin {
        var restDataByteNum = dataByteNum
        if (buffer.remaining() >= 8 && restDataByteNum > 0) {
            time = buffer.long
            restDataByteNum -= 8
        }
        if (buffer.remaining() >= 4 && restDataByteNum > 0) {
            steps = buffer.float
            restDataByteNum -= 4
        }
        if (buffer.remaining() >= 8 && restDataByteNum > 0) {
            sportTime = buffer.long
            restDataByteNum -= 8
        }
        if (buffer.remaining() >= 8 && restDataByteNum > 0) {
            distance = buffer.double
        }
        return this
    }
}
