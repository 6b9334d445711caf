/*
 * Smooths a stream of GPS altitude readings into a steadier curve, and can chart raw against
 * smoothed altitudes. Each newAltitude call turns the position into a running distance used as x
 * and keeps the raw point in one short window. filterNoise works on the last three raw points and
 * fills a second window. kalmanFilterPoint then pulls that result toward the previous smoothed
 * point and fills a third window. The windows, the distance and the Kalman variables are shared
 * instance state, so readings must be fed in track order. showComparisonChart runs a whole track
 * through a fresh instance off the main thread and shows both series in a dialog.
 */
package com.pelbevik.evrorel.tools.utils

import android.view.Gravity
import android.widget.FrameLayout
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint as ChartPoint
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.Range as DoubleRange
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.ChartSeries as LineChartData
import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.App
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.pelbevik.evrorel.tools.ui.widget.chartview.charts.ChartViewCompare
import com.evrorel.common.TrackFragmentStatistics
import com.evrorel.utils.DensityUtil
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.pelbevik.evrorel.tools.ui.widget.chartview.data.DataPoint
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.LinkedList

/**
 * 海拔高度：
 * 1、剔除明显噪声点，直线两侧的噪点铲掉，保留直线中点位置（误差可能较大）
 * 2、其他位置进行直线拟合
 * 3、对拟合后的曲线进行卡尔曼滤波处理
 */
class AltitudeFilter {

    /**
     * Position of the previous reading; null before the first call, and reset clears it.
     */
    private var lastLatLng: LatLng? = null
    /**
     * Running sum of distances between successive readings, used as the x of every point, so the
     * curve is altitude against distance travelled.
     */
    private var totalDistanceX = 0.0
    /**
     * Cut-off for the LinePointUtil distance in filterNoise; deviations below it are treated as
     * noise.
     */
    private val NoiseThreshhold = 20
    /**
     * Cap on each window; only the newest three raw points and the newest filtered and smoothed
     * points are ever read, so any cap of three or more gives the same results.
     */
    private val MaxPointNum = 6

    /**
     * Raw (distance, altitude) points, oldest first.
     */
    private val latistPoints = LinkedList<DataPoint>()
    /**
     * Points produced by filterNoise.
     */
    private val latistPoints1 = LinkedList<DataPoint>()
    /**
     * Points produced by kalmanFilterPoint; the last one's y is what newAltitude returns.
     */
    private val latistPoints2 = LinkedList<DataPoint>()

    /**
     * Appends and then drops the oldest entry once the list exceeds MaxPointNum, so it holds at
     * most six points; the two methods below do the same for the other windows.
     */
    private fun addLatistPoints(data: DataPoint) {
        latistPoints.add(data)
        if (latistPoints.size> MaxPointNum) {
            latistPoints.removeFirst()
        }
    }

    private fun addLatistPoints1(data: DataPoint) {
        latistPoints1.add(data)
        if (latistPoints1.size> MaxPointNum) {
            latistPoints1.removeFirst()
        }
    }

    private  fun addLatistPoints2(data: DataPoint) {
        latistPoints2.add(data)
        if (latistPoints2.size> MaxPointNum) {
            latistPoints2.removeFirst()
        }
    }

    /**
     * 对单个点进行处理
     * @param preData2 再前面一个海拔点
     * @param preData1 前一个海拔点
     * @param thisData 当前海拔点
     */
    private fun filterNoise(preData2: DataPoint?, preData1: DataPoint?, thisData: DataPoint): DataPoint {
        // With fewer than two earlier points the deviation cannot be judged: the first reading
        // keeps its own altitude and the second takes the first reading's altitude.
        if ((preData2 == null|| preData1 == null)) {
            return DataPoint(thisData.x, (preData1?:thisData).y);// 这里必须横坐标用当前点的数据
        }
        // Deviation of the current point from the line through the two previous raw points, as
        // measured by LinePointUtil.
        val distance = LinePointUtil.pointToLineDistance(preData1, preData2, thisData);
        val distanceThreshhold = NoiseThreshhold;
        if (distance < distanceThreshhold) {//低于阈值认为是噪声点，移到两点的中间
            return DataPoint(thisData.x, preData1.y);// 这里必须横坐标用当前点的数据
        }else{// 大于阈值的则直接做直线拟合
            // Otherwise y is read off the line from preData2 to the current point at preData1's x:
            // preData2 (0,100), preData1 (10,105) and current (20,140) give 100 + 10 × 40 / 20 =
            // 120, still placed at the current x.
            return DataPoint(thisData.x, preData2.y + (preData1.x- preData2.x) * (thisData.y- preData2.y) / (thisData.x- preData2.x));
        }
    }

