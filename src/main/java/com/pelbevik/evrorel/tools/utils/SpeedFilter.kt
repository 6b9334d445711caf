/*
 * Smooths a stream of speed samples by replacing upward spikes with the previously returned speed,
 * and shows raw against filtered speeds as a chart in a dialog. newSpeed keeps up to 12 recent
 * samples. Once at least 6 are held, it compares each sample with the mean and standard deviation
 * of the sorted middle part. showComparisonChart runs a fresh filter over a track's points off the
 * UI thread, plots both series against distance from the first point, and then shows the chart on
 * the UI thread.
 */
package com.pelbevik.evrorel.tools.utils

import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint as ChartPoint
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.Range as DoubleRange
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.ChartSeries as LineChartData
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.pelbevik.evrorel.tools.ui.widget.chartview.charts.ChartViewCompare
import com.evrorel.common.TrackFragmentStatistics
import com.evrorel.utils.DensityUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.LinkedList
import kotlin.math.sqrt

/**
 * 速度过滤器
 */
class SpeedFilter {
    /**
     * At least MinPointNum samples must be held before the spike test runs, and the window is
     * capped at MaxPointNum.
     */
    private val MinPointNum = 6
    private val MaxPointNum = 12
    private val latistSpeeds = LinkedList<Double>()

    private fun addLatistSpeeds(speed: Double) {
        latistSpeeds.add(speed)
        if (latistSpeeds.size > MaxPointNum) {
            latistSpeeds.removeFirst()
        }
    }

    /**
     * This is null only before the first call. After that it holds the last value newSpeed
     * returned, which also replaces any rejected spike.
     */
    private var lastRetSpeed: Double? = null
    fun newSpeed(thisSpeed: Double): Double {
        var curSpeed = thisSpeed //计算当前的速度
        // The first sample always enters the window, whatever its value.
        if (lastRetSpeed == null) {
            addLatistSpeeds(curSpeed)
        } else {
            // Later samples of 0.5 or less stay out of the window but are still returned, subject
            // to the spike test.
            if (curSpeed <= 0.5) {
            } else {
                addLatistSpeeds(curSpeed)
            }
        }
        val pointSize = latistSpeeds.size
        // Since the window is capped at MaxPointNum, this only checks that at least six samples
        // are held.
        if (pointSize in MinPointNum..MaxPointNum) {
            //取中间
            val sortList = ArrayList<Double>()
            sortList.addAll(latistSpeeds)
            sortList.sort()
            // Drops pointSize/6 (integer division) values from each end of the sorted copy. With 6
            // to 11 samples one value goes from each side, and with 12 two go, so the mean uses
            // sorted indices 2 to 9.
            val offset = pointSize / 3 / 2
            val first = offset
            val last = pointSize - 1 - offset
            var count = 0
            var avg = 0.0
            for (i in first..last) {
                avg += sortList[i]
                count++
            }
            avg /= count
            //求方差
            var s = 0.0
            for (i in first..last) {
                s += (sortList[i] - avg) * (sortList[i] - avg)
            }
            s /= count
            // Population standard deviation of the same trimmed slice.
            s = sqrt(s)
            val diff = curSpeed - avg
            // A sample is rejected only if it is at least 1.5 above the trimmed mean and also at
            // least four deviations above it. For example, with mean 5.0 and deviation 0.3, 7.0
            // gives diff 2.0 and is replaced, while 6.0 gives diff 1.0 and is kept. Downward drops
            // are never rejected.
            if (diff >= 1.5 && diff >= 4 * s) {
                // Only the returned value is replaced; the raw sample stays in the window.
                // lastRetSpeed is already set here, because six samples need earlier calls.
                curSpeed = lastRetSpeed.orZero()
            }
        }
        lastRetSpeed = curSpeed
        return curSpeed
    }

