/*
 * Shows a user's sport statistics for one period at a time (week, month, year or all time) and for
 * one chosen sport type. The list `periodData` holds one timestamp per period, oldest first, and
 * drives both the `LeftRightNewSelector` label strip and the `ViewPager`. Each pager page is a
 * `SportStatisticsItemView` bound to one of those timestamps. The period tabs and sport type
 * changes call `refreshPeriodData`, which rebuilds the list, re-labels the selector and jumps to
 * the newest page. The selector and the pager update each other's position through listeners. The
 * chosen sport type is saved to `SportRecordPrefs`, and the all-time totals are fetched in the
 * background into `SportStatisticsManager`.
 */
package com.pelbevik.evrorel.tools.ui.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.SportStatisticsManager
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.databinding.ActivitySpotyStatisticsBinding
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.views.SportStatisticsItemView
import com.pelbevik.evrorel.tools.ui.widget.LeftRightNewSelector
import com.pelbevik.evrorel.tools.ui.widget.SportTypeSelectView
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.TimeUtilExt
import kotlinx.android.synthetic.main.view_titlebar.view.txtTitle
import com.pelbevik.evrorel.tools.utils.DateUtils as DateFormatUtil
import com.evrorel.utils.ResourceUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * 运动统计
 */

class SportStatisticsActivity : BaseActivity(){

    //标记当前统计周期
    private var periodType = TYPE_WEEK
    /**
     * Created in initView before the first refreshPeriodData call, so the refresh's
     * notifyDataSetChanged reaches a live adapter.
     */
    private var pagerAdapter: MyPagerAdapter? = null
    private var totalHideView: ImageView? =null
    /**
     * Set as a side effect each time the selector asks a DataFormat for a label. In the total view
     * it holds the first-data time, or now if that time is unknown, rather than the list value.
     */
    private var selectedDate: Long = 0
    private lateinit var binding: ActivitySpotyStatisticsBinding
    /**
     * 周期数据集
     */
    private val periodData = java.util.ArrayList<Long>()


    /**
     * Read from prefs when the activity object is built. It is replaced when the user picks a
     * type, and saved back at the same moment.
     */
    var sportType: SportType = SportRecordPrefs.getListRecordType()

    /**
     * 开线程加载不同活动类型的总历程
     */
    private fun loadTotalData(){
        // Runs off the main thread and only fills the manager's cache, keyed by the sport type
        // value. Nothing on screen is refreshed here.
        doAsync {
            val statics = UserAPI.getSportRecordStatics(this, sportType.value,0)
            SportStatisticsManager.instance?.setTotalList(sportType.value ,statics)

        }
    }

