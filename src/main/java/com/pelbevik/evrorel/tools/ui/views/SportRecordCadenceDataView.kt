/*
 * Shows a cadence line chart for one track with its average and highest cadence, or hides itself
 * when there is no cadence. setDatas takes readings from the track's cadence list, or copies them
 * from the sport points when that list is empty. It scans them once for sum, count and extremes,
 * then derives the vertical range, the axis labels and a thinned point list for the chart. The
 * summary figures prefer the stored sport info over the scanned values.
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
import com.pelbevik.evrorel.tools.databinding.ViewSportRecordCadenceDataBinding
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimal
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartLineData
import com.pelbevik.evrorel.tools.ui.widget.chartview.DatePoint
import com.pelbevik.evrorel.tools.ui.widget.chartview.ValueLabel
import com.evrorel.common.ttk.CadencePoint
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil

import kotlin.math.max

class SportRecordCadenceDataView : RelativeLayout {
    private lateinit var binding: ViewSportRecordCadenceDataBinding

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        binding = ViewSportRecordCadenceDataBinding.inflate(LayoutInflater.from(context), this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_activity))
    }

    fun setDatas(info: TtkTrackInfo) {
        // The view is shown when either source has cadence; otherwise it is hidden and nothing
        // else is set.
        if (info.cadenceList.isNotEmpty() || info.sportPoints?.isHaveCadence().orFalse()) {
        } else {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val calorieDataXLabel = ArrayList<DatePoint>()
        val time = 0L
        var maxCadence = 1f
        var minCadence = 0f

        var dataList: MutableList<CadencePoint> = if (info.cadenceList.isNotEmpty()) {
            info.cadenceList
        } else {
            ArrayList()
        }

        //逻辑容错
        if (dataList.isEmpty()) {
            // Only time and cadence are copied; the other fields of each new point keep the class
            // defaults.
            for (sportPoint in info.sportPoints?.points ?: emptyList()) {
                val heartRatePoint = CadencePoint()
                heartRatePoint.time = sportPoint.time
                heartRatePoint.cadence = sportPoint.cadence
                dataList.add(heartRatePoint)
            }
        }

        // The first reading seeds both extremes, so at least one point must exist here.
        maxCadence = dataList[0].cadence;
        minCadence = dataList[0].cadence;
        var cadenceNum = 0;
        var cadenceSum = 0f;
        for (cadencePoint in dataList) {
            val cadence = cadencePoint.cadence
            // Only positive readings enter the average, but zero readings can still lower the
            // minimum.
            if (cadence > 0) {
                cadenceSum += cadence
                cadenceNum++
            }
            if (cadence > maxCadence) {
                maxCadence = cadence
            }
            if (cadence < minCadence) {
                minCadence = cadence
            }
        }
        // Highest measured cadence, before the chart range is widened
        val highestCadence = maxCadence
        var yRange = maxCadence - minCadence
        // When every reading is positive, the range is centered on the float average and reaches
        // out by the larger of the two gaps. Example: readings 80, 90 and 130 average 100, the
        // gaps are 30 and 20, so the range is 70..130. Otherwise the range starts at 0 and the top
        // is raised by 1.
        if (dataList.size == cadenceNum) {
            val averageCadence = cadenceSum / cadenceNum
            val max =
                max(maxCadence.toFloat() - averageCadence, averageCadence.toFloat() - minCadence.toFloat()) / 2 * 2
            minCadence = (averageCadence - max).toFloat()
            maxCadence = (averageCadence + max).toFloat()
        } else {
            minCadence = 0f
            maxCadence += 1f
        }
        yRange = maxCadence - minCadence
        val xPiece = info.trackinfo.totaltime / 2f
        // The range is truncated to an integer before halving, and each label value is truncated
        // too, so 70..130 gives labels 70, 100 and 130.
        val yPiece = yRange.toInt() / 2f
        val yRangeListX = (0..2).map { index ->
            val value = (index * yPiece + minCadence).toInt()
            ValueLabel(value.toDouble(), value.toStrWithoutZeroDecimal())
        }
        // Three time labels at the start, middle and end of the track's total time.
        val rangeRateY = (0..2).map { index -> ValueLabel((index * xPiece).toDouble(), TimeFormatUtil.getFormatedTimeHM((index * xPiece).toLong())) }
        val dataSize = dataList.size
        val data = ArrayList<CadencePoint>()
        // 抽稀：
        val dimCount = 2000.0
        // Thinning applies from 4000 points up, where spaceNum first reaches 2. Example: 5000
        // points keep indices 0, 2, ..., 4998 and then the last one, 2501 in all.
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
        // If the last kept point has a positive sportTime, every point is placed by its sportTime;
        // otherwise it is placed by its time minus the track start time.
        val sportTimes = data[data.size - 1].sportTime
        if (sportTimes > 0) {
            for (point in data) {
                calorieDataXLabel.add(DatePoint(point.sportTime.toDouble(), point.cadence.toDouble()))
            }
        } else {
            for (point in data) {
                calorieDataXLabel.add(DatePoint((point.time - info.trackinfo.starttime).toDouble(), point.cadence.toDouble()))
            }
        }
        binding.lcvCadence.setColor(0xFF444444.toInt(), 0xFFEEEEEE.toInt(), 0x66EEEEEE)
        binding.lcvCadence.addLine(ChartLineData(time, info.trackinfo.totaltime, minCadence, maxCadence, rangeRateY, yRangeListX, calorieDataXLabel), 0xFFACFFF3.toInt(), 0xFF00FFDB.toInt())


        val sportInfo = info.sportinfo;
        // The stored average is used when positive. The fallback divides by the count of positive
        // readings; with none it yields NaN, which toLong turns into 0.
        val cadence: Float = if (sportInfo?.avgCadence.orZero() > 0) {
            sportInfo?.avgCadence.orZero().toFloat()
        } else {
            (cadenceSum / cadenceNum.toFloat())
        }
        binding.tvAverageCadence.setBottomText(ResourceUtil.getString(R.string.sportrecordcadencedataview_1701866221936_0))
        binding.tvAverageCadence.setTopText((cadence.toLong()).toString())
        binding.tvHighestCadence.setBottomText(ResourceUtil.getString(R.string.sportrecordcadencedataview_1701866221936_2))
        // The stored maximum is used when positive, else the highest scanned reading, not the
        // widened chart top.
        binding.tvHighestCadence.setTopText(if (sportInfo?.maxCadence.orZero() > 0) {
            sportInfo?.maxCadence.orZero().toInt()
        } else {
            highestCadence.toInt()
        }.toString())
    }
}
