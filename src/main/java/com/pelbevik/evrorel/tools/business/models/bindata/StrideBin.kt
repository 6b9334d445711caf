/*
 * Stores one stride sample (time, stride in metres, sport time) as a 20-byte big-endian record and
 * offers thinOut, which shrinks a list to about one bin per num bins. Each chunk's bins are
 * averaged into a new bin at the chunk's last timestamp, except that the chunks holding the
 * smallest and largest stride keep those values. handleChunk holds the count to one per chunk by
 * shifting the minimum onto the previous slot or deferring the maximum to the next one.
 */
package com.pelbevik.evrorel.tools.business.models.bindata

import com.pelbevik.evrorel.tools.utils.LogUtil

import java.nio.ByteBuffer
import java.nio.ByteOrder

class StrideBin(
    var time: Long = 0,//本条数据的时间
    var stride: Float = 0f,//跑姿模块读取出的数值-步距,步宽（m）
    var sportTime: Long = 0//从计步开始到给一条数据的时间
) : BinData<StrideBin>(){

    override fun getOneDataByteNum(): Int = 8 + 4 + 8

    override fun toString(): String {
        return "(time=$time, stride=$stride, sportTime=$sportTime)"
    }

    override fun getDataBytes(): ByteArray {
        return ByteBuffer.allocate(oneDataByteNum).order(ByteOrder.BIG_ENDIAN).run {
            putLong(time)
            putFloat(stride)
            putLong(sportTime)
            array()
        }
    }

    /**
     * Mutates and returns this. The budget check runs before each read and is not compared with
     * the field width, so dataByteNum 4 still reads all 8 bytes of time and then stops.
     */
    override fun readData(buffer: ByteBuffer, dataByteNum: Int): StrideBin {
        var restDataByteNum = dataByteNum
        if (buffer.remaining() >= 8 && restDataByteNum > 0) {
            time = buffer.long
            restDataByteNum -= 8
        }
        if (buffer.remaining() >= 4 && restDataByteNum > 0) {
            stride = buffer.float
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
        fun List<StrideBin>.thinOut(num: Int = 3): List<StrideBin> =
            ArrayList<StrideBin>(size / num + 1).apply {
                // minBy and maxBy pick the first smallest and the first largest stride and throw
                // on an empty list. If every stride is equal, both pick the first bin, so both
                // extremes land in the first chunk.
                val minBin = this@thinOut.minBy { it.stride }
                val minIndex = this@thinOut.indexOf(minBin)
                val minStride = minBin.stride
                val maxBin = this@thinOut.maxBy { it.stride }
                val maxIndex = this@thinOut.indexOf(maxBin)
                val maxStride = maxBin.stride
                val rangeList = ArrayList<StrideBin>(num)
                val rangeIndexList = ArrayList<Int>(num)
                var lastLessBin: StrideBin? = null
                // Indices are kept beside the bins so mergeChunk can test whether a chunk spans
                // minIndex or maxIndex.
                this@thinOut.forEachIndexed { index, item ->
                    rangeList.add(item)
                    rangeIndexList.add(index)
                    if (rangeList.size == num) {
                        lastLessBin = handleChunk(rangeList, rangeIndexList, minIndex, maxIndex, minStride, maxStride, lastLessBin, this)
                    }
                }
                if (rangeList.size > 0) {
                    lastLessBin = handleChunk(rangeList, rangeIndexList, minIndex, maxIndex, minStride, maxStride, lastLessBin, this)
                }
                // Example: strides 0.9,0.8 with num 3 form one chunk holding both extremes, so the
                // result is 0.8 then 0.9, both at the last bin's time.
                lastLessBin?.let { add(it) }
                LogUtil.w("thinOut StrideBin ${this@thinOut.size} -> ${this.size}")
            }

        /**
         * Trace for num 2 and strides 1.0,1.2, 0.7,1.5, 1.1,1.3: chunk one averages to 1.1; chunk
         * two holds both extremes, so 1.1 becomes 0.7 and 1.5 is added at index 3's time; chunk
         * three adds 1.2. Only the first chunk can set a pending bin, and only when it holds both
         * extremes, so the next merge always returns one bin.
         */
        private fun handleChunk(rangeList: ArrayList<StrideBin>, rangeIndexList: ArrayList<Int>, minIndex: Int, maxIndex: Int, minStride: Float, maxStride: Float, lastLessBin: StrideBin?, resultList: ArrayList<StrideBin>): StrideBin? {
            var lastLessBin1 = lastLessBin
            mergeChunk(rangeIndexList, rangeList, minIndex, maxIndex, minStride, maxStride).let {
                if (it.isNotEmpty()) {
                    lastLessBin1?.let { lLB ->
                        it[0].stride = lLB.stride
                        resultList.add(it[0])
                        lastLessBin1 = null
                    } ?: run {
                        if (it.size == 1) {
                            resultList.add(it[0])
                        } else if (resultList.isNotEmpty()) {
                            resultList.last().stride = it[0].stride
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
         * The chunk's index span decides the case. The returned bins are new, carry the chunk's
         * last time and sportTime, and use the mean stride only when neither extreme falls inside
         * the chunk.
         */
        private fun mergeChunk(rangeIndexList: ArrayList<Int>, srcBins: ArrayList<StrideBin>, minIndex: Int, maxIndex: Int, minStride: Float, maxStride: Float): List<StrideBin> {
            val startIndex = rangeIndexList.first()
            val endIndex = rangeIndexList.last()
            if (srcBins.size > 0) {
                val containMin = startIndex <= minIndex && minIndex <= endIndex
                val containMax = startIndex <= maxIndex && maxIndex <= endIndex
                val lastBin = srcBins.last()
                return if (containMin && containMax) {
                    arrayListOf(
                        StrideBin(lastBin.time, minStride, lastBin.sportTime),
                        StrideBin(lastBin.time, maxStride, lastBin.sportTime)
                    )
                } else if (containMax) {
                    arrayListOf(
                        StrideBin(lastBin.time, maxStride, lastBin.sportTime)
                    )
                } else if (containMin) {
                    arrayListOf(
                        StrideBin(lastBin.time, minStride, lastBin.sportTime)
                    )
                } else {
                    val averageStride = srcBins.map { it.stride }.average().toFloat()
                    arrayListOf(
                            StrideBin(lastBin.time, averageStride, lastBin.sportTime)
                    )
                }
            }
            return ArrayList()
        }
    }
}
