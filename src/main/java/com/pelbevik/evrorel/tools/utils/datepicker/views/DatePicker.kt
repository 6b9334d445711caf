/*
 * Month-by-month date picker made of a title bar with previous and next arrows, the shared weekday
 * header and a CalendarView. year, month and isEdit hold what is shown. setDate records isEdit,
 * then showMonth updates the title and hands the month to the calendar. The arrows call showMonth
 * with the neighbouring month, so they rely on setDate having set a month in the range 1-12 first.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.views

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DateUtil
import com.pelbevik.evrorel.tools.utils.datepicker.bizs.languages.DPLManager
import com.pelbevik.evrorel.tools.utils.datepicker.bizs.themes.DPTManager
import com.pelbevik.evrorel.tools.utils.datepicker.cons.DPMode
import com.pelbevik.evrorel.tools.utils.datepicker.interfaces.OnMultipleDatePickedListener

/**
 * 日期选择：年月标题（可切换上一月/下一月）、星期标题与CalendarView
 *
 * @param timeZone 出游所属时区，日期按该时区换算
 */
class DatePicker(context: Context, timeZone: String?) : LinearLayout(context) {

    private val calendarView = CalendarView(context)
    private val titleView = TextView(context)
    private var year = 0
    private var month = 0
    private var isEdit = false

    init {
        orientation = VERTICAL
        setBackgroundColor(DPTManager.getInstance().colorBG())
        // The time zone is fixed at construction, with null stored as an empty string.
        // setSelectedDate uses it to turn millis into dates.
        calendarView.outingTimeZone = timeZone.orEmpty()
        // 12 dp in pixels, applied on every side of both arrows to enlarge their tap area.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val titleBar = LinearLayout(context)
        titleBar.orientation = HORIZONTAL
        titleBar.gravity = Gravity.CENTER_VERTICAL
        val prev = TextView(context)
        prev.text = "<"
        prev.setPadding(padding, padding, padding, padding)
        // January steps back to December of the previous year; any other month subtracts one.
        prev.setOnClickListener { showMonth(if (month == 1) year - 1 else year, if (month == 1) 12 else month - 1) }
        val next = TextView(context)
        next.text = ">"
        next.setPadding(padding, padding, padding, padding)
        // December steps forward to January of the next year; any other month adds one.
        next.setOnClickListener { showMonth(if (month == 12) year + 1 else year, if (month == 12) 1 else month + 1) }
        titleView.gravity = Gravity.CENTER
        titleBar.addView(prev, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // The title takes the width left between the two arrows.
        titleBar.addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        titleBar.addView(next, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(CalenderPickerView.createWeekHeader(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(calendarView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setMode(mode: DPMode) {
        calendarView.setDPMode(mode)
    }

    fun setOnDateSelectedListener(listener: OnMultipleDatePickedListener) {
        calendarView.setOnPickerDateListener(listener)
    }

    /**
     * 预选的日期（毫秒，按出游时区取日期），null时清空
     */
    fun setSelectedDate(dates: List<Long>?) {
        // A null list is passed on to the calendar as null.
        calendarView.setDateSelected(dates?.map { DateUtil.getDateByTimeZone(it, calendarView.outingTimeZone) })
    }

    /**
     * 显示year年month月（month从1起）
     */
    fun setDate(year: Int, month: Int, isEdit: Boolean) {
        // Kept so that later arrow navigation shows months with the same edit flag.
        this.isEdit = isEdit
        showMonth(year, month)
    }

    private fun showMonth(year: Int, month: Int) {
        this.year = year
        this.month = month
        // titleMonth is read at month - 1, so month must be in the range 1-12.
        titleView.text = "$year ${DPLManager.getInstance().titleMonth()[month - 1]}"
        calendarView.setDate(year, month, isEdit)
        calendarView.invalidate()
    }
}
