/*
 * Shows step history as swipeable pages, one per week, month or year, each with summed totals and
 * a bar chart. The companion object holds the mode, positions and period list, which start() sets
 * before launch. Changing the tab calls refreshPeriod, which rebuilds periodData oldest-first,
 * passes it to the selector and pager, and jumps to the newest page. PeriodPagerAdapter creates or
 * reuses page views, and bindPage queries StepDB for that page's period and fills the texts and
 * chart. The selector and pager follow each other through their listeners, and a step-change event
 * rebuilds every live page.
 */
package com.pelbevik.evrorel.tools.ui.fragment.sportfragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.util.DateUtil
import com.pelbevik.stepcounter.getDateKey
import com.pelbevik.stepcounter.getDay
import com.pelbevik.stepcounter.getMonth
import com.pelbevik.stepcounter.getYear
import com.pelbevik.evrorel.domain.events.EventStepChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.io.db.access.StepDB
import com.pelbevik.evrorel.tools.io.file.FileSizeEstimator
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.widget.LeftRightSelector
import com.pelbevik.evrorel.tools.ui.widget.SingleColChartNewView as SingleColChartView
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.totalstepcounter.db.total.TodayTotalStep
import kotlinx.android.synthetic.main.activity_sport_trend2.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.math.ceil

/**
 * Mode and starting values are read from companion fields, not from Intent extras, so they must be
 * set through start() before launch.
 */
class SportTrendActivity2 : TemplateActivity() {

    /**
     * Companion fields are static: every instance shares them, and they keep their values between
     * launches.
     */
    companion object {
        /** 周 */
        const val WEEK_MODE = 0
        /** 月 */
        const val MONTH_MODE = 1
        /** 年 */
        const val YEAR_MODE = 2
        /** tab模式 */
        var tabMode = WEEK_MODE
        /**
         * This is the position given to start(); refreshPeriod still moves the pager to the last
         * (newest) page.
         */
        var periodIndex = 0
        var selectedTime = 0L

        /**
         * One timestamp per page, ordered oldest to newest once refreshPeriod finishes; getCount,
         * bindPage and the selector all index into it.
         */
        var periodData = ArrayList<Long>()

        @JvmStatic
        fun start(context: Context, tabMode: Int, pos: Int, selectedTime: Long) {
            // The Intent carries no extras; the companion fields and the SpUtils call are how the
            // values reach this screen.
            Intent(context, SportTrendActivity2::class.java).also {
                Companion.tabMode = tabMode
                Companion.periodIndex = pos
                Companion.selectedTime = selectedTime
                SpUtils.setSportTrendPeriod(pos)
                IntentUtil.startActivity(context, it)
            }
        }
    }

