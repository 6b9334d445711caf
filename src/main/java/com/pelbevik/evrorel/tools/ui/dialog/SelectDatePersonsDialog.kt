/*
 * A fullscreen dialog where the user picks an outing date from month-paged calendars, sets the
 * number of participants and may pick a promotion before moving on to the order screen. The
 * constructor builds a date-to-promotion map from the promotion responses and shows or hides the
 * promotion list. It then sets up the person section and the calendar pager and applies the
 * initial date. The selected date, person count, selected promotion and the promotionChecked flag
 * are shared state, and changes to them are followed by refreshes of the buttons, the price area
 * (priced by a server promotion calculation) and the promotion list. Joining needs a date and a
 * phone-verified account; otherwise phone binding is offered, and a binding-success event received
 * while attached continues to the order screen.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.app.Dialog
import android.content.Context
import androidx.annotation.IntRange
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.zhy.adapter.recyclerview.CommonAdapter as BaseAdapter2
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.StringFormatUtil
import com.livinglifetechway.k4kotlin.addIfNew
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.OutingDateInfo
import com.pelbevik.android.entity.input.OutingDetailInfo
import com.pelbevik.android.entity.input.Promotion
import com.pelbevik.android.entity.input.PromotionCalculateRes
import com.pelbevik.android.entity.input.ReqPromotionRsp
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventBindingPhoneSuccess
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.formatMoneyWithPrecision
import com.pelbevik.evrorel.tools.extensions.launchOnUiThread
import com.pelbevik.evrorel.tools.extensions.makePhoneCall
import com.pelbevik.evrorel.tools.extensions.orEmptyText
import com.pelbevik.evrorel.tools.extensions.safeRemoveLast
import com.pelbevik.evrorel.tools.extensions.showConfirm
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.login.activity.BindingPhoneActivity
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.GenerateOrderActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.views.viewpager.ResetHeightViewPager
import com.pelbevik.evrorel.tools.ui.widget.TitleBar
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.datepicker.cons.DPMode
import com.pelbevik.evrorel.tools.utils.datepicker.interfaces.OnSelectOutingDateListener
import com.pelbevik.evrorel.tools.utils.datepicker.views.CalendarView
import com.pelbevik.evrorel.tools.utils.datepicker.views.CalenderPickerView
import com.pelbevik.evrorel.tools.utils.shortToast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.TimeZone

/**
 * shareUserId is only passed on to the order screen; promotionInfo and dateInfo may be null, and a
 * null dateInfo means no date is preselected.
 */
