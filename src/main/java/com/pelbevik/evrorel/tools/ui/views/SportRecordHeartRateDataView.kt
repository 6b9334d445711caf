/*
 * Shows a heart-rate line chart for one track with its average and highest heart rate, or hides
 * itself when there is no positive reading. setDatas reads the track's heart-rate list, or copies
 * readings from the sport points when that list is empty, and scans them once for sum, count and
 * padded extremes. From these it sets an integer vertical range, three labels per axis and a
 * thinned point list for the chart. The summary figures prefer the stored sport info over the
 * scanned values.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.databinding.ViewSportRecordHeartRateDataBinding
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimal
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartLineData
import com.pelbevik.evrorel.tools.ui.widget.chartview.DatePoint
import com.pelbevik.evrorel.tools.ui.widget.chartview.ValueLabel
import com.evrorel.common.ttk.HeartRatePoint
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil

import kotlin.math.max

class SportRecordHeartRateDataView : RelativeLayout {
    private lateinit var binding: ViewSportRecordHeartRateDataBinding

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        binding = ViewSportRecordHeartRateDataBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_activity))
    }

    fun setDatas(info: TtkTrackInfo) {
        if (info.heartRateList.isNotEmpty() || info.sportPoints?.isHaveHeartRate().orFalse()) {
        } else {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val calorieDataXLabel = ArrayList<DatePoint>()
        val time = 0L
        var maxHeartRate = 1
        var minHeartRate = 0

        // When the track list has data, that same list object is used. When it is empty, a fresh
        // list replaces it, so the fallback never adds points to the track's own list.
        var dataList: MutableList<HeartRatePoint> = info.heartRateList
        if (dataList.isEmpty()) {
            dataList = ArrayList()
        }

        //逻辑容错
        if (dataList.isEmpty()) {
            // This is reached only when the heart-rate list is empty, which the check above allows
            // only if sportPoints is non-null and reports heart rate. Only time and heart rate are
            // copied.
            for (sportPoint in info.sportPoints!!.points) {
                val heartRatePoint = HeartRatePoint()
                heartRatePoint.time = sportPoint.time
                heartRatePoint.heartRate = sportPoint.heartRate
                dataList.add(heartRatePoint)
            }
        }

        // The extremes are padded by one on each side, so a single reading of 120 gives 119..121.
        maxHeartRate = dataList[0].heartRate + 1
        minHeartRate = dataList[0].heartRate - 1
        var heartRateNum = 0
        var heartRateSum = 0
        for (heartRatePoints in dataList) {
            val heartRate = heartRatePoints.heartRate
            if (heartRate > 0) {
                heartRateSum += heartRate
                heartRateNum++
            }
            if (heartRate + 1 > maxHeartRate) {
                maxHeartRate = heartRate + 1
            }
            if (heartRate - 1 < minHeartRate) {
                minHeartRate = heartRate - 1
            }
        }
        // The view is hidden when no reading is positive, even though it was made visible above.
        // This also keeps the averages below from dividing by zero.
        if (heartRateNum > 0) {
        } else {
            visibility = View.GONE
            return
        }

        // Highest measured heart rate, before the chart range is widened
        val highestHeartRate = maxHeartRate - 1
        var yRange = maxHeartRate - minHeartRate
        // Integer average. The larger gap is rounded down to even, but kept at least 1. Example: readings 100..150 give
        // bounds 99..151 and an average of 120, so the gap is max(31, 21) = 31, becomes 30, and
        // the range is 90..150. If any reading is zero or less, the minimum is 0 and the padded
        // maximum stays.
        if (dataList.size == heartRateNum) {
            val averageHeartRate = heartRateSum / heartRateNum
            val max = (max(maxHeartRate - averageHeartRate.toInt(), averageHeartRate - minHeartRate) / 2 * 2).coerceAtLeast(1)
            minHeartRate = averageHeartRate - max
            maxHeartRate = averageHeartRate + max
        } else {
            // The top keeps its padding, so a highest reading of 150 together with some zero
            // readings gives 0..151.
            minHeartRate = 0
        }
        yRange = maxHeartRate - minHeartRate
        val xPiece = info.trackinfo.totaltime / 2f
        // Halving is done in floats, so an odd range gives a fractional middle label: 0..151 gives
        // 0, 75.5 and 151.
        val yPiece = yRange / 2f
        val yRangeListX = (0..2).map { index ->
            ValueLabel((index * yPiece + minHeartRate).toDouble(), (index * yPiece + minHeartRate).toStrWithoutZeroDecimal())
        }
        val rangeRateY = (0..2).map { index ->
            ValueLabel((index * xPiece).toDouble(), TimeFormatUtil.getFormatedTimeHM((index * xPiece).toLong()))
        }

        val dataSize = dataList.size
        val data = ArrayList<HeartRatePoint>()
        // 抽稀：
        val dimCount = 2000.0
        // Thinning applies from 4000 points up, where spaceNum reaches 2. Every spaceNum-th point
        // is kept, and the last point is added so the line ends at the final reading.
        val spaceNum = (dataSize / dimCount).toInt()
        if (spaceNum > 1) {
            for (i in 0 until dataSize - 1) {
                if (i % spaceNum == 0) {
                    data.add(dataList[i])
                }
            }
            data.add(dataList[dataSize - 1])
        } else {
            data.addAll(dataList)
        }
        // This is read from the last point of the full list, which is also the last kept point. A
        // positive sportTime places every point by its sportTime; otherwise a point is placed by
        // its time minus the track start.
        val sportTimes = dataList[dataSize - 1].sportTime
        if (sportTimes > 0) {
            for (point in data) {
                calorieDataXLabel.add(DatePoint(point.sportTime.toDouble(), point.heartRate.toDouble()))
            }
        } else {
            for (point in data) {
                calorieDataXLabel.add(DatePoint((point.time - info.trackinfo.starttime).toDouble(), point.heartRate.toDouble()))
            }
        }

        binding.lcvHeartTate.setColor(0xFF444444.toInt(), 0xFFEEEEEE.toInt(), 0x66EEEEEE)
        binding.lcvHeartTate.addLine(
            ChartLineData(time, info.trackinfo.totaltime, minHeartRate.toFloat(), maxHeartRate.toFloat(), rangeRateY, yRangeListX, calorieDataXLabel),
            0xFF8EFFBC.toInt(), 0xFF2BFF54.toInt()
        )

        val sportInfo = info.sportinfo;
        // The stored average is used when positive; otherwise the integer average of the positive
        // readings is shown. For example, 601 over 5 readings shows 120.
        val heartRate: Int? = if (sportInfo?.avgHeartRate.orZero() > 0) {
            sportInfo?.avgHeartRate
        } else {
            (heartRateSum / heartRateNum)
        }
        binding.tvAverageHeartTate.setBottomText(ResourceUtil.getString(R.string.sportrecordheartratedataview_1701866221966_0))
        binding.tvAverageHeartTate.setTopText(heartRate.toString())
        binding.tvHighestHeartTate.setBottomText(ResourceUtil.getString(R.string.sportrecordheartratedataview_1701866221966_2))
        // The stored maximum is used when positive; otherwise the highest reading is shown with
        // its padding removed.
        binding.tvHighestHeartTate.setTopText(if (sportInfo?.maxHeartRate.orZero() > 0) {
            sportInfo?.maxHeartRate
        } else {
            highestHeartRate
        }.toString())
    }
}
