/*
 * One vertical page made of a weekday header row above a CalendarView, with each setter forwarding
 * to that calendar. setDate pushes the time zone, show type, outing data and selection into the
 * calendar, then shows the month and asks for a redraw. createWeekHeader is shared with
 * DatePicker, so both pickers draw the same header.
 */
package com.pelbevik.evrorel.tools.utils.datepicker.views

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.pelbevik.android.entity.input.OutingDateInfo
import com.pelbevik.evrorel.tools.utils.datepicker.bizs.languages.DPLManager
import com.pelbevik.evrorel.tools.utils.datepicker.bizs.themes.DPTManager
import com.pelbevik.evrorel.tools.utils.datepicker.cons.DPMode
import com.pelbevik.evrorel.tools.utils.datepicker.interfaces.OnSelectOutingDateListener

/**
 * 出游日期选择的一页：星期标题与一个月的CalendarView
 */
class CalenderPickerView(context: Context) : LinearLayout(context) {

    private val calendarView = CalendarView(context)

    init {
        orientation = VERTICAL
        // Uses the same theme background as DatePicker.
        setBackgroundColor(DPTManager.getInstance().colorBG())
        addView(createWeekHeader(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(calendarView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setMode(mode: DPMode) {
        calendarView.setDPMode(mode)
    }

    fun setOnSelectOutingDateListener(listener: OnSelectOutingDateListener) {
        calendarView.setOnSelectOutingDateListener(listener)
    }

    /**
     * 显示year年month月（month从1起）的出游日期；时区须在日期换算之前设置
     */
    fun setDate(year: Int, month: Int, isEdit: Boolean, promotionDateInfoIds: ArrayList<Long>?,
                dateInfos: ArrayList<OutingDateInfo>?, selected: OutingDateInfo?, showType: Int,
                maxJoinNum: Int, timeZone: String?) {
        // A null zone is passed on as an empty string.
        calendarView.outingTimeZone = timeZone.orEmpty()
        calendarView.setShowType(showType)
        calendarView.setOutingDateInfos(promotionDateInfoIds, dateInfos, maxJoinNum)
        calendarView.setOutingDateInfoSelected(selected)
        calendarView.setDate(year, month, isEdit)
        // invalidate requests one redraw after all calendar state is set.
        calendarView.invalidate()
    }

    companion object {
        /** 日、一 ... 六 的星期标题行 */
        @JvmStatic
        fun createWeekHeader(context: Context): LinearLayout {
            val header = LinearLayout(context)
            header.orientation = HORIZONTAL
            // 8 dp in pixels; for example, 16 px at density 2.0.
            val padding = (8 * context.resources.displayMetrics.density).toInt()
            // Creates one TextView per label, in the Sunday-first order that DPLManager returns.
            for (title in DPLManager.getInstance().titleWeek()) {
                val tv = TextView(context)
                tv.text = title
                tv.gravity = Gravity.CENTER
                tv.setPadding(0, padding, 0, padding)
                // Width 0 with weight 1 gives each title an equal share of the row width.
                header.addView(tv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            return header
        }
    }
}
