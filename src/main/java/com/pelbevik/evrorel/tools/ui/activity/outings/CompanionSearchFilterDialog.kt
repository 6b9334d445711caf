/*
 * Lets the user narrow a companion outing search by date range, trip length in days, companion
 * type and two toggles, then writes the choices into the SelectOutingCondition it was given and
 * passes it to the listener. The three chip lists are RecyclerViews whose lazy adapters read the
 * current DateFilter, DaysFilter and type on each bind, so every selection change updates that
 * state and then calls notifyDataSetChanged. A date range comes either from a preset chip, which
 * DateFilter turns into millisecond bounds, or from two DatePickerDialogs that set explicit bounds
 * and clear the chip selection. initViews runs once from onCreate and ends with refreshUi, which
 * rebuilds the filters from the incoming condition and indexes.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.widget.TextView
import com.pelbevik.android.entity.input.SelectOutingCondition
import com.pelbevik.evrorel.domain.CompanionTypeNameMapping
import com.pelbevik.evrorel.domain.TypeNameMapping
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.DialogCompanionSearchFilterBinding
import com.pelbevik.evrorel.tools.extensions.safeSetMinTime
import com.pelbevik.evrorel.tools.extensions.setFlexboxLayoutManager
import com.pelbevik.evrorel.tools.extensions.toYMD
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog2
import com.pelbevik.evrorel.tools.utils.shortToast
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.math.max

/**
 * The condition is edited in place. moneyIndex is never read here but is returned unchanged
 * through confirm, and dIndex and dsIndex seed the date and days chip selections.
 */
