/*
 * Builds a tabbed table of workout segments from a TtkTrackInfo. setSegmentationData works on a
 * background thread: it picks kilometre factors from the total distance and merges per-record or
 * per-kilometre statistics into PacePointInfo lists for each factor. It then turns those lists
 * into SportRecordSegmentationData rows, header titles and total rows, and hands everything to
 * setData on the UI thread. setData draws the header, tab and total rows, and bindSegmentList
 * binds the selected factor's rows to binding.srsdView. pacePointLists, segmentDataLists,
 * minPaces, maxPaces, totalUps, totalDowns and dataTotals are filled in factor order, so index i
 * in each refers to factors[i].
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.google.android.material.tabs.TabLayout
import com.pelbevik.evrorel.domain.PacePointInfo
import com.pelbevik.evrorel.domain.SportRecordSegmentationData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.TtkTrackInfo
import com.pelbevik.evrorel.tools.databinding.ViewSportRecordSegmentationShowDataBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.extensions.toStrWithoutZeroDecimal
import com.pelbevik.evrorel.tools.utils.PaceUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.evrorel.common.DataShowUtil
import com.evrorel.common.TimePerKm
import com.evrorel.common.ttk.CadencePoint
import com.evrorel.common.ttk.HeartRatePoint
import com.evrorel.common.ttk.StatsPerKm
import com.evrorel.common.ttk.StridePoint
import com.pelbevik.evrorel.tools.utils.NumUtil as NumberUtil
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil

import java.util.AbstractList
import java.util.ArrayList
import java.util.LinkedList

import org.jetbrains.anko.dimen
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.lines
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.uiThread

/**
 * RelativeLayout whose binding field initializer inflates and attaches the layout, so the child
 * views exist as soon as construction finishes.
 */
class SportRecordSegmentationShowDataView : RelativeLayout {
    /**
     * Index of the factor whose tab is shown. It is set from curPosition in setSegmentationData
     * and from tab selection, and it indexes segmentDataLists, minPaces, maxPaces and dataTotals,
     * so it must stay below factors.size.
     */
    private var selectedPosition = 0 //缓存下表；
    var binding: ViewSportRecordSegmentationShowDataBinding =
        ViewSportRecordSegmentationShowDataBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * One row list per factor, appended in factor order by setSegmentationData and then passed to
     * setData, which assigns it back here.
     */
    var segmentDataLists = LinkedList<LinkedList<SportRecordSegmentationData>>()
    /**
     * Per-kilometre entries copied from allGpsLocationStatistics.timePerKms. They feed
     * buildTimePacePoints and are only used when there is more than one entry.
     */
    private val timePerKmList: LinkedList<TimePerKm> = LinkedList()  //当没有配速记录时
    private var trackInfo: TtkTrackInfo? = null

    private var simplified = true // 是否简化模式
    /**
     * Filled by buildSegmentRows from avgPace and by buildTimedSegmentRows from segment time
     * divided by the factor. bindSegmentList passes the entry for the selected tab, with the
     * matching maxPaces entry, to srsdView.setData.
     */
    private var minPaces = ArrayList<Long>()  //每个因子里面的最小配速
    private var maxPaces = ArrayList<Long>() //每个因子里面的最大配速

    /**
     * Segment lengths offered as tabs, in kilometres, except that setSegmentationData may insert a
     * raw paceList distance at the front. The entries are therefore not always ascending; for
     * example, they can be [5, 1, 5, 10].
     */
    var factors = ArrayList<Int>()
    /**
     * Column headers. Their count sets the number of header cells, and fillDataTitles picks six or
     * nine to match the total rows built for the same layout flag.
     */
    var dataTitles = ArrayList<String>()
    /**
     * One total row per factor, built by fillDataTotals. setData draws only the entry at
     * selectedPosition.
     */
    var dataTotals = ArrayList<ArrayList<String>>()

    /**
     * Invoked with the new tab position each time a tab is selected, before the table is rebound.
     */
    var onCallback: ((Int) -> Unit)? = null
    /**
     * Per-sample heart rate, cadence and stride series filled by loadPointLists. The average
     * helpers scan them with moving time baselines, and an empty series turns the matching cell of
     * a time-based row into "--".
     */
    private val heartRatePoints = ArrayList<HeartRatePoint>()
    private val cadencePoints = ArrayList<CadencePoint>()
    private val stridePoints = ArrayList<StridePoint>()

    // 每个因子的分段点列表
    private val pacePointLists = LinkedList<LinkedList<PacePointInfo>>()

    /**
     * Sums of per-segment ascent and descent for each factor, appended by both row builders and
     * read by index in the full-layout total rows.
     */
    private val totalUps = ArrayList<Float>() //累计爬升
    private val totalDowns = ArrayList<Float>()//累计下降

    //每公里海拔数据
    private var elevationPairs = ArrayList<Pair<Float, Float>>()

    /**
     * Per-segment ascent/descent for the factor currently being built. computeElevationSegments
     * overwrites it on each buildTimedSegmentRows call.
     */
    private var segmentTotals: List<Pair<Float, Float>>? = null