class SelectDatePersonsDialog(
    mContext: Context,
    mOutingDetail: OutingDetailInfo,
    shareUserId: Long,
    promotionInfo: ArrayList<ReqPromotionRsp>?,
    dateInfo: OutingDateInfo?
) : FullscreenBaseDialog(mContext), View.OnClickListener {
    private val context = mContext
    private val outingDetail = mOutingDetail
    private val shareUserId = shareUserId
    /**
     * Current date choice; null means none is chosen yet, which disables adding people and blanks
     * the totals.
     */
    private var selectedDate = dateInfo
    /**
     * One entry per distinct year and month of the outing dates, sorted ascending; an index here
     * is also the pager page and tab position.
     */
    private val calendarBeans: java.util.ArrayList<DateItem> = java.util.ArrayList()

    /**
     * Kept at least 1 because the reduce button is disabled whenever the count is 1.
     */
    @IntRange(from = 1, to = Int.MAX_VALUE.toLong())
    private var personCount = 1    //选择活动人数
    /**
     * Set by tapping a promotion row, but refreshPrice may replace it with the promotion the
     * server chose or clear it.
     */
    var selectedPromotion: Promotion? = null        //选择的优惠券
    /**
     * Backing list of CutOffAdapter, so indexOf on it gives the row whose checkbox is checked.
     */
    private val promotions: ArrayList<Promotion> = ArrayList()

    /**
     * With a date chosen, a promotion applies only if that date's id maps to a set holding the
     * promotion id; a date with no entry gives false. Without a date, any listed promotion counts.
     */
    fun isPromotionApplicable(promotion: Promotion): Boolean {
        val dateInfo = selectedDate
        if (dateInfo != null) {
            return dateToPromotionIds[dateInfo.id]?.contains(promotion.id).orFalse()
        }
        return promotions.any { it.id == promotion.id }
    }

    /**
     * Outing date id to promotion ids; only ids found in outingDetail.dateInfo are entered.
     */
    private val dateToPromotionIds: MutableMap<Long, MutableSet<Long>> = HashMap()
    /**
     * True only after the user taps a promotion row and reset by date or count changes; it decides
     * whether refreshPrice sends the selected id or -1.
     */
    private var promotionChecked = false
    /**
     * Page of the initially selected date, set by initCalendarBeans; stays 0 when there is no such
     * date.
     */
    private var currentPageIndex = 0

    /**
     * Equality uses year and month only, ignoring title, so addIfNew keeps one entry per month.
     */
    class DateItem (var year: Int , var month: Int , var title: String) {
        override fun equals(other: Any?): Boolean {
            return if (other is DateItem) {
                year == other.year && month == other.month
            } else {
                super.equals(other)
            }
        }
    }

    /**
     * Orders items by year * 12 + month, so month 12 of year 5 (72) sorts before month 1 of year 6
     * (73); it casts both arguments to DateItem.
     */
    class MonthComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val dateItem1 = o1 as DateItem
            val dateItem2 = o2 as DateItem
            return (dateItem1.year * 12 + dateItem1.month).compareTo(dateItem2.year * 12 + dateItem2.month)
        }
    }

    /**
     * Supplies one calendar page per calendarBeans entry, reusing detached CalenderPickerView
     * instances.
     */
    inner class CalendarViewAdapter : PagerAdapter() {

        override fun isViewFromObject(view: View, arg1: Any): Boolean {
            return view == arg1
        }

        override fun getCount(): Int {
            return calendarBeans.size
        }

        /**
         * A removed page leaves pageViews and is kept as a weak reference so instantiateItem can
         * reuse it.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val view = pageViews[position]
            if (view != null) {
                container!!.removeView(view)
                pageViews.remove(position)
                recycledViews.add(WeakReference(view))
            }
        }

        /**
         * Returning POSITION_NONE makes every notifyDataSetChanged destroy and recreate the pages.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        /**
         * These titles become the tab labels through setupWithViewPager.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return calendarBeans[position].title
        }

        /**
         * Drops references the collector has cleared, then takes the last recycled view or builds
         * a new one.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            recycledViews.removeAll { it.get() == null }
            val view = (recycledViews.safeRemoveLast()?.get() ?: CalenderPickerView(this@SelectDatePersonsDialog.getContext())).also {
                container.addView(it)
            }
            val item = calendarBeans[position]
            setupCalendarView(view, item)
            // Registering the live page lets refreshPageViews rebind it later.
            pageViews.put(position, view)
            return view
        }
    }

    /**
     * Live pages keyed by their position in calendarBeans.
     */
    private val pageViews = SparseArray<CalenderPickerView>()
    private val recycledViews = LinkedList<WeakReference<CalenderPickerView>>()
    /**
     * Stays null when there are no promotions, so the list refresh calls on it do nothing.
     */
    private var cutOffAdapter: CutOffAdapter? = null
    /**
     * The order matters: promotions must be filled before the list's visibility and adapter are
     * set, and the person section and pager must exist before setSelectedDate refreshes them.
     */
    init {
        setContentView(R.layout.dialog_select_date_persons)
        (findViewById<View>(R.id.titleBar) as TitleBar).addBackButton(this as Dialog)
        (findViewById<View>(R.id.titleBar) as TitleBar).setTitle("选择日期和人数")
        findViewById<RadioButton>(R.id.rbReduce).setOnClickListener(this)
        findViewById<RadioButton>(R.id.rbAddPerson).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCustomer).setOnClickListener(this)
        findViewById<ShapeButton>(R.id.btnJoinOuting).setOnClickListener(this)
        if(promotionInfo!=null){
            for(rspInfo in promotionInfo){
                val promotion = rspInfo.promotion
                val datetimeIds = rspInfo.outingDates
                if(promotion!=null){
                    // addIfNew keeps one entry per equal promotion, but the date mapping below
                    // still takes the date ids of every response.
                    promotions.addIfNew(promotion.copy())
                    datetimeIds?.forEach {
                        // Date ids come as another type and are converted to Long; ids with no
                        // matching outing date are dropped.
                        outingDetail.dateInfo.firstOrNull { item -> item.id == it.toLong() }
                            ?.let { info ->
                                dateToPromotionIds.getOrPut(info.id) { HashSet() }.add(promotion.id)
                            }
                    }
                }
            }
        }
        if(promotions.isEmpty()){
            findViewById<TextView>(R.id.tvCutOffTitle).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvCutOff).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvCutOffTitle).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvCutOff).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvCutOff).addItemDecoration(DividerItemDecoration(getContext()))
            cutOffAdapter = CutOffAdapter()
            findViewById<RecyclerView>(R.id.rvCutOff).adapter = cutOffAdapter
        }

        initPersonSection()
        initViewPager()
        setSelectedDate(selectedDate)
    }

    /**
     * The event bus registration lasts from attach to detach, so the binding-success event is
     * handled only while the dialog is shown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }

    override fun onClick(v: View) {
        // Rapid repeated clicks are ignored; the date is read once so every branch uses the same
        // value.
        if (AppUtil.isFastClick())
            return
        val date = selectedDate
        when (v.id) {
            R.id.btnJoinOuting -> {
                BehaviorLogManager.getInstance().trackDialogClick(this, v)
                if (date != null) {
                    launchOnUiThread {
                        // A phoneVerification value of 2 goes straight to the order screen; no
                        // auth info or any other value falls through to the binding prompt.
                        AuthManager.getInstance().getAuthInfo()?.apply {
                            if (phoneVerification.toInt() == 2) {
                                GenerateOrderActivity.start(context, outingDetail, date, personCount, selectedPromotion, shareUserId)
                                return@launchOnUiThread
                            }
                        }
                        // showConfirm suspends until the user answers, which is why this runs
                        // inside launchOnUiThread.
                        if (context.showConfirm(
                                StringFormatUtil.getString(R.string.cellphone_number_binding),
                                "参加活动需要绑定手机号，是否继续？",
                                "继续"
                            )
                        ) {
                            // Completion of binding arrives as EventBindingPhoneSuccess, handled
                            // in onEventMainThread.
                            BindingPhoneActivity.start(context, 1)
                        }
                    }
                } else {
                    shortToast("请选择一个活动团期之后再继续")
                }
            }
            R.id.rbAddPerson -> {
                // Resetting the flag makes the next price request send -1 instead of the user's
                // pick.
                promotionChecked = false
                if (date == null) {
                    shortToast("请选择一个活动团期")
                } else {
                    personCount++
                    updateButtons(date)
                    // refreshTotalPrice also calls refreshPrice, so each count change triggers a
                    // new server calculation.
                    refreshTotalPrice(date)
                    refreshCutOffList()
                    refreshBeyondTip()
                }
            }
            R.id.rbReduce -> {
                promotionChecked = false
                if (date == null) {
                    shortToast("请选择一个活动团期")
                } else {
                    // The reduce button is disabled at a count of 1, which keeps the count from
                    // going below 1.
                    personCount--
                    updateButtons(date)
                    refreshTotalPrice(date)
                    refreshCutOffList()
                    refreshBeyondTip()
                }
            }
            R.id.tvCustomer -> outingDetail.makePhoneCall()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }

    /**
     * Continues with the current date, count and promotion; if no date is selected nothing
     * happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventBindingPhoneSuccess) {
        selectedDate?.let {
            GenerateOrderActivity.start(context, outingDetail, it, personCount, selectedPromotion, shareUserId)
        }
    }

    /** 初始化人选择部分  */
    private fun initPersonSection() {
        // Shows the person-count row and the initial count, then prices with whatever date is
        // already selected.
        findViewById<RelativeLayout>(R.id.rlPersonNums).visibility = View.VISIBLE
        findViewById<ShapeButton>(R.id.btnJoinOuting).text = "下一步，填写信息"
        updatePriceTips(selectedDate)       // 价格标题提示，此时可能没有日期
        findViewById<TextView>(R.id.tvPersonNums).text = personCount.toString()
        refreshPrice()
    }

    /** 价格区域刷新  */
    private fun refreshTotalPrice(date: OutingDateInfo?) {
        // With a date it delegates to refreshPrice, which reads selectedDate rather than the date
        // passed in.
        launchOnUiThread {
            findViewById<TextView>(R.id.tvPersonNums).text = personCount.toString()
            if (date != null) {
                refreshPrice()
            } else {
                findViewById<TextView>(R.id.tvPriceAllTips).text = "总额: --"
                findViewById<TextView>(R.id.tvTotal).text = "--"
            }
        }
    }

    /** 初始化日历视图  */
    private fun initViewPager() {
        // The beans must exist before the adapter is set, because the page count comes from them.
        initCalendarBeans(outingDetail.dateInfo)
        findViewById<ResetHeightViewPager>(R.id.vpContent).adapter = CalendarViewAdapter()
        findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_SCROLLABLE
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.vpContent))
        findViewById<ResetHeightViewPager>(R.id.vpContent).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                // Each page may have a different height, so the pager is resized for the newly
                // selected page.
                findViewById<ResetHeightViewPager>(R.id.vpContent).updateHeightForPosition(i)
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        // Opens on the month that holds the initially selected date.
        findViewById<ResetHeightViewPager>(R.id.vpContent).currentItem = currentPageIndex
    }

    /** 刷新优惠券列表  */
    private fun refreshCutOffList() {
        findViewById<RecyclerView>(R.id.rvCutOff).adapter?.notifyDataSetChanged()
    }

    /** 刷新CalendarView的日期显示信息  */
    private fun refreshPageViews() {
        // Only pages currently in pageViews are rebound; each key indexes calendarBeans.
        val size = pageViews.size()
        for (i in 0 until size) {
            val key = pageViews.keyAt(i)
            val value = pageViews.valueAt(i)
            val calendarBean = calendarBeans[key]
            setupCalendarView(value, calendarBean)
        }
    }

    /**
     * 刷新价格
     */
    private fun refreshPrice() {
        // Shows a local total at once and asks the server for the discount. For example, 3 people
        // at a fee of 200 show 600, and a platformOffer of 50 makes the total 550.
        val date = selectedDate
        findViewById<TextView>(R.id.tvPriceAllTips).setTextColor(ContextCompat.getColor(context, R.color.gray_a4a4a4))
        if (date != null) {
            getContext().showLoading("")
            val total = personCount * date.fee.orZero()
            val priceAllTips = SpannableStringBuilder("总额: ")
                .append(total.formatMoneyWithPrecision()).append(" \t ")
            // The promotion id sent is the selected one only after a user pick (0 if that pick was
            // cleared), and -1 otherwise.
            OutingApi.calculatePromotion(
                outingDetail.outingId, date.id, if (promotionChecked) selectedPromotion?.id.orZero() else -1, personCount,
                object : HttpCallback<PromotionCalculateRes?>() {
                    override fun onAfterUIThread(
                        res: PromotionCalculateRes?,
                        errorCode: Int,
                        msg: String?,
                        e: Exception?
                    ) {
                        // Dismisses the loading shown before the request, whatever the result.
                        this@SelectDatePersonsDialog.getContext().dismissLoading()
                        var reductionPrice = 0f
                        if (errorCode == 0 && res != null) {
                            // A positive promotionId from the server becomes the selection if a
                            // listed promotion has that id; if none matches, the previous
                            // selection stays.
                            if (res.promotionId.orZero() > 0) {
                                for (promotion in promotions) {
                                    if (promotion.id == res.promotionId) {
                                        selectedPromotion = promotion
                                        if (!res.showInfo.isNullOrBlank()) {
                                            // The server text overwrites show_info on the list
                                            // item itself, so the promotion row shows it after the
                                            // refresh.
                                            selectedPromotion?.show_info = res.showInfo
                                        }
                                        break
                                    }
                                }
                                reductionPrice = res.platformOffer.orZero()
                                if (reductionPrice > 0) {
                                    priceAllTips.append("立减: ")
                                        .append(reductionPrice.formatMoneyWithPrecision("¥ "))
                                } else if (!res.isReachPromotionCondition.orFalse()) {
                                    priceAllTips.clear()
                                    priceAllTips.append(selectedPromotion?.show_info.orEmptyText())
                                    findViewById<TextView>(R.id.tvPriceAllTips).setTextColor(
                                        ContextCompat.getColor(context, R.color.red_ff4055)
                                    )
                                }
                            } else {
                                // A missing or non-positive promotionId clears any selection.
                                selectedPromotion = null
                            }
                            cutOffAdapter?.notifyDataSetChanged()
                        } else {
                            // On failure, a toast is shown and the tip and total still show the
                            // undiscounted amount, since reductionPrice stays 0.
                            shortToast(R.string.emergency_call_text4)
                        }
                        findViewById<TextView>(R.id.tvPriceAllTips).text = priceAllTips
                        findViewById<TextView>(R.id.tvTotal).text = (total - reductionPrice).formatMoneyWithPrecision()
                    }
                }
            )
        } else {
            findViewById<TextView>(R.id.tvPriceAllTips).text = "总额: --"
            findViewById<TextView>(R.id.tvTotal).text = "--"
        }
    }

    private fun refreshBeyondTip() {
        // Remaining places are maxJoinNum minus joinCount and offLineSignUpNum; with 20, 15 and 3
        // there are 2, so a count of 3 shows the tip. Without a date both subtractions are 0.
        findViewById<TextView>(R.id.tvBeyondPeopleUpTip).visibility =
                when (personCount > outingDetail.maxJoinNum - (selectedDate?.joinCount).orZero() - (selectedDate?.offLineSignUpNum).orZero()) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
    }

    /**
     * Bound to the promotions list itself, so changes to its items show on the next
     * notifyDataSetChanged.
     */
    inner class CutOffAdapter : BaseAdapter2<Promotion>(getContext(), R.layout.item_cut_off_select2, promotions) {
        override fun convert(helper: ViewHolder?, item: Promotion?, position: Int) {
            if (item == null) return
            helper?.itemView?.apply {
                val checkBox = findViewById<CheckBox>(R.id.cbCutOff)
                val dateTextView = findViewById<TextView>(R.id.tvType)
                val tvShowInfo = findViewById<TextView>(R.id.tvCutOffTitle)
                val vDeleteLine = findViewById<View>(R.id.vDeleteLine)
                vDeleteLine.visibility = View.GONE
                // Only the row at the selected promotion's index is checked; with no selection the
                // index is -1 and none is.
                checkBox.isChecked = getPromotionIndex() == position
                dateTextView.text = item.show_info
                tvShowInfo.text = item.adver_language
                setOnClickListener(View.OnClickListener {
                    // Tapping another row selects it only if it applies to the current date,
                    // otherwise a toast is shown and the selection is kept; tapping the checked
                    // row clears the selection.
                    promotionChecked = true
                    if (getPromotionIndex() != position) {
                        if (!isPromotionApplicable(item)) {
                            shortToast("当前所选团期不参加该促销")
                        } else {
                            selectedPromotion = item
                            refreshPrice()
                        }
                    } else {
                        // 再次点击已选中的促销则取消选择
                        selectedPromotion = null
                        refreshPrice()
                    }
                    // Calendar pages are rebound and the list redrawn so the checkboxes match the
                    // new selection.
                    refreshPageViews()
                    this@SelectDatePersonsDialog.findViewById<RecyclerView>(R.id.rvCutOff).adapter?.notifyDataSetChanged()
                })
            }
        }
    }

    // 获取 promotionIndex
    private fun getPromotionIndex(): Int {
        // Gives -1 when nothing is selected or when the selection is not in promotions.
        return if (selectedPromotion == null) {
            -1
        } else {
            promotions.indexOf(selectedPromotion)
        }
    }

    /* 价格提示 */
    private fun updatePriceTips(orderTime: OutingDateInfo?) {
        // Uses the selected date's fee per person, or the outing's minimum price with a "from"
        // suffix when no date is chosen.
        val s = if (orderTime != null) {
            orderTime.fee.formatMoneyWithPrecision("¥ ")
        } else {
            outingDetail.minPrice.formatMoneyWithPrecision("¥ ") + "起"
        }
        findViewById<TextView>(R.id.tvPriceTips).text = "成人: (" + s + "/人)"
    }

    private fun updateButtons(date: OutingDateInfo?) {
        findViewById<RadioButton>(R.id.rbReduce).isEnabled = personCount > 1
        findViewById<RadioButton>(R.id.rbAddPerson).isEnabled = date != null
        // Selected state mirrors enabled state, so the buttons' look follows whether they can be
        // pressed.
        findViewById<RadioButton>(R.id.rbReduce).isSelected = findViewById<RadioButton>(R.id.rbReduce).isEnabled
        findViewById<RadioButton>(R.id.rbAddPerson).isSelected = findViewById<RadioButton>(R.id.rbAddPerson).isEnabled
    }

    /**
     * Called from the constructor and from calendar taps; resetting promotionChecked lets the
     * server choose a promotion for the new date.
     */
    private fun setSelectedDate(date: OutingDateInfo?) {
        promotionChecked = false
        selectedDate = date
        findViewById<RecyclerView>(R.id.rvCutOff).adapter?.notifyDataSetChanged()
        updatePriceTips(selectedDate)
        updateButtons(selectedDate)
        refreshTotalPrice(selectedDate)
        refreshBeyondTip()
    }

    /* 人数剩余选择确定 */
    private suspend fun confirmPersonCount(personCount: Int): Boolean {
        // Suspends on a confirm dialog; on acceptance the count and its label become the given
        // remaining number, and no price refresh follows.
        val msg = "当前团期活动只剩余$personCount 个名额,而您的报名人数是${this.personCount},是否改成$personCount?否则无法参加该团期活动"
        return context.showConfirm("人数选择错误", msg).apply {
            if (this) {
                this@SelectDatePersonsDialog.personCount = personCount
                findViewById<TextView>(R.id.tvPersonNums).text = personCount.toString()
            }
        }
    }

    /* 日历bean初始化 */
    /*初始化时把活动的月份都已经创建了，如果有三月和四月，则会有两张日历*/
    private fun initCalendarBeans(orderTimes: java.util.ArrayList<OutingDateInfo>?) {
        //获得当前年份
        val calendar = Calendar.getInstance()
        // Months are computed in the outing's time zone, so a start time near a month boundary is
        // put in that zone's month.
        calendar.timeZone = TimeZone.getTimeZone(outingDetail.outingTimeZone)
        calendar.timeInMillis = System.currentTimeMillis()
        val curYear = calendar.get(Calendar.YEAR)
        orderTimes?.forEach {
            calendar.timeInMillis = it.startTime
            val year = calendar[Calendar.YEAR]
            // Calendar months start at 0, hence the +1. The title shows the year only when it
            // differs from the current year, so month 3 of this year is titled 3月.
            val month = calendar[Calendar.MONTH] + 1
            val item = DateItem(
                year = year,
                month = month,
                title = (if (curYear == year) "" else "" + year + "年") + month + "月"
            )
            calendarBeans.addIfNew(item)
        }

        // 按时间升序
        if (calendarBeans.size > 1) {
            // Sorting is skipped for zero or one month.
            calendarBeans.sortWith(MonthComparator())
        }
        //定位初始选中日期所在的页
        selectedDate?.let { date ->
            calendar.timeInMillis = date.startTime
            // The selected date's month is looked up among the sorted beans; because months are
            // deduplicated, at most one page matches.
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            for (index in 0 until calendarBeans.size) {
                calendarBeans[index].let {
                    if (it.year == year && month == it.month) {
                        currentPageIndex = index
                    }
                }
            }
        }
    }

    /*载入CalenderPickerView内容*/
    private fun setupCalendarView(view: CalenderPickerView, item: DateItem?) {
        // A null item leaves the view untouched.
        item?.apply {
            view.setMode(DPMode.SINGLE)
            view.setOnSelectOutingDateListener(object : OnSelectOutingDateListener {
                override fun selectOutingDateListener(mSelectInfo: OutingDateInfo) {
                    // A tap on a calendar date goes through setSelectedDate, which refreshes the
                    // buttons, price and tips.
                    setSelectedDate(mSelectInfo)
                }
            })
            // Every page receives all outing dates and the current selection, so a rebind shows
            // the selection on whichever month holds it.
            view.setDate(
                year, month, false, null, outingDetail.dateInfo, selectedDate,
                CalendarView.SHOW_TYPE_3, outingDetail.maxJoinNum, outingDetail.outingTimeZone
            )
        }
    }
}