    /**
     * Both are added to the gauss and the gain but are never assigned in this class, so they stay
     * 0 and have no effect.
     */
    private var processNoise = 0.0;
    private var measurementNoise = 0.0;
    /**
     * Per-axis filter state kept between calls: pdelt never changes except when resetKalman
     * restores the same value, while mdelt, gauss and kalmanGain are recomputed by every
     * kalmanFilter call.
     */
    private var lastLocation_x = 0.0;
    private var currentLocation_x = 0.0;
    private var estimate_x = 0.0;
    private var pdelt_x = 0.001;
    /**
     * With pdelt at 0.001, this starting mdelt gives a gain of about 0.755, and kalmanFilter
     * recomputes mdelt to about the same value, so the gain stays nearly constant from call to
     * call.
     */
    private var mdelt_x = 0.0005698402909980532;
    private var gauss_x = 0.0;
    private var kalmanGain_x = 0.0;

    private var lastLocation_y = 0.0;
    private var currentLocation_y = 0.0;
    private var estimate_y = 0.0;
    private var pdelt_y = 0.001;
    private var mdelt_y = 0.0005698402909980532;
    private var gauss_y = 0.0;
    private var kalmanGain_y = 0.0;

    /**
     * @param oldPoint  old_estimate对应的点
     * @param thisPoint     对当前观测对应的点应用卡尔曼滤波处理
     * @return 滤波后的当前点
     */
    private fun kalmanFilter(oldPoint:DataPoint, thisPoint:DataPoint):DataPoint{
        // Each axis goes through the same steps: gauss is built from pdelt and the previous mdelt,
        // the gain is derived from gauss, and the estimate moves from the old point toward the new
        // one by that fraction, so with a gain of about 0.755 an old y of 100 and a new y of 110
        // give 107.55.
        lastLocation_x = oldPoint.x
        currentLocation_x = thisPoint.x
        // 计算得到现在点的gauss
        gauss_x = Math.sqrt(pdelt_x * pdelt_x + mdelt_x * mdelt_x) + processNoise;
        // 卡尔曼系数
        kalmanGain_x = Math.sqrt((gauss_x * gauss_x) / (gauss_x * gauss_x + pdelt_x * pdelt_x)) + measurementNoise;
        // 滤波计算输出
        estimate_x = kalmanGain_x * (currentLocation_x -lastLocation_x) + lastLocation_x;// 这里是伪公式,只是为了易于和过程gauss联系到一起,将(currentLocation-estimate)*kalmanGain合并到一起
        // 最后就是 mdelt的过程gauss
        mdelt_x = Math.sqrt((1.0 - kalmanGain_x) * gauss_x * gauss_x);

        // The y axis repeats the x steps with its own state, so distance is pulled toward the old
        // point just as altitude is.
        lastLocation_y = oldPoint.y;
        currentLocation_y = thisPoint.y;
        // 计算得到现在点的gauss
        gauss_y = Math.sqrt(pdelt_y * pdelt_y + mdelt_y * mdelt_y) + processNoise;
        // 卡尔曼系数
        kalmanGain_y = Math.sqrt((gauss_y * gauss_y) / (gauss_y * gauss_y + pdelt_y * pdelt_y)) + measurementNoise;
        // 滤波计算输出
        estimate_y = kalmanGain_y * (currentLocation_y -lastLocation_y) + lastLocation_y;// 这里是伪公式,只是为了易于和过程gauss联系到一起,将(currentLocation-estimate)*kalmanGain合并到一起
        // 最后就是 mdelt的过程gauss
        mdelt_y = Math.sqrt((1.0 - kalmanGain_y) * gauss_y * gauss_y);

        // The returned x is shifted as well, so it lies between the two points' distances rather
        // than at the current one.
        return DataPoint(estimate_x, estimate_y);
    }

    /**
     * @param lastPoint 上一个平滑后的点，
     * @param thisPoint 指定点应用卡尔曼滤波处理
     * @param intensity 滤波力度，即反复滤波次数
     * @return 滤波后的指定点
     */
    private fun kalmanFilterPoint(lastPoint: DataPoint?, thisPoint: DataPoint, intensity:Int):DataPoint{
        var point = thisPoint
        // With no previous smoothed point (the first reading, or the first after a reset) the
        // point is returned unchanged.
        if (lastPoint != null) {
            // Each pass keeps lastPoint as the old value and feeds in the previous pass's output,
            // so the step shrinks by the gain every time: 100 and 110 give 107.55, then 105.70,
            // then about 104.30.
            for (_i in 0 until intensity) {
                // 依次一个一个累积演示滤波过程
                point = kalmanFilter(lastPoint, point);
            }
        }
        return point;
    }