    //按因子合并每段配速数据
    private fun buildPacePoints(pacePoints: LinkedList<StatsPerKm>, averageFactor: Int): LinkedList<PacePointInfo> {
        // Merges StatsPerKm records into segments of averageFactor. The record length in whole
        // kilometres comes from the first record. When that length equals the factor, each record
        // is one segment. For factors 5, 10 or 20, records are grouped until the kilometres
        // covered reach a multiple of the factor. For any other factor, each record is emitted
        // alone with a pace from its own distance. Time, heart rate, cadence, stride, ascent and
        // descent accumulate in the current point until it is emitted.
        val pointList = LinkedList<PacePointInfo>()
        var point = PacePointInfo(true)
        var lastIndex = 0

        // Integer division: 1000 gives 1, 5000 gives 5 and 1609 gives 1. A non-positive first
        // distance is treated as 1000.
        val distance = pacePoints[0].distance.let { if (it > 0) it else 1000 } / 1000

        pacePoints.forEachIndexed { index, pacePoint ->
            if (averageFactor == 1 || averageFactor == 5 || averageFactor == 10 || averageFactor == 20) {
                point.baseDistance = averageFactor * 1000
            } else {
                point.baseDistance = averageFactor
            }
            // Each record adds at least 1 to the distance, so the later pace divisions by
            // point.distance never divide by zero.
            point.distance += if (pacePoint.distance > 0) pacePoint.distance else 1
            point.time += pacePoint.time
            point.avgHeartRate += pacePoint.avgHeartRate
            point.avgCadence += pacePoint.avgCadence
            point.avgStride += pacePoint.avgStride
            point.totalUp += pacePoint.totalUp
            point.totalDown += pacePoint.totalDown
            // One record per segment. With 1000 m records and factor 1, a record with time 300
            // gets avgPace 300.
            if (distance == averageFactor) {
                point.avgPace = (point.time / averageFactor).toLong()
                pointList.add(point)
                //新建一对象 防止覆盖
                lastIndex = index
                point = PacePointInfo(true)
            } else if (averageFactor == 5 || averageFactor == 10 || averageFactor == 20) {

                // A group stays open while the kilometres covered are not a multiple of the
                // factor. With 5 km records and factor 10, index 0 gives 5 % 10 = 5 and keeps
                // accumulating, while index 1 gives 10 % 10 = 0 and closes the segment.
                if ((index + 1) * distance % averageFactor != 0) {
                    if (index == pacePoints.size - 1) {
                        // On the last record, a trailing partial group is emitted only when index
                        // - lastIndex is positive. Its pace is time * 1000 / distance, and its
                        // heart rate, cadence and stride sums are divided by that same count.
                        index.let { index1 ->
                            index1.let { it - lastIndex }.let {
                                if (it > 0) {
                                    point.avgPace =
                                        if (point.distance > 0) {
                                            ((1000 * (point.time.toFloat() / 1000.0) / point.distance).toFloat() * 1000).toLong()
                                        } else {
                                            point.time.toLong()
                                        }

                                    point.avgHeartRate /= it
                                    point.avgCadence /= it
                                    point.avgStride /= it
                                    pointList.add(point)
                                }
                            }

                        }
                    }
                } else {
                    // Closes a full group. Pace is total time per kilometre, and heart rate,
                    // cadence and stride are divided by the number of merged records, factor /
                    // distance; for example, 10 / 5 = 2.
                    point.avgPace = (point.time / averageFactor).toLong()
                    point.avgHeartRate /= averageFactor / distance
                    point.avgCadence /= averageFactor / distance
                    point.avgStride /= averageFactor / distance
                    pointList.add(point)
                    //新建一对象 防止覆盖
                    lastIndex = index
                    point = PacePointInfo(true)
                }
            } else {
                // Each record becomes its own segment, with pace time * 1000 / distance. For
                // example, time 480000 over distance 1600 gives 300000.
                point.avgPace = if (point.distance > 0) ((1000 * (point.time.toFloat() / 1000.0) / point.distance).toFloat() * 1000).toLong() else point.time.toLong()
                pointList.add(point)
                //新建一对象 防止覆盖
                lastIndex = index
                point = PacePointInfo(true)
            }
        }

        return pointList
    }


    //计算步频平均值，返回下一段的起始时间、起始下标和平均值
    private fun calcCadenceAverage(
        cadenceIndex: Int,
        cadencePoints: AbstractList<CadencePoint>,
        differ: Long,
        curTime: PacePointInfo
    ): Array<Any> {
        // Averages cadence for one time-based segment by scanning cadencePoints from cadenceIndex.
        // A sample is summed while its time minus the baseline differ is below the segment time.
        // The first sample that reaches or passes the segment time ends the scan and is included
        // only on an exact match. Returns [boundary time, boundary index, average string]; the
        // caller stores these as the next baseline and start index, so the boundary sample is
        // examined again for the next segment.
        val count = cadencePoints.size
        var avgCadence = ""
        var sumCadence = 0.0f
        var validCadenceSize = 0
        val difference = differ
        var index = cadenceIndex
        while (index < count) {
            val cadencePoint = cadencePoints[index]
            // Example: baseline 1000, segment time 300, samples at 1100, 1200 and 1300. The 1300
            // sample gives exactly 300, is added, and [1300, its index, mean of three] is
            // returned. Samples at or before the baseline fail time > difference and are summed
            // into the current segment.
            if (cadencePoint.time > 0 && cadencePoint.time > difference && cadencePoint.time - difference >= curTime.time) {
                if (curTime.time.toLong() == cadencePoint.time - difference) {
                    sumCadence += cadencePoint.cadence
                    validCadenceSize++
                }
                avgCadence = if (validCadenceSize > 0) ((sumCadence / validCadenceSize).toInt()
                    .toString()) else "0"
                return arrayOf(cadencePoint.time, index, avgCadence)
            }

            if (cadencePoint.cadence > 0) {
                sumCadence += cadencePoint.cadence
                validCadenceSize++
            }
            // When the samples run out, the average is recorded at the last index and the loop
            // ends without a boundary.
            if (index == cadencePoints.size - 1) {
                avgCadence = if (validCadenceSize > 0) ((sumCadence / validCadenceSize).toInt()
                    .toString()) else "0"
            }

            index++
        }
        // Without a boundary, the baseline and start index come back unchanged, and the average
        // string stays empty if the start index was already past the end.
        return arrayOf(difference, cadenceIndex, avgCadence)
    }

    //计算心率平均值
    private fun calcHeartRateAverage(
        heartRateIndex: Int,
        heartRatePoints: AbstractList<HeartRatePoint>,
        differ: Long,
        curTime: PacePointInfo
    ): Array<Any> {
        // Same scan and return contract as calcCadenceAverage, applied to heart rate. The sum is
        // an Int, so the average is truncated by integer division; for example, 451 / 3 = 150.
        val count = heartRatePoints.size
        var avgHeartRate = ""
        var sumHeartRate = 0
        var validHeartRateSize = 0
        var index = heartRateIndex
        val difference = differ
        while (index < count) {
            val heartRatePoint = heartRatePoints[index]
            if (heartRatePoint.time > 0 && heartRatePoint.time > difference && heartRatePoint.time - difference >= curTime.time) {
                if (curTime.time.toLong() == heartRatePoint.time - difference) {
                    sumHeartRate += heartRatePoint.heartRate
                    validHeartRateSize++
                }
                avgHeartRate =
                    if (validHeartRateSize > 0) (sumHeartRate / validHeartRateSize).toString() else "0"
                return arrayOf(heartRatePoint.time, index, avgHeartRate)
            }

            if (heartRatePoint.heartRate > 0) {
                sumHeartRate += heartRatePoint.heartRate
                validHeartRateSize++
            }
            if (index == heartRatePoints.size - 1) {
                avgHeartRate =
                    if (validHeartRateSize > 0) (sumHeartRate / validHeartRateSize).toString() else "0"
            }

            index++
        }
        return arrayOf(difference, heartRateIndex, avgHeartRate)
    }


