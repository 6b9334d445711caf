/*
 * Shows a sport statistics card for one period and one sport type. setData loads records from
 * SportStatisticsManager by period type and shows an empty-data tip when there are none. Otherwise
 * it draws a bar chart, fills the summary text views and adds SportStatisticsDataItemView detail
 * rows to llDatas. The chart values come from buildChartValues, which buckets records per day, per
 * month or per year through getMonthlyTotals and getYearlyTotals. ceilToAxisMax scales the Y axis,
 * and sumStatistics folds all records into one SportStatisticsInfo for the summary. setData stores
 * sportType in a field first, because getYearlyTotals reads that field later while the chart is
 * built.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.pelbevik.evrorel.domain.SportStatisticsInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.SportStatisticsManager
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.databinding.ItemviewSportStatistics1Binding
import com.pelbevik.evrorel.tools.databinding.ItemviewSportStatisticsDataBinding
import com.pelbevik.evrorel.tools.ui.widget.SingleColChartNewView
import com.pelbevik.evrorel.tools.utils.PaceUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.evrorel.common.DataShowUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil

class SportStatisticsItmeView : RelativeLayout {

    /**
     * Inflated and attached in the constructor; every other member reaches the card's child views
     * through it.
     */
    private val binding: ItemviewSportStatistics1Binding

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        // With attachToParent set to true, the inflated layout becomes a child of this
        // RelativeLayout, so no separate addView is needed.
        binding = ItemviewSportStatistics1Binding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Holds the value from the last setData call and is -1 before any call. getYearlyTotals reads
     * it to look up the first year that has data.
     */
    private var sportType = -1

    /**
     * Exposes the rlShareData container from the inflated layout; its content is whatever the last
     * setData call filled in.
     */
    fun getShareDataView(): LinearLayout {
        return binding.rlShareData
    }

    /**
     * Setting it only switches the share logo between VISIBLE and GONE; nothing else in this class
     * reads the stored flag.
     */
    var beShareView: Boolean = false
        set(value) {
            field = value
            binding.flShareLogo.visibility = if (value) VISIBLE else GONE
        }

    fun setData(time: Long, sportType: Int, dateType: Int) {
        // Must be assigned before buildChartValues runs, since getYearlyTotals reads the field
        // rather than the parameter.
        this.sportType = sportType
        //调用统计获取运动统计数据
        val datas = when (dateType) {
            0 -> SportStatisticsManager.instance?.getWeekList(time, sportType)
            1 -> SportStatisticsManager.instance?.getMonthList(time, sportType)
            2 -> SportStatisticsManager.instance?.getYearList(time, sportType)
            3 -> SportStatisticsManager.instance?.getTotalList(sportType)
            else -> SportStatisticsManager.instance?.getWeekList(time, sportType)
        }
        // Rows from a previous call are removed before the early return below, so an empty period
        // shows no stale detail rows.
        binding.llDatas.removeAllViews()
        // A null result covers both a missing manager instance and a null list; in either case
        // only the tip is shown and nothing else is computed.
        if (datas == null || datas.isEmpty()) {
            binding.tvNotDataTip.visibility = View.VISIBLE
            binding.chartView.visibility = View.GONE
            binding.llData.visibility = View.GONE
            return
        } else {
            binding.tvNotDataTip.visibility = View.GONE
            binding.chartView.visibility = View.VISIBLE
            binding.llData.visibility = View.VISIBLE
        }
        //绘制图形
        var xAxisValues: Array<String>
        when (dateType) {
            0 -> {
                // Seven labels, one per bar; buildChartValues returns seven values for dateType 0
                // to match them.
                xAxisValues = arrayOf(ResourceUtil.getString(R.string.sportstatisticsitmeview_1701866221882_0),
                        ResourceUtil.getString(R.string.sportstatisticsitmeview_1701866221882_1),
                        ResourceUtil.getString(R.string.sportstatisticsitmeview_1701866221882_2),
                        ResourceUtil.getString(R.string.sportstatisticsitmeview_1701866221882_3),
                        ResourceUtil.getString(R.string.sportstatisticsitmeview_1701866221882_4),
                        ResourceUtil.getString(R.string.sportstatisticsitmeview_1701866221882_5),
                        ResourceUtil.getString(R.string.day))
                // In the week and month cases the maximum is taken over the raw records. The year
                // and total cases take it over the bucketed chart values instead.
                var maxPosition = 0
                if (datas.size > 1) for (i in 1 until datas.size) {
                    if (datas[maxPosition].totalMileage < datas[i].totalMileage) {
                        maxPosition = i
                    }
                }
                // Example: a maximum of 3200 rounds up to 4000f, so yAxisUnderValue is 2000f.
                val yAxisRealValue = ceilToAxisMax(datas[maxPosition].totalMileage)
                val yAxisUnderValue = yAxisRealValue / 2f
                // ceilToAxisMax rounds up, so for non-negative mileage the maximum never exceeds
                // yAxisRealValue and the limit is 3. The ceil branch would count how many
                // half-steps the maximum spans.
                val yAxisUpperLimit = if (datas.isEmpty() || datas[maxPosition].totalMileage
                                <= yAxisRealValue) 3 else Math.ceil(datas[maxPosition].totalMileage / yAxisUnderValue.toDouble()).toInt()
                val yAxisValues = Array(yAxisUpperLimit) { "" }
                // Index 0 stays blank and indexes 1 and 2 get one and two half-steps. For example,
                // yAxisRealValue 4000 gives the labels "", "2000" and "4000".
                for (i in 0 until yAxisUpperLimit) {
                    if (i == 1 || i == 2) {
                        yAxisValues[i] = (i * yAxisUnderValue).toInt().toString()
                    }
                    else{
                        yAxisValues[i] = "" }
                }
                // Tells the chart what value one Y label step stands for, which is half the
                // rounded maximum.
                binding.chartView.setYUnitValue(yAxisUnderValue)
                binding.chartView.setData(buildChartValues(datas, time, dateType), xAxisValues, yAxisValues, 1)
                binding.chartView.setFormater(object : SingleColChartNewView.ValueFormatter {
                    override fun formatClickedTxt(old_txt: String, position: Int): String {
                        // A tapped bar shows a month-day date, computed as the week's Monday start
                        // plus position days, so position 3 is three days after Monday.
                        return DateFormatUtil.getFormateDateMD(DateFormatUtil.getMondayBeginTime(time) + position * DateFormatUtil.getOneDayTime())
                    }
                })
            }
            1 -> {
                val monthDays = DateFormatUtil.getMonthDays(time)
                xAxisValues = Array(monthDays) { "" }
                // Day 1 and every fifth day get two-digit labels and the rest get a dot. In a
                // 31-day month, index 4 becomes "05", index 29 becomes "30" and index 30 a dot.
                xAxisValues[0] = "01"
                for (i in 1 until monthDays) {
                    if ((i + 1) % 5 == 0) xAxisValues[i] = StringUtils.parseNumTo2Digit(i + 1) else xAxisValues[i] = "·"
                }
                var maxPosition = 0
                if (datas.size > 1) for (i in 1 until datas.size) {
                    if (datas[maxPosition].totalMileage < datas[i].totalMileage) {
                        maxPosition = i
                    }
                }
                val yAxisRealValue = ceilToAxisMax(datas[maxPosition].totalMileage)
                // Dividing a Float by an Int yields a Float, so this matches the week case's / 2f.
                val yAxisUnderValue = yAxisRealValue / 2
                val yAxisUpperLimit = if (datas.isEmpty() || datas[maxPosition].totalMileage
                                <= yAxisRealValue) 3 else Math.ceil(datas[maxPosition].totalMileage / yAxisUnderValue.toDouble()).toInt()
                val yAxisValues = Array(yAxisUpperLimit) { "" }
                for (i in 0 until yAxisUpperLimit) {
                    if (i == 1 || i == 2) {
                        yAxisValues[i] = (i * yAxisUnderValue).toInt().toString()
                    }
                    else{
                        yAxisValues[i] = "" }
                }
                binding.chartView.setYUnitValue(yAxisUnderValue.toFloat())
                binding.chartView.setData(buildChartValues(datas, time, dateType), xAxisValues, yAxisValues, 1)
                binding.chartView.setFormater(object : SingleColChartNewView.ValueFormatter {
                    override fun formatClickedTxt(old_txt: String, position: Int): String {
                        // Uses the same scheme as the week formatter, but counts days from the
                        // first day of the month.
                        return DateFormatUtil.getFormateDateMD(DateFormatUtil.getMonthBeginTime(time) + position * DateFormatUtil.getOneDayTime())
                    }
                })
            }
            2 -> {
                xAxisValues = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12")// 采用静态数据
                var maxPosition = 0
                // Year bars are per-month sums from getMonthlyTotals, so the maximum and the axis
                // scale below use these sums rather than single records.
                val chartsDatas: ArrayList<Int>? = buildChartValues(datas, time, dateType)
                if (chartsDatas.isNullOrEmpty()) {
                    // Returning here skips the summary text and detail rows as well as the chart.
                    return
                }
                if (chartsDatas.size > 1) for (i in 1 until chartsDatas.size) {
                    if (chartsDatas[maxPosition] < chartsDatas[i]) {
                        maxPosition = i
                    }
                }
                val yAxisRealValue = ceilToAxisMax(chartsDatas[maxPosition].toLong())
                val yAxisUnderValue = yAxisRealValue / 2f
                val yAxisUpperLimit = if (chartsDatas.isEmpty() || chartsDatas[maxPosition].toFloat()
                                <= yAxisRealValue) 3 else Math.ceil(chartsDatas[maxPosition] / yAxisUnderValue.toDouble()).toInt()
                val yAxisValues = Array(yAxisUpperLimit) { "" }
                for (i in 0 until yAxisUpperLimit) {
                    if (i == 1 || i == 2) {
                        yAxisValues[i] = (i * yAxisUnderValue).toInt().toString()
                    }
                    else{
                        yAxisValues[i] = "" }
                }
                binding.chartView.setYUnitValue(yAxisUnderValue)
                binding.chartView.setData(chartsDatas, xAxisValues, yAxisValues, 1)
                binding.chartView.setFormater(object : SingleColChartNewView.ValueFormatter {
                    override fun formatClickedTxt(old_txt: String, position: Int): String {
                        // Bar position 0 maps to month 1, and a month suffix is appended to the
                        // number.
                        return (position + 1).toString() + "月"
                    }
                })
            }
            3 -> {
                // Uses the same first-year lookup as getYearlyTotals, so the label count matches
                // the number of yearly buckets. Without a manager instance both fall back to the
                // current year.
                var minYear = DateFormatUtil.getYear(SportStatisticsManager.instance?.getHaveDataBeginTime(sportType) ?: System.currentTimeMillis())
                val maxYear: Int = DateFormatUtil.getYear(System.currentTimeMillis())
                val showCount = maxYear - minYear + 1
                xAxisValues = Array(showCount) { "" }
                for (i in 0 until showCount) {
                    xAxisValues[i] = (minYear + i).toString()
                }
                // Pads short histories to seven slots with single-space labels. For example, years
                // Y to Y+2 fill slots 0 to 2 and slots 3 to 6 hold a space; getYearlyTotals pads
                // its values with zeros to the same length.
                if (xAxisValues.size < 7) {
                    val years = Array(7) { "" }
                    for (i in 0..6) {
                        years[i] = " "
                    }
                    xAxisValues = years
                    for (i in 0 until showCount) {
                        if (minYear <= maxYear) {
                            xAxisValues[i] = (minYear++).toString()
                        }
                    }
                }
                var maxPosition = 0
                val chartsDatas: ArrayList<Int>? = buildChartValues(datas, time, dateType)
                if (chartsDatas.isNullOrEmpty()) {
                    return
                }
                if (chartsDatas.size > 1) for (i in 1 until chartsDatas.size) {
                    if (chartsDatas[maxPosition] < chartsDatas[i]) {
                        maxPosition = i
                    }
                }
                val yAxisRealValue = ceilToAxisMax(chartsDatas[maxPosition].toLong())
                val yAxisUnderValue = yAxisRealValue / 2f
                val yAxisUpperLimit = if (chartsDatas.isEmpty() || chartsDatas[maxPosition].toFloat()
                                <= yAxisRealValue) 3 else Math.ceil(chartsDatas[maxPosition] / yAxisUnderValue.toDouble()).toInt()
                val yAxisValues = Array(yAxisUpperLimit) { "" }
                for (i in 0 until yAxisUpperLimit) {
                    if (i == 1 || i == 2) {
                        yAxisValues[i] = (i * yAxisUnderValue).toInt().toString()
                    }
                    else{
                        yAxisValues[i] = "" }
                }

                binding.chartView.setYUnitValue(yAxisUnderValue)
                binding.chartView.setData(chartsDatas, xAxisValues, yAxisValues, 1)
                // Captures the final label array for the formatter. Tapping a padded slot returns
                // the space label plus the year suffix.
                val temp = xAxisValues
                binding.chartView.setFormater(object : SingleColChartNewView.ValueFormatter {
                    override fun formatClickedTxt(old_txt: String, position: Int): String {
                        return temp[position] + "年"
                    }
                })
            }
            else -> {
            }
        }

        //数据求和
        val statistics = sumStatistics(datas)
        // Never null at this point, since sumStatistics returns null only for a null list, which
        // the early return already handled.
        if (statistics != null) {
            // Only element 0 of the formatted distance array is shown in this field.
            binding.tvData1.text = StringUtils.getFormatDistanceArray(statistics.totalMileage.toInt())[0]
            // totalWholeTime is first rounded by getRoundSecond, then divided by 3600 and rounded
            // down to two decimals.
            binding.tvData2.text =
                    DataShowUtil.getRoundDownString(DataShowUtil.getRoundSecond(statistics.totalWholeTime) / 3600.0, 2)
            // The consumption row appears for workout types and for sportType -1; for every other
            // type it is hidden.
            if (SportType.isWorkOut(sportType) || sportType == -1) {
                binding.llData3.visibility = View.VISIBLE
                binding.tvData3.text = StringUtils.getNewHeatData(statistics.totalConsume.toDouble())
            } else {
                binding.llData3.visibility = View.GONE
            }
            binding.tvData4.text = statistics.cumulativeNum.toString()
            // 显示数据
            //配速
            if ((sportType == 18 || sportType == 3 || sportType == 27
                            || sportType == 1 || sportType == 26 || sportType == 0) && statistics.totalRecordTime > 0 && statistics.totalMileage > 0) {
                binding.llDatas.addView(SportStatisticsDataItemView(context).apply {
                    setLeftIamge(R.mipmap.ic_avg_pace_speed)
                    setLeftText(context.getString(R.string.the_average_pace))
                    setRightText(
                            PaceUtil.getPaceMinuteStringFromDisAndTime(statistics.totalMileage.toDouble(), statistics.totalRecordTime, null) + "/公里")
                })


                //平均速度
                binding.llDatas.addView(SportStatisticsDataItemView(context).apply {
                    setLeftIamge(R.mipmap.ic_avg_speed)
                    setLeftText(context.getString(R.string.average_speed))
                    setRightText(
                            DataShowUtil.getSpeedStringFromKmh((statistics.totalMileage.toFloat() * 3600.0f / statistics.totalRecordTime))[0] + "公里/小时")
                })
            }
            //累计爬升
            if (sportType == 0 || sportType == 1 || sportType == 2 || sportType == 3 ||
                      sportType == 18 || sportType == 26 || sportType == 27) {
                binding.llDatas.addView(SportStatisticsDataItemView(context).apply {
                    setLeftIamge(R.mipmap.ic_cumulative_climb)
                    setLeftText(context.getString(R.string.sport_recording_1))
                    setRightText(DataShowUtil.getAltitudeString(statistics.cumulativeClimb.toDouble())[0] + "米")
                })
            }
            if (sportType == 1 || sportType == 26) {
                // Average distance is total mileage divided by the activity count, truncated to
                // Int before formatting. For example, 21000 over 3 activities gives 7000.
                if (statistics.totalMileage > 0) //平均每次距离
                    binding.llDatas.addView(SportStatisticsDataItemView(context).apply {
                        setLeftIamge(R.mipmap.ic_average_run)
                        setLeftText(context.getString(R.string.average_run))
                        setRightText(StringUtils.getFormatDistanceArray((statistics.totalMileage / statistics.cumulativeNum).toInt())[0] + "公里/次")
                    })
                if (sportType == 1) {
                    // The two count rows are added only when dateType is not 3.
                    if (dateType != 3) {
                        binding.llDatas.addView(SportStatisticsDataItemView(context).apply {
                            setLeftIamge(R.mipmap.ic_half_horse)
                            setLeftText(context.getString(R.string.half_horse))
                            setRightText(statistics.halfHorse.toString() + "次")
                        })
                        binding.llDatas.addView(SportStatisticsDataItemView(context).apply {
                            setLeftIamge(R.mipmap.ic_full_horse)
                            setLeftText(context.getString(R.string.full_horse))
                            setRightText(statistics.fullHorse.toString() + "次")
                        })
                    }
                }
                if (sportType == 26) {
                    // Sport type 26 gets three count rows instead, again only when dateType is not
                    // 3.
                    if (dateType != 3) {
                        binding.llDatas.addView(SportStatisticsDataItemView(context).apply {
                            setLeftIamge(R.mipmap.ic_thirty_five_km)
                            setLeftText(context.getString(R.string.thirty_five_km))
                            setRightText(statistics.thirtyFiveKm.toString() + "次")
                        })
                        binding.llDatas.addView(SportStatisticsDataItemView(context).apply {
                            setLeftIamge(R.mipmap.ic_fifty_km)
                            setLeftText(context.getString(R.string.fifty_km))
                            setRightText(statistics.fiftyKm.toString() + "次")
                        })
                        binding.llDatas.addView(SportStatisticsDataItemView(context).apply {
                            setLeftIamge(R.mipmap.ic_one_hundred_km)
                            setLeftText(context.getString(R.string.one_hundred_km))
                            setRightText(statistics.oneHundredKm.toString() + "次")
                        })
                    }
                }
            }
        }
    }

    /**
     * Declared inner, so each row keeps a reference to the enclosing view. It inflates a layout
     * with an icon, a label and a value, which setData fills through the three setters.
     */
    inner class SportStatisticsDataItemView(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {
        private val binding: ItemviewSportStatisticsDataBinding

        init {
            binding = ItemviewSportStatisticsDataBinding.inflate(LayoutInflater.from(context), this, true)
        }
        fun setLeftIamge(res: Int) {
            binding.ivLeftImage.setImageResource(res)
        }

        fun setLeftText(data: String?) {
            binding.tvLeftText.text = data
        }

        fun setRightText(data: String?) {
            binding.tvRightText.text = data
        }
    }

    /**
     * 向上取值到图表Y轴最大值
     */
    private fun ceilToAxisMax(value: Long): Float {
        // Rounds a value up to a whole kilometre below 5000, or to a multiple of ten kilometres
        // otherwise, and returns it times 1000. For example, 3200 gives 4000f, 3000 gives 3000f
        // and 12300 gives 20000f.
        val base = if (value < 5000) 1 else 10
        val kmValue = value / 1000.0
        val kmValueBaseInteger = (kmValue / base).toInt()
        // Because of the ceil, remains is above zero exactly when kmValue is not a whole multiple
        // of base, and that forces rounding up to the next step.
        val remains = Math.ceil(kmValue - kmValueBaseInteger * base)
        return (if (remains > 0) kmValueBaseInteger + 1 else kmValueBaseInteger) * base * 1000f
    }

    /**
     * 数据求和 传入空返回空
     */
    private fun sumStatistics(datas: List<SportStatisticsInfo>?): SportStatisticsInfo? {
        // An empty list yields a zeroed object rather than null, but setData never reaches this
        // with an empty list.
        if (datas == null) return null
        val allStatistics = SportStatisticsInfo()
        for (info in datas) {
            // time and type are not summed; they end up with the values of the last record in the
            // list.
            allStatistics.time = info.time
            allStatistics.type = info.type
            allStatistics.totalMileage = allStatistics.totalMileage + info.totalMileage
            allStatistics.totalRecordTime = allStatistics.totalRecordTime + info.totalRecordTime
            // Records with non-positive totalWholeTime add nothing, while every other field is
            // summed unconditionally.
            if (info.totalWholeTime > 0L) {
                allStatistics.totalWholeTime = allStatistics.totalWholeTime + info.totalWholeTime
            }
            allStatistics.totalConsume = allStatistics.totalConsume + info.totalConsume
            allStatistics.cumulativeNum = allStatistics.cumulativeNum + info.cumulativeNum
            allStatistics.cumulativeClimb = allStatistics.cumulativeClimb + info.cumulativeClimb
            allStatistics.halfHorse = allStatistics.halfHorse + info.halfHorse
            allStatistics.fullHorse = allStatistics.fullHorse + info.fullHorse
            allStatistics.thirtyFiveKm = allStatistics.thirtyFiveKm + info.thirtyFiveKm
            allStatistics.fiftyKm = allStatistics.fiftyKm + info.fiftyKm
            allStatistics.oneHundredKm = allStatistics.oneHundredKm + info.oneHundredKm
        }
        return allStatistics
    }

    /**
     * 生成与X轴坐标对应的Y轴对应数据
     */
    private fun buildChartValues(datas: List<SportStatisticsInfo>?, time: Long, dateType: Int): ArrayList<Int>? {
        // Returns null for empty input or an unknown dateType. Otherwise it returns one Int per
        // X-axis slot, built from mileage truncated to Int.
        if (datas.isNullOrEmpty()) return null
        val list = ArrayList<Int>()
        when (dateType) {
            0 -> {
                for (i in 0..6) {
                    list.add(0)
                }
                for (data in datas) {
                    // getDayOfWeek must yield 1 to 7 so the index falls in 0..6. A second record
                    // for the same day overwrites the first rather than adding to it.
                    val index = DateFormatUtil.getDayOfWeek(data.time) - 1
                    list[index] = data.totalMileage.toInt()
                }
            }
            1 -> {
                for (i in 0 until DateFormatUtil.getMonthDays(time)) {
                    list.add(0)
                }
                for (data in datas) {
                    // Day 1 goes to slot 0, and the list has getMonthDays(time) slots. The
                    // overwrite rule for records on the same day matches the week case.
                    val index = DateFormatUtil.getDayOfMonth(data.time) - 1
                    list[index] = data.totalMileage.toInt()
                }
            }
            2 -> list.addAll(getMonthlyTotals(datas, time))
            3 -> list.addAll(getYearlyTotals(datas))
            else -> return null
        }
        return list
    }

    //总里程统计方式
    private fun getYearlyTotals(dataList: List<SportStatisticsInfo>): ArrayList<Int> {
        val list = ArrayList<Int>()
        // Uses the same first-year lookup as xAxisValues in setData, so the buckets line up with
        // the year labels.
        var startYear = DateFormatUtil.getYear(SportStatisticsManager.instance?.getHaveDataBeginTime(sportType) ?: System.currentTimeMillis())
        val endYear = DateFormatUtil.getYear(System.currentTimeMillis())
        if (startYear <= endYear) {
            // The do-while compares before incrementing, so it runs once for each year from
            // startYear to endYear inclusive. If startYear is later than endYear, the guard above
            // skips the loop.
            do {
                val start = DateFormatUtil.getMonthBeginTime(startYear, 1)
                val end = DateFormatUtil.getMonthEndTime(startYear, 12)
                var currentYearTotal = 0
                dataList.forEach {
                    // Each year's bucket spans from the start of January through the end of
                    // December, with both ends inclusive.
                    if (it.time in start..end) currentYearTotal += it.totalMileage.toInt()
                }
                list.add(currentYearTotal)
            } while (startYear++ != endYear)
        }
        // Pads with zero bars up to seven entries to match the seven padded labels; longer
        // histories are left as they are.
        if (list.size < 7) {
            for (i in 0 until 7 - list.size) {
                list.add(0)
            }
        }
        return list
    }

    //年统计方式
    private fun getMonthlyTotals(dataList: List<SportStatisticsInfo>, startTime: Long): ArrayList<Int> {
        val list = ArrayList<Int>()
        // Only the year of startTime matters; each of its twelve months gets one bucket, including
        // months with no records.
        val year = DateFormatUtil.getYear(startTime)
        for (month in 1..12) {
            val start = DateFormatUtil.getMonthBeginTime(year, month)
            val end = DateFormatUtil.getMonthEndTime(year, month)
            var currentMonthTotal = 0
            dataList.forEach {
                if (it.time in start..end) currentMonthTotal += it.totalMileage.toInt()
            }
            list.add(currentMonthTotal)
        }
        return list
    }


}
