/*
 * Shows a white panel for choosing a trip's departure date range and trip length, and hands the
 * result to a `Callback2` on confirm. One flexbox list offers preset date options and another
 * offers length ranges, each bound by a lazily built adapter that checks the row whose position
 * equals the stored index. Two date pickers, also created lazily, let the user enter a custom
 * earliest and latest departure day; picking either clears the preset choice. `StartDate` turns a
 * preset label into a millisecond range, while `StartDays` maps a length index to minimum and
 * maximum day counts.
 */
package com.pelbevik.evrorel.tools.ui.views.outing

import android.app.DatePickerDialog
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.extensions.formatDateYMD
import com.pelbevik.evrorel.tools.extensions.setFlexboxLayoutManager
import com.pelbevik.evrorel.tools.extensions.setPickerDate
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.shortToast
import mehdi.sakout.fancybuttons.FancyButton
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.backgroundColorResource
import java.util.Calendar
import java.util.GregorianCalendar

class OutingSearchDateSetView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Receives cancel and confirm; when null, both buttons do nothing beyond their repeat-click
     * guard.
     */
    var callback: Callback2? = null

    /**
     * Held by reference: `setSelection` stores the caller's objects, and later clicks mutate those
     * same instances.
     */
    private var days: StartDays = StartDays()
    private val dateAdapterLazy: Lazy<BaseListAdapter<String>>
    private var date: StartDate = StartDate()

    private val daysAdapterLazy: Lazy<BaseListAdapter<String>>
    /**
     * Reused by the early picker's callback to build the chosen day's midnight timestamp.
     */
    private val earlyCalendar = GregorianCalendar()
    private val earlyPickerLazy: Lazy<DatePickerDialog>
    private val latePickerLazy: Lazy<DatePickerDialog>
    private val lateCalendar = GregorianCalendar()


    private val earlyPicker: DatePickerDialog get() = earlyPickerLazy.value

    private val latePicker: DatePickerDialog get() = latePickerLazy.value

    private val dateAdapter: BaseListAdapter<String>
        get() = dateAdapterLazy.value

    private val daysAdapter: BaseListAdapter<String>
        get() = daysAdapterLazy.value

    init {
        daysAdapterLazy = lazy {
            object : BaseListAdapter<String>(context, R.layout.item_date_days_textview, StartDays.labels) {
                /**
                 * A null holder skips binding. Each bind also reattaches the click listener, so
                 * clicking any row routes to `selectDay` with that row's position.
                 */
                override fun convert(holder: ViewHolder?, item: String?, position: Int) {
                    val textView = holder?.getView<CheckedTextView>(R.id.tvDateDays) ?: return
                    textView.text = item
                    textView.isChecked = (days.index == position)
                    textView.setOnClickListener {
                        this@OutingSearchDateSetView.selectDay(position)
                    }
                }
            }
        }
        dateAdapterLazy = lazy {
            object : BaseListAdapter<String>(context, R.layout.item_date_days_textview, StartDate.options) {
                override fun convert(holder: ViewHolder?, item: String?, position: Int) {
                    val textView = holder?.getView<CheckedTextView>(R.id.tvDateDays) ?: return
                    textView.text = item
                    textView.isChecked = (date.index == position)
                    textView.setOnClickListener {
                        this@OutingSearchDateSetView.selectDate(position)
                    }
                }
            }
        }
        View.inflate(context, R.layout.view_outing_search_date_set, this)
        backgroundColorResource = R.color.white
        val rvDate = findViewById<RecyclerView>(R.id.rvDate)
        rvDate.setFlexboxLayoutManager()
        rvDate.adapter = dateAdapter
        // The two date fields toggle their pickers: a click while either dialog is showing only
        // dismisses it, and the next click opens the early one.
        findViewById<TextView>(R.id.edtEarlyDate).setOnClickListener {
            if (latePicker.isShowing) {
                latePicker.dismiss()
                return@setOnClickListener
            }
            if (earlyPicker.isShowing) {
                earlyPicker.dismiss()
                return@setOnClickListener
            }

            val min = System.currentTimeMillis()
            // Passes the current time to the dialog's picker before it is shown.
            earlyPicker.datePicker.setPickerDate(min)
            earlyPicker.show()
        }
        findViewById<TextView>(R.id.edtLateDate).setOnClickListener {
            if (earlyPicker.isShowing) {
                earlyPicker.dismiss()
                return@setOnClickListener
            }
            if (latePicker.isShowing) {
                latePicker.dismiss()
                return@setOnClickListener
            }

            // The latest date cannot start before the chosen earliest date. If `early` is still 0
            // or in the past, the current time is used instead.
            val min = date.early.let {
                maxOf(it, System.currentTimeMillis())
            }
            latePicker.datePicker.setPickerDate(min)
            latePicker.show()
        }
        val rvDays = findViewById<RecyclerView>(R.id.rvDays)
        rvDays.setFlexboxLayoutManager()
        rvDays.adapter = daysAdapter
        findViewById<FancyButton>(R.id.btnCancel).setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            callback?.onCancel()
        }
        findViewById<FancyButton>(R.id.btnConfirm).setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            notifyConfirm()
        }

        // The lazy pickers are assigned last. The click handlers above read them only when
        // clicked, which is always after `init` has finished. The calendar seed of max(early, now)
        // sets the dialog's initial day only at first creation.
        earlyPickerLazy = lazy {
            earlyCalendar.timeInMillis = maxOf(date.early, System.currentTimeMillis())
            DatePickerDialog(context, { _, year, month, dayOfMonth ->
                earlyCalendar.set(year, month, dayOfMonth, 0, 0, 0)
                date.early = earlyCalendar.timeInMillis
                // The earliest day is at 00:00:00, so adding 24 h minus 1 s gives 23:59:59 of that
                // same day. That value is always greater than `early`, so `setLateTime` accepts
                // it.
                if (date.early > date.late) {
                    //最早出发时间晚于最晚出发时间，自动调整下
                    setLateTime(date.early + 24 * 60 * 60 * 1000 - 1000)
                }
                updateDateLabels()
                // Index -1 marks a custom range: no preset row stays checked, and the resolve
                // functions keep the picked `early` and `late` unchanged.
                selectDate(-1)
            }, earlyCalendar.get(Calendar.YEAR), earlyCalendar.get(Calendar.MONTH), earlyCalendar.get(Calendar.DAY_OF_MONTH))
        }
        latePickerLazy = lazy {
            lateCalendar.timeInMillis = maxOf(date.late, System.currentTimeMillis())
            DatePickerDialog(context, { _, year, month, dayOfMonth ->
                lateCalendar.set(year, month, dayOfMonth, 23, 59, 59)
                setLateTime(lateCalendar.timeInMillis)
                updateDateLabels()
                selectDate(-1)
            }, lateCalendar.get(Calendar.YEAR), lateCalendar.get(Calendar.MONTH), lateCalendar.get(Calendar.DAY_OF_MONTH))
        }
    }

    /**
     * Replaces both selections and redraws labels and lists. `refreshDays` also recomputes
     * `days.content` from its index.
     */
    fun setSelection(date: StartDate, days: StartDays) {
        this.date = date
        this.days = days
        updateDateLabels()
        dateAdapter.notifyDataSetChanged()
        refreshDays()
    }

    private fun notifyConfirm() {
        callback?.onConfirm(date, days)
    }

    private fun selectDay(index: Int) {
        if (days.index == index) return
        days.index = index
        // On an index outside this range, `content` becomes empty.
        days.content = if (index in 0..daysAdapter.data.size) {
            StartDays.labels[index]
        } else ""
        daysAdapter.notifyDataSetChanged()
    }

    private fun updateDateLabels() {
        // Zero or negative times show an empty field. `Long.MAX_VALUE` shows a fixed label that
        // stands for no limit, and any other value is formatted as a date.
        findViewById<TextView>(R.id.edtEarlyDate).text = when (date.early) {
            in 1L..Long.MAX_VALUE.dec() -> date.early.formatDateYMD()
            Long.MAX_VALUE -> "不限"//代表不限制
            else -> ""
        }
        findViewById<TextView>(R.id.edtLateDate).text = when (date.late) {
            in 1L..Long.MAX_VALUE.dec() -> date.late.formatDateYMD()
            Long.MAX_VALUE -> "不限"//代表不限制
            else -> ""
        }
    }

    private fun refreshDays() {
        val index = days.index
        // Resetting the index first keeps `selectDay` from returning early on an unchanged index,
        // so it re-derives the label and notifies the adapter.
        days.index = -1
        selectDay(index)
    }

    private fun setLateTime(time: Long) {
        // Requires a strictly later time. Otherwise `late` keeps its old value and only a toast is
        // shown.
        if (time > date.early) {
            date.late = time
        } else {
            shortToast("最迟出发时间不可晚于最早出发时间")
        }
    }

    private fun selectDate(index: Int) {
        // An unchanged index returns at once, so re-selecting the current row does not recompute
        // the range.
        if (date.index == index) return
        date.index = index
        date.content = if (index in 0..dateAdapter.data.size.dec()) {
            StartDate.options[index]
        } else ""
        // Applies the preset range. For index -1 or any unknown label, the current `early` and
        // `late` are kept.
        date.early = date.resolveEarly()
        date.late = date.resolveLate()
        updateDateLabels()
        dateAdapter.notifyDataSetChanged()
    }

    /**
     * The chosen departure window: `index` is the preset row or -1 for custom, `content` is the
     * preset label, and `early`/`late` are epoch milliseconds, where `Long.MAX_VALUE` means no
     * limit.
     */
    data class StartDate(var index: Int = 0, var content: String = "", var early: Long = 0, var late: Long = 0) {

        /**
         * Returns the preset label, or a fixed custom label for anything else, including an empty
         * `content`.
         */
        fun resolveLabel() = when (content) {
            "全部", "本周出发", "下周出发",
            "本月出发", "下月出发"
            -> content
            else -> "自选"
        }

        fun resolveEarly() = when (content) {
            "本周出发" -> System.currentTimeMillis()
            "下周出发" -> nextWeekStart()
            "本月出发" -> System.currentTimeMillis()
            "下月出发" -> nextMonthStart()
            "全部" -> System.currentTimeMillis()
            else -> {
                early
            }
        }

        /**
         * Each end is the millisecond before the next boundary. For a Wednesday under the
         * this-week option, `nextWeekStart()` is next Monday 00:00, so `late` is Sunday
         * 23:59:59.999.
         */
        fun resolveLate() = when (content) {
            "本周出发" -> nextWeekStart() - 1L
            "下周出发" -> nextWeekStart() + 7 * 24 * 60 * 60 * 1000 - 1L
            "本月出发" -> nextMonthStart() - 1L
            "下月出发" -> nextMonthStart(nextMonthStart()) - 1L
            "全部" -> Long.MAX_VALUE
            else -> late
        }

        fun weekStart(time: Long? = null): Long {
            val calender = Calendar.getInstance()
            calender.timeInMillis = time ?: System.currentTimeMillis()
            // No first day of the week is set here, so the Monday chosen depends on the locale's
            // default week start.
            calender.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            calender.set(Calendar.HOUR_OF_DAY, 0)
            calender.set(Calendar.MINUTE, 0)
            calender.set(Calendar.SECOND, 0)
            calender.set(Calendar.MILLISECOND, 0)
            return calender.timeInMillis
        }

        fun nextWeekStart(time: Long? = null): Long {
            val calender = Calendar.getInstance()
            // Setting Monday as the first day before moving to Monday keeps the move inside the
            // current Monday-to-Sunday week. Sunday goes back six days, so the result is the next
            // day, Monday at 00:00.
            calender.firstDayOfWeek = Calendar.MONDAY
            calender.timeInMillis = time ?: System.currentTimeMillis()
            calender.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            calender.add(Calendar.WEEK_OF_YEAR, 1)
            calender.set(Calendar.HOUR_OF_DAY, 0)
            calender.set(Calendar.MINUTE, 0)
            calender.set(Calendar.SECOND, 0)
            calender.set(Calendar.MILLISECOND, 0)
            return calender.timeInMillis
        }

        fun nextMonthStart(time: Long? = null): Long {
            val calender = Calendar.getInstance()
            calender.timeInMillis = time ?: System.currentTimeMillis()
            // Moving to day 1 first keeps the month step from clamping, so Jan 31 becomes Feb 1
            // instead of landing in March.
            calender.set(Calendar.DAY_OF_MONTH, 1)
            // In the last month of the year the year is bumped and the month reset, so Dec 15
            // becomes Jan 1 of the next year at 00:00.
            if (calender.get(Calendar.MONTH) == calender.getMaximum(Calendar.MONTH)) {
                calender.add(Calendar.YEAR, 1)
                calender.set(Calendar.MONTH, 0)
            } else {
                calender.add(Calendar.MONTH, 1)
            }
            calender.set(Calendar.HOUR_OF_DAY, 0)
            calender.set(Calendar.MINUTE, 0)
            calender.set(Calendar.SECOND, 0)
            calender.set(Calendar.MILLISECOND, 0)
            return calender.timeInMillis
        }

        companion object {
            val options = arrayListOf("全部", "本周出发", "下周出发", "本月出发", "下月出发")
        }
    }

    interface Callback2 {
        fun onCancel()
        /**
         * Receives the view's live objects, not copies.
         */
        fun onConfirm(date: StartDate, days: StartDays)
    }

    data class StartDays(var index: Int = 0, var content: String = "") {
        /**
         * `index` must lie within 0..5. At -1 or above 5 this getter and both day-count getters
         * throw `IndexOutOfBoundsException`.
         */
        val currentLabel: String
            get() = labels[index]

        fun getMaxDays() = maxDays[index]

        fun getMinDays() = minDays[index]

        companion object {
            val labels = arrayListOf("全部", "1天", "2天", "3~5天", "6~10天", "10天以上")
            /**
             * These lists run parallel to `labels`: index 3 gives 3 to 5 days, and `Int.MAX_VALUE`
             * stands for no upper bound.
             */
            private val minDays = arrayListOf(0, 1, 2, 3, 6, 10)
            private val maxDays = arrayListOf(Int.MAX_VALUE, 1, 2, 5, 10, Int.MAX_VALUE)
        }
    }

}