    /**
     * Clears the windows and the distance axis but not the Kalman state; newAltitude calls
     * resetKalman alongside it.
     */
    private fun reset() {
        latistPoints.clear()
        latistPoints1.clear()
        latistPoints2.clear()
        lastLatLng = null
        totalDistanceX = 0.0
    }

    /**
     * Restores the Kalman variables to their starting values; processNoise and measurementNoise
     * are left as they are.
     */
    private fun resetKalman() {
        lastLocation_x = 0.0
        currentLocation_x = 0.0
        lastLocation_y = 0.0
        currentLocation_y = 0.0
        estimate_x = 0.0
        estimate_y = 0.0
        pdelt_x = 0.001
        pdelt_y = 0.001
        mdelt_x = 0.0005698402909980532
        mdelt_y = 0.0005698402909980532
        gauss_x = 0.0
        gauss_y = 0.0
        kalmanGain_x = 0.0
        kalmanGain_y = 0.0
    }

    /**
     * 获取新的海拔
     */
    fun newAltitude(altitude: Double, latlng: LatLng): Double {
        val lastLatLng = this.lastLatLng
        if (lastLatLng != null) {
            // A repeated position returns the last smoothed altitude without adding a point, so
            // the new altitude reading is ignored.
            if (latlng.latitude == lastLatLng.latitude&& latlng.longitude == lastLatLng.longitude) {
                return latistPoints2.last?.y ?: altitude
            }
            val distance = GeoUtils.getDistanceData(this.lastLatLng, latlng)
            // A jump larger than 1000, in GeoUtils' distance unit, starts a new curve: the windows
            // and filter state are cleared, and because reset zeroes totalDistanceX, the new x
            // equals this jump.
            if (distance > 1000) {
                reset()
                resetKalman()
            }
            totalDistanceX += distance
        }

        val currentPoint = DataPoint(totalDistanceX, altitude)
        addLatistPoints(currentPoint)// 添加当前点，用于计算更前面的点
        // latistPoints already ends with currentPoint, so indices size-2 and size-3 are the two
        // raw readings before it.
        addLatistPoints1(
                filterNoise(
                        if (latistPoints.size> 2) latistPoints[latistPoints.size- 3] else null,
                        if (latistPoints.size> 1) latistPoints[latistPoints.size- 2] else null,
                        currentPoint
                )// 真实累计现在点的真实值
        )
        // Reads the previous smoothed point before the new one is appended, then smooths the
        // newest noise-filtered point with three passes.
        addLatistPoints2(
                kalmanFilterPoint(
                        if (latistPoints2.size> 0) latistPoints2.last() else null,
                        latistPoints1.last,
                        3)
        )
        this.lastLatLng = latlng
        // Only the altitude is returned; the smoothed x stays in the window.
        return latistPoints2.last().y
    }