    /**
     * 重新设置周期数据集
     */
    private fun refreshPeriodData() {
        // Each of the week, month and year branches steps backwards from now to GmtTime20150101,
        // so the list is built newest first. It is flipped later so that index 0 is the oldest
        // period.
        val curTime = System.currentTimeMillis()
        if (periodData.isNotEmpty())
            periodData.clear()
        // The arrows are shown again here because the total branch hides them and another period
        // may have been picked since.
        binding.periodSelector.ivLeft?.visibility = View.VISIBLE
        binding.periodSelector.ivRight?.visibility = View.VISIBLE
        when (periodType) {
            TYPE_WEEK -> {
                // One sample per fixed week step. For example, if now is exactly 3 weeks after the
                // begin time, the loop adds now, now-1w, now-2w and now-3w, which is 4 entries.
                val interval = DateFormatUtil.oneWeekTime
                val beginTime = DateFormatUtil.GmtTime20150101
                var time = curTime
                while (time >= beginTime) {
                    periodData.add(time)
                    time -= interval
                }
                binding.periodSelector.dataFormat = object : LeftRightNewSelector.DataFormat {
                    override fun format(data: Long): String {
                        selectedDate = data
                        return formatPeriodLabel(selectedDate)
                    }
                }
            }
            TYPE_MONTH -> {
                // A 28-day step is never longer than a calendar month, so no month is skipped.
                // Some months get two samples, so a sample is kept only if its year-month differs
                // from the last kept entry. For example, a sample on Mar 31 steps back to Mar 3,
                // which is dropped, and then to Feb 3, which is kept.
                var interval = DateFormatUtil.oneDayTime * 28
                val beginTime = DateFormatUtil.GmtTime20150101
                var time = curTime
                while (time >= beginTime) {
                    if (periodData.size > 0) {
                        // 确保同一年月加到数据集里的数据只有一个
                        if (!periodData.contains(time)) {
                            val curDate = DateFormatUtil.getFormatedDateYMChinese(time)
                            if (curDate != DateFormatUtil.getFormatedDateYMChinese(
                                    periodData[periodData.size - 1]
                                )
                            ) {
                                periodData.add(time)
                            }
                        }
                    } else
                        periodData.add(time)
                    time -= interval
                }
                binding.periodSelector.dataFormat = object : LeftRightNewSelector.DataFormat {
                    override fun format(data: Long): String {
                        selectedDate = data
                        return formatPeriodLabel(selectedDate)
                    }
                }
            }
            TYPE_YEAR -> {
                // A 336-day step is shorter than any year, so no year is skipped. Samples whose
                // year matches the last kept entry are dropped, which leaves one entry per year.
                val interval = DateFormatUtil.oneDayTime * 28 * 12
                val beginTime = DateFormatUtil.GmtTime20150101
                var time = curTime
                while (time >= beginTime) {
                    if (periodData.size > 0) {
                        // 确保同一年加到数据集里的数据只有一个
                        if (!periodData.contains(time)) {
                            val year = DateFormatUtil.getYear(time)
                            if (year != DateFormatUtil.getYear(
                                    periodData[periodData.size - 1]
                                )
                            ) {
                                periodData.add(time)
                            }
                        }
                    } else
                        periodData.add(time)
                    time -= interval
                }
                binding.periodSelector.dataFormat = object : LeftRightNewSelector.DataFormat {
                    override fun format(data: Long): String {
                        selectedDate = data
                        return formatPeriodLabel(selectedDate)
                    }
                }
            }
            TYPE_TOTAL -> {
                // May be null if the manager has no instance or no data yet. In that case the
                // label falls back to the current time.
                val beginTime = SportStatisticsManager.instance?.getHaveDataBeginTime(
                    sportType.value
                )
                // The total view has exactly one page, stamped with now, so the arrows are hidden
                // because there is nothing to step to.
                periodData.add(curTime)
                binding.periodSelector.dataFormat = object : LeftRightNewSelector.DataFormat {
                    override fun format(data: Long): String {
                        selectedDate = beginTime ?: curTime
                        return formatPeriodLabel(selectedDate)
                    }
                }
                binding.periodSelector.ivLeft?.visibility = View.GONE
                binding.periodSelector.ivRight?.visibility = View.GONE
            }
        }
        // Turns the newest-first list into oldest first. The last index is then the current
        // period, which the selector's end-of-list toasts rely on.
        periodData.reverse()
        binding.periodSelector.dataList = periodData
        pagerAdapter?.notifyDataSetChanged()
        // Opens on the newest period. With the total view's single entry, this is index 0.
        binding.viewPager.currentItem = periodData.size - 1
    }

    /**
     * 小标题
     */
    private fun formatPeriodLabel(date: Long): String {
        // Builds the short label for one period from its sample timestamp. The year is added only
        // where the range reaches outside the current year.
        return  when (periodType) {
            TYPE_WEEK -> {
                // Week labels span Monday to Sunday of the week containing the date. The first
                // form drops both years, the second puts the year on the start date only, and the
                // third shows both years when the week crosses a year boundary.
                val beginTime = DateFormatUtil.getMondayBeginTime(date);
                val endTime = DateFormatUtil.getSundayEndTime(date)
                val beginDetail = DateFormatUtil.getDateDetail(beginTime)
                val endDetail = DateFormatUtil.getDateDetail(endTime)
                val curDetail = DateFormatUtil.getDateDetail(System.currentTimeMillis())
                if(beginDetail.year == curDetail.year && endDetail.year == curDetail.year){
                    DateFormatUtil.getFormatedDateMD1(beginTime)+"-"+DateFormatUtil.getFormatedDateMD1(endTime)
                }else if (beginDetail.year == endDetail.year){
                    DateFormatUtil.getFormatedDateYMD1(beginTime)+"-"+DateFormatUtil.getFormatedDateMD1(endTime)
                }else{
                    DateFormatUtil.getFormatedDateYMD1(beginTime)+"-"+DateFormatUtil.getFormatedDateYMD1(endTime)
                }
            }
            TYPE_MONTH -> {
                val detail = DateFormatUtil.getDateDetail(date)
                val curDetail = DateFormatUtil.getDateDetail(System.currentTimeMillis())
                // A month in the current year shows the month alone. Any other month also shows
                // its year.
                if (detail.year == curDetail.year){
                    DateFormatUtil.getFormatedDateM(date)
                }else{
                    DateFormatUtil.getFormatedDateYM1(date)
                }
            }
            TYPE_TOTAL -> {
                // Here date is the first-data time. The label is a single year when that time
                // falls in the current year, otherwise a "begin-current" year range.
                val beginDetail = DateFormatUtil.getDateDetail(date)
                val endDetail = DateFormatUtil.getDateDetail(System.currentTimeMillis())
                if (beginDetail.year == endDetail.year){
                    "${endDetail.year}年"
                }else{
                    "${beginDetail.year}-${endDetail.year}"
                }
            }
            TYPE_YEAR -> {
                "${DateFormatUtil.getYear(date)}年"
            }
            else -> {
                "${DateFormatUtil.getYear(date)}年"
            }
        }
    }


