/*
 * Shows a sport-statistics card for one period (week, month, year or all time) and either one
 * sport type or the summary of all types: a bar chart, headline totals, a list of rows and a
 * best-record list. setData is the entry point: it stores the period and type in fields and loads
 * the period's entries from SportStatisticsManager into statisticsList. refreshChart, the
 * distance/duration toggle and the best-record queries all read those fields afterwards. The chart
 * path runs refreshChart, then either setChartData or inline axis code, then getChartValues, which
 * buckets entries into days, months or years, with roundUpAxisMax sizing the y axis. Rows are
 * filled partly on the spot and partly by background work posted back to the UI thread, and each
 * path clears its container before adding rows.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.SportStatisticsInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.SportStatisticsManager
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.sport.SportBestRecord
import com.pelbevik.evrorel.tools.databinding.ItemviewSportBestRecordDataBinding
import com.pelbevik.evrorel.tools.databinding.ItemviewSportStatisticsBinding
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.io.db.access.sport.SportBestRecordDB
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.sport.SportRecordDetailActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.widget.SingleColChartNewView
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.PaceUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TimeUtilExt
import com.evrorel.common.DataShowUtil
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import AppUrls.AdvancedAnalysisUrl
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Shows nothing meaningful until setData runs; before that sportType is -1 and statisticsList is
 * empty, so refreshChart returns at once.
 */
