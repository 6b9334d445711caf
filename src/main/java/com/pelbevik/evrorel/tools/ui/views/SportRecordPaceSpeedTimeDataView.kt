/*
 * Builds a pace chart card from a TtkTrackInfo. setDatas collects speed samples from one of three
 * sources, works out the average and fastest pace, and passes them to updatePaceSpeedChart. That
 * method scales the axes, plots only the positive speeds and fills the two pace text fields. The Y
 * axis holds speeds but its labels show paces. The card hides itself when there are too few usable
 * samples. setDatas is the only public entry point.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.databinding.ViewSportRecordPaceSpeedTimeDataBinding
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartLineData
import com.pelbevik.evrorel.tools.ui.widget.chartview.DatePoint
import com.pelbevik.evrorel.tools.ui.widget.chartview.ValueLabel
import com.pelbevik.evrorel.tools.utils.PaceUtil
import com.evrorel.common.ttk.SpeedPoint
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil

import org.jetbrains.anko.backgroundColor

import kotlin.math.abs

class SportRecordPaceSpeedTimeDataView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?=null) : RelativeLayout(context, attributeSet) {

    /**
     * Inflated with attachToParent set to true, so the layout's views sit directly under this
     * RelativeLayout.
     */
    private val binding = ViewSportRecordPaceSpeedTimeDataBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        backgroundColor = ContextCompat.getColor(context, R.color.bg_activity)
    }

    private fun updatePaceSpeedChart(speeds: ArrayList<SpeedPoint>, fastSpeed: Float,
                                     fastPace: Float, speed: Double, totaltime: Long, starttime: Long) {
        // The negated comparison also hides the card when fastSpeed is NaN, not only when it is at
        // or below 0.1.
        if (speeds.isEmpty() || !(fastSpeed > 0.1)) {
            visibility = View.GONE
            return
        }
        val paceDatas = arrayListOf<DatePoint>()
        // Seeds both extremes with the first positive speed, or with 1F when there is none. With
        // no positive speed, number stays 0 and the check near the end hides the card.
        var maxSpeed = speeds.firstOrNull { p -> p.speed > 0F }?.speed ?: 1F
        var minSpeed = maxSpeed
        var number = 0
        for (p in speeds) {
            if (p.speed > 0F) {
                number++
                if (p.speed > maxSpeed) {
                    maxSpeed = p.speed
                }
                if (p.speed < minSpeed) {
                    minSpeed = p.speed
                }
            }
        }
        // Keeps the Y range from being zero. For example, if every sample is 3, the range becomes
        // 3..4 and the labels fall at 3, 3.5 and 4.
        if (maxSpeed == minSpeed) {//如果最大值与最小值相同
            maxSpeed++
        }
        //计算Y轴坐标
        val intervalSpeed = (maxSpeed - minSpeed) / 2
        val ylabels = arrayListOf<ValueLabel>()
        // Three Y labels at min, midpoint and max. The level is multiplied by 3.6, the factor from
        // m/s (the unit paceToSpeed returns) to km/h, before it is turned into a pace string.
        for (i in 0..2) {
            val level = intervalSpeed * i + minSpeed
            val pace = PaceUtil.getPaceMinuteStringFromSpeed(level.toDouble() * 3.6)
            ylabels.add(ValueLabel(level.toDouble(), pace))
        }
        //计算X轴坐标
        val totaltimeF = totaltime.toFloat()
        val xlabels = arrayListOf<ValueLabel>()
        // Three X labels at 0, half and the full totaltime.
        for (i in 0..2) {
            val time = i * (totaltimeF / 2)
            val timeStr = TimeFormatUtil.getFormatedTimeHM(time.toLong())
            xlabels.add(ValueLabel(time.toDouble(), timeStr))
        }

        // Only the last sample's sportTime is checked. If it is positive, every point uses its own
        // sportTime as X. Otherwise X is the wall time offset from a start time.
        if (speeds[speeds.size - 1].sportTime > 0) {
            speeds.forEach { p ->
                if (p.speed > 0F) {
                    paceDatas.add(DatePoint(p.sportTime.toDouble(), p.speed.toDouble()))
                }
            }
        } else {
            var recorderStartTime = speeds[0].time
            // The track's starttime replaces the first sample's time only when the two are less
            // than eight hours apart. Otherwise the first sample is the origin.
            if (abs(recorderStartTime - starttime) < 8 * 3600 * 1000) {
                recorderStartTime = starttime
            }
            speeds.forEach { p ->
                if (p.speed > 0F) {
                    paceDatas.add(DatePoint((p.time-recorderStartTime).toDouble(), p.speed.toDouble()))
                }
            }
        }

        // At least two positive samples are needed to draw a line.
        if (paceDatas.isNotEmpty() && number > 1) {
            visibility = View.VISIBLE
            binding.tvFastPace.setBottomText(ResourceUtil.getString(R.string.sportrecordpacespeeddataview_1701866221968_0))
            binding.tvFastPace.setTopText(SpannedString(SpannableStringBuilder().append(PaceUtil.getPaceMinuteStringFromPace(fastPace.toDouble()))))
            binding.tvAvgPace.setBottomText(ResourceUtil.getString(R.string.data_panel_type_sport_average_pace))
            binding.tvAvgPace.setTopText(SpannedString(SpannableStringBuilder().append(PaceUtil.getPaceMinuteStringFromPace(speed))))
            binding.lcvPace.setColor(0xff444444.toInt(), 0xFFeeeeee.toInt(), 0x66EEEEEE)
            val lineData = ChartLineData(0, totaltime, minSpeed, maxSpeed, xlabels, ylabels, paceDatas)
            binding.lcvPace.addLine(lineData, 0xff8ED2FF.toInt(), 0xff2B83FF.toInt())
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Turns min/km into m/s. For example, 5 min/km is 300 s/km, which gives 1000/300 ≈ 3.33 m/s. A
     * pace of 0 would divide by zero, so callers pass only positive paces.
     */
    private fun paceToSpeed(paceMinPerKm: Float): Float {
        val paceSecPerKm = paceMinPerKm * 60
        return 1000 / paceSecPerKm
    }

    /**
     * 设置轨迹数据
     */
    fun setDatas(result: TtkTrackInfo) {
        //平均配速
        var speed: Double = 0.0
        //最大速度
        var fastSpeed: Float
        //最快配速
        var fastPace: Float = 0.0F
        val speeds: ArrayList<SpeedPoint> = arrayListOf()
        // Picks samples in this order: pace records converted to speed, then speedList, then raw
        // GPS locations. fastSpeed comes from the matching source.
        if (result.paces.isEmpty()){
            if (result.speedList.isNotEmpty()){
                speeds.addAll(result.speedList)
                fastSpeed = result.sportinfo?.maxSpeed.orZero()
            }else{
                result.allGpsLocations.forEach {
                    speeds.add(SpeedPoint(it.time, it.speed))
                }
                fastSpeed = result.allGpsLocationStatistics.maxSpeed
            }
        } else {
            result.paces.forEach { p ->
                val pace = p.pace
                if (pace > 0) {
                    speeds.add(SpeedPoint(p.time, paceToSpeed(pace)))
                }
            }
            fastSpeed = result.sportinfo?.maxSpeed.orZero()
        }

        val sportInfo = result.sportinfo
        if (sportInfo != null && sportInfo.totalDistance > 0 && sportInfo.totalTime > 0) {
            // Moving time divided by kilometres, then by 1000 and by 60. For example, 1,800,000 of
            // moving time over 5000 m gives 1,800,000/5/1000/60 = 6.
            speed = (sportInfo.totalTime - sportInfo.pauseTime) / (sportInfo.totalDistance / 1000.0) / 1000.0 / 60.0
        }
        var aspeed = 0.0
        if (result.paceList.isEmpty() && result.paces.isEmpty()) {
            fastPace = result.allGpsLocationStatistics.minPace
        } else {
            if (result.sportinfo?.minPace.orZero() > 0F) {
                fastPace = result.sportinfo?.minPace.orZero()
            } else {
                fastPace = result.allGpsLocationStatistics.minPace
            }

            if (result.sportinfo?.avgPace.orZero() > 0F && speed <= 0) {
                aspeed = result.sportinfo?.avgPace.orZero().toDouble()
            }
        }
        if (aspeed <= 0) aspeed = if (speed <= 0) result.avgPace else speed

        //根据最大速度计算最快配速
        if (fastPace == 0F) {
            var maxSpeedPoint = speeds.firstOrNull()
            if (maxSpeedPoint != null) {
                var maxSpeedF = maxSpeedPoint.speed
                for (i in 1 until speeds.size) {
                    val speedItem = speeds[i].speed
                    // Float.compareTo gives a total order, so a NaN sample counts as the largest
                    // speed.
                    if (maxSpeedF.compareTo(speedItem) < 0){
                        maxSpeedF = speedItem
                        maxSpeedPoint = speeds[i]
                    }
                }
            }
            if (maxSpeedPoint != null && maxSpeedPoint.speed > 0F) {
                fastPace = PaceUtil.caculatePaceFromSpeed(maxSpeedPoint.speed * 3.6).toFloat()
            }
        }
        updatePaceSpeedChart(speeds, fastSpeed, fastPace, aspeed, result.trackinfo.totaltime, result.trackinfo.starttime)
    }
}