    private fun onBackClicked(view: View){
        onBackPressed()
    }

    /**
     * The tab index is stored directly as periodType. This works because the tabs are laid out in
     * the same order as the TYPE_ constants (0 to 3).
     */
    private fun onPeriodTabSelected(i: Int){
        binding.periodTab.setCurTab(i)
        periodType = i
        if(i == TYPE_TOTAL){
            totalHideView?.visibility = View.INVISIBLE
        }else{
            totalHideView?.visibility = View.VISIBLE
        }
        refreshPeriodData()
    }

    private fun onSportTypeClicked(view: View){
        toggleSportTypeSelect()
    }

    /**
     * Keeps a strong reference to the activity. A click only toggles the sport type picker.
     */
    class TvSportTypeClickListener(val tvView: View, val activity: SportStatisticsActivity) : View.OnClickListener {

        override fun onClick(view: View?) {
            var tv = tvView as TextView
            activity.toggleSportTypeSelect()
        }
    }

    /**
     * Shows or hides the sport type picker overlay. onBackPressed uses this to close the overlay
     * before leaving the screen.
     */
    internal fun toggleSportTypeSelect(){
        if (binding.vSportTypeSelect.visibility == View.VISIBLE) {
            binding.vSportTypeSelect.visibility = View.GONE
        } else {
            binding.vSportTypeSelect.visibility = View.VISIBLE
        }
    }