class CompanionSearchFilterDialog(
    context: Context,
    val condition: SelectOutingCondition,
    private var moneyIndex: Int,
    dIndex: Int,
    dsIndex: Int,
    val listener: CompanionFilterListener?
) : BaseDialog2(context) {

    private lateinit var typesAll: SparseArray<ArrayList<Int>>
    /**
     * Both are assigned in initViews before the types adapter is attached. typesAdapter's convert
     * reads typeMapping, so binding any earlier would hit an uninitialized lateinit.
     */
    private lateinit var typeMapping: TypeNameMapping
    /**
     * These are the last tapped chip positions that get reported to the listener. dateIndex
     * changes only on chip taps, so after a manual date pick it still holds the earlier chip
     * position while dateFilter.index is -1.
     */
    private var daysIndex: Int = dsIndex
    private var dateIndex: Int = dIndex
    /**
     * refreshUi replaces these objects outright. The adapters read them through the property on
     * each bind, so they always see the current instance.
     */
    private var daysFilter = DaysFilter()
    private var dateFilter = DateFilter()
    private lateinit var binding: DialogCompanionSearchFilterBinding
    /**
     * This is the selected companion type, and 0 stands for the extra "all" entry that initViews
     * puts at the front of the list.
     */
    private var type = condition.type.toInt()
    /**
     * This is the backing list of typesAdapter. It is filled in place in initViews, so the
     * adapter's reference to it stays valid.
     */
    private val curTypeList: ArrayList<Int> by lazy {
        ArrayList<Int>()
    }
    /**
     * The chip whose position equals dateFilter.index is highlighted. A manual date pick sets that
     * index to -1, so then no chip is highlighted.
     */
    private val dateAdapter: MVCCommonAdapter<String> by lazy {
        object : MVCCommonAdapter<String>(context, R.layout.item_companion_search_filter, DateFilter.dateList) {
            override fun convert(holder: ViewHolder?, t: String?, position: Int) {
                holder?.getView<TextView>(R.id.tvData)?.apply {
                    text = t
                    isSelected = dateFilter.index == position
                    setOnClickListener {
                        dateIndex = position
                        selectDate(position)
                    }
                }
            }
        }
    }
    /**
     * This follows the same pattern as the date chips but is keyed on daysFilter.index. A tap
     * records the position both for the listener and in the filter.
     */
    private val daysAdapter: MVCCommonAdapter<String> by lazy {
        object : MVCCommonAdapter<String>(context, R.layout.item_companion_search_filter, DaysFilter.daysList) {
            override fun convert(holder: ViewHolder?, t: String?, position: Int) {
                holder?.getView<TextView>(R.id.tvData)?.apply {
                    text = t
                    isSelected = daysFilter.index == position
                    setOnClickListener {
                        daysIndex = position
                        selectDays(position)
                    }
                }
            }
        }
    }
    /**
     * Type codes are shown through typeMapping.parserType, except 0, which shows the "all" string.
     * Tapping the type that is already selected does nothing; any other tap rebinds the whole list
     * to move the highlight.
     */
    private val typesAdapter: MVCCommonAdapter<Int> by lazy {
        object : MVCCommonAdapter<Int>(context, R.layout.item_companion_search_filter, curTypeList) {
            override fun convert(holder: ViewHolder?, itemType: Int, position: Int) {
                holder?.let {
                    it.getView<TextView>(R.id.tvData).apply {
                        text = if (itemType == 0) ResourceUtil.getString(R.string.all) else typeMapping.parserType(itemType)
                        isSelected = type == itemType
                        setOnClickListener {
                            if (type != itemType) {
                                type = itemType
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * The calendar is created on first use, which is when the early picker is first built. A
     * stored bound of 0 or in the past is raised to now, so the picker's initial date, which is
     * fixed when it is built, is never before today.
     */
    private val earlyCalendar: GregorianCalendar by lazy {
        GregorianCalendar().apply {
            timeInMillis = max(dateFilter.early, System.currentTimeMillis())
        }
    }
    private val lateCalendar: GregorianCalendar by lazy {
        GregorianCalendar().apply {
            timeInMillis = max(dateFilter.late, System.currentTimeMillis())
        }
    }
    /**
     * The chosen day is stored in dateFilter.early as that day with hour, minute and second set to
     * zero.
     */
    private val earlyPicker: DatePickerDialog by lazy {
        DatePickerDialog(context, { _, year: Int, month: Int, day: Int ->
            earlyCalendar.set(year, month, day, 0, 0, 0)
            dateFilter.early = earlyCalendar.timeInMillis
            if (dateFilter.early > dateFilter.late || dateFilter.late == Long.MAX_VALUE) {
                // Picking an early date after the current late date, or while late is unbounded,
                // pushes late to 23:59:59 of that same day: midnight + 86,400,000 - 1,000 ms.
                applyLate(dateFilter.early + 86400000 - 1000)
            }
            updateDateText()
            // selectDate(-1) clears the chip selection and empties content, so parserStartTime and
            // parserEndTime then return the picked early and late values unchanged.
            selectDate(-1)
        }, earlyCalendar.get(Calendar.YEAR), earlyCalendar.get(Calendar.MONTH), earlyCalendar.get(Calendar.DATE))
    }
    /**
     * This sets late to 23:59:59 of the chosen day. applyLate refuses the value if it is not after
     * early, in which case it leaves late as it was and shows a toast.
     */
    private val latePicker: DatePickerDialog by lazy {
        DatePickerDialog(context, { _, year: Int, month: Int, day: Int ->
            lateCalendar.set(year, month, day, 23, 59, 59)
            applyLate(lateCalendar.timeInMillis)
            updateDateText()
            selectDate(-1)
        }, lateCalendar.get(Calendar.YEAR), lateCalendar.get(Calendar.MONTH), lateCalendar.get(Calendar.DATE))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCompanionSearchFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        // When the end bound resolves to Long.MAX_VALUE, both startTime and endTime are written as
        // 0 instead of real times. For example, days chip index 2 gives minDays 1 and maxDays 3.
        binding.sbOk.setOnClickListener {
            condition.apply {
                startTime = if (dateFilter.parserEndTime() == Long.MAX_VALUE) 0 else dateFilter.parserStartTime()
                endTime = if (dateFilter.parserEndTime() == Long.MAX_VALUE) 0 else dateFilter.parserEndTime()
                minDays = daysFilter.minDays()
                maxDays = daysFilter.maxDays()
                this.type = this@CompanionSearchFilterDialog.type.toByte()
            }
            listener?.confirm(condition, moneyIndex, dateIndex, daysIndex)
            dismiss()
        }

        // Both toggles change condition immediately, so the change stays even if the dialog is
        // closed with btnClose instead of sbOk. isIncludeTrack flips between 1 and 0.
        binding.tvTrack.setOnClickListener { btn ->
            condition.isIncludeTrack = if (condition.isIncludeTrack == 1) 0 else 1
            updateSelected(btn as TextView, condition.isIncludeTrack == 1)

        }

        binding.tvFriendJoin.setOnClickListener { btn ->
            condition.isFriendJoin = !condition.isFriendJoin
            updateSelected(btn as TextView, condition.isFriendJoin)

        }

        binding.rvDate.setFlexboxLayoutManager()
        binding.rvDate.adapter = dateAdapter
        // A tap while either picker is showing only dismisses that picker. Otherwise the early
        // picker opens with now as its minimum date.
        binding.edtEarlyDate.setOnClickListener {
            if (latePicker.isShowing) {
                latePicker.dismiss()
            } else if (earlyPicker.isShowing) {
                earlyPicker.dismiss()
            } else {
                earlyPicker.datePicker.safeSetMinTime(System.currentTimeMillis())
                earlyPicker.show()
            }
        }
        // The late picker's minimum is the later of early and now, so an early value of 0 or in
        // the past still cannot allow a past late date.
        binding.edtLateDate.setOnClickListener {
            if (earlyPicker.isShowing) {
                earlyPicker.dismiss()
            } else if (latePicker.isShowing) {
                latePicker.dismiss()
            } else {
                latePicker.datePicker.safeSetMinTime(dateFilter.early.coerceAtLeast(System.currentTimeMillis()))
                latePicker.show()
            }
        }

        binding.rvDays.setFlexboxLayoutManager()
        binding.rvDays.adapter = daysAdapter

        typeMapping = CompanionTypeNameMapping
        typesAll = typeMapping.category
        // Only the -1 entry of the category map is used, and a missing entry gives an empty list.
        // 0 is inserted at the front when it is absent, so the "all" chip always comes first.
        val curTypes = typesAll[-1] ?: ArrayList()
        if (!curTypes.contains(0)) {
            curTypes.add(0, 0)
        }
        curTypeList.clear()
        curTypeList.addAll(curTypes)

        binding.rvTypes.setFlexboxLayoutManager()
        binding.rvTypes.adapter = typesAdapter

        // This must run after all three adapters are attached, because it notifies them and reads
        // binding.
        refreshUi()

    }

    private fun updateSelected(btn: TextView, selected: Boolean) {
        btn.isSelected = selected
    }

    /**
     * 刷新ui
     */
    private fun refreshUi() {
        updateSelected(binding.tvTrack, condition.isIncludeTrack == 1)
        updateSelected(binding.tvFriendJoin, condition.isFriendJoin)
        // The rebuilt DateFilter has empty content. So until a chip or picker changes it,
        // parserStartTime and parserEndTime return condition.startTime and condition.endTime as
        // given, even though index still marks a chip as selected.
        dateFilter = DateFilter(index = dateIndex, early = condition.startTime, late = condition.endTime)
        daysFilter = DaysFilter(index = daysIndex)
        updateDateText()
        dateAdapter.notifyDataSetChanged()
        daysAdapter.notifyDataSetChanged()
        typesAdapter.notifyDataSetChanged()
    }

    private fun updateDateText() {
        // A time of 0 or less shows as empty text, Long.MAX_VALUE shows a fixed string, and any
        // other value is formatted with toYMD.
        binding.edtEarlyDate.text = when (dateFilter.early) {
            in 1 until Long.MAX_VALUE -> dateFilter.early.toYMD()
            Long.MAX_VALUE -> ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221262_0)
            else -> ""
        }
        binding.edtLateDate.text = when (dateFilter.late) {
            in 1 until Long.MAX_VALUE -> dateFilter.late.toYMD()
            Long.MAX_VALUE -> ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221262_0)
            else -> ""
        }
    }

    /**
     * When the position is already selected, nothing happens, so repeated taps do not trigger a
     * rebind.
     */
    private fun selectDays(position: Int) {
        if (daysFilter.index != position) {
            daysFilter.index = position
            daysFilter.content = if (position >= 0 && position <= daysAdapter.datas.size) {
                DaysFilter.daysList[position]
            } else {
                ""
            }
            daysAdapter.notifyDataSetChanged()
        }
    }

    /**
     * With a chip position, content becomes that chip's label and early and late are recomputed
     * from it. With -1, content becomes empty and early and late keep their values. For example,
     * tapping the third chip sets early to next Monday 00:00 and late to 604,800,000 ms (seven
     * days) later, minus 1 ms.
     */
    private fun selectDate(position: Int) {
        if (dateFilter.index != position) {
            dateFilter.index = position
            dateFilter.content = if (position >= 0 && position < dateAdapter.datas.size) {
                DateFilter.dateList[position]
            } else {
                ""
            }
            dateFilter.early = dateFilter.parserStartTime()
            dateFilter.late = dateFilter.parserEndTime()
            updateDateText()
            dateAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Only a late time strictly after early is accepted; when a value is rejected, late stays
     * unchanged.
     */
    private fun applyLate(lateTime: Long) {
        if (lateTime > dateFilter.early) {
            dateFilter.late = lateTime
        } else {
            shortToast(ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221262_1))
        }
    }


    /**
     * index tracks the highlighted chip and content holds its label. The parser methods match
     * content against the same resource strings that fill dateList, so the lookup goes by text,
     * not by index.
     */
    data class DateFilter(var index: Int = 0, var content: String = "", var early: Long = 0, var late: Long = 0) {

        /**
         * "all" gives Long.MAX_VALUE as an open end. The second preset ends 1 ms before next
         * Monday 00:00, and the third ends 1 ms before the Monday after that.
         */
        fun parserEndTime(): Long {
            return when (content) {
                ResourceUtil.getString(R.string.all) -> Long.MAX_VALUE
                ResourceUtil.getString(R.string.timeutilext_1701866226983_1) -> nextMonday().plus(604800000).minus(1)
                ResourceUtil.getString(R.string.timeutilext_1701866226983_0) -> nextMonday().minus(1)
                else -> late
            }
        }

        /**
         * "all" and the second preset start now, and the third preset starts at next Monday 00:00.
         * Any other content falls back to the stored early value.
         */
        fun parserStartTime(): Long {
            return when (content) {
                ResourceUtil.getString(R.string.all) -> System.currentTimeMillis()
                ResourceUtil.getString(R.string.timeutilext_1701866226983_0) -> System.currentTimeMillis()
                ResourceUtil.getString(R.string.timeutilext_1701866226983_1) -> nextMonday()
                else -> early
            }
        }

        private fun nextMonthStart(curTime: Long? = null): Long {
            val cal = Calendar.getInstance().apply {
                timeInMillis = curTime ?: System.currentTimeMillis()
            }
            //设置为1号,当前日期既为本月第一天
            cal[Calendar.DAY_OF_MONTH] = 1
            if (cal[Calendar.MONTH] == cal.getMaximum(Calendar.MONTH)) {
                cal.add(Calendar.YEAR, 1)
                cal[Calendar.MONTH] = 0
            } else {
                cal.add(Calendar.MONTH, 1)
            }
            //将小时至0
            cal[Calendar.HOUR_OF_DAY] = 0
            //将分钟至0
            cal[Calendar.MINUTE] = 0
            //将秒至0
            cal[Calendar.SECOND] = 0
            //将毫秒至0
            cal[Calendar.MILLISECOND] = 0
            return cal.timeInMillis
        }

        /**
         * For example, on a Sunday the Monday-first week began six days earlier, so adding one
         * week lands on the next day, Monday at 00:00.
         */
        private fun nextMonday(curTime: Long? = null): Long {
            val cal = Calendar.getInstance().apply {
                firstDayOfWeek = Calendar.MONDAY
                timeInMillis = curTime ?: System.currentTimeMillis()
            }
            // The week starts on Monday, so this lands on the Monday of the current week. Adding one
            // week then gives the Monday of the following week.
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) //当前日期必须设置在当前周一
            cal.add(Calendar.WEEK_OF_YEAR, 1)
            cal[Calendar.HOUR_OF_DAY] = 0
            //将分钟至0
            cal[Calendar.MINUTE] = 0
            //将秒至0
            cal[Calendar.SECOND] = 0
            //将毫秒至0
            cal[Calendar.MILLISECOND] = 0
            return cal.timeInMillis
        }

        companion object {
            /**
             * The order of this list sets the chip positions 0 to 2 that index and dateIndex refer
             * to.
             */
            val dateList: ArrayList<String> = arrayListOf(ResourceUtil.getString(R.string.all), ResourceUtil.getString(R.string.timeutilext_1701866226983_0), ResourceUtil.getString(R.string.timeutilext_1701866226983_1))
        }

        override fun toString(): String {
            return "StartDate(index=$index, content=$content, early=$early, late=$late)"
        }

    }

    /**
     * minList and maxList are index-aligned with daysList: position 0 maps to 0..Int.MAX_VALUE, 1
     * to 1..1, 2 to 1..3, and 3 to 4..Int.MAX_VALUE. maxDays and minDays read them directly by
     * index.
     */
    data class DaysFilter(var index: Int = 0, var content: String = "") {

        fun maxDays(): Int {
            return maxList[index]
        }

        fun minDays(): Int {
            return minList[index]
        }

        companion object {
            val daysList: ArrayList<String> = arrayListOf(ResourceUtil.getString(R.string.all), ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221265_7), ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221265_7_1), ResourceUtil.getString(R.string.outingsearchdatesetview_1701866221265_12))
            private val minList: ArrayList<Int> = arrayListOf(0, 1, 1, 4)
            private val maxList: ArrayList<Int> = arrayListOf(Int.MAX_VALUE, 1, 3, Int.MAX_VALUE)
        }

        override fun toString(): String {
            return "StartDays(index=$index, content=$content)"
        }

    }

    /**
     * Because this is a fun interface, callers can pass a lambda. confirm receives the same
     * condition object the dialog was given, after its edits, together with the three indexes.
     */
    fun interface CompanionFilterListener {
        fun confirm(condition: SelectOutingCondition, moneyIndex: Int, dateIndex: Int, daysIndex: Int)
    }
}
