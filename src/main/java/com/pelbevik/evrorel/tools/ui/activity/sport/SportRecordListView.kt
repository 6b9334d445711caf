/*
 * Shows the finished sport records of one calendar year, filtered by the current sport type, as an
 * expandable list grouped by day, with buttons to step back a year or forward up to the current
 * year. Construction inflates the layout and loads the current year. Year clicks and
 * database-change events recompute the year's millisecond bounds and call loadRecords, which
 * queries asynchronously. Its callback either shows the empty layout or sorts and groups the
 * records through showRecords. The view listens for events only while attached to a window, and
 * each load path rewrites selectedYear's bounds before querying.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import app.toast.ToastManager
import app.util.DateUtil
import bolts.Continuation
import com.pelbevik.evrorel.domain.events.EventSportRecordDb
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SportRecord
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.view_sport_listview.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

/**
 * 历史运动记录列表视图
 */
class SportRecordListView constructor(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet), View.OnClickListener {

    /**
     * Created on the first non-empty result and then refilled through setData, so the list keeps
     * one adapter across reloads.
     */
    private var historyAdapter : SportRecordExpandableAdapter?=null
    //今年及当前显示的年份
    private val thisYear = DateUtil.formatYear(System.currentTimeMillis())
    /**
     * Held as a string: it is compared with thisYear to stop forward navigation and converted with
     * toInt for date math.
     */
    private var selectedYear = thisYear
    /**
     * Inclusive range of the loaded year, from 1 January of selectedYear to one millisecond before
     * 1 January of the next year.
     */
    private var yearStartMillis: Long = 0
    private var yearEndMillis: Long = 0

    /**
     * Query filter, first read from SportRecordPrefs; setCurType only stores it, so a caller must
     * reload for the list to change.
     */
    internal var curType: SportType = SportRecordPrefs.getListRecordType()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sport_listview, this, true)
        initViews()
        loadSelectedYear()
    }

    private fun initViews() {
        year_left_botton.setOnClickListener(this)
        year_right_botton.setOnClickListener(this)
        lyEmpty.visibility = View.GONE

        // A null group indicator removes the default expand arrow from each day row.
        lvHistory?.setGroupIndicator(null)
    }

    fun getCurYear(): Int{
        return selectedYear.toInt()
    }

    fun getCurType() : SportType{
        return curType;
    }

    fun setCurType(sportType: SportType){
        curType = sportType
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //注册
        EventUtil.register(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.year_left_botton // 点击前一年
            ->{
                // For year Y the new range starts at 1 January of Y-1 and ends one millisecond
                // before 1 January of Y.
                selectedYear = ("" + (selectedYear.toInt()-1)).toString()
                yearStartMillis = DateUtil.getTimeMillis(selectedYear.toInt(), 1, 1)
                yearEndMillis = DateUtil.getTimeMillis(selectedYear.toInt() + 1, 1, 1) - 1
                loadRecords(yearStartMillis, yearEndMillis)

            }
            R.id.year_right_botton // 点击后一年
            ->{
                // Forward navigation stops at the year the view was created in, so future years
                // are never queried.
                if (thisYear == selectedYear)
                    return

                selectedYear = ("" + (selectedYear.toInt() + 1)).toString()
                yearStartMillis = DateUtil.getTimeMillis(selectedYear.toInt(), 1, 1)
                yearEndMillis = DateUtil.getTimeMillis(selectedYear.toInt() + 1, 1, 1) - 1
                loadRecords(yearStartMillis, yearEndMillis)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //反注册
        EventUtil.unregister(this)
    }

    /**
     * 运动记录数据库变化时重新加载当前年份
     * @param event EventSportRecordDb 运动记录数据库变化通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportRecordDb) {
        // Database change types 0, 1 and 2 reload the selected year, and only type 2 skips the
        // loading dialog; any other type is ignored.
        if (event.dbType == 2 || event.dbType == 0 || event.dbType == 1) {
            loadSelectedYear(event.dbType != 2)
        }
    }

    /**
     * 加载选中的年份数据
     */
    fun loadSelectedYear(withLoading: Boolean = true) {
        yearStartMillis = DateUtil.getTimeMillis(selectedYear.toInt(), 1, 1)
        yearEndMillis = DateUtil.getTimeMillis(selectedYear.toInt() + 1, 1, 1) - 1
        loadRecords(yearStartMillis, yearEndMillis, withLoading)
    }

    /**
     * 加载数据
     * @param startTime Long
     * @param endTime Long
     */
    private fun loadRecords(startTime: Long, endTime: Long, withLoading: Boolean = true) {
        if (withLoading)
            showLoading(context, R.string.track_file_2)

        // dismissLoading runs in the callback even when no dialog was shown; the final null is the
        // value the Continuation must return.
        SportRecordDB.getInstace().getFinishedRecordByYearAsyc(startTime, endTime, curType, Continuation<List<SportRecord>, Any?> {
            //取消进度对话框 并加载结果显示
            dismissLoading(context)
            val list = it.getResult()
            if (list != null && list.size > 0) {
                lyEmpty.visibility = View.GONE

                showRecords(list)

                lvHistory.visibility = View.VISIBLE

            } else {
                // The year label is set here as well, so an empty year still shows its own title.
                tvCurrentYear.text = selectedYear
                lvHistory.visibility = View.GONE

                lyEmpty.visibility = View.VISIBLE
                // A toast appears only when it.isFaulted() holds and it.getError() is non-null; an
                // empty year alone shows just the empty layout.
                if (it.isFaulted() && it.getError() != null) {
                    ToastManager.showText("数据加载异常：" + it.getError().message, true)
                }
            }
            null
        })
    }

    private fun showRecords(sportRecords: List<SportRecord>) {
        //排序
        Collections.sort(sportRecords, StartTimeComparator.BY_START_TIME)
        //历史运动日分组
        var list: ArrayList<SportRecord>? = null
        var sportDayStr: String? = null
        val groups = ArrayList<SportSummary2>()
        // Sorting puts records of one day next to each other, so a new group starts whenever the
        // formatted day changes; days D2, D2, D1 give one group of two and one group of one.
        for (record in sportRecords) {
            val dayStr = DateUtil.formatDay(record.startTime)
            if (sportDayStr != dayStr) {
                list = ArrayList()
                groups.add(SportSummary2(list))
            }
            list?.add(record)
            sportDayStr = dayStr
        }

        for (historyRecords in groups) {
            // Each group computes its own summary before the adapter receives the groups.
            historyRecords.calculate()
        }
        tvCurrentYear.setText(selectedYear)
        //绑定数据到UI
        if (historyAdapter == null) {
            historyAdapter = SportRecordExpandableAdapter(groups, context)
            findViewById<ExpandableListView>(R.id.lvHistory).setAdapter(historyAdapter)
        } else {
            historyAdapter?.setData(groups)
        }

    }

    /**
     * 历史记录：运动开始时间降序排序
     */
    private class StartTimeComparator private constructor() : Comparator<SportRecord> {

        /**
         * The arguments are read in swapped order, which makes the later start time sort first;
         * the result is reduced to -1, 0 or 1 instead of returning the Long difference.
         */
        override fun compare(sportRecord1: SportRecord, sportRecord2: SportRecord): Int {

            val startTime1 = sportRecord2.startTime
            val startTime2 = sportRecord1.startTime
            return if (startTime1 == startTime2) 0 else if (startTime1 - startTime2 > 0) 1 else -1
        }

        companion object {
            /**
             * One shared instance, since the private constructor allows no other.
             */
            val BY_START_TIME = StartTimeComparator()
        }

    }
}