    private fun initView(){
        binding.titleBar.addLeftIcon(R.mipmap.title_back, R.color.text_color_black) { onBackClicked(it) }
        binding.titleBar.setTransparentStyle()
        binding.titleBar.setTitle( ResourceUtil.getString(R.string.sportstatisticsactivity_1701866224631_1))
        binding.titleBar.txtTitle.setTypeface(null,Typeface.BOLD)
        binding.titleBar.addRightIcon(R.mipmap.title_back, R.color.transparent, null)
        binding.tvSportType.text = if (sportType == SportType.All) ResourceUtil.getString(R.string.all)  else sportType.typeName
        binding.tvSportType.setOnClickListener(TvSportTypeClickListener(binding.tvSportType, this))
        //初始化周期tab
        binding.periodTab.setRoundCorner(true)
        // The order of these four labels must match the TYPE_WEEK to TYPE_TOTAL values, because
        // the selected tab index becomes periodType.
        binding.periodTab.setInitView(
            arrayOf(
                resources.getString(R.string.week),
                resources.getString(R.string.month),
                resources.getString(R.string.year),
                getString(R.string.total)
            )
        )
        binding.periodTab.setColorBg(ContextCompat.getColor(this, R.color.white))
        binding.periodTab.setTextColor(ContextCompat.getColor(this, R.color.text_color_black))
        binding.periodTab.setListener { onPeriodTabSelected(it) }
        //周期切换
        binding.periodTab.setCurTab(periodType)
        // Selector steps move the pager. The pager's onPageSelected then writes the position back
        // into the selector, keeping the two in step. The toasts fire at the newest index and at
        // the oldest index.
        binding.periodSelector.listener = object : LeftRightNewSelector.PosChangeListener{
            override fun changePos(index: Int) {
                if(index == periodData.size-1){
                    val toast = Toast.makeText(this@SportStatisticsActivity, R.string.is_newest, Toast.LENGTH_SHORT)
                    toast.show()
                }else if(index == 0){
                    val toast = Toast.makeText(this@SportStatisticsActivity, R.string.no_more_data, Toast.LENGTH_SHORT)
                    toast.show()
                }
                binding.viewPager.currentItem = index
            }

        }
        //统计数据切换
        binding.viewPager.allowScrollPercent = 0.9f
        pagerAdapter = MyPagerAdapter()
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the selector label in line when the user swipes pages directly.
            override fun onPageSelected(position: Int) {
                binding.periodSelector.curPos = position
            }

        })
        // Must run after the adapter is attached, so that setting currentItem and notifying the
        // adapter act on the real pager.
        refreshPeriodData()
        //活动类型选择监听
        binding.vSportTypeSelect.setChoiceType(SportRecordPrefs.getListRecordType())
        binding.vSportTypeSelect.setOnClickListener { onSportTypeClicked(it) }
        binding.vSportTypeSelect.setSportTypeChangeListener(object :
            SportTypeSelectView.SportTypeChangeListener {
            // Hides the picker and switches type right away. Totals are fetched only when the
            // manager has none cached for this type. The main-thread block then rebinds every
            // page, because getItemPosition returns POSITION_NONE. The total view is rebuilt
            // because its begin time depends on the sport type.
            override fun onTypeChanged(type: SportType) {
                toggleSportTypeSelect()
                sportType = type
                doAsync {
                    showLoading("")
                    //检查总曲线数据
                    val totalList = SportStatisticsManager.instance?.getTotalList(sportType.value)
                    if (totalList.isNullOrEmpty()) {
                        val statics = UserAPI.getSportRecordStatics(this, sportType.value, 0)
                        SportStatisticsManager.instance?.setTotalList(
                            sportType.value,
                            statics
                        )
                    }
                    uiThread {
                        binding.tvSportType.text = if (sportType == SportType.All) ResourceUtil.getString(R.string.all)  else sportType.typeName
                        pagerAdapter?.notifyDataSetChanged()
                        if (periodType == TYPE_TOTAL) {
                            refreshPeriodData()
                        }
                        dismissLoading()
                    }
                }
                // Runs on the calling thread as soon as a type is picked, without waiting for the
                // background fetch to finish.
                SportRecordPrefs.saveListRecordType(sportType)
            }
        })
    }


    /**
     * Closes an open sport type picker first. Only a second back press leaves the activity.
     */
    override fun onBackPressed() {
        if (binding.vSportTypeSelect.visibility == View.VISIBLE) {
            toggleSportTypeSelect()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpotyStatisticsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setViewTopMargin(this,binding.titleBar)
        initView()
    }

    /**
     * Fetches the totals for the starting sport type the first time the screen resumes.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        loadTotalData()
    }

    /**
     * pagerAdapter
     */
    inner class MyPagerAdapter : PagerAdapter() {

        private val viewsByPosition = HashMap<Int, SportStatisticsItemView>()
        private val recycledViews = LinkedList<WeakReference<SportStatisticsItemView>>()

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Removes only views this adapter created for that position. Each removed view is queued
         * for reuse.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            viewsByPosition[position]?.let {
                container.removeView(it)
                viewsByPosition.remove(position)
                recycledViews.add(WeakReference(it))
            }
        }

        override fun getCount(): Int {
            return periodData.size
        }

        /**
         * Always reports pages as gone. notifyDataSetChanged therefore tears down and rebuilds
         * every page, so each one picks up the new period list, period type or sport type.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view: SportStatisticsItemView? = null
            // Takes views from the end of the recycle list. Entries whose view has already been
            // collected are discarded until a live view is found.
            var i = recycledViews.size
            while (i > 0) {
                view = recycledViews.removeAt(i - 1).get()
                if (view != null)
                    break
                i--
            }
            if (view == null && periodData.size > 0) {
                view = SportStatisticsItemView(mActivity)
            }
            view?.let {
                // The page position is used directly as an index into periodData. The view is
                // bound with that timestamp and the current sport type and period type.
                val date = periodData[position]
                it.setData(date, sportType.value, periodType)
            }
            container.addView(view)
            viewsByPosition[position] = view!!
            return view
        }
    }

    /**
     * Draws content under a transparent status bar and switches the status bar to light mode.
     */
    override fun setStatusBar() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setLightMode(mActivity,true)
    }

    /**
     * These values double as the period tab indexes and as the period type passed to each page
     * view.
     */
    companion object {
        const val TYPE_WEEK = 0
        const val TYPE_MONTH = 1
        const val TYPE_YEAR = 2
        const val TYPE_TOTAL = 3
    }
}
