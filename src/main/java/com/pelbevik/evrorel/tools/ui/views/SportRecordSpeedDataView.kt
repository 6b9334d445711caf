/*
 * Draws a speed-over-distance line chart for a track and shows its average and top speed, hiding
 * itself when there is no usable speed. setDatas and updateSpeedData only forward to
 * updateSpeedChart. That method builds both axes from the track statistics, thins the GPS points
 * by distance, then fills the chart and the two text labels. The points and the statistics must
 * describe the same track, because each point's distance is looked up in the statistics by its
 * index.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.extensions.formatNumber
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.widget.chartview.AxisLabel
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartModel
import com.pelbevik.evrorel.tools.ui.widget.chartview.DataItem
import com.evrorel.common.DataShowUtil
import com.evrorel.common.TrackFragmentStatistics
import kotlinx.android.synthetic.main.view_sport_record_speed_data.view.*
import org.jetbrains.anko.append
import org.jetbrains.anko.backgroundColor

/**
 * 运动记录速度数据视图
 */
class SportRecordSpeedDataView(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sport_record_speed_data, this)
        backgroundColor = ContextCompat.getColor(context, R.color.bg_activity)
    }

    /**
     * 更新运动速度数据
     */
    fun updateSpeedData(allPoints: Collection<LineLatlng>, statistics: TrackFragmentStatistics, avgSpeed: Double) {
        updateSpeedChart(allPoints, avgSpeed, statistics)
    }

    private fun updateSpeedChart(allPoints: Collection<LineLatlng>, avgSpeed: Double, totalData: TrackFragmentStatistics) {
        // A top speed at or below 0.1 hides the whole view before any axis or label is built.
        if (totalData.maxSpeed <= 0.1) {
            visibility = View.GONE
            return
        }
        val list: MutableList<DataItem> = mutableListOf()
        //纵坐标单位km/h
        val maxAxisY = (totalData.maxSpeed * 3.6f).toInt() + 1
        val minAxisY = 0
        val diffY = maxAxisY - minAxisY
        val interval = diffY / 4f
        val axisL = (0..4).map { minAxisY + interval * it }.map { AxisLabel(x = it, label = it.formatNumber()) }
        // The X axis runs from 0 to the total distance truncated plus one, so 3456.7 gives 3457.
        val maxAxisX = totalData.totalDistance.toInt() + 1
        val minAxisX = 0
        val offset = maxAxisX - minAxisX
        val axisPair = buildScaleLabels(offset, 5)
        val axisX = axisPair.first.map {
            // When buildScaleLabels reports "km", each label's position is multiplied by 1000 so
            // it sits in the same units as the distance axis, while its text keeps the unscaled
            // number.
            val multi = if ("km" == axisPair.second) 1000 else 1
            AxisLabel(x = (it * multi).toFloat(), label = it.formatNumber())
        }
        //设置单位
        tvSpeedDisUnit.text = "里程（${axisPair.second}）"
        var lastX = 0.0
        allPoints.forEachIndexed { index, latlng ->
            val intervalDis = totalData.getDistanceToFirstPoint(index)
            // The point's position as a fraction of total distance. It is kept only if it is at
            // least 0.001 past the last kept point, so with a total of 3457 roughly one point per
            // 3.5 of distance survives. The final point is always kept.
            val xOri = intervalDis / totalData.totalDistance
            // 相对上一个采样点前进至少 0.1% 的里程，或为最后一个点时才加入图表
            if (xOri - lastX >= 0.001 || index == allPoints.size - 1) {
                if (diffY > 0) {
                    val value = latlng.speedInKmH()
                    list.add(DataItem(x = intervalDis.toFloat(), y = value.toFloat()))
                }
                // lastX moves only for kept points, so skipped points keep adding up toward the
                // next threshold.
                lastX = xOri
            }
        }
        if (list.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        lcvSpeed.setData(ChartModel(minAxisX.toFloat(), maxAxisX.toFloat(), minAxisY.toFloat(), maxAxisY.toFloat(), axisX, axisL, list))
        //设置数据文本
        tvAvgSpeed.setBottomText("全程均速")
        tvAvgSpeed.setTopText(SpannedString(SpannableStringBuilder().apply {
            // Only the first entry of the array from getSpeedString is shown, followed by a
            // half-size unit suffix.
            append(DataShowUtil.getSpeedString(avgSpeed.toFloat())[0])
            append("km/h", RelativeSizeSpan(0.5f))
        }))
        tvFastSpeed.setBottomText("最快速度")
        tvFastSpeed.setTopText(SpannedString(SpannableStringBuilder().apply {
            append(DataShowUtil.getSpeedString(totalData.maxSpeed)[0])
            append("km/h", RelativeSizeSpan(0.5f))
        }))
    }

    /**
     * 设置运动速度数据
     */
    fun setDatas(result: TtkTrackInfo) {
        // avgSpeedQ is widened to Double here and later narrowed back to Float for display.
        updateSpeedData(result.allGpsLocations, result.allGpsLocationStatistics, result.avgSpeedQ.toDouble())
    }
}
