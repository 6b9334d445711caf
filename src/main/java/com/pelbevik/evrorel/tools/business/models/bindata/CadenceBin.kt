/*
 * Stores one cadence sample, serializes it as a 20-byte big-endian record and reads it back from a
 * ByteBuffer. The companion's thinOut splits a sample list into chunks of num, has mergeChunk
 * reduce each chunk to representative bins and has handleChunk place them, carrying a pending bin
 * between calls when the first chunk holds both extremes. The global minimum and maximum cadence
 * values survive thinning, and every other chunk becomes its average.
 */
package com.pelbevik.evrorel.tools.business.models.bindata

import com.pelbevik.evrorel.tools.utils.LogUtil

import java.nio.ByteBuffer
import java.nio.ByteOrder

class CadenceBin(
    var time: Long = 0,//本条数据的时间
    var cadence: Float = 0f,//跑姿模块读取出的数值-步超频率（步/分钟）
    var sportTime: Long = 0//从计步开始到给一条数据的时间
) : BinData<CadenceBin>() {

    /**
     * Bytes per record: long time, float cadence, long sportTime, in the order getDataBytes writes
     * them and readData reads them.
     */
    override fun getOneDataByteNum(): Int = 8 + 4 + 8

    override fun toString(): String {
        return "(time=$time, cadence=$cadence, sportTime=$sportTime)"
    }

    override fun getDataBytes(): ByteArray {
        return ByteBuffer.allocate(oneDataByteNum).order(ByteOrder.BIG_ENDIAN).run {
            putLong(time)
            putFloat(cadence)
            putLong(sportTime)
            array()
        }
    }

    /**
     * Fills this instance in place and returns it. A field is read only while the buffer holds its
     * width and the byte budget is still positive; otherwise it keeps its old value. Example:
     * dataByteNum 10 reads time (budget 2) and cadence (budget -2) but not sportTime. Byte order
     * comes from the caller's buffer.
     */
    override fun readData(buffer: ByteBuffer, dataByteNum: Int): CadenceBin {
        var restDataByteNum = dataByteNum
        if (buffer.remaining() >= 8 && restDataByteNum > 0) {
            time = buffer.long
            restDataByteNum -= 8
        }
        if (buffer.remaining() >= 4 && restDataByteNum > 0) {
            cadence = buffer.float
            restDataByteNum -= 4
        }
        if (buffer.remaining() >= 8 && restDataByteNum > 0) {
            sportTime = buffer.long
        }
        return this
    }

    companion object {
        /**
         * 稀疏化数据
         */
        fun List<CadenceBin>.thinOut(num: Int = 3): List<CadenceBin> =
            ArrayList<CadenceBin>(size / num + 1).apply {
                // The list must be non-empty, since minBy and maxBy throw otherwise; the two
                // indices mark which chunk owns each extreme.
                val minBin = this@thinOut.minBy { it.cadence }
                val minIndex = this@thinOut.indexOf(minBin)
                val minCadence = minBin.cadence
                val maxBin = this@thinOut.maxBy { it.cadence }
                val maxIndex = this@thinOut.indexOf(maxBin)
                val maxCadence = maxBin.cadence
                val rangeList = ArrayList<CadenceBin>(num)
                val rangeIndexList = ArrayList<Int>(num)
                var lastLessBin: CadenceBin? = null
                this@thinOut.forEachIndexed { index, item ->
                    rangeList.add(item)
                    rangeIndexList.add(index)
                    if (rangeList.size == num) {
                        lastLessBin = handleChunk(rangeList, rangeIndexList, minIndex, maxIndex, minCadence, maxCadence, lastLessBin, this)
                    }
                }
                // Flushes a trailing partial chunk; for example, 7 bins with num 3 leave one bin
                // here.
                if (rangeList.size > 0) {
                    lastLessBin = handleChunk(rangeList, rangeIndexList, minIndex, maxIndex, minCadence, maxCadence, lastLessBin, this)
                }
                // A bin is pending only when the whole list formed one chunk holding both
                // extremes, which then yields two bins.
                lastLessBin?.let { add(it) }
                LogUtil.w("thinOut CadenceBin ${this@thinOut.size} -> ${this.size}")
            }

        /**
         * Gives each chunk one result slot. For a two-bin merge, the minimum overwrites the
         * previous result's cadence and the maximum is added. With no earlier result, the minimum
         * is added and the maximum is returned as pending, and its cadence then replaces the next
         * chunk's bin. Example with num 3: 50,10,90,30,40,20 give 10 at index 2's time, then 90 at
         * index 5's time.
         */
        private fun handleChunk(rangeList: ArrayList<CadenceBin>, rangeIndexList: ArrayList<Int>, minIndex: Int, maxIndex: Int, minCadence: Float, maxCadence: Float, lastLessBin: CadenceBin?, resultList: ArrayList<CadenceBin>): CadenceBin? {
            var lastLessBin1 = lastLessBin
            mergeChunk(rangeIndexList, rangeList, minIndex, maxIndex, minCadence, maxCadence).let {
                if (it.isNotEmpty()) {
                    lastLessBin1?.let { lLB ->
                        it[0].cadence = lLB.cadence
                        resultList.add(it[0])
                        lastLessBin1 = null
                    } ?: run {
                        if (it.size == 1) {
                            resultList.add(it[0])
                        } else if (resultList.isNotEmpty()) {
                            resultList.last().cadence = it[0].cadence
                            resultList.add(it[1])
                        } else {
                            lastLessBin1 = it[1]
                            resultList.add(it[0])
                        }
                    }
                }
            }
            rangeList.clear()
            rangeIndexList.clear()
            return lastLessBin1
        }

        /**
         * Builds new bins stamped with the chunk's last time and sportTime, so the caller's bins
         * are never changed. Example: 20,30,40 with neither extreme give one bin of 30; a chunk
         * holding both extremes gives [min, max].
         */
        private fun mergeChunk(rangeIndexList: ArrayList<Int>, srcBins: ArrayList<CadenceBin>, minIndex: Int, maxIndex: Int, minCadence: Float, maxCadence: Float): List<CadenceBin> {
            val startIndex = rangeIndexList.first()
            val endIndex = rangeIndexList.last()
            if (srcBins.size > 0) {
                val containMin = startIndex <= minIndex && minIndex <= endIndex
                val containMax = startIndex <= maxIndex && maxIndex <= endIndex
                val lastBin = srcBins.last()
                return if (containMin && containMax) {
                    arrayListOf(
                        CadenceBin(lastBin.time, minCadence, lastBin.sportTime),
                        CadenceBin(lastBin.time, maxCadence, lastBin.sportTime)
                    )
                } else if (containMax) {
                    arrayListOf(
                        CadenceBin(lastBin.time, maxCadence, lastBin.sportTime)
                    )
                } else if (containMin) {
                    arrayListOf(
                        CadenceBin(lastBin.time, minCadence, lastBin.sportTime)
                    )
                } else {
                    val averageCadence = srcBins.map { it.cadence }.average().toFloat()
                    arrayListOf(
                        CadenceBin(lastBin.time, averageCadence, lastBin.sportTime)
                    )
                }
            }
            return ArrayList()
        }
    }
}