    /**
     * Null until initView runs; the ?. calls cover refreshPeriod and the event handler.
     */
    private var pagerAdapter: PeriodPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set first because initView reaches titleBar, periodTab and the
        // other views through the synthetic properties.
        setContentView(R.layout.activity_sport_trend2)
        initView()
    }

    fun initView() {
        titleBar.addBackButton(this)
        titleBar.setTitle(R.string.sport_steps)

        periodTab.apply {
            setRoundCorner(true)
            // Tab labels are given in WEEK, MONTH, YEAR order, so a tab index can be assigned
            // directly to tabMode.
            periodTab.setInitView(
                arrayOf(
                    resources.getString(R.string.week),
                    resources.getString(R.string.month),
                    resources.getString(R.string.year)
                )
            )
            setColorBg(ContextCompat.getColor(this@SportTrendActivity2, R.color.green_19ba1d))
            setTextColor(
                ContextCompat.getColor(
                    this@SportTrendActivity2,
                    R.color.green_19ba1d
                )
            )
            // A tab change stores the new mode and rebuilds the period list for it.
            setListener { it ->
                periodTab.setCurTab(it)
                tabMode = it
                refreshPeriod()
            }
        }

        // The position is an index into periodData, so the last index is the newest period and 0
        // is the oldest; each end shows its toast, and then the pager moves to the same index.
        periodSelector.listener = object : LeftRightSelector.OnPosChangeListener { override fun onPosChanged(it: Int) {
            if (it == periodData.size - 1) {
                Toast.makeText(this@SportTrendActivity2, R.string.is_newest, Toast.LENGTH_SHORT).show()
            } else if (it == 0) {
                Toast.makeText(this@SportTrendActivity2, R.string.no_more_data, Toast.LENGTH_SHORT).show()
            }
            viewPager.currentItem = it
        } }
        viewPager.allowScrollPercent = 0.9f
        pagerAdapter = PeriodPagerAdapter()
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // This mirrors the selector listener so swiping and the arrows stay on the same index.
            override fun onPageSelected(position: Int) {
                periodSelector?.curPos = position
            }
        })
        // The first build uses the tabMode that start() set.
        refreshPeriod()
    }

    /**
     * With getItemPosition returning POSITION_NONE, notifying drops and re-instantiates every live
     * page, so each one queries StepDB again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventStepChanged) {
        pagerAdapter?.notifyDataSetChanged()
    }

    /** 刷新指定类型（周，月，年）的时间段数据 */
    private fun refreshPeriod() {
        // now becomes the newest entry in every mode.
        val now = System.currentTimeMillis()
        // The list is cleared in place because the adapter and selector use this same object.
        periodData.clear()
        when (tabMode) {
            MONTH_MODE -> {
                // Each pass moves to the last millisecond of the previous month, back to
                // DateUtil.EPOCH_START. Each entry is only a timestamp inside some month, and the
                // month formatter and StepDB queries resolve it.
                var month = now
                while (month >= DateUtil.EPOCH_START) {
                    if (!periodData.contains(month)) {
                        periodData.add(month)
                    }
                    month = DateUtil.startOfMonth(month) - 1
                }
                periodSelector.dataFormat = (
                    DayLabelFormatter()
                )
            }
            YEAR_MODE -> {
                var year = now
                while (year >= DateUtil.EPOCH_START) {
                    if (!periodData.contains(year)) {
                        periodData.add(year)
                    }
                    // This steps to the instant just before month 1 of the entry's year, which
                    // lies in the previous year; an entry in year Y is followed by one in Y-1
                    // until EPOCH_START is passed.
                    year = DateUtil.monthStartMillis(DateUtil.getYear(year), 1) - 1
                }
                periodSelector.dataFormat = (
                    YearLabelFormatter()
                )
            }
            WEEK_MODE -> {
                // Counts back in whole-week steps from now, so each entry lies in a different
                // week; there are floor((now - EPOCH_START) / weekMillis) + 1 entries, and
                // WeekRangeFormatter widens each to its week.
                for (week in now downTo DateUtil.EPOCH_START step DateUtil.weekMillis()) {
                    periodData.add(week)
                }
                periodSelector.dataFormat = (
                    WeekRangeFormatter()
                )
            }
        }
        // All three loops append newest first; reversing puts the newest at the last index, which
        // the toasts and currentItem expect.
        periodData.reverse()
        periodSelector?.dataList = periodData
        pagerAdapter?.notifyDataSetChanged()
        viewPager.currentItem = periodData.size - 1
    }

    /**
     * view can be null when nothing was inflated, so every view access below uses ?.
     */
    private fun bindPage(view: View?, period: Long) {
        // The else branch handles YEAR_MODE and any other tabMode value.
        val stepList = when (tabMode) {
            WEEK_MODE -> {
                StepDB.queryWeekStepList(period)
            }
            MONTH_MODE -> {
                StepDB.queryMonthStepList(period)
            }
            else -> {
                StepDB.queryYearStepList(period)
            }
        }

        // 汇总
        val totalStep = view?.findViewById<TextView>(R.id.tvTotalStep)
        val totalHeat = view?.findViewById<TextView>(R.id.tvTotalHeat)
        val totalMile = view?.findViewById<TextView>(R.id.tvTotalMile)
        val stepChart = view?.findViewById<SingleColChartView>(R.id.chartView)
        val total = totalSteps(stepList)
        totalStep?.text = "$total"
        // The summed step count is turned into the heat and distance values by FileSizeEstimator.
        var heat = FileSizeEstimator.estimateScaledSize(total.toLong())
        totalHeat?.text = StringUtils.getFormatValueUnitTenWanRoundUp(heat)
        var mile = FileSizeEstimator.estimateSize(total.toLong())
        // The distance is multiplied by 1000 and truncated to Int before formatting, and only the
        // first element of the formatted array is shown.
        mile = (mile * 1000)
        totalMile?.text = StringUtils.getFormatDistanceArray(mile.toInt())[0]

        // A stored target of 0 falls back to 5000 steps, so the scale unit below is never 0.
        val target = if (SpUtils.getStepTargetPerDay() == 0) 5000 else SpUtils.getStepTargetPerDay()
        when (tabMode) {
            WEEK_MODE -> {
                // Labels run Monday to Sunday, matching chartData's ISO weekday slots 1 to 7.
                val xArr = arrayOf("一", "二", "三", "四", "五", "六", "日")
                val size = stepList?.size ?: 0
                // Linear scan for the record with the most steps; with zero or one record,
                // maxIndex stays 0.
                var maxIndex = 0
                if (stepList?.size ?: 0 > 1) {
                    for (i in 1 until size) {
                        if (stepList!![maxIndex].totalStep < stepList[i].totalStep) {
                            maxIndex = i
                        }
                    }
                }
                // One grid unit is half the daily target. For target 8000 the unit is 4000; a
                // maximum of 13000 gives ceil(13000/4000) = 4 units and five y slots, labelled
                // only at 4000 and 8000. At or under target, 3 units are used.
                val unit = target / 2f
                val maxY = if (stepList?.isNotEmpty() == true && stepList[maxIndex].totalStep > target) {
                    (ceil(stepList[maxIndex].totalStep / unit.toDouble()).toInt())
                } else {
                    3
                }
                val yArr = Array(maxY + 1) { i ->
                    if (i == 1 || i == 2) {
                        "${(unit * i).toInt()}"
                    } else {
                        ""
                    }
                }
                stepChart?.setYUnitValue(unit)
                stepChart?.setData(chartData(stepList, period), xArr, yArr)
                stepChart?.setFormater(
                    WeekDayLabelFormatter(period)
                )
            }
            MONTH_MODE -> {
                // dayNum is one more than the days in the month, and the label array drops that
                // extra one. For 30 days, labels are "01", then "·" except "05", "10", ..., "30".
                val dayNum = 1 + DateUtil.getDaysInMonth(period)
                val xArr = Array(dayNum - 1) { i ->
                    when {
                        i == 0 -> "01"
                        (i + 1) % 5 == 0 -> StringUtils.parseNumTo2Digit(i + 1)
                        else -> "·"
                    }
                }
                val size = stepList?.size ?: 0
                var maxIndex = 0
                if (stepList?.size ?: 0 > 1) {
                    for (i in 1 until size) {
                        if (stepList!![maxIndex].totalStep < stepList[i].totalStep) {
                            maxIndex = i
                        }
                    }
                }
                val unit = target / 2f
                val maxY = if (stepList?.isNotEmpty() == true && stepList[maxIndex].totalStep > target) {
                    (ceil(stepList[maxIndex].totalStep / unit.toDouble()).toInt())
                } else {
                    3
                }
                val yArr = Array(maxY + 1) { i ->
                    if (i == 1 || i == 2) {
                        "${(unit * i).toInt()}"
                    } else {
                        ""
                    }
                }
                stepChart?.setYUnitValue(unit)
                stepChart?.setData(chartData(stepList, period), xArr, yArr)
                stepChart?.setFormater(
                    MonthDayLabelFormatter(period)
                )
            }
            YEAR_MODE -> {
                val xArr = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12")
                // The scale is based on the monthly sums from chartData, not on the individual
                // records.
                val chartData = chartData(stepList, period)
                val size = chartData?.size ?: 0
                var maxIndex = 0
                if (chartData?.size ?: 0 > 1) {
                    for (i in 1 until size) {
                        if (chartData!![maxIndex] < chartData[i]) {
                            maxIndex = i
                        }
                    }
                }
                // The ceiling is thirty days at the target. For target 5000 that is 150000, with a
                // unit of 75000; every y label here is empty.
                val maxYearStep = target * 30
                val unit = maxYearStep / 2f
                val maxY = if (chartData?.isNotEmpty() == true && chartData[maxIndex] > maxYearStep) {
                    (ceil(chartData[maxIndex] / unit.toDouble()).toInt())
                } else {
                    3
                }
                val yArr = Array(maxY + 1) { i -> "" }
                stepChart?.setYUnitValue(unit)
                stepChart?.setData(chartData, xArr, yArr)
                stepChart?.setFormater(
                    MonthOfYearLabelFormatter()
                )
            }
        }
    }

    /**
     * Returns null for a null or empty list, so setData then gets no values.
     */
    private fun chartData(stepList: List<TodayTotalStep>?, period: Long): ArrayList<Int>? {
        if (stepList == null || stepList.isEmpty()) {
            return null
        }
        val data = arrayListOf<Int>()
        return when (tabMode) {
            WEEK_MODE -> {
                // Seven zero slots ensure that days with no record still draw as 0.
                for (i in 0 until 7) {
                    data.add(0)
                }
                for (record in stepList) {
                    val date = DateUtil.getIsoDayOfWeek(
                        DateUtil.dateMillis(
                            getYear(record.date),
                            getMonth(record.date),
                            getDay(record.date)
                        )
                    )
                    // The ISO weekday, 1 to 7, becomes the slot index 0 to 6; a later record with
                    // the same weekday overwrites an earlier one.
                    data[date - 1] = record.totalStep
                }
                data
            }
            MONTH_MODE -> {
                val days = DateUtil.getDaysInMonth(period)
                // One slot per day of the period's month; each record goes to day-of-month minus
                // 1.
                for (i in 0 until days) {
                    data.add(0)
                }
                for (record in stepList) {
                    val date = DateUtil.getDayOfMonth(
                        DateUtil.dateMillis(
                            getYear(record.date),
                            getMonth(record.date),
                            getDay(record.date)
                        )
                    )
                    data[date - 1] = record.totalStep
                }
                data
            }
            YEAR_MODE -> {
                yearTotals(stepList, period)
            }
            else -> null
        }
    }

    /**
     * Builds twelve monthly sums. Each month is the inclusive date-key range from its first to its
     * last day, so keys must order like dates; a month with no records sums to 0.
     */
    private fun yearTotals(stepList: List<TodayTotalStep>, period: Long): ArrayList<Int> {
        val monthTotals = arrayListOf<Int>()
        val year = DateUtil.getYear(period)
        for (month in 1..12) {
            val monthStart = getDateKey(DateUtil.monthStartMillis(year, month))
            val monthEnd = getDateKey(DateUtil.endOfMonthMillis(year, month))
            monthTotals.add(stepList.filter { it.date in monthStart..monthEnd }.map { it.totalStep }.sum())
        }
        return monthTotals
    }

    /**
     * A null list counts as 0 steps.
     */
    private fun totalSteps(stepList: List<TodayTotalStep>?) = stepList?.map { it.totalStep }?.sum() ?: 0

    /**
     * pageViews tracks live pages by position, and historyViews keeps removed views for reuse
     * without holding them strongly.
     */
    inner class PeriodPagerAdapter : PagerAdapter() {
        /** 当前已创建的页面View，按位置保存 */
        private val pageViews = hashMapOf<Int, View>()
        /** 已移除页面的View，以弱引用保存，供新页面复用 */
        private val historyViews = LinkedList<WeakReference<View>>()

        /**
         * Only views tracked in pageViews are detached; each is moved into the history so it can
         * be reused.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val view = pageViews[position]
            if (view != null) {
                container.removeView(view)
                pageViews.remove(position)
                historyViews.add(WeakReference(view))
            }
        }

        override fun getCount(): Int {
            return periodData.size
        }

        /**
         * Takes references from the end of the history and discards any that have been cleared. A
         * new page is inflated only when none remain and periodData has entries; bindPage then
         * overwrites whatever a reused view still shows.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view: View? = null
            var index = historyViews.size
            while (index > 0) {
                view = historyViews.removeAt(index - 1).get()
                if (view != null) {
                    break
                }
                --index
            }
            if (view == null && periodData.isNotEmpty()) {
                view = LayoutInflater.from(this@SportTrendActivity2).inflate(R.layout.item_step_trend, null, false)
            }
            bindPage(view, periodData[position])
            container.addView(view)
            pageViews[position] = view!!
            return view
        }

        /**
         * instantiateItem returns the page view itself, so identity comparison is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * POSITION_NONE makes each notifyDataSetChanged rebuild every page; tab switches and step
         * events rely on this.
         */
        override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

    }

    /**
     * A tapped bar index of 0 to 6 is added as whole days to the start of the period's week. Index
     * 2 gives the week's third day as month/day.
     */
    class WeekDayLabelFormatter(private val period: Long) : SingleColChartView.ValueFormatter {
        override fun formatClickedTxt(labelText: String, index: Int): String {
            return DateUtil.formatMonthDaySlash(
                DateUtil.startOfWeek(period) + index * DateUtil.dayMillis()
            )
        }
    }

    /**
     * A tapped index counts whole days from the first day of the period's month, so index 0 gives
     * the 1st.
     */
    class MonthDayLabelFormatter(private val period: Long) : SingleColChartView.ValueFormatter {
        override fun formatClickedTxt(labelText: String, index: Int): String {
            return DateUtil.formatMonthDaySlash(DateUtil.startOfMonth(period) + index * DateUtil.dayMillis())
        }
    }

    /**
     * The month index is zero-based, so index 0 is labelled "1月".
     */
    class MonthOfYearLabelFormatter : SingleColChartView.ValueFormatter {
        override fun formatClickedTxt(labelText: String, index: Int): String {
            return "${index + 1}月"
        }
    }

    /**
     * Labels a year-mode selector entry with the year of its timestamp.
     */
    class YearLabelFormatter : LeftRightSelector.DataFormat {
        override fun format(t: Long): String {
            return "${DateUtil.getYear(t)}年"
        }
    }

    /**
     * Labels a week-mode entry with the start and end of the week that contains the timestamp.
     */
    class WeekRangeFormatter : LeftRightSelector.DataFormat {
        override fun format(t: Long): String {
            return DateUtil.formatDateCn(DateUtil.startOfWeek(t)) + "~" + DateUtil.formatDateCn(DateUtil.endOfWeek(t))
        }
    }

    /**
     * Labels a month-mode entry with the year and month of its timestamp.
     */
    class DayLabelFormatter : LeftRightSelector.DataFormat {
        override fun format(t: Long): String {
            return "${DateUtil.formatYearMonthCn(t)}"
        }
    }
}