    companion object {
        /**
         * Finds min and max in one pass; an empty list yields 0 to 1 so the chart still gets a
         * non-empty range.
         */
        fun getRange(datas: MutableList<Double>): DoubleRange {
            if (datas.isEmpty()) return DoubleRange(0.0, 1.0)
            var min = datas[0]
            var max = min
            datas.forEach {
                if (it < min) min = it
                if (it > max) max = it
            }
            return DoubleRange(min, max)
        }

        /**
         * 显示新算法与老算法的海拔对比
         */
        fun showComparisonChart(points: List<LineLatlng>) {
            // Does nothing when there is no top activity; otherwise the filtering runs in the
            // background and only the dialog is built on the UI thread.
            ActivityLifecycleListener.getTopActivity()?.let { act ->
                doAsync {
                    // A fresh filter for each call, so no state from live tracking is mixed in and
                    // the track is processed from its first point.
                    val altitudeFilter = AltitudeFilter()
                    val points1 = ArrayList<ChartPoint>()
                    val altitudes1 = ArrayList<Double>()
                    val points2 = ArrayList<ChartPoint>()
                    val altitudes2 = ArrayList<Double>()
                    val cSimpleTrackFragmentStatistics = TrackFragmentStatistics()
                    // The statistics filled here supply totalDistance and getDistanceToFirstPoint,
                    // which set the x axis below.
                    points.pointsToFragmentStatistics(
                            cSimpleTrackFragmentStatistics,
                            null
                    )
                    // 将距离转换成千米单位
                    var isKm = cSimpleTrackFragmentStatistics.totalDistance >= 10000
                    // From 10000 upward, the total and every x value are divided by 1000, so the
                    // axis switches to the larger unit.
                    if (isKm) {
                        cSimpleTrackFragmentStatistics.totalDistance =
                                cSimpleTrackFragmentStatistics.totalDistance / 1000f
                    }
                    for (i in 0 until points.size) {
                        // 处理海拔曲线
                        val altitude = points[i].altitude
                        val simpleLatlng = points[i].gpsLatlng
                        // Every point goes through the same filter in order, so each smoothed
                        // value depends on all earlier points.
                        val altitudeNew = altitudeFilter.newAltitude(altitude, simpleLatlng)

                        // 处理距离
                        var distanceTemp = cSimpleTrackFragmentStatistics.getDistanceToFirstPoint(i)
                        if (isKm) {
                            distanceTemp /= 1000.0
                        }
                        val p1 = ChartPoint(distanceTemp, altitude)
                        val p2 = ChartPoint(distanceTemp, altitudeNew)
                        points1.add(p1)
                        points2.add(p2)
                        altitudes1.add(altitude)
                        altitudes2.add(altitudeNew)
                    }
                    // The upper x bound is rounded up past the total to a multiple of 3 in the
                    // larger unit or 20 otherwise: 12.5 gives (4 + 1) × 3 = 15, 850 gives (42 + 1)
                    // × 20 = 860, and an exact 860 gives 880.
                    val cSimpleQuesRange = if (isKm) {//大于10千米
                        DoubleRange(0.0, ((cSimpleTrackFragmentStatistics.totalDistance / 3).toInt() + 1) * 3.0)
                    } else {
                        DoubleRange(0.0, ((cSimpleTrackFragmentStatistics.totalDistance / 20).toInt() + 1) * 20.0)
                    }
                    val simpleLineData = LineChartData()
                    // Raw altitudes are drawn in green and the filtered ones in red below; both
                    // series carry the same name.
                    simpleLineData.lineColor = 0xFF95D462.toInt()
                    simpleLineData.seriesName = App.app.getString(R.string.altitude)
                    simpleLineData.lineWidth = 6
                    simpleLineData.pointSize = 8
                    var range = getRange(altitudes1)
                    // 高度取整
                    var min = range.min;
                    var max = range.max;
                    // A non-flat series gets a widened y range: min drops to its truncated value
                    // minus 1, and the span is rounded up to a multiple of 12 plus 6, so 103.7 to
                    // 150.2 becomes 102 to 6 + 102 + 60 = 168.
                    if (min < max) {
                        range.min = (min.toInt() - 1).toDouble();
                        range.max = 6 + range.min + ((max - range.min).toInt() / 12 + 1) * 12;
                    }
                    simpleLineData.setData(points1, range)


                    val simpleLineData1 = LineChartData()
                    simpleLineData1.lineColor = 0xFFFF0000.toInt()
                    simpleLineData1.seriesName = App.app.getString(R.string.altitude)
                    simpleLineData1.lineWidth = 6
                    simpleLineData1.pointSize = 8
                    range = getRange(altitudes2)
                    // 高度取整
                    min = range.min;
                    max = range.max;
                    // Same rounding for the filtered series, taken from its own values, so the two
                    // series can get different y ranges.
                    if (min < max) {
                        range.min = (min.toInt() - 1).toDouble();
                        range.max = 6 + range.min + ((max - range.min).toInt() / 12 + 1) * 12;
                    }
                    simpleLineData1.setData(points2, range)

                    // Views are created here on the UI thread, after the background loop has
                    // finished.
                    uiThread {
                        val mainChart = ChartViewCompare(act)
                        mainChart.setDashLongitude(false)
                        mainChart.setLongtitudeFontColor(0x99ffffff.toInt())
                        mainChart.setDashLatitude(false)
                        mainChart.setLatitudeFontColor(0x99ffffff.toInt())
                        mainChart.setDisplayLatitude(true)
                        mainChart.setDisplayLongitude(true)

                        mainChart.setAxisXGrids(5)// X轴的网格
                        mainChart.setAxisYGrids(5)
                        mainChart.setTimeOrDis(true)

                        mainChart.setDataXRange(cSimpleQuesRange)
                        // Raw series first, filtered series second.
                        var tmp: MutableList<LineChartData> = ArrayList<LineChartData>()
                        tmp.add(simpleLineData)
                        tmp.add(simpleLineData1)
                        mainChart.setLineDatas(tmp)

                        val dlg = BaseDialog2(act)
                        val frameLayout = FrameLayout(act)
                        frameLayout.setBackgroundColor(0xFFFFFFFF.toInt())
                        // The 550 × 320 dp chart is rotated a quarter turn and centred in a white
                        // frame.
                        mainChart.rotation = 90f
                        frameLayout.addView(
                                mainChart,
                                FrameLayout.LayoutParams(
                                        DensityUtil.dip2pxInt(550f),
                                        DensityUtil.dip2pxInt(320f)
                                ).apply {
                                    gravity = Gravity.CENTER
                                }
                        )
                        dlg.setContentView(frameLayout)
                        dlg.show()
                    }
                }
            }
        }
    }
}
