/*
 * Shows an altitude-versus-distance line chart for one track, with highest and lowest altitude
 * readouts. When the track is nearly flat or has no points to plot, the whole view is hidden
 * instead. Both public setters feed one private builder. That builder rounds the altitude bounds
 * to a four-step Y axis, gets distance labels from buildScaleLabels, and thins the points to about
 * one per 0.1% of total distance. It then passes everything to lcvAltitude as a ChartModel.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.text.buildSpannedString
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.extensions.formatNumber
import com.pelbevik.evrorel.tools.extensions.formatNumberTwoDecimals
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.widget.chartview.AxisLabel
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartModel
import com.pelbevik.evrorel.tools.ui.widget.chartview.DataItem
import com.pelbevik.evrorel.tools.ui.widget.chartview.LineChartView
import com.evrorel.common.TrackFragmentStatistics
import kotlinx.android.synthetic.main.view_sport_record_altitude_data.view.*
import org.jetbrains.anko.append

class SportRecordAltitudeDataView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sport_record_altitude_data, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.bg_activity))
    }

    private fun updateAltitudeChart(allPoints: Collection<LineLatlng>, statistics: TrackFragmentStatistics) {
        // If max minus min altitude is 0.1 or less, the view is set to GONE and no chart is built.
        val altitudeRangeHeight = statistics.maxAltitude - statistics.minAltitude
        if (altitudeRangeHeight > 0.1) {
            // round the altitude bounds outwards to multiples of 4 for the Y axis
            val maxAltitude = statistics.maxAltitude.toInt() + 1
            // For positive values, maxAltitudeTo is the next multiple of 4 strictly above
            // maxAltitude. For example, max 37.6 gives 38 and then 40, while a max that gives
            // exactly 40 becomes 44.
            var maxAltitudeTo = maxAltitude + (4 - maxAltitude % 4)
            // The lower bound is clamped to at most 0 and then pushed down to a multiple of 4. Min
            // 12.3 gives 0 and then -4, min -5.5 gives -6 and then -8, and min -7.0 gives -8 and
            // then drops a full step to -12.
            var minAltitude = Math.min(statistics.minAltitude.toInt() - 1, 0)
            minAltitude -= 4 - Math.abs(minAltitude) % 4
            val altitudeRange = maxAltitudeTo - minAltitude

            // Five Y labels split the range into four equal steps. With bounds -4 and 40 the step
            // is 11, so the labels are -4, 7, 18, 29 and 40.
            val devider = altitudeRange / 4f
            val altitudeYLabels = ArrayList<AxisLabel>()
            for (i in 0..4) {
                val value = minAltitude + i * devider
                altitudeYLabels.add(AxisLabel(value, value.formatNumber()))
            }
            //计算X轴
            val totalDistance = statistics.totalDistance.toInt() + 1
            val (ds, distUnit) = buildScaleLabels(totalDistance, 5)
            val disXLabels = ds.map {
                // Label positions must share the x scale of the data points, so km positions are
                // multiplied by 1000 while the label text keeps the km value.
                AxisLabel(if (distUnit == "km") (it * 1000).toFloat() else it.toFloat(), it.formatNumber())
            }
            tvAltDisUnit.text = "里程（$distUnit）"

            val allData = ArrayList<DataItem>()
            var lastDis = 0.0
            allPoints.forEachIndexed { i, latlng ->
                val dis = statistics.getDistanceToFirstPoint(i)
                // A point is kept only once its share of total distance has grown by at least
                // 0.001 since the last kept point, giving roughly 1000 points plus the final one.
                // With a total distance of 5000, a new point is kept about every 5 distance units.
                val proportion = dis / statistics.totalDistance
                val disIncrement = proportion - lastDis
                if (disIncrement >= 0.001 || i == allPoints.size - 1) {//只保存0.1%的数据
                    if (altitudeRange > 0) {
                        val yValue = latlng.altitude
                        allData.add(DataItem(dis.toFloat(), yValue.toFloat()))
                    }
                    lastDis = proportion
                }
            }
            // An empty point list hides the view instead of drawing an empty chart.
            if (allData.isNotEmpty()) {
                visibility = View.VISIBLE
                lcvAltitude.setData(ChartModel(0f, totalDistance.toFloat(), minAltitude.toFloat(), maxAltitudeTo.toFloat(), disXLabels, altitudeYLabels, allData))

                // The readouts use the raw statistics with two decimals and a half-size "m", not
                // the rounded axis bounds.
                tvHighestAltitude.setBottomText("最高海拔")
                tvHighestAltitude.setTopText(buildSpannedString {
                    append(statistics.maxAltitude.formatNumberTwoDecimals())
                    append("m", RelativeSizeSpan(0.5f))
                })
                tvMinimumAltitude.setBottomText("最低海拔")
                tvMinimumAltitude.setTopText(buildSpannedString {
                    append(statistics.minAltitude.formatNumberTwoDecimals())
                    append("m", RelativeSizeSpan(0.5f))
                })
            } else {
            visibility = View.GONE
            }
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Each call rebuilds the chart and readouts from scratch. setDatas takes the points and
     * statistics from a TtkTrackInfo.
     */
    fun setTrackData(allPoints: Collection<LineLatlng>, statistics: TrackFragmentStatistics) {
        updateAltitudeChart(allPoints, statistics)
    }

    fun setDatas(result: TtkTrackInfo) {
        updateAltitudeChart(result.allGpsLocations, result.allGpsLocationStatistics)
    }
}