    //计算步幅平均值
    private fun calcStrideAverage(
        strideIndex: Int,
        stridePoints: ArrayList<StridePoint>,
        differ: Long,
        curTime: PacePointInfo
    ): Array<Any> {
        // Same scan and return contract as calcCadenceAverage, applied to stride. Here the float
        // mean is formatted by toStrWithoutZeroDecimal rather than truncated.
        val count = stridePoints.size
        var avgStride = ""
        var sumStride = 0f
        var validStrideSize = 0
        var index = strideIndex
        val difference = differ
        while (index < count) {
            val stridePoint = stridePoints[index]
            if (stridePoint.time > 0 && stridePoint.time > difference && stridePoint.time - difference >= curTime.time) {
                if (curTime.time.toLong() == stridePoint.time - difference) {
                    sumStride += stridePoint.stride
                    validStrideSize++
                }
                avgStride = if (validStrideSize > 0) toStrWithoutZeroDecimal(sumStride / validStrideSize) else "0"
                return arrayOf(stridePoint.time, index, avgStride)
            }

            if (stridePoint.stride > 0) {
                sumStride += stridePoint.stride
                validStrideSize++
            }
            if (index == stridePoints.size - 1) {
                avgStride = if (validStrideSize > 0) toStrWithoutZeroDecimal(sumStride / validStrideSize) else "0"
            }
            index++
        }
        return arrayOf(difference, strideIndex, avgStride)
    }

    /**
     * Groups the per-kilometre elevation pairs by the factor at factorIndex and sums each group,
     * so row i of the time-based table can read its totals from segmentTotals[i].
     */
    private fun computeElevationSegments(factorIndex: Int) {
        val pairs = ArrayList<Pair<Float, Float>>()
        val step = factors[factorIndex]
        // chunked keeps a shorter final chunk: 12 pairs with step 5 give chunks of 5, 5 and 2, and
        // so three totals.
        val chunks = elevationPairs.chunked(step)
        chunks.forEach { chunk ->
            val asc = chunk.sumOf { it.first.toDouble() }.toFloat()
            val des = chunk.sumOf { it.second.toDouble() }.toFloat()
            pairs.add(Pair(asc, des))
        }
        segmentTotals = pairs
    }




    /**
     * Chooses the header row: six columns in the simplified layout and nine in the full layout,
     * matching the total rows fillDataTotals builds for the same flag.
     */
    private fun fillDataTitles(simplified: Boolean) {
        dataTitles = if (simplified) {
            // The fifth simplified column is titled heart rate when heart rate samples exist or
            // the first segment of the first factor has a positive avgHeartRate, and stride
            // otherwise. Because it reads pacePointLists[0][0], it must run after the point lists
            // are built.
            arrayListOf(
                "分段",
                "距离/公里",
                "时间",
                "平均配速",
                if (heartRatePoints.isNotEmpty() || (pacePointLists.isNotEmpty() && pacePointLists[0][0].avgHeartRate > 0)) "平均心率" else "平均步幅",
                "平均步频"
            )
        } else {
            arrayListOf(
                "分段",
                "距离/公里",
                "时间",
                "平均配速",
                "平均心率",
                "平均步幅",
                "平均步频",
                "累计爬升",
                "累计下降"
            )
        }
    }


    /**
     * 按因子合并每公里统计数据
     */
    private fun buildTimePacePoints(timePerKmPointList: LinkedList<TimePerKm>, averageFactor: Int): LinkedList<PacePointInfo> {
        // Groups consecutive per-kilometre entries into segments of averageFactor entries by
        // summing real distance and time, and still emits a trailing partial group. For example,
        // 12 entries with factor 5 give groups of 5, 5 and 2. Only distance, baseDistance and time
        // are set here; the sample averages are worked out later from the point series.
        val pointList = LinkedList<PacePointInfo>()
        var point = PacePointInfo(false)
        timePerKmPointList.forEachIndexed { index, pacePoint ->
            point.distance += pacePoint.realDistance.toInt()
            point.baseDistance = averageFactor * 1000
            point.time += pacePoint.time.toInt()
            // (index + 1) % averageFactor closes a group after every averageFactor entries, so
            // with factor 1 every entry is its own segment.
            if ((index + 1) % averageFactor == 0) {
                pointList.add(point)
                point = PacePointInfo(false)
            } else if (index == timePerKmPointList.size - 1) {
                pointList.add(point)
            }
        }
        return pointList
    }

    /**
     * Refills the three sample series from the track's dedicated lists. When a dedicated list is
     * empty and the matching flag on sportPoints is true, it copies values out of sportPoints
     * instead.
     */
    private fun loadPointLists(sportDetail: TtkTrackInfo) {
        heartRatePoints.clear()
        heartRatePoints.addAll(sportDetail.heartRateList)
        // The fallback adds one heart rate sample per sport point, using that point's time and
        // heart rate.
        if (heartRatePoints.isEmpty() && sportDetail.sportPoints?.isHaveHeartRate == true) {
            sportDetail.sportPoints!!.points.forEach {
                val heartRatePoint = HeartRatePoint()
                heartRatePoint.time = it.time
                heartRatePoint.heartRate = it.heartRate
                heartRatePoints.add(heartRatePoint)
            }
        }

        cadencePoints.clear()
        cadencePoints.addAll(sportDetail.cadenceList)
        if (cadencePoints.isEmpty() && sportDetail.sportPoints?.isHaveCadence == true) {
            sportDetail.sportPoints?.points?.forEach {
                val cadencePoint = CadencePoint()
                cadencePoint.time = it.time
                cadencePoint.cadence = it.cadence
                cadencePoints.add(cadencePoint)
            }
        }

        stridePoints.clear()
        stridePoints.addAll(sportDetail.strideList)
        // As with heart rate and cadence, sportPoints is copied only when strideList is empty.
        if (stridePoints.isEmpty() && sportDetail.sportPoints?.isHaveStride == true) {
            sportDetail.sportPoints?.points?.forEach {
                val strideinfo = StridePoint()
                strideinfo.time = it.time
                strideinfo.stride = it.stride
                stridePoints.add(strideinfo)
            }
        }
    }