class SportStatisticsItemView(context: Context, attributeSet: AttributeSet? = null) :
    RelativeLayout(context, attributeSet) {

    /**
     * Inflated in init and attached to this view; every child view used below is reached through
     * it.
     */
    lateinit var binding: ItemviewSportStatisticsBinding

    /**
     * 当前展示的运动类型，-1 代表汇总
     */
    private var sportType:Int =0

    /**
     * Entries for the current period as returned by SportStatisticsManager, or null when the
     * manager instance is null. It is kept so the distance/duration toggle can redraw the chart
     * without querying again.
     */
    private  var statisticsList:List<SportStatisticsInfo>? =null

    /**
     * 数据展示的维度 0周 1月 2年 3全部
     */
    private var dateType: Int = 0

    /**
     * 图表数值类型 0距离 1时长
     */
    private var valueType: Int = 0

    /**
     * Any instant inside the period on display; week, month and year boundaries, the number of
     * days in the month chart and the click labels are all derived from it.
     */
    private var referenceTime = 0L

    /**
     * Types from SportType.sportTypeList(0) followed by those from sportTypeList(1), built once on
     * first use. This order decides which types the summary view queries and the order of its
     * per-type rows.
     */
    private val sportTypeList : ArrayList<SportType> by lazy {
        arrayListOf<SportType>().apply {
            listOf(0, 1).forEach {
                addAll(SportType.sportTypeList(it))
            }
        }
    }
    init {
        binding = ItemviewSportStatisticsBinding.inflate(LayoutInflater.from(context), this, true)
        // Starts in summary mode with an empty list, so an early refreshChart draws nothing.
        sportType = -1
        statisticsList = arrayListOf()
        binding.chartView.background = ContextCompat.getColor(context, R.color.transparent)
        // The toggles only change valueType and redraw the chart from the stored statisticsList;
        // the headline totals and rows do not depend on valueType and stay as they are.
        binding.btnDistance.setOnClickListener {
            valueType = 0
            updateButtonStyles()
            refreshChart()
        }
        binding.btnDuration.setOnClickListener {
            valueType = 1
            updateButtonStyles()
            refreshChart()
        }

        binding.tvAdvancedAnalytics.setOnClickListener {
            // checkLogin decides whether anything happens here. A logged-in user needs vipLevel
            // exactly 1, and a missing authInfo counts as 0, to open the advanced-analysis page
            // for the current sportType; anyone else gets the VIP prompt.
            if (AuthManager.getInstance().checkLogin(context)){
                if ((AuthManager.getInstance().authInfo?.vipLevel ?: 0) ==1){
                    CommonWebviewActivity.launch(context, AdvancedAnalysisUrl.getAdvancedAnalysisUrl(sportType),"")
                }else{
                    ConfirmDialog2.showNeedVip(context)
                }
            }
        }
    }

    /**
     * Rebuilds the whole card. dateType 0..3 selects week, month, year or all time; any other
     * value loads the week list, and later steps then take their own default branches. The order
     * matters: statisticsList must be replaced before refreshChart, or the chart would show the
     * previous period. The rows are cleared before new ones are added.
     */
    fun setData(referenceTime:Long,sportType: Int,dateType:Int){
        this.referenceTime = referenceTime
        this.sportType = sportType
        this.dateType = dateType
        // valueType survives across setData calls, so the buttons and the unit label are restyled
        // to match it for the new period.
        updateButtonStyles()
        statisticsList = when (dateType) {
            0 -> SportStatisticsManager.instance?.getWeekList(referenceTime, sportType)
            1 -> SportStatisticsManager.instance?.getMonthList(referenceTime, sportType)
            2 -> SportStatisticsManager.instance?.getYearList(referenceTime, sportType)
            3 -> SportStatisticsManager.instance?.getTotalList(sportType)
            else -> SportStatisticsManager.instance?.getWeekList(referenceTime, sportType)
        }
        // Drops the rows from the previous call before this call adds any.
        binding.llDatas.removeAllViews()
        // Only the tip reacts to an empty list. The totals below still show formatted zeros,
        // because sumStatistics returns an all-default object for an empty list and returns null
        // only for a null list.
        if (statisticsList.isNullOrEmpty()){
            binding.tvNotDataTip.visibility = View.VISIBLE
        }else{
            binding.tvNotDataTip.visibility = View.GONE
        }
        refreshChart()
        val statistics = sumStatistics(statisticsList)
        //运动距离
        binding.tvData1.text =statistics?.run { StringUtils.getFormatDistanceArray(totalMileage.toInt())[0] } ?: "0.00"
        //运动时长
        binding.tvData2.text = statistics?.run { StringUtils.getFormatDecimal(DataShowUtil.getRoundSecond(totalRecordTime) / 3600.0,2) } ?: "0.00"
        //消耗
        if (SportType.isWorkOut(sportType) || sportType ==-1) {
            // Consumption uses the same condition that later enables the best-record section:
            // workout types or the summary.
            binding.llData3.visibility = View.VISIBLE
            binding.tvData3.text = statistics?.run { StringUtils.getNewHeatData(totalConsume.toDouble()) }?:"0"
        }else{
            binding.llData3.visibility = View.GONE
        }

        // cumulativeNum is the summed count across the period's entries.
        binding.tvData4.text = statistics?.cumulativeNum?.toString() ?: "0"
        // For all time (3) the period label is empty, so tvRecordData is formatted with an empty
        // string.
        val timeText = when(dateType){
            0 -> ResourceUtil.getString(R.string.timeutilext_1701866226983_0)
            1 -> ResourceUtil.getString(R.string.this_month)
            2 -> ResourceUtil.getString(R.string.this_year)
            else -> ""
        }
        binding.tvRecordData.text = ResourceUtil.format(R.string.sport_record_list_activity_6,timeText)

        // In summary mode, the rows are one per sport type and are built in the background. For a
        // specific type, metric rows are built on the spot in the else branch.
        if (sportType == -1) {//展示所有的运动类型
            showViews(binding.tvRecordData, binding.llDatas)
            // All-time per-type totals come from UserAPI on a background thread rather than from
            // the local manager.
            if (dateType == 3) {//获取所有的运动记录数
                doAsync {
                    val data = UserAPI.getSportRecordStatics(this, -1, 1)
                    uiThread {
                        // Cleared again on the UI thread because another setData call may have
                        // added rows after this task started; the last task to finish decides what
                        // llDatas shows.
                        binding.llDatas.removeAllViews()
                        showStatistics(data,timeText)
                    }
                }
            } else {
                // The per-type rows need entries whose type matches each SportType value, so the
                // period list is fetched once per type in sportTypeList and concatenated. Any
                // dateType other than 0 or 1 uses the year list.
                doAsync {
                    val list = arrayListOf<SportStatisticsInfo>()
                    for (sportType in sportTypeList) {
                        when (dateType) {
                            0 -> SportStatisticsManager.instance?.getWeekList(referenceTime, sportType.value)?.let { list.addAll(it) }
                            1 -> SportStatisticsManager.instance?.getMonthList(referenceTime, sportType.value)?.let { list.addAll(it) }
                            else -> SportStatisticsManager.instance?.getYearList(referenceTime, sportType.value)?.let { list.addAll(it) }
                        }

                    }
                    uiThread {
                        binding.llDatas.removeAllViews()
                        showStatistics(list,timeText)
                    }
                }
            }
        } else {
            // Pace and average-speed rows are added only for type codes 0, 1, 3, 18, 26 and 27.
            // Both rows fall back to zero strings when time or distance is not positive, so
            // neither divides by zero.
            if (sportType == 0 || sportType == 1 || sportType == 3 || sportType == 18 || sportType == 26 || sportType == 27) {//展示平均配速和平均速度
                val pace = SportBestRecordDataItemView(context)
                val data = statistics?.run {
                    if (this.totalRecordTime>0 && this.totalMileage>0){
                        PaceUtil.getPaceMinuteStringFromDisAndTime(this.totalMileage.toDouble(),this.totalRecordTime, null)
                    }else{
                        "0\'00\""
                    }
                }?:"0\'00\""
                pace.setData(1,R.mipmap.ic_avg_pace_speed, ResourceUtil.getString(R.string.the_average_pace),
                    ResourceUtil.getString(R.string.kilometre),data)
                binding.llDatas.addView(pace)

                val speed = SportBestRecordDataItemView(context)
                val speedData =  statistics?.run {
                    if (this.totalRecordTime > 0 && this.totalMileage > 0) {
                        // Speed is totalMileage × 3600 / totalRecordTime in Float, passed to
                        // DataShowUtil.getSpeedStringFromKmh; the first element of the result is
                        // the number shown.
                        DataShowUtil.getSpeedStringFromKmh(1.0f * totalMileage * 3600 / totalRecordTime)[0]
                    }else{
                        "0.00"
                    }
                }?:"0.00"
                speed.setData(1,R.mipmap.ic_avg_speed, ResourceUtil.getString(R.string.average_speed),
                    ResourceUtil.getString(R.string.km_h),speedData)
                binding.llDatas.addView(speed)
            }

            // The cumulative-climb row covers the pace types plus code 2.
            if (sportType == 0 || sportType == 1 || sportType == 2 || sportType == 3 || sportType == 18 || sportType == 26 || sportType == 27) {
                //累计爬升
                val cumulativeClimb = SportBestRecordDataItemView(context)
                cumulativeClimb.setData(1,R.mipmap.ic_cumulative_climb, ResourceUtil.getString(R.string.sport_recording_1),
                    ResourceUtil.getString(R.string.meter),statistics?.run { DataShowUtil.getAltitudeString(this.cumulativeClimb.toDouble())[0] }?:"0")
                binding.llDatas.addView(cumulativeClimb)
            }

            if (sportType == 1 || sportType == 26) {
//                平均跑量、半马、全马
                val averageRun = SportBestRecordDataItemView(context)
                // The per-session average is totalMileage / cumulativeNum converted to Int before
                // formatting; a zero totalMileage yields null and so falls back to 0.00.
                averageRun.setData(1,R.mipmap.ic_average_run, ResourceUtil.getString(R.string.average_run),
                    ResourceUtil.getString(R.string.km_ci),statistics?.run { if (totalMileage > 0) StringUtils.getFormatDistanceArray((totalMileage/cumulativeNum).toInt())[0] else null }?:"0.00")
                binding.llDatas.addView(averageRun)
                // The count rows are skipped for all time (dateType 3). They appear only for type
                // 1 (halfHorse, fullHorse) or type 26 (thirtyFiveKm, fiftyKm, oneHundredKm), each
                // summed over the period.
                if (sportType == 1 && dateType !=3) {
                    val halfHorse = SportBestRecordDataItemView(context)
                    halfHorse.setData(1,R.mipmap.ic_half_horse, ResourceUtil.getString(R.string.half_horse),
                        ResourceUtil.getString(R.string.ci),statistics?.halfHorse?.toString()?:"0")
                    binding.llDatas.addView(halfHorse)

                    val fullHorse = SportBestRecordDataItemView(context)
                    fullHorse.setData(1,R.mipmap.ic_full_horse, ResourceUtil.getString(R.string.full_horse),
                        ResourceUtil.getString(R.string.ci),statistics?.fullHorse?.toString()?:"0")
                    binding.llDatas.addView(fullHorse)
                }
                if (sportType == 26 && dateType !=3) {
                    val thirtyFiveKm = SportBestRecordDataItemView(context)
                    thirtyFiveKm.setData(1,R.mipmap.ic_thirty_five_km, ResourceUtil.getString(R.string.thirty_five_km),
                        ResourceUtil.getString(R.string.ci),statistics?.thirtyFiveKm?.toString()?:"0")
                    binding.llDatas.addView(thirtyFiveKm)

                    val fiftyKm = SportBestRecordDataItemView(context)
                    fiftyKm.setData(1,R.mipmap.ic_fifty_km, ResourceUtil.getString(R.string.fifty_km),
                        ResourceUtil.getString(R.string.ci),statistics?.fiftyKm?.toString()?:"0")
                    binding.llDatas.addView(fiftyKm)

                    val oneHundredKm = SportBestRecordDataItemView(context)
                    oneHundredKm.setData(1,R.mipmap.ic_one_hundred_km, ResourceUtil.getString(R.string.one_hundred_km),
                        ResourceUtil.getString(R.string.ci),statistics?.oneHundredKm?.toString()?:"0")
                    binding.llDatas.addView(oneHundredKm)
                }
            }
            // tvNotData is the summary-mode empty message, so it is hidden for every specific
            // type. The advanced-analytics entry and the row list show only when at least one
            // metric row was added.
            binding.tvNotData.visibility = View.GONE
            if (binding.llDatas.childCount > 0) {
                showViews(binding.rlAdvancedAnalytics,binding.llDatas)
            } else {
                hideViews(binding.rlAdvancedAnalytics,binding.llDatas)
            }
        }

        // isWorkOut 类型或汇总（-1）时显示最佳记录
        if (SportType.isWorkOut(sportType) || sportType == -1) {
            showViews(binding.tvBestRecord, binding.llBestRecordData)
            // The title uses the generic sport string in summary mode and the type's name
            // otherwise.
            binding.tvBestRecord.text = ResourceUtil.format(R.string.sport_record_list_activity_5,
                if (sportType == -1) ResourceUtil.getString(R.string.sport) else SportType.getTypeName(sportType))
            queryBestRecords(referenceTime,sportType,dateType)
        }else{
            hideViews(binding.tvBestRecord, binding.llBestRecordData)
        }
    }

    /**
     * Fills llBestRecordData by one of three paths. All time in summary mode reads only the local
     * table. All time for one type asks the server, stores a successful non-null result with
     * SportBestRecordDB.updateSportBestRecords in the background, then reloads from the table, so
     * the stored rows are what gets shown. Week, month or year ask the server for the period range
     * and show the response without storing it.
     */
    private fun queryBestRecords(time: Long, sportType: Int, dateType: Int) {
        if (dateType == 3) {
            if (sportType == -1) {
                loadBestRecords()
            } else {
                UserAPI.querySportBestRecords(context, sportType, object : HttpCallback<List<SportBestRecord>>() {
                    override fun onAfterUIThread(t: List<SportBestRecord>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                        // A non-zero resultCode or a null list leaves the rows from before
                        // untouched.
                        if (resultCode == 0 && t != null) {
                            doAsync {
                                SportBestRecordDB.updateSportBestRecords(sportType, t)
                                loadBestRecords()
                            }
                        }
                    }
                })
            }
        } else {
             // Boundaries run from the Monday start to the Sunday end of the week containing time,
             // from month start to month end, or across the whole calendar year. An unmatched
             // dateType leaves both at 0.
             var startTime = 0L
             var endTime = 0L
            when (dateType) {
                0 -> {
                    startTime = DateFormatUtil.getMondayBeginTime(time)
                    endTime = DateFormatUtil.getSundayEndTime(time)
                }
                1 -> {
                    startTime = DateFormatUtil.getMonthBeginTime(time)
                    endTime = DateFormatUtil.getMonthEndTime(time)
                }
                2 -> {
                    val year = DateFormatUtil.getYear(time)
                    startTime = DateFormatUtil.getYearStartTime(year)
                    endTime = DateFormatUtil.getYearEndTime(year)
                }
            }

            // The response is shown directly on the UI thread callback; failures are ignored in
            // the same way as in the all-time path.
            UserAPI.querySportBestRecords(context,sportType, startTime, endTime, object : HttpCallback<List<SportBestRecord>>() {
                override fun onAfterUIThread(t: List<SportBestRecord>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    if (resultCode == 0 && t != null) {
                        showBestRecords(t)
                    }
                }
            })
        }
    }

    /**
     * 从本地数据库读取当前运动类型的最佳记录并展示
     */
    private fun loadBestRecords() {
        // Reads the sportType field when it runs, not a parameter, so a setData call made in
        // between changes which type is loaded.
        doAsync {
            val records = SportBestRecordDB.queryRecordBySportType(sportType)
            uiThread {
                showBestRecords(records)
            }
        }
    }

    /**
     * Adds one row per type, in sportTypeList order, from the totals of entries whose type
     * matches. A null or empty list adds nothing, and then the no-data text, formatted with the
     * period label, replaces the row list.
     */
    private fun showStatistics(statisticsDataList: ArrayList<SportStatisticsInfo>?, timeText: String) {
        if (statisticsDataList?.isNotEmpty() == true) {
            for (sportType in sportTypeList) {
                addSportTypeItem(sumStatisticsByType(statisticsDataList, sportType.value), sportType)
            }
        }
        if (binding.llDatas.childCount <= 0) {
            binding.llDatas.visibility = View.GONE
            binding.tvNotData.visibility = View.VISIBLE
            binding.tvNotData.text = ResourceUtil.format(R.string.sport_record_list_activity_7,timeText)
        } else {
            binding.tvNotData.visibility = View.GONE
            binding.llDatas.visibility = View.VISIBLE
        }
    }

    private fun addSportTypeItem(totalDataByType: SportStatisticsInfo?, sportType: SportType) {
        // A type whose cumulativeNum is 0 gets no row, so the summary lists only types with
        // records in the period.
        if (totalDataByType != null && totalDataByType.cumulativeNum > 0) {
            val item = SportBestRecordDataItemView(context)
            // For the seven listed types the caption includes cumulativeClimb as well as the
            // count; every other type shows only the count.
            val caption = if (sportType == SportType.RUN || sportType == SportType.WildRun || sportType == SportType.WALK || sportType == SportType.RIDE
                || sportType == SportType.CLIMB || sportType == SportType.ON_FOOT || sportType == SportType.Canyoning) {
                ResourceUtil.format(R.string.sport_recording_6,totalDataByType.cumulativeClimb.toString(),totalDataByType.cumulativeNum.toString())
            } else {
                ResourceUtil.format(R.string.sport_recording_7,totalDataByType.cumulativeNum.toString())
            }
            // The title is the type name followed by the distance from
            // StringUtils.getFormatDistanceCH. The right side is the total record time from
            // TimeFormatUtil.getFormatedTimeHMS, with a fixed string below it.
            item.setData(1,sportType.sportTypeImg,sportType.typeName + StringUtils.getFormatDistanceCH(totalDataByType.totalMileage.toInt(), false)
                ,caption,TimeFormatUtil.getFormatedTimeHMS(totalDataByType.totalRecordTime)
                ,ResourceUtil.getString(R.string.activity_sport_input_data_1701866381098_1))
            binding.llDatas.addView(item)
        }
    }

    /**
     * Draws the week and month charts. dataList must be non-empty, which refreshChart checks,
     * because dataList[valueMax] is read even for a single entry. It finds the largest raw entry
     * for the current valueType, keeping the first on ties, rounds it up with roundUpAxisMax and
     * splits that into four units.
     */
    private fun setChartData(dataList: List<SportStatisticsInfo>, xHoursLabels: Array<String>) {
        val dateSize = dataList.size
        var valueMax = 0
        if (dateSize > 1) {
            for (i in 1 until dateSize) {
                if (valueType == 1) { //时间
                    if (dataList[valueMax].totalRecordTime < dataList[i].totalRecordTime) {
                        valueMax = i
                    }
                } else {
                    if (dataList[valueMax].totalMileage < dataList[i].totalMileage) {
                        valueMax = i
                    }
                }
            }
        }
        val maxDataVaule: Long = if (valueType == 0) dataList[valueMax].totalMileage else dataList[valueMax].totalRecordTime

        // For example, a distance max of 12345 gives axisScaleMax 20000 and unitValueX 5000.
        val axisScaleMax = roundUpAxisMax(maxDataVaule)
        val unitValueX = axisScaleMax / 4
        // Five rows unless the max exceeds the rounded axis; in that case the count is max / unit
        // rounded up.
        val yDataCount = if (dataList.isNotEmpty() && maxDataVaule.toFloat() > axisScaleMax) kotlin.math.ceil((maxDataVaule.toDouble() / unitValueX)).toInt() else 5

        val yNumbers = Array(yDataCount) { "" }
        // Only the inner labels are filled, and the first and last stay blank; with 5 rows and
        // unit 5000 the labels are blank, 5000, 10000, 15000, blank.
        for (i in 0 until yDataCount) {
            if (i != 0 && i != yDataCount - 1) {
                val mile = (i * unitValueX).toInt()
                yNumbers[i] = mile.toString()
            } else {
                yNumbers[i] = ""
            }
        }

        binding.chartView.setYUnitValue(unitValueX)
        // The last argument is 2 in duration mode and 1 in distance mode. The bar values come from
        // getChartValues for the same referenceTime and dateType.
        binding.chartView.setData(getChartValues(dataList,referenceTime,dateType), xHoursLabels, yNumbers, if (valueType == 1) 2 else 1)
    }

    /**
     * 返回 调整后的最大坐标值
     */
    private fun roundUpAxisMax(maxDataVaule: Long): Float {
        //最大值较小时按 1 取整，否则按 10 取整
        val step = if (if (valueType == 1) maxDataVaule < 5000000L else maxDataVaule < 5000L) 1 else 10
        //时间单位是小时，距离单位是千米
        var value = maxDataVaule / 1000f
        // Raw values are divided by 1000, and duration is divided by 3600 more. The raw threshold,
        // 5000 for distance or 5000000 for duration, picks the step: below it the max rounds up to
        // a whole unit, otherwise up to a multiple of 10.
        if (valueType == 1) {
            value = value / 60 / 60
        }
        // Worked examples: distance 3200 gives value 3.2, step 1, max 3, and the remainder 0.2
        // rounds up to max 4, so the result is 4000. Distance 12345 gives value 12.345, step 10,
        // max 1, and the remainder 2.345 gives max 2 × 10 = 20, so the result is 20000. A value on
        // a boundary, such as 4000, stays 4000; zero stays 0.
        var max = value.toInt() / step
        max = if (Math.ceil((value - max * step).toDouble()) > 0) max + 1 else max
        max *= step
        // Converts back to raw units so the axis max compares directly with the data. For
        // duration, 7200000 is 2 hours, which with step 10 gives max 10 and a result of 36000000.
        return if (valueType == 1) max * 1000.0f * 60 * 60 else max * 1000.0f
    }

    /**
     * Returns one bar value per slot: 7 weekdays for week, one per day of referenceTime's month
     * for month, 12 months for year, and one per year, at least 7, for all time. It returns null
     * for an empty list or an unmatched type.
     */
    private fun getChartValues(
        infos: List<SportStatisticsInfo>?,
        referenceTime: Long,
        pickDataType: Int
    ): java.util.ArrayList<Int>? {
        var xData: java.util.ArrayList<Int>? = null
        if (infos.isNullOrEmpty()) {
            return null
        }
        when (pickDataType) {
            0 -> {
                xData = java.util.ArrayList()
                for (i in 0..6) {
                    xData.add(0)
                }
                for (data in infos) {
                    // getDayOfWeek must give 1..7, and the week click formatter treats index 0 as
                    // Monday. A second entry for the same day overwrites the first rather than
                    // adding to it, and values are cut to Int.
                    xData[(DateFormatUtil.getDayOfWeek(data.time) - 1)] = if (valueType == 1) data.totalRecordTime.toInt() else data.totalMileage.toInt()
                }
            }
            1 -> {
                val dayOfMonth = DateFormatUtil.getMonthDays(referenceTime)
                xData = java.util.ArrayList()
                for (i in 0 until dayOfMonth) {
                    xData.add(0)
                }
                for (data in infos) {
                    // Same rule per day of the month: getDayOfMonth must stay within
                    // 1..getMonthDays(referenceTime), and a later entry for a day replaces an
                    // earlier one.
                    xData[(DateFormatUtil.getDayOfMonth(data.time) - 1)] = if (valueType == 1) data.totalRecordTime.toInt() else data.totalMileage.toInt()
                }
            }
            // Year and all-time bars are sums over each month or year range rather than single
            // entries.
            2 -> return getMonthlyTotals(infos, referenceTime)
            3 -> return getYearlyTotals(infos)

        }
        return xData
    }

    private fun updateButtonStyles() {
        //运动时长
        if (valueType == 1) {
            binding.btnDistance.setMFillColor(ContextCompat.getColor(context, R.color.transparent))
            binding.btnDistance.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
            binding.btnDuration.setMFillColor(ContextCompat.getColor(context, R.color.white))
            binding.btnDuration.setTextColor(ContextCompat.getColor(context, R.color.g_19ba1d))
            binding.tvUnit.text = ResourceUtil.format(R.string.sport_record_list_activity_8,ResourceUtil.getString(R.string.hour))
        } else {//运动距离
            binding.btnDistance.setMFillColor(ContextCompat.getColor(context, R.color.white))
            binding.btnDistance.setTextColor(ContextCompat.getColor(context, R.color.g_19ba1d))
            binding.btnDuration.setMFillColor(ContextCompat.getColor(context, R.color.transparent))
            binding.btnDuration.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
            binding.tvUnit.text = ResourceUtil.format(R.string.sport_record_list_activity_8,ResourceUtil.getString(R.string.kilometre))
        }
        // Called after both fills and text colours are set, so each button redraws with its new
        // fill.
        binding.btnDistance.refreshShape()
        binding.btnDuration.refreshShape()
    }

    /**
     * Replaces every best-record row, one per record in list order; an empty list leaves the
     * section empty.
     */
    private fun showBestRecords(list: List<SportBestRecord>) {
        binding.llBestRecordData.removeAllViews()
        list.forEach { bestRecord ->
            val item = SportBestRecordDataItemView(context)
            item.setData(bestRecord)
            binding.llBestRecordData.addView(item)
        }
    }

    /**
     * Adds every numeric field across the entries. It returns an all-default object for an empty
     * list and null only for a null list.
     */
    private fun sumStatistics(datas: List<SportStatisticsInfo>?): SportStatisticsInfo? {
        val total = SportStatisticsInfo()
        if (datas != null) {
            for (data in datas) {
                // time and type end up as those of the last entry, not a sum.
                total.time = data.time
                total.type = data.type
                total.totalMileage = total.totalMileage + data.totalMileage
                total.totalRecordTime = total.totalRecordTime + data.totalRecordTime
                // Non-positive totalWholeTime values are skipped so they cannot lower the sum.
                if (data.totalWholeTime > 0) {
                    total.totalWholeTime = total.totalWholeTime + data.totalWholeTime
                }
                total.totalConsume = total.totalConsume + data.totalConsume
                total.cumulativeNum = total.cumulativeNum + data.cumulativeNum
                total.cumulativeClimb = total.cumulativeClimb + data.cumulativeClimb
                total.halfHorse = total.halfHorse + data.halfHorse
                total.fullHorse = total.fullHorse + data.fullHorse
                total.thirtyFiveKm = total.thirtyFiveKm + data.thirtyFiveKm
                total.fiftyKm = total.fiftyKm + data.fiftyKm
                total.oneHundredKm = total.oneHundredKm + data.oneHundredKm
            }
            return total
        }
        return null
    }

    /**
     * 返回 referenceTime 所在年份每个月的数据
     */
    private fun getMonthlyTotals(dataList: List<SportStatisticsInfo>, referenceTime: Long): java.util.ArrayList<Int> {
        val yearMonthValues = java.util.ArrayList<Int>()
        var startTime: Long
        var endTime: Long
        var j: Int
        val year = DateFormatUtil.getYear(referenceTime)
        // For each month 1..12 of referenceTime's year, sums entries whose time falls inside that
        // month's inclusive begin/end range. Each entry is cast to Int, and a month without
        // entries gets 0.
        for (i in 1..12) {
            startTime = DateFormatUtil.getMonthBeginTime(year, i)
            endTime = DateFormatUtil.getMonthEndTime(year, i)
            j = 0
            for (data in dataList) {
                if (data.time in startTime..endTime) {
                    j += (if (valueType == 1) data.totalRecordTime else data.totalMileage.toLong()).toInt()
                }
            }
            yearMonthValues.add(j)
        }
        return yearMonthValues
    }

    /**
     * 返回从最早有数据的年份到今年每年的数据，不足七个补0
     */

    private fun getYearlyTotals(dataList: List<SportStatisticsInfo>): java.util.ArrayList<Int> {
        val yearMonthValues = java.util.ArrayList<Int>()
        var startTime: Long
        var endTime: Long
        var j: Int
        //获取到数据库中具有的最早数据年
        val firstDataTime = SportStatisticsManager.instance?.getHaveDataBeginTime(sportType) ?: System.currentTimeMillis()
        var year = DateFormatUtil.getYear(firstDataTime)
        val nowYear = DateFormatUtil.getYear(System.currentTimeMillis())
        // If the first data year lies after the current year, no year is added and the result is
        // only the seven zeros added below.
        if (year <= nowYear) {
            while (true) {
                startTime = DateFormatUtil.getMonthBeginTime(year, 1)
                endTime = DateFormatUtil.getMonthEndTime(year, 12)
                j = 0
                for (data in dataList) {
                    if (data.time in startTime..endTime) {
                        j += (if (valueType == 1) data.totalRecordTime else data.totalMileage.toLong()).toInt()
                    }
                }
                yearMonthValues.add(j)
                if (year == nowYear) {
                    break
                }
                year++
            }
        }
        // Padded to seven, so two years of data give y1, y2, 0, 0, 0, 0, 0. This matches the seven
        // labels refreshChart builds for short ranges.
        if (yearMonthValues.size < 7) { //数据库第一条运动记录的时间到现在的数据小于7年，那就补0
            val num = 7 - yearMonthValues.size
            for (i in 0 until num) {
                yearMonthValues.add(0)
            }
        }

        return yearMonthValues
    }

    /**
     * Same sum as sumStatistics but only over entries whose type equals the given value; it
     * returns an all-default object when none match.
     */
    private fun sumStatisticsByType(datas: ArrayList<SportStatisticsInfo>?, type: Int): SportStatisticsInfo? {
        val total = SportStatisticsInfo()
        if (datas != null) {
            for (data in datas) {
                if (data.type == type) {
                    total.time = data.time
                    total.type = data.type
                    total.totalMileage = total.totalMileage + data.totalMileage
                    total.totalRecordTime = total.totalRecordTime + data.totalRecordTime
                    if (data.totalWholeTime > 0) {
                        total.totalWholeTime = total.totalWholeTime + data.totalWholeTime
                    }
                    total.totalConsume = total.totalConsume + data.totalConsume
                    total.cumulativeNum = total.cumulativeNum + data.cumulativeNum
                    total.cumulativeClimb = total.cumulativeClimb + data.cumulativeClimb
                    total.halfHorse = total.halfHorse + data.halfHorse
                    total.fullHorse = total.fullHorse + data.fullHorse
                    total.thirtyFiveKm = total.thirtyFiveKm + data.thirtyFiveKm
                    total.fiftyKm = total.fiftyKm + data.fiftyKm
                    total.oneHundredKm = total.oneHundredKm + data.oneHundredKm
                }
            }
            return total
        }
        return null
    }

    /**
     * Redraws the chart from statisticsList for the current dateType and valueType; a null or
     * empty list returns early and leaves the previous chart. Week and month go through
     * setChartData. Year and all time size the axis here from the summed buckets, since
     * setChartData would size it by the largest single entry, which can be smaller than a bucket.
     */
    fun refreshChart(){
        val dataList = statisticsList
        if (dataList.isNullOrEmpty()){
            return
        }
        when (dateType){
            0 ->{
                // Seven labels, the last being the R.string.day string. Clicking bar i shows the
                // date i days after the Monday of referenceTime's week.
                setChartData(dataList,
                    arrayOf(ResourceUtil.getString(R.string.sportstatisticsitmeview_1701866221882_0),ResourceUtil.getString(R.string.sportstatisticsitmeview_1701866221882_1),ResourceUtil.getString(R.string.sportstatisticsitmeview_1701866221882_2),ResourceUtil.getString(R.string.sportstatisticsitmeview_1701866221882_3),ResourceUtil.getString(R.string.sportstatisticsitmeview_1701866221882_4),ResourceUtil.getString(R.string.sportstatisticsitmeview_1701866221882_5),ResourceUtil.getString(R.string.day)))
                binding.chartView.setFormater(object : SingleColChartNewView.ValueFormatter{
                    override fun formatClickedTxt(txt: String, index: Int): String {
                        return DateFormatUtil.getFormateDateMD(DateFormatUtil.getMondayBeginTime(referenceTime) + index * DateFormatUtil.getOneDayTime())
                    }

                })
            }
            1 -> {
                // One label per day of the month: day 1 is "01", every fifth day (5, 10, 15…)
                // comes from StringUtils.parseNumTo2Digit, and "·" fills the rest. For example,
                // index 4 holds day 5's label.
                val dateText =  Array<String>(DateFormatUtil.getMonthDays(referenceTime)){""}
                dateText[0] = "01"
                //每隔五天显示一个日期 防止太多日期显示拥挤
                for (i in 1 until dateText.size) {
                    dateText[i] = if ((i+1) % 5 == 0){
                        StringUtils.parseNumTo2Digit((i+1))
                    }else{
                        "·"
                    }
                }
                setChartData(dataList,dateText)
                binding.chartView.setFormater(object : SingleColChartNewView.ValueFormatter{
                    override fun formatClickedTxt(txt: String, index: Int): String {
                        // The clicked index is an offset in days from the start of referenceTime's
                        // month.
                        return DateFormatUtil.getFormateDateMD(DateFormatUtil.getMonthBeginTime(referenceTime) + index * DateFormatUtil.getOneDayTime())
                    }

                })
            }
            2 ->{
                val dateText = arrayOf("1","2","3","4","5","6","7","8","9","10","11","12")
                // The twelve monthly sums from getMonthlyTotals; the click text is the month
                // number followed by 月.
                val data = getChartValues(dataList,referenceTime,dateType) ?:return
                if (data.isEmpty()) {
                    return
                }
                var valueMax = 0
                if (data.size > 1) {
                    var i = 1
                    val size = data.size
                    while (i < size) {
                        if (data[valueMax] < data[i]) {
                            valueMax = i
                        }
                        i++
                    }
                }
                // Same axis sizing as setChartData but over monthly sums; if every month is 0 the
                // axis max is 0 and five blank-ended rows remain.
                val axisScaleMax = roundUpAxisMax(data[valueMax].toLong())
                val unitValueX = axisScaleMax / 4
                val yDataCount = if (data.isNotEmpty() && data[valueMax] .toFloat() > axisScaleMax) kotlin.math.ceil((data[valueMax].toDouble() / unitValueX)).toInt() else 5

                val yNumbers = Array(yDataCount) { "" }
                for (i in 0 until yDataCount) {
                    if (i != 0 && i != yDataCount - 1) {
                        val mile = (i * unitValueX).toInt()
                        yNumbers[i] = mile.toString()
                    } else {
                        yNumbers[i] = ""
                    }
                }

                binding.chartView.setYUnitValue(unitValueX)
                binding.chartView.setData(data, dateText, yNumbers, if (valueType == 1) 2 else 1)
                binding.chartView.setFormater(object : SingleColChartNewView.ValueFormatter{
                    override fun formatClickedTxt(txt: String, index: Int): String {
                        return "${index+1}月"
                    }

                })
            }
            3 ->{
                //获取到数据库中具有的最早数据年
                val firstDataTime = SportStatisticsManager.instance?.getHaveDataBeginTime(sportType) ?: System.currentTimeMillis()
                val startYear = DateFormatUtil.getYear(firstDataTime)
                val nowYear = DateFormatUtil.getYear(System.currentTimeMillis())
                // Labels run from the earliest data year to the current year, both included.
                val dateText =  Array<String>(nowYear - startYear + 1){""}
                var i = 0
                var year = startYear
                while (year <= nowYear) {
                    dateText[i] = year.toString()
                    i++
                    year++
                }

                // Fewer than seven years are padded with blank labels to seven, matching the seven
                // values from getYearlyTotals. For example, start year Y and current year Y+2 give
                // Y, Y+1, Y+2 and four blanks.
                val yearList = if (dateText.size < 7) {
                    var tempYear = startYear
                    arrayOf(" "," "," "," "," "," "," ").apply {
                        for (j in 0 until 7){
                            if (tempYear <= nowYear) {
                                this[j] = tempYear.toString()
                                tempYear++
                            }
                        }
                    }
                }else{
                    dateText
                }
                // With ten or more labels, every label at an odd index becomes "·" to keep the
                // axis readable.
                val dataTextNew = if (yearList.size >= 10) {
                    Array(yearList.size){
                        if ((it+1) % 2 == 0) {
                            "·"
                        } else {
                            yearList[it]
                        }
                    }
                }else{
                    yearList
                }

                // Yearly sums from getYearlyTotals, aligned index by index with yearList.
                val data = getChartValues(dataList,referenceTime,dateType) ?:return
                if (data.isEmpty()) {
                    return
                }
                var valueMax = 0
                if (data.size > 1) {
                    var i = 1
                    val size = data.size
                    while (i < size) {
                        if (data[valueMax] < data[i]) {
                            valueMax = i
                        }
                        i++
                    }
                }

                val axisScaleMax = roundUpAxisMax(data[valueMax] .toLong())
                val unitValueX = axisScaleMax / 4
                val yDataCount = if (data.isNotEmpty() && data[valueMax] .toFloat() > axisScaleMax) kotlin.math.ceil((data[valueMax].toDouble() / unitValueX)).toInt() else 5

                val yNumbers = Array(yDataCount) { "" }
                for (j in 0 until yDataCount) {
                    if (j != 0 && j != yDataCount - 1) {
                        val mile = (j * unitValueX).toInt()
                        yNumbers[j] = mile.toString()
                    } else {
                        yNumbers[j] = ""
                    }
                }

                binding.chartView.setYUnitValue(unitValueX)
                binding.chartView.setData(data, dataTextNew, yNumbers, if (valueType == 1) 2 else 1)
                binding.chartView.setFormater(object : SingleColChartNewView.ValueFormatter{
                    override fun formatClickedTxt(txt: String, index: Int): String {
                        // The click text uses yearList, so a padded slot reads as a blank followed
                        // by 年.
                        return "${yearList[index]}年"
                    }
                })
            }
        }
    }

    /**
     * One labelled row with an optional left icon, a left title and subtitle, a right value and an
     * optional right subtitle. It serves both the metric rows (bgId 1) and the best-record rows
     * (bgId 0).
     */
    inner class  SportBestRecordDataItemView(context: Context, attributeSet: AttributeSet? = null) :
        RelativeLayout(context, attributeSet) {
        private lateinit var binding: ItemviewSportBestRecordDataBinding
        init {
            binding = ItemviewSportBestRecordDataBinding.inflate(LayoutInflater.from(context), this, true)
        }
        fun setData(bestRecord:SportBestRecord){
            // recordType picks the icon. Unmapped types get 0, which hides the icon and makes the
            // title non-bold in the general setData.
            val resId = when(bestRecord.recordType){
                1 ->R.mipmap.ic_sport_record_6
                2 ->R.mipmap.ic_sport_record_7
                3 ->R.mipmap.ic_sport_record_5
                4 ->R.mipmap.ic_sport_record_17
                19 ->R.mipmap.ic_sport_record_19
                22 ->R.mipmap.ic_sport_record_18
                 else ->0
            }
            val leftStr = bestRecord.recordTypeValue()
            // A record counts as present only when both recordValue and time are positive. The
            // title then gets recordValueData()[1] in full-width parentheses when that is
            // non-empty, the subtitle is the record date, and the right text is
            // recordValueData()[0].
            if (bestRecord.recordValue>0 && bestRecord.time > 0){
                val valueData = bestRecord.recordValueData()
                setData(0,resId,leftStr+ if (valueData[1].isNotEmpty()) "（${valueData[1]}）" else "", DateFormatUtil.getFormatedDateYMD(bestRecord.time)
                    ,valueData[0],null)
            }else{
                // Otherwise the subtitle is a fixed placeholder and the right text is a zero
                // shaped by the value type: 1 or 3 as 0.00, 4 as 0'00", 5 as 0, and anything else
                // as 00:00:00.
                setData(0,resId,leftStr, ResourceUtil.getString(R.string.sportoptimalrecordbytypeview_1701866223352_0)
                    ,when(SportBestRecord.getRecordValueType(bestRecord.recordType)){
                        1,3 ->"0.00"
                        4 -> "0\'00\""
                        5 -> "0"
                        else -> "00:00:00"
                    }, null)
            }

            // With a positive time, a click opens the local record found by filePath and fileId
            // when one exists, or else the detail screen by fileId alone. Without one, it only
            // shows the placeholder toast.
            this.setOnClickListener {
                if (bestRecord.time > 0) {
                    SportRecordDB.getInstace().getSportRecordByPath(bestRecord.filePath, bestRecord.fileId)?.apply {
                        SportRecordDetailActivity.startWithRecord(context,  this )
                    } ?: SportRecordDetailActivity.start(context,  bestRecord.fileId )
                } else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.sportoptimalrecordbytypeview_1701866223352_0), false)
                }
            }


        }

        /**
         * bgId 1 gives the icon a dp_4 padding, a green background and a black tint; any other
         * value clears all three. A non-zero resId shows the icon and makes the title bold. Null
         * text arguments leave the current text in place, while a null rightBottomText hides that
         * view.
         */
        fun setData(bgId:Int, resId:Int, text:String?,textBottom:String?, rightText:String?,rightBottomText:String? = null) {
            if (bgId == 1){
                binding.ivLeftImage.setPadding(context.resources.getDimensionPixelSize(R.dimen.dp_4),context.resources.getDimensionPixelSize(R.dimen.dp_4),context.resources.getDimensionPixelSize(R.dimen.dp_4),context.resources.getDimensionPixelSize(R.dimen.dp_4))
                binding.ivLeftImage.setBackgroundColor(ContextCompat.getColor(context,R.color.green_7bf28b))
                binding.ivLeftImage.imageTintList = ColorUtil.getColorStateList(context ,R.color.black)
            }else{
                binding.ivLeftImage.setPadding(0,0,0,0)
                binding.ivLeftImage.setBackgroundColor(Color.TRANSPARENT)
                binding.ivLeftImage.imageTintList = null
            }
            if (resId != 0){
                binding.ivLeftImage.visibility = View.VISIBLE
                binding.ivLeftImage.setImageResource(resId)
                binding.tvLeftText.setTypeface(null, Typeface.BOLD)
            }else{
                binding.ivLeftImage.visibility = View.GONE
                binding.tvLeftText.setTypeface(null, Typeface.NORMAL)
            }
             text?.let { binding.tvLeftText.text = it }
             textBottom?.let { binding.tvLeftBottomText.text = it }
             rightText?.let {  binding.tvRightText.text = it }
            if (rightBottomText != null){
                binding.tvRightBottomText.visibility = View.VISIBLE
                binding.tvRightBottomText.text = rightBottomText
            }else{
                binding.tvRightBottomText.visibility = View.GONE
            }
        }
    }


}
