/*
 * Builds a bottom dialog of six wheels for picking a date and time, read in timeZone, that must
 * fall strictly before startTime. The constructor seeds the wheels from time, or else from
 * startTime - 1. It sets the latest selectable year, month and day from startTime - 1, or from the
 * device calendar's today when startTime is not positive. updateDateWheels must run after every
 * year, month or day change, because it rebuilds the month and day adapters to those limits and
 * clamps the selection. On confirm the wheels are read back and parsed into a timestamp, which
 * reaches listener only if it is still before startTime.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogSetDateTimeBinding
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog
import com.pelbevik.evrorel.tools.ui.widget.wheelview.NumericWheelAdapter
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import java.util.Calendar
import kotlin.math.min

class SetDateTimeDialog(
    context: Context, time: Long?, val startTime: Long, val timeZone: String,
    val listener: (Long) -> Unit
) : BaseDialog(context) {
    private val binding = DialogSetDateTimeBinding.inflate(layoutInflater)
    private val format by lazy {
        "%02d"
    }
    /**
     * The chosen date and time parts are seeded in init and read back from the wheels on confirm,
     * with month and day counted from 1.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var hour = 0
    private var minute = 0
    private var second = 0
    /**
     * These hold the latest selectable year, month and day, taken from the moment just before
     * startTime, and updateDateWheels caps the wheels at them.
     */
    private var startMonth = 0
    private var startDay = 0
    private var startYear = 0
    /**
     * This year sits at index 0 of the year wheel, so index i means firstYear + i, and the wheel
     * offers only startYear - 1 and startYear.
     */
    private var firstYear = 0

    init {
        val calendar = Calendar.getInstance()
        setContentView(binding.root)
        //初始化数据
        val orZeroTime = time.orZero()
        // A given time is used only when it is positive and strictly before startTime; null (read
        // as zero), zero, or a time at or after startTime falls back to startTime - 1.
        if (orZeroTime in 1 until startTime) {
            DateFormatUtil.getDateByTimeZoneTime(time.orZero(), timeZone).apply {
                year = this[0]
                month = this[1]
                day = this[2]
                hour = this[3]
                minute = this[4]
                second = this[5]
            }
        } else {
            DateFormatUtil.getDateByTimeZoneTime(startTime - 1, timeZone).apply {
                year = this[0]
                month = this[1]
                day = this[2]
                hour = this[3]
                minute = this[4]
                second = this[5]
            }
        }
        // Without a positive startTime the limits come from today's calendar, and Calendar.MONTH
        // counts from 0, hence the + 1.
        if (startTime > 0) {
            DateFormatUtil.getDateByTimeZoneTime(startTime - 1, timeZone).apply {
                startMonth = this[1]
                startDay = this[2]
                startYear = this[0]
            }
        } else {
            startMonth = calendar[Calendar.MONTH] + 1
            startDay = calendar[Calendar.DAY_OF_MONTH]
            startYear = calendar[Calendar.YEAR]
        }
        firstYear = startYear - 1
        binding.wvDate1.adapter = NumericWheelAdapter(firstYear, startYear)
        binding.wvDate1.isCyclic = false
        binding.wvDate1.label = context.getString(R.string.year)
        binding.wvDate1.setVisibleItems(3) // 设置显示行数
        // 年份滚轮的下标从 firstYear 开始
        binding.wvDate1.currentItem = year - firstYear
        // The month and day wheels start capped at startMonth and startDay, and the
        // updateDateWheels call in init widens them when the seeded year is earlier.
        binding.wvDate2.adapter = NumericWheelAdapter(1, startMonth, format)
        binding.wvDate2.isCyclic = false
        binding.wvDate2.label = context.getString(R.string.month)
        binding.wvDate2.setVisibleItems(3) // 设置显示行数
        // Wheel indexes are zero-based, so month 1 sits at index 0, while hour, minute and second
        // map one to one.
        binding.wvDate2.currentItem = month - 1
        binding.wvDate3.adapter = NumericWheelAdapter(1, startDay, format)
        binding.wvDate3.isCyclic = false
        binding.wvDate3.label = context.getString(R.string.day)
        binding.wvDate3.setVisibleItems(3) // 设置显示行数
        binding.wvDate3.currentItem = day - 1
        binding.wvTime1.adapter = NumericWheelAdapter(0, 23, format)
        binding.wvTime1.isCyclic = false
        binding.wvTime1.label = ResourceUtil.getString(R.string.setdatetimedialog_1701866222107_0)
        binding.wvTime1.setVisibleItems(3) // 设置显示行数
        binding.wvTime1.currentItem = hour

        binding.wvTime2.adapter = NumericWheelAdapter(0, 59, format)
        binding.wvTime2.isCyclic = false
        binding.wvTime2.label = context.getString(R.string.fen)
        binding.wvTime2.setVisibleItems(3) // 设置显示行数
        binding.wvTime2.currentItem = minute

        binding.wvTime3.adapter = NumericWheelAdapter(0, 59, format)
        binding.wvTime3.isCyclic = false
        binding.wvTime3.label = context.getString(R.string.miao)
        binding.wvTime3.setVisibleItems(3) // 设置显示行数
        binding.wvTime3.currentItem = second

        // 添加change事件
        binding.wvDate1.addChangingListener { _, _, _ ->
            binding.wvDate1.post {
                updateDateWheels()
            }
        }
        // 添加change事件
        binding.wvDate2.addChangingListener { _, _, _ ->
            binding.wvDate2.post {
                updateDateWheels()
            }
        }
        // 添加change事件
        binding.wvDate3.addChangingListener { _, _, _ ->
            binding.wvDate3.post {
                updateDateWheels()
            }
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        // Applies the limits once for the seeded values; for example, a seeded year of firstYear
        // gets all 12 months.
        updateDateWheels()
        binding.btnOk.setOnClickListener {
            year = binding.wvDate1.currentItem + firstYear
            month = binding.wvDate2.currentItem + 1
            day = binding.wvDate3.currentItem + 1
            hour = binding.wvTime1.currentItem
            minute = binding.wvTime2.currentItem
            second = binding.wvTime3.currentItem
            // The parts are formatted as yyyy-MM-dd HH:mm:ss and parsed in timeZone, so the wheels
            // are read as wall-clock time in that zone, not the device zone.
            val getTime = DateFormatUtil.getTimeStamp(String.format("%d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second), timeZone, "yyyy-MM-dd HH:mm:ss")
            // Only strictly earlier times are accepted; a time at or after startTime keeps the
            // dialog open and shows a toast.
            if (getTime < startTime) {
                listener(getTime)
                dismiss()
            } else {
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.setdatetimedialog_1701866222107_1), true)
            }
        }
    }

    /** 根据所选年月限制月、日滚轮的范围 */
    private fun updateDateWheels() {

        // Only the last selectable year is capped at startMonth; with startMonth 3 and index 7
        // selected, switching to startYear makes the adapter 1..3, and min(7, 2) moves the
        // selection to index 2.
        val monthMax = if (binding.wvDate1.currentItem + firstYear == startYear) {
            startMonth
        } else {
            12
        }
        binding.wvDate2.adapter = NumericWheelAdapter(1, monthMax, format)
        binding.wvDate2.currentItem = min(binding.wvDate2.currentItem, monthMax - 1)
        // The day limit comes from getMonthDays for the selected year and month, then shrinks to
        // startDay in the start year and month.
        var dateMax = DateFormatUtil.getMonthDays(
            binding.wvDate1.currentItem + firstYear,
            binding.wvDate2.currentItem + 1
        )
        if (binding.wvDate1.currentItem + firstYear == startYear && binding.wvDate2.currentItem + 1 == startMonth) {
            dateMax = startDay
        }
        binding.wvDate3.adapter = NumericWheelAdapter(1, dateMax, format)
        // Keeps the selected index inside the new adapter; for example, index 30 becomes 27 when
        // dateMax is 28.
        if (binding.wvDate3.currentItem > dateMax - 1) {
            binding.wvDate3.currentItem = dateMax - 1
        }
    }

    /**
     * Calls showBottom ahead of the base show, so every display of this dialog goes through it.
     */
    override fun show() {
        showBottom()
        super.show()
    }
}