    /**
     * Only constructor. The binding field initializer inflates the layout into this view as part
     * of construction.
     */
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet)

    /**
     * Builds one table cell: centred, single line, text size dp_12 in pixels and 10 px of vertical
     * padding. Header and total cells add auto-sizing on top of this.
     */
    private fun createCellView(): TextView = DefaultTextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_12).toFloat())
        lines = 1
        textColorResource = R.color.black_44
        setPadding(0, 10, 0, 10)
    }


    /**
     * 绑定数据
     * @param dataTitle 表格列表头  列数也是通过这个变量确定
     * @param factor 公里因子
     * @param timePerKmListValue 以列表形势填充的行数据
     * @param dataTotal 总计行数据
     */
    fun setData(
        dataTitle: ArrayList<String>, factor: ArrayList<Int>,
        timePerKmListValue: LinkedList<LinkedList<SportRecordSegmentationData>>?,
        dataTotal: ArrayList<ArrayList<String>>
    ) {

        // Draws the header row, one tab per factor and the total row, then binds the rows for
        // selectedPosition. The whole table part is skipped when timePerKmListValue is null, but
        // the marathon section below is still updated. dataTotal must have an entry at
        // selectedPosition.
        timePerKmListValue?.let {
            this.segmentDataLists = timePerKmListValue
            //  显示表格标题栏
            val tableRowTitle = TableRow(context)
            tableRowTitle.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            tableRowTitle.setBackgroundResource(R.color.transparent)
            // Width 0 with weight 1 gives every column an equal share of the row; -2 is
            // WRAP_CONTENT for the height.
            val headerLayoutParams = TableRow.LayoutParams(0, -2, 1F)

            for (index in 0 until dataTitle.size) {
                val titleTV = createCellView()
                titleTV.layoutParams = headerLayoutParams
                titleTV.text = dataTitle[index]
                val dpMinSize = context.dimen(R.dimen.dp_3)
                val dpMaxSize = context.dimen(R.dimen.dp_6)
                // Uniform auto-sizing between dp_3 and dp_6, in 1 px steps, shrinks long headers
                // to fit the equal-width cells.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    titleTV,
                    dpMinSize,
                    dpMaxSize,
                    1,
                    TypedValue.COMPLEX_UNIT_PX
                )
                tableRowTitle.addView(titleTV)
            }
            binding.tableLayoutTitle.addView(tableRowTitle)

            // The first tab reads "分段" when the first factor is not 1. Every other tab shows its
            // factor followed by the kilometre unit string.
            for ((index, value) in factor.withIndex()) {
                if (index == 0&&value != 1) {
                    binding.tabLayout.addTab(binding.tabLayout.newTab().setText("分段"))
                }else{
                    binding.tabLayout.addTab(binding.tabLayout.newTab().setText("${value}${ResourceUtil.getString(R.string.kilometre)}"))
                }
            }
            // Switching tabs rebinds only the segment rows; the header and total rows stay as
            // built here.
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    selectedPosition = tab.position
                    onCallback?.invoke(selectedPosition)
                    bindSegmentList(selectedPosition)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }

            })
            // Selecting the stored position after the listener is attached lets a restored
            // position go through the listener. The direct bindSegmentList call below covers the
            // case where that tab is already selected, which TabLayout reports as a reselection
            // that this listener ignores.
            binding.tabLayout.getTabAt(selectedPosition)?.select()
            //显示表格列数据
            bindSegmentList(selectedPosition)
            // 显示总计
            val totalRowTitle = TableRow(context)
            totalRowTitle.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            totalRowTitle.setBackgroundResource(R.color.transparent)
            val totalLayoutParams = TableRow.LayoutParams(0, -2, 1F)

            // The total row is built once, from dataTotal at the selectedPosition current when
            // setData runs.
            for (index in 0 until dataTotal[selectedPosition].size) {
                val titleTV = createCellView()
                titleTV.layoutParams = totalLayoutParams
                titleTV.text = dataTotal[selectedPosition][index]
                titleTV.textColorResource = R.color.green_19ba1d
                val dpMinSize = context.dimen(R.dimen.dp_3)
                val dpMaxSize = context.dimen(R.dimen.dp_6)
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    titleTV,
                    dpMinSize,
                    dpMaxSize,
                    1,
                    TypedValue.COMPLEX_UNIT_PX
                )
                totalRowTitle.addView(titleTV)
            }
            binding.tableLayoutTotal.addView(totalRowTitle)


        }
        // 仅跑步轨迹显示马拉松累计用时
        val trackType = trackInfo?.trackinfo?.tracktype
        // The marathon section is shown only for running tracks with a positive half or full
        // marathon duration, and each of the two lines is shown or hidden by its own duration.
        if (SportType.from2tkTypeName(trackType) == SportType.RUN) {
            val tenMarathon = trackInfo?.sportinfo?.durationOfFirstHalfMarathon
            val fullMarathon = trackInfo?.sportinfo?.durationOfFirstMarathon
            // A null duration counts as 0, so a track without sportinfo hides the section.
            if ((tenMarathon ?: 0L) > 0L || (fullMarathon ?: 0L) > 0L) {
                binding.llMarathon.visibility = View.VISIBLE
                val halfDuration = trackInfo?.sportinfo?.durationOfFirstHalfMarathon
                if ((halfDuration ?: 0L) > 0L) {
                    binding.tvFirstHalfMarathon.visibility = View.VISIBLE
                    binding.tvFirstHalfMarathon.text = "半马累计用时 ${TimeFormatUtil.getFormatedTimeHMS(halfDuration ?: 0L)}"
                }else{
                    binding.tvFirstHalfMarathon.visibility = View.GONE
                }
                val fullDuration = trackInfo?.sportinfo?.durationOfFirstMarathon
                if ((fullDuration ?: 0L) > 0L) {
                    binding.tvFirstMarathon.visibility = View.VISIBLE
                    binding.tvFirstMarathon.text = "全马累计用时 ${TimeFormatUtil.getFormatedTimeHMS(fullDuration ?: 0L)}"
                }else{
                    binding.tvFirstMarathon.visibility = View.GONE
                }
            } else {
                binding.llMarathon.visibility = View.GONE
            }
        } else {
            binding.llMarathon.visibility = View.GONE
        }
    }

    /**
     * Stores the layout mode, track and tab position and resets srsdView, then computes everything
     * inside doAsync. Views are touched only in the uiThread blocks. trackInfo must be assigned
     * before the block starts, because buildElevationPairs and buildTimedSegmentRows read it.
     */
    fun setSegmentationData(
        sportDetail: TtkTrackInfo,
        simplified: Boolean = true,
        curPosition: Int
    ) {
        this.simplified = simplified
        trackInfo = sportDetail
        this.selectedPosition = curPosition
        binding.srsdView.initView()
        // doAsync runs the block on a background executor, and each uiThread block posts back to
        // the main thread with this view as it.
        doAsync {
            context.showLoading()
            // 补全每公里的海拔数据，用于计算分段的累计爬升/下降
            elevationPairs = buildElevationPairs()

            // Factor thresholds on totaldistance: below 10000 gives [1], below 20000 gives [1, 5],
            // below 40000 gives [1, 5, 10], and 40000 or more gives [1, 5, 10, 20]. For example,
            // 25000 gives [1, 5, 10].
            val distance = sportDetail.trackinfo.totaldistance

            //根据轨迹公里数算出有几个因子
            factors = if (distance < 10000.0) arrayListOf(1) else if (distance >= 10000.0 && distance < 20000.0) {
                arrayListOf(1, 5)
            } else if (distance >= 20000.0 && distance < 40000.0) {
                arrayListOf(1, 5, 10)
            } else if (distance >= 40000.0) {
                arrayListOf(1, 5, 10, 20)
            } else arrayListOf(1)


            // The distance-based path needs at least two paceList records with a positive first
            // distance; otherwise segments are built from timePerKms.
            if (sportDetail.paceList.isNotEmpty() && sportDetail.paceList.size > 1 && sportDetail.paceList[0].distance > 0) {//以距离统计
                // With 1000 m records, every factor is built directly from paceList by merging
                // records.
                if (sportDetail.paceList[0].distance == 1000) {
                    factors.forEach {
                        pacePointLists.add(buildPacePoints(sportDetail.paceList, it))
                    }
                } else {//并非每公里统计，修正因子
                    // For other record lengths, the record length becomes a new first factor.
                    // 5000, 10000 and 20000 map to 5, 10 and 20, and any other length is inserted
                    // as its raw value. With a 25000 total and 5000 m records, factors become [5,
                    // 1, 5, 10].
                    when (sportDetail.paceList[0].distance) {
                        5000 -> {
                            factors.add(0, 5)
                        }
                        10000 -> {
                            factors.add(0, 10)
                        }

                        20000 -> {
                            factors.add(0, 20)
                        }
                        else -> {
                            factors.add(0, sportDetail.paceList[0].distance)
                        }
                    }
                    // The first factor equals the record length, so each record becomes one
                    // segment.
                    pacePointLists.add(buildPacePoints(sportDetail.paceList, factors[0]))
                    sportDetail.allGpsLocationStatistics.let { statistics ->
                        if (statistics.timePerKms.isNotEmpty()) {
                            timePerKmList.addAll(statistics.timePerKms)
                        }
                    }
                    // When per-kilometre data exists, later factors that are not multiples of the
                    // first, such as 1 against 5, are built from timePerKmList. Multiples and
                    // duplicates of the first factor are merged from paceList records.
                    if (timePerKmList.isNotEmpty() && timePerKmList.size > 1) {
                        loadPointLists(sportDetail)
                        factors.forEachIndexed { index, it ->
                            if (index != 0) {
                                if (it != factors[0]) {
                                    if (it % factors[0] != 0) {
                                        pacePointLists.add(buildTimePacePoints(timePerKmList, it))
                                    } else {
                                        pacePointLists.add(buildPacePoints(sportDetail.paceList, it))
                                    }
                                } else {
                                    pacePointLists.add(buildPacePoints(sportDetail.paceList, it))
                                }
                            }
                        }
                    } else {
                        // This removes the value 1, not the element at index 1, and then keeps
                        // only multiples of the first factor. For example, [5, 1, 5, 10] becomes
                        // [5, 5, 10], and [1609, 1, 5, 10] becomes [1609].
                        factors.remove(1)
                        val firstFactor = factors[0]
                        factors.retainAll { it % firstFactor == 0 }
                        factors.forEachIndexed { index, it ->
                            if (index != 0) {
                                pacePointLists.add(buildPacePoints(sportDetail.paceList, it))
                            }
                        }
                    }


                }


            } else {//以时间统计
                // Time-based path: segments come only from the per-kilometre statistics.
                sportDetail.allGpsLocationStatistics.let { statistics ->
                    if (statistics.timePerKms.isNotEmpty()) {
                        timePerKmList.addAll(statistics.timePerKms)
                    }
                }
                if (timePerKmList.isNotEmpty() && timePerKmList.size > 1) {
                    loadPointLists(sportDetail)
                    factors.forEach {
                        pacePointLists.add(buildTimePacePoints(timePerKmList, it))
                    }
                } else {
                    // With fewer than two per-kilometre entries no factor remains, so no rows are
                    // built and the view is hidden further down.
                    factors.clear()
                }

            }
            // The tab strip is hidden when only one factor exists. This is posted to the UI thread
            // while row building continues in the background.
            uiThread {
                if (factors.size == 1) {
                    binding.tabLayout.visibility = View.GONE
                }else{
                    binding.tabLayout.visibility = View.VISIBLE
                }
            }

            // Titles are chosen only now because the simplified header inspects pacePointLists.
            fillDataTitles(simplified)

            // 显示表格列列表
            for (index in factors.indices) {
                // The first point of each factor's list decides the row builder: buildSegmentRows
                // when its isClaudData is true, buildTimedSegmentRows otherwise. buildPacePoints
                // creates its points with PacePointInfo(true), and buildTimePacePoints with
                // PacePointInfo(false).
                val pacePoints = pacePointLists[index]
                if (pacePoints[0].isClaudData) {//两种方式区分时间 和 距离
                    segmentDataLists.add(buildSegmentRows(index))
                } else {
                    segmentDataLists.add(buildTimedSegmentRows(index))
                }
            }
            // Totals come last because the full layout reads totalUps and totalDowns, which the
            // row builders fill.
            fillDataTotals(sportDetail,simplified)

            uiThread {
                context.dismissLoading()
                // The view is shown and setData is called only when the first factor has more than
                // one row; otherwise the view is hidden.
                if (segmentDataLists.isNotEmpty() && segmentDataLists[0].size > 1) {
                    it.visibility = View.VISIBLE
                    setData(
                        dataTitle = dataTitles,
                        factor = factors,
                        timePerKmListValue = this@SportRecordSegmentationShowDataView.segmentDataLists,
                        dataTotal = dataTotals
                    )
                } else {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 生成表格分段数据
     */

    private fun buildSegmentRows(index: Int): LinkedList<SportRecordSegmentationData> {
        // Turns a distance-based point list into table rows. The first point's distance counts as
        // the full segment length. Only points of that distance take part in the min/max pace and
        // show a nominal distance. Other points show their measured distance and a pace computed
        // from it.
        val pacePoints = pacePointLists[index]
        val segmentDataList: LinkedList<SportRecordSegmentationData> = LinkedList()

        var maxPace = 0L
        // minPace starts from the first point's time and is lowered by any full point whose
        // avgPace is below it.
        var minPace = pacePoints[0].time.toLong()
        val distance = pacePoints[0].distance

        var upTotal = 0f
        var downTotal = 0f

        for ((i, pacePoint) in pacePoints.withIndex()) {
            if (pacePoint.distance == distance) {
                if (maxPace < pacePoint.avgPace) {
                    maxPace = pacePoint.avgPace
                }

                if (minPace > pacePoint.avgPace) {
                    minPace = pacePoint.avgPace
                }
            }
            upTotal += pacePoint.totalUp
            downTotal += pacePoint.totalDown
            val segmentationData = SportRecordSegmentationData()
            val startSegmentationStr = "${i + 1}"
            segmentationData.segmentation = startSegmentationStr
            // When the first factor is not 1, full segments show their metre distance in
            // kilometres without a trailing zero decimal, so 5000 shows 5. When the first factor
            // is 1, they show this tab's factor.
            val distanceStr = if (pacePoint.distance == distance && factors[0] != 1) {
                toStrWithoutZeroDecimal(pacePoint.distance / 1000f)
            } else {
                if (pacePoint.distance == distance) {
                    "${factors[index]}"
                } else {
                    StringUtils.getFormatDistanceArray(pacePoint.distance)[0]
                }
            }
            segmentationData.distance = distanceStr
            val timeStr = "${pacePoint.time.toLong().formatMinSec()}"
            segmentationData.time = timeStr
            // A partial segment's pace is time per kilometre of its measured distance: 150000 over
            // 500 m gives 300000.
            val pace = if (pacePoint.distance == distance) {
                pacePoint.avgPace
            } else {
                (pacePoint.time / (pacePoint.distance / 1000f)).toLong()
            }
            segmentationData.avgPace = pace
            // With heart rate, stride is filled only in the full layout. Without it, stride is
            // always filled, and heart rate becomes "--" only in the full layout.
            if (pacePoint.avgHeartRate > 0) {
                val heartRateStr = "${pacePoint.avgHeartRate}"
                segmentationData.avgHeartRate = heartRateStr
                if (!simplified) {
                    segmentationData.avgStride = toStrWithoutZeroDecimal(pacePoint.avgStride)
                }
            } else {
                if (!simplified) {
                    segmentationData.avgHeartRate = "--"
                }
                segmentationData.avgStride = toStrWithoutZeroDecimal(pacePoint.avgStride)
            }

            val cadenceStr = "${pacePoint.avgCadence}"
            segmentationData.avgCadence = cadenceStr
            if (!simplified) {
                segmentationData.totalAscent = pacePoint.totalUp.toInt()
                segmentationData.totalDescent = pacePoint.totalDown.toInt()
            }
            segmentDataList.add(segmentationData)
        }
        // These appends keep minPaces, maxPaces, totalUps and totalDowns aligned with the factor
        // index passed in.
        minPaces.add(minPace)
        maxPaces.add(maxPace)
        totalUps.add(upTotal)
        totalDowns.add(downTotal)
        return segmentDataList
    }


    // 显示分段数据 表格 数据并不是以固定距离分段。是走了 多少时间 记录一个段;
    private fun buildTimedSegmentRows(index: Int): LinkedList<SportRecordSegmentationData> {
        // Turns a per-kilometre point list into rows and pulls heart rate, stride and cadence
        // averages for each segment from the sample series. Each series has its own cursor and
        // time baseline, both starting at index 0 and the track start time. The average helpers
        // advance them, so each call resumes where the previous segment ended.
        val pacePoints = pacePointLists[index]

        val segmentDataList: LinkedList<SportRecordSegmentationData> = LinkedList()

        var difference = trackInfo?.trackinfo?.starttime ?: 0L
        var differStride = trackInfo?.trackinfo?.starttime ?: 0L
        var differCadence = trackInfo?.trackinfo?.starttime ?: 0L

        var index0 = 0
        var index1 = 0
        var index2 = 0

        var maxPace = 0L
        // Min and max are taken from the times of full segments and converted to per-kilometre
        // values at the end by dividing by the factor.
        var minPace = pacePoints[0].time.toLong()

        // 计算当前因子每段的累计爬升/下降
        computeElevationSegments(index)

        for ((i, pacePoint) in pacePoints.withIndex()) {
            // isFull decides which points count as whole segments for min/max, for the nominal
            // distance label and for the pace formula.
            if(pacePoint.isFull){
                if (maxPace < pacePoint.time) {
                    maxPace = pacePoint.time.toLong()
                }
                if (minPace > pacePoint.time) {
                    minPace = pacePoint.time.toLong()
                }
            }


            val segmentationData = SportRecordSegmentationData()
            val startSegmentationStr = "${i + 1}"
            segmentationData.segmentation = startSegmentationStr
            val distanceStr = if (pacePoint.isFull) {
                "${factors[index]}"
            } else {
                StringUtils.getFormatDistanceArray(pacePoint.distance)[0]
            }
            segmentationData.distance = distanceStr
            val timeStr = "${pacePoint.time.toLong().formatMinSec()}"
            segmentationData.time = timeStr
            // A full segment's pace is time divided by the factor. A partial one uses its measured
            // distance; for example, 120000 over 400 m gives 300000.
            val pace = if (pacePoint.isFull) {
                (pacePoint.time / factors[index]).toLong()
            } else {
                (pacePoint.time / (pacePoint.distance / 1000f)).toLong()
            }
            segmentationData.avgPace = pace
            // With heart rate samples, stride is computed only in the full layout. Without them,
            // stride is always computed and heart rate shows "--" only in the full layout. An
            // empty stride series shows "--".
            if (heartRatePoints.isNotEmpty()) {
                //心率
                val heartRateResult = calcHeartRateAverage(index0, heartRatePoints, difference, pacePoint)
                difference = heartRateResult[0] as Long
                index0 = heartRateResult[1] as Int
                segmentationData.avgHeartRate = heartRateResult[2] as String
                if (!simplified) {
                    if (stridePoints.isNotEmpty()) {
                        // 步幅
                        val strideResult =
                            calcStrideAverage(index1, stridePoints, differStride, pacePoint)
                        differStride = strideResult[0] as Long
                        index1 = strideResult[1] as Int
                        val strideStr = "${strideResult[2]}"
                        segmentationData.avgStride = strideStr

                    } else {
                        segmentationData.avgStride = "--"
                    }

                }
            } else {
                if (!simplified) {
                    segmentationData.avgHeartRate = "--"
                }
                if (stridePoints.isNotEmpty()) {
                    // 步幅
                    val strideResult =
                        calcStrideAverage(index1, stridePoints, differStride, pacePoint)
                    differStride = strideResult[0] as Long
                    index1 = strideResult[1] as Int
                    val strideStr = "${strideResult[2]}"
                    segmentationData.avgStride = strideStr
                } else {
                    segmentationData.avgStride = "--"
                }

            }
            // Cadence is computed in both layouts, using its own cursor and baseline.
            if (cadencePoints.isNotEmpty()) {
                // 步频
                val cadenceResult = calcCadenceAverage(index2, cadencePoints, differCadence, pacePoint)
                differCadence = cadenceResult[0] as Long
                index2 = cadenceResult[1] as Int
                val cadenceStr = "${cadenceResult[2]}"
                segmentationData.avgCadence = cadenceStr
            } else {
                segmentationData.avgCadence = "--"
            }

            if (!simplified) {
                // 累计爬升/下降
                val seg = segmentTotals
                // Ascent and descent come from the chunked elevation totals by row index, and are
                // left unset when there are fewer chunks than rows.
                if ((seg?.size ?: 0) > i) {
                    val assigned = seg?.getOrNull(i)
                    segmentationData.totalAscent = assigned?.first?.toInt() ?: 0
                    segmentationData.totalDescent = assigned?.second?.toInt() ?: 0
                }
            }

            segmentDataList.add(segmentationData)
        }
        // Example: factor 5 with full segment times of 1400000 and 1600000 gives 280000 and 320000
        // per kilometre.
        minPaces.add(minPace / factors[index])
        maxPaces.add(maxPace / factors[index])
        // The factor totals sum every chunk, so they equal the sum of all per-kilometre pairs
        // whatever the factor.
        val ups = segmentTotals?.sumOf { it.first.toDouble() } ?: 0.0
        val downs = segmentTotals?.sumOf { it.second.toDouble() } ?: 0.0
        totalUps.add(ups.toFloat())
        totalDowns.add(downs.toFloat())
        return segmentDataList
    }

    /**
     * Formats a duration as minutes:seconds with the first getHMS part folded into minutes. Parts
     * [1, 5, 7] give "65:07", and both fields are zero-padded to at least two digits.
     */
    private fun Long.formatMinSec(): String {
        val hms = TimeFormatUtil.getHMS(this)
        val min = hms[0] * 60 + hms[1]
        val sec = hms[2]
        val minStr = String.format("%02d", min)
        val secStr = String.format("%02d", sec)
        return "$minStr:$secStr"
    }

    /**
     * 生成总计行数据
     */
    private fun fillDataTotals(sportDetail: TtkTrackInfo,simplified: Boolean) {
        // Builds one total row per factor. Distance, time, pace, heart rate, stride and cadence
        // are computed once for the whole track and repeated in every row. Only the full layout's
        // ascent and descent vary, read from totalUps and totalDowns by index.
        val factorStr = StringUtils.getFormatDistanceArray(sportDetail.trackinfo.totaldistance.toInt())[0]
        val time = DataShowUtil.getTimeString(sportDetail.recordingTime)
        // 不用根据不同因子 进行分开统计

        val paceStr = sportDetail.sportinfo?.let {
            // Pace preference: total distance with totalTime minus pauseTime, then sportinfo's
            // avgPace, then the track's avgPace, which is also used when sportinfo is null.
            if (it.totalDistance > 0 && it.totalTime > 0) {
                PaceUtil.getPaceMinuteStringFromDisAndTime(it.totalDistance,it.totalTime - it.pauseTime,null)
            } else if (it.avgPace > 0) {
                PaceUtil.getPaceMinuteStringFromPace(it.avgPace.toDouble())
            } else {
                PaceUtil.getPaceMinuteStringFromPace(sportDetail.avgPace)
            }
        } ?: PaceUtil.getPaceMinuteStringFromPace(sportDetail.avgPace)

        // Heart rate preference: a positive sportinfo average, then the mean of positive values in
        // heartRateList, else "--".
        val heartRateStr = if (sportDetail.sportinfo?.avgHeartRate != null && (sportDetail.sportinfo?.avgHeartRate ?: 0) > 0) {
            "${sportDetail.sportinfo.avgHeartRate}"
        } else if (sportDetail.heartRateList.isNotEmpty()) {
            var sumHeartRate = 0
            var size = 0L
            sportDetail.heartRateList.forEach {
                if (it.heartRate > 0) {
                    sumHeartRate += it.heartRate
                    size++
                }
            }
            if (size > 0) {
                // An Int divided by a Long yields a Long, so the mean is truncated: 301 over 2
                // gives 150.
                val averageHeartRate = sumHeartRate / size
                "${averageHeartRate.toInt()}"
            } else {
                "--"
            }
        } else {
            "--"
        }

        // Stride preference: the mean of positive strideList values, then of positive sportPoints
        // strides when flagged, then totaldistance divided by steps. Each is rounded half up to
        // two decimals; for example, 10000 over 8000 steps gives 1.25.
        val strideStr = if (sportDetail.strideList.isNotEmpty()) {
            var sumStride = 0.0
            var size = 0L
            sportDetail.strideList.forEach {
                if (it.stride > 0) {
                    sumStride += it.stride
                    size++
                }
            }
            if (size > 0) {
                val averageStride = sumStride / size
                "${NumberUtil.roundHalfUp(averageStride, 2)}"
            } else {
                "--"
            }
        } else if (sportDetail.sportPoints?.isHaveStride == true) {
            var sumStride = 0.0
            var size = 0L
            sportDetail.sportPoints!!.points.forEach {
                if (it.stride > 0) {
                    sumStride += it.stride
                    size++
                }
            }
            if (size > 0) {
                val averageStride = sumStride / size
                "${NumberUtil.roundHalfUp(averageStride, 2)}"
            } else {
                "--"
            }
        } else {
            if (sportDetail.trackinfo.steps > 0) {
                val strideLength = sportDetail.trackinfo.totaldistance / sportDetail.trackinfo.steps
                "${NumberUtil.roundHalfUp(strideLength, 2)}"
            } else {
                "--"
            }
        }

        // Cadence preference: a positive sportinfo average, then the mean of positive cadenceList
        // values or flagged sportPoints values, then steps per minute. Each result is truncated to
        // a whole number.
        val cadenceStr = if (sportDetail.sportinfo?.avgCadence != null && (sportDetail.sportinfo?.avgCadence ?: 0f) > 0f) {
            "${sportDetail.sportinfo.avgCadence.toLong()}"
        } else if (sportDetail.cadenceList.isNotEmpty()) {
            var sumCadence = 0.0
            var size = 0L
            sportDetail.cadenceList.forEach {
                if (it.cadence > 0f) {
                    sumCadence += it.cadence
                    size++
                }
            }
            if (size > 0) {
                val averageCadence = sumCadence / size
                "${averageCadence.toLong()}"
            } else {
                "--"
            }
        } else if (sportDetail.sportPoints?.isHaveCadence == true) {
            var sumCadence = 0.0
            var size = 0L
            sportDetail.sportPoints!!.points.forEach {
                if (it.cadence > 0f) {
                    sumCadence += it.cadence
                    size++
                }
            }
            if (size > 0) {
                val averageCadence = sumCadence / size
                "${averageCadence.toLong()}"
            } else {
                "--"
            }
        } else {
            val runSteps = sportDetail.trackinfo.steps
            if (runSteps > 0) {
                // recordingTime is divided by 1000 and then by 60. 6000 steps with recordingTime
                // 1800000 gives 30, so the cadence is 200.
                val runTime = sportDetail.recordingTime / 1000f / 60f
                "${(runSteps / runTime).toLong()}"
            } else {
                "--"
            }
        }

        if (simplified) {
            //显示表格第一行数据  总计

            factors.forEach {
                // In the simplified layout, the fifth column falls back to the stride total when
                // there are no heart rate samples and no heart rate average.
                val finalHeartRateStr = if (heartRatePoints.isEmpty() && "--" == heartRateStr) {
                    strideStr
                } else {
                    heartRateStr
                }
                val total = arrayListOf(
                    "总计",
                    factorStr,
                    time,
                    paceStr,
                    finalHeartRateStr,
                    cadenceStr
                )
                dataTotals.add(total)
            }
        } else {
            // Full layout: nine values per factor, in the same order as the nine full-layout
            // titles. totalUps and totalDowns must have an entry for every factor index.
            for ((i, _) in factors.withIndex()) {
                val total = arrayListOf(
                    "总计",
                    factorStr,
                    time,
                    paceStr,
                    heartRateStr,
                    strideStr,
                    cadenceStr,
                    "${totalUps[i].toInt()}",
                    "${totalDowns[i].toInt()}"
                )
                dataTotals.add(total)
            }
        }

    }

    /**
     * 每公里的累计爬升/下降，优先使用 paceList，没有时使用实时统计数据
     */
    private fun buildElevationPairs(): ArrayList<Pair<Float, Float>> {
        // Reads trackInfo, so setSegmentationData assigns it before starting the background block.
        // computeElevationSegments later chunks the resulting pairs by factor.
        val list = ArrayList<Pair<Float, Float>>()
        // 优先使用 paceList
        val pacePointInfos = trackInfo?.paceList
        if (!pacePointInfos.isNullOrEmpty()) {
            pacePointInfos.forEach {
                list.add(Pair(it.totalUp, it.totalDown))
            }
        } else {
            // 没有 paceList 时用实时统计数据作为替代
            val timePerKmList =
                trackInfo?.allGpsLocationStatistics?.timePerKms
            // An empty result gives computeElevationSegments no chunks. Time-based rows then keep
            // their default ascent and descent, and the per-factor totals are 0.
            timePerKmList?.forEach {
                list.add(Pair(it.totalUp.toFloat(), it.totalDown.toFloat()))
            }
        }

        return list
    }

    /** 根据选中的Tab显示对应因子的分段数据 */
    private fun bindSegmentList(pos: Int) {
        // Reads the three parallel lists at pos, so pos must be a valid index in segmentDataLists,
        // minPaces and maxPaces. srsdView receives the layout mode, the rows and the pace range.
        val pointsAtPos = segmentDataLists[pos]
        val min = minPaces[pos]
        val max = maxPaces[pos]
        binding.srsdView.setData(simplified, pointsAtPos, min, max)
    }

}