    companion object {

        /**
         * Finds min and max in one pass; an empty list gives 0..1.
         */
        internal fun getRange(datas: List<Double>): DoubleRange {
            if (datas.isEmpty()) {
                return DoubleRange(0.0, 1.0)
            }
            var min = datas.first()
            var max = min
            datas.forEach {
                if (it < min) {
                    min = it
                }
                if (it > max) {
                    max = it
                }
            }
            return DoubleRange(min, max)
        }

        fun showComparisonChart(points: List<LineLatlng>) {
            // Does nothing without a top activity. That activity is captured here and used later
            // on the UI thread.
            val activity = ActivityLifecycleListener.getTopActivity() ?: return
            doAsync {
                val speedFilter = SpeedFilter()
                val entityPoints = arrayListOf<ChartPoint>()
                val speeds = arrayListOf<Double>()
                val entityPointsFilter = arrayListOf<ChartPoint>()
                val speedsFilter = arrayListOf<Double>()
                val trackFragmentStatistics = TrackFragmentStatistics()
                points.pointsToFragmentStatistics(trackFragmentStatistics, null)
                val totalDistance = trackFragmentStatistics.totalDistance
                // Below 10000, distances are plotted as they are. Otherwise totalDistance and
                // every per-point distance are divided by 1000, so the axis and the points share
                // one scale.
                val isKmScale = if (totalDistance < 10000) {
                    false
                } else {
                    trackFragmentStatistics.totalDistance = totalDistance / 1000
                    true
                }
                points.withIndex().forEach {
                    val index = it.index
                    // A point with a null speed throws here.
                    val speed = it.value.speed!!.toDouble()
                    // Shadows the filter instance. Points run through one filter in order, so each
                    // result depends on the earlier ones.
                    val speedFilter = speedFilter.newSpeed(speed)
                    val xValue = if (isKmScale) {
                        trackFragmentStatistics.getDistanceToFirstPoint(index) / 1000.0
                    } else {
                        trackFragmentStatistics.getDistanceToFirstPoint(index).toDouble()
                    }
                    entityPoints.add(ChartPoint(xValue, speed))
                    entityPointsFilter.add(ChartPoint(xValue, speedFilter))
                    speeds.add(speed)
                    speedsFilter.add(speedFilter)
                }
                // Rounds the axis end up to the next multiple of 3 (scaled) or 20, always past the
                // total. For example, 95 gives 100, an exact 60 gives 80, and a scaled 25 gives
                // 27.
                val displayXRang = if (isKmScale) {
                    DoubleRange(0.0, (trackFragmentStatistics.totalDistance / 3 + 1).toInt() * 3.0)
                } else {
                    DoubleRange(0.0, (trackFragmentStatistics.totalDistance / 20 + 1).toInt() * 20.0)
                }
                //设置线条
                val entity = LineChartData()
                entity.lineColor = 0xFF95D462.toInt()
                entity.seriesName = App.app.getString(R.string.speed)
                entity.lineWidth = 6
                entity.pointSize = 8

                val speedYRange = getRange(speeds)
                // When speeds vary, the y-axis starts at 0; when all speeds are equal, the range
                // stays at that single value.
                if (speedYRange.min < speedYRange.max) {
                    speedYRange.min = 0.0
                }
                entity.setData(entityPoints, speedYRange)

                val entity2 = LineChartData()
                entity2.lineColor = 0xFFFF0000.toInt()
                entity2.seriesName = App.app.getString(R.string.speed)
                entity2.lineWidth = 6
                entity2.pointSize = 8

                val speedFilterYRange = getRange(speedsFilter)
                if (speedFilterYRange.min < speedFilterYRange.max) {
                    speedFilterYRange.min = 0.0
                }
                entity2.setData(entityPointsFilter, speedFilterYRange)
                uiThread {
                    val chartView = ChartViewCompare(activity).apply {
                        isDashLongitude = false
                        longtitudeFontColor = 0x99FFFFFF.toInt()
                        isDashLatitude = false
                        latitudeFontColor = 0x99FFFFFF.toInt()
                        isDisplayLatitude = true
                        isDisplayLongitude = true
                        axisXGrids = 5
                        axisYGrids = 5
                        isTimeOrDis = true
                        dataXRange = displayXRang
                        setLineDatas(arrayListOf(
                                entity, entity2
                        ))
                    }
                    // The chart is rotated 90 degrees inside a fixed 550 by 320 dp frame centred
                    // on a white background.
                    chartView.rotation = 90.0f
                    val dialog = BaseDialog2(activity)
                    val contentView = FrameLayout(activity).apply {
                        setBackgroundColor(Color.WHITE)
                        addView(chartView, FrameLayout.LayoutParams(
                                DensityUtil.dip2pxInt(550F), DensityUtil.dip2pxInt(320F)).apply {
                            gravity = Gravity.CENTER
                        })
                    }
                    dialog.setContentView(contentView)
                    dialog.show()
                }
            }
        }
    }
}
