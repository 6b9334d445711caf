/*
 * Runs a tabbed search screen: a ViewPager holds eight search fragments, one per TYPE_ constant,
 * and whatever is typed into the title bar's search box is sent to the fragment matching the
 * current searchType. The launch extras set the starting tab, an optional title, the dataId and
 * dataType handed to every fragment, and isShowCur. A title replaces the search box and locks
 * paging; isShowCur locks paging too and, for the line type, turns on a history panel. All
 * searches go through performSearch with an initiator code: 1 for a submitted query or a history
 * tap, 0 for the box's only-search callback, and 2 for a tab change. History lives in
 * shisRecordList, is loaded from SpUtils at startup, is prepended after line searches and is
 * redrawn as tags.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.events.EventPrefectureSearchTabChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityPrefectureSearchBinding
import com.pelbevik.evrorel.tools.extensions.safeGet
import com.pelbevik.evrorel.tools.extensions.showSoftInput
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * searchType doubles as the ViewPager index. The TYPE_ values 0..7 must stay in the same order as
 * tabTitles and as the cases in the adapter's getItem and in performSearch, so a new type has to
 * be added in all four places.
 */
class PrefectureSearchActivity : TemplateActivity() {

    private lateinit var binding: ActivityPrefectureSearchBinding

    companion object {
        /**
         * These keys are private to this class, but "dataId" and "dataType" are written and read
         * as bare literals, so both sides have to be kept in step by hand.
         */
        private const val KEY_TITLE = "EXTRA_TITLE"
        private const val KEY_SEARCH_TYPE_VALUE = "EXTRA_SEARCH_TYPE_VALUE"
        private const val KEY_IS_SHOW_CUR = "EXTRA_IS_SHOW_CUR"
        private const val KEY_SEARCH_TEXT = "EXTRA_SEARCH_TEXT"

        //0是全部
        const val TYPE_All = 0

        //1是景点
        const val TYPE_SCENIC_SPOT = 1

        //2是线路
        const val TYPE_LINE = 2

        //3是赛事
        const val TYPE_MATCH = 3

        //4是资讯
        const val TYPE_NEWS = 4

        //5是出行
        const val TYPE_OUTING = 5

        //6是结伴
        const val TYPE_COMPANION = 6

        //7是动态
        const val TYPE_DYNAMIC = 7

        /**
         * 启动Activity
         * @param context android.content.Context
         * @param searchTypeValue 搜索类型
         * @param dataType 数据类型
         */
        fun launch(
            context: Context?, searchTypeValue: Int, dataId: Long, dataType: Int
        ) {
            // Sets no title, so initView shows the search box; with isShowCur unset the tab bar is
            // visible and pages can be swiped.
            val intent = Intent(context, PrefectureSearchActivity::class.java)
            intent.putExtra(KEY_SEARCH_TYPE_VALUE, searchTypeValue)
            intent.putExtra("dataId", dataId)
            intent.putExtra("dataType", dataType)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 启动Activity
         * @param context android.content.Context
         * @param searchTypeValue 搜索类型
         * @param dataType 数据类型
         */
        fun launch(
            context: Context?, searchTypeValue: Int, dataId: Long, title: String, dataType: Int
        ) {
            // A non-empty title puts initView into title mode: no search box is created, the tab
            // bar is hidden and paging is locked on the starting tab.
            val intent = Intent(context, PrefectureSearchActivity::class.java)
            intent.putExtra(KEY_SEARCH_TYPE_VALUE, searchTypeValue)
            intent.putExtra("dataId", dataId)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra("dataType", dataType)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 启动Activity
         * @param context android.content.Context
         * @param searchTypeValue 搜索类型
         * @param dataType 数据类型
         */
        fun launch(
            context: Context?,
            searchTypeValue: Int,
            dataId: Long,
            dataType: Int,
            isShowCur: Boolean
        ) {
            // isShowCur locks paging on the starting tab; when searchTypeValue is TYPE_LINE it
            // also enables the history panel.
            val intent = Intent(context, PrefectureSearchActivity::class.java)
            intent.putExtra(KEY_SEARCH_TYPE_VALUE, searchTypeValue)
            intent.putExtra("dataId", dataId)
            intent.putExtra("dataType", dataType)
            intent.putExtra(KEY_IS_SHOW_CUR, isShowCur)
            IntentUtil.startActivity(context, intent)
        }

        /**
         * 启动Activity
         * @param context android.content.Context
         * @param searchTypeValue 搜索类型
         */
        fun launch(
            context: Context?, searchTypeValue: Int, isShowCur: Boolean, searchText: String
        ) {
            // dataType is not put here, so its read falls back to the default of 0. searchText is
            // not searched at once; onFirstResume replays it into the box.
            val intent = Intent(context, PrefectureSearchActivity::class.java)
            intent.putExtra(KEY_SEARCH_TYPE_VALUE, searchTypeValue)
            intent.putExtra("dataId", 49L)
            intent.putExtra(KEY_IS_SHOW_CUR, isShowCur)
            intent.putExtra(KEY_SEARCH_TEXT, searchText)
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * Set from the launch extra in onCreate, then changed by tab selection and by
     * EventPrefectureSearchTabChanged; performSearch routes by its current value.
     */
    private var searchType: Int = 0
    /**
     * The list size (8) is the adapter's page count, and index i is the title of the page for
     * TYPE_ value i.
     */
    private val tabTitles = arrayListOf(
        ResourceUtil.getString(R.string.all),
        ResourceUtil.getString(R.string.prefecturesearchactivity_1701866224187_0),
        ResourceUtil.getString(R.string.route),
        ResourceUtil.getString(R.string.home_head_grid_match),
        ResourceUtil.getString(R.string.home_head_grid_news),
        ResourceUtil.getString(R.string.outing),
        ResourceUtil.getString(R.string.about_with),
        ResourceUtil.getString(R.string.dynamic_tile)
    )
    private var searchEditView: SearchEditView? = null
    private var searchText = ""

    /**
     * These lazies read the intent on first access. Because the fragment lazies copy dataId,
     * dataType and title when they are created, the values must be final before any fragment
     * exists.
     */
    private val lazyDataId = lazy { getIntentLong("dataId", 0L) }
    private val dataId: Long
        get() = lazyDataId.value
    private val lazyTitle = lazy { getIntentString(KEY_TITLE, "") }

    private val title: String
        get() = lazyTitle.value

    private val lazyDataType = lazy { getIntentInteger("dataType", 0) }
    private val dataType: Int
        get() = lazyDataType.value

    private val lazyIsShowCur = lazy { getIntentBoolean(KEY_IS_SHOW_CUR, false) }
    private val isShowCur: Boolean
        get() = lazyIsShowCur.value

    /**
     * 历史记录本地集合
     */
    private var shisRecordList: MutableList<String> = mutableListOf()

    // 线路搜索且需显示当前时才显示历史记录
    private val lazyShowHistoricalRecords = lazy {
        searchType == TYPE_LINE && isShowCur
    }
    private val isShowHistoricalRecords: Boolean
        get() = lazyShowHistoricalRecords.value

    /**
     * Each fragment instance is created once, on the first getItem or performSearch that needs it,
     * and receives the launch data at that moment; the adapter and performSearch share the same
     * instance.
     */
    private val lazyAllFragment = lazy {
        PrefectureSearchAllFragment().apply {
            dataId = this@PrefectureSearchActivity.dataId
            dataType = this@PrefectureSearchActivity.dataType
        }
    }
    private val allFragment: PrefectureSearchAllFragment
        get() = lazyAllFragment.value

    private val lazyScenicSpotFragment = lazy {
        PrefectureSearchScenicSpotFragment().apply {
            dataId = this@PrefectureSearchActivity.dataId
            dataType = this@PrefectureSearchActivity.dataType
        }
    }
    private val scenicSpotFragment: PrefectureSearchScenicSpotFragment
        get() = lazyScenicSpotFragment.value

    private val lazyLineFragment = lazy {
        PrefectureSearchLineFragment().apply {
            dataId = this@PrefectureSearchActivity.dataId
            dataType = this@PrefectureSearchActivity.dataType
        }
    }
    private val lintFragment: PrefectureSearchLineFragment
        get() = lazyLineFragment.value

    private val lazyMatchFragment = lazy {
        PrefectureSearchMatchFragment().apply {
            dataId = this@PrefectureSearchActivity.dataId
            dataType = this@PrefectureSearchActivity.dataType
        }
    }
    private val matchFragment: PrefectureSearchMatchFragment
        get() = lazyMatchFragment.value

    private val lazyNewsFragment = lazy {
        PrefectureSearchNewsFragment().apply {
            dataId = this@PrefectureSearchActivity.dataId
            dataType = this@PrefectureSearchActivity.dataType
        }
    }
    private val newsFragment: PrefectureSearchNewsFragment
        get() = lazyNewsFragment.value

    /**
     * Of the eight fragments, only the outing, companion and dynamic fragments also receive the
     * title.
     */
    private val lazyOutingFragment = lazy {
        PrefectureSearchOutingFragment().apply {
            dataId = this@PrefectureSearchActivity.dataId
            dataType = this@PrefectureSearchActivity.dataType
            title = this@PrefectureSearchActivity.title
        }
    }
    private val outingFragment: PrefectureSearchOutingFragment
        get() = lazyOutingFragment.value

    private val lazyCompanionFragment = lazy {
        PrefectureSearchCompanionFragment().apply {
            dataId = this@PrefectureSearchActivity.dataId
            dataType = this@PrefectureSearchActivity.dataType
            title = this@PrefectureSearchActivity.title
        }
    }
    private val companionFragment: PrefectureSearchCompanionFragment
        get() = lazyCompanionFragment.value

    private val lazyDynamicFragment = lazy {
        PrefectureSearchDynamicFragment().apply {
            dataId = this@PrefectureSearchActivity.dataId
            dataType = this@PrefectureSearchActivity.dataType
            title = this@PrefectureSearchActivity.title
        }
    }
    private val dynamicFragment: PrefectureSearchDynamicFragment
        get() = lazyDynamicFragment.value


    /**
     * Binding has to be inflated before initView touches any views, and searchType has to be read
     * first because initView uses it for the starting page and the hint text.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrefectureSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        searchType = getIntentInteger(KEY_SEARCH_TYPE_VALUE, 0)
        searchText = getIntentString(KEY_SEARCH_TEXT, "")
        initView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        titleBar.addBackButton(this)
        // In title mode searchEditView stays null, so the focus and touch listeners below are
        // never attached.
        if (title.isNotEmpty()) {
            titleBar.setTitle(title)

            //禁止滑动并隐藏标签栏
            binding.viewPager.setNoScroll(true)
            binding.tabLayout.visibility = View.GONE
        } else {
            //初始化搜索输入框
            titleBar.addRightText(getString(R.string.cancel)) { finish() }
            // The callback always stores the text. If isOnlySearch is false it is a submit: the
            // history panel closes, empty input shows a toast and stops, otherwise it runs search
            // 1 and then saves history. If isOnlySearch is true it runs search 0 with whatever
            // text is present, including empty text.
            searchEditView = titleBar.addSearchView(
                { s: String, isOnlySearch: Boolean ->
                    searchText = s
                    if (!isOnlySearch) {
                        binding.llHistoricalRecords.visibility = View.GONE
                        if (s.isEmpty()) {
                            ToastUtil.showToastInfo(
                                "请输入关键字" + if (searchType == TYPE_LINE) ResourceUtil.getString(R.string.prefecturesearchactivity_1701866224187_1) else "",
                                true
                            )
                            return@addSearchView
                        }
                        performSearch(1)

                        if (isShowHistoricalRecords) {
                            searchAndSaveRecord(s)
                        }
                    } else {
                        performSearch(0)
                    }
                },
                "请输入关键字" + if (searchType == TYPE_LINE) ResourceUtil.getString(R.string.prefecturesearchactivity_1701866224187_1) else "",
                0,
                0
            )
            searchEditView?.setOnlySearchByButtonClick(false)
            // Locking paging pins the user to the launch tab, so with isShowCur the history panel
            // stays tied to the type that was launched.
            if (isShowCur) {
                //禁止滑动并隐藏标签栏
                binding.viewPager.setNoScroll(true)
                binding.tabLayout.visibility = View.GONE
            } else {
                binding.viewPager.setNoScroll(false)
                binding.tabLayout.visibility = View.VISIBLE
            }
        }

        // The panel opens only while the box has focus and history is enabled; any loss of focus
        // hides it.
        searchEditView?.etSearchEdit?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && isShowHistoricalRecords) {
                binding.llHistoricalRecords.visibility = View.VISIBLE
            } else {
                binding.llHistoricalRecords.visibility = View.GONE
            }

        }
        // Returning false lets the EditText still handle the touch itself (cursor, selection). The
        // explicit focus request and panel display also cover a tap on a box that already has
        // focus, where the focus listener would not fire.
        searchEditView?.etSearchEdit?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN && isShowHistoricalRecords) {
                searchEditView?.etSearchEdit?.requestFocus()
                binding.llHistoricalRecords.visibility = View.VISIBLE
                searchEditView?.etSearchEdit?.showSoftInput(false, 100)
            }
            return@setOnTouchListener false

        }

        val itemSpanW = resources.getDimensionPixelOffset(R.dimen.dp_8)
        binding.allHistoricalRecords.setSpacing(itemSpanW, itemSpanW)
        //获取历史搜索
        shisRecordList.clear()
        shisRecordList.addAll(SpUtils.getLineSearchRecord())
        showHistoricalRecords(shisRecordList)
        binding.tvClearRecord.setOnClickListener(
            ClearRecordClickListener(
                binding.tvClearRecord,
                this
            )
        )

        // With eight pages, a limit of 8 keeps every created fragment attached, so switching tabs
        // does not destroy a fragment's results.
        binding.viewPager.offscreenPageLimit = 8
        binding.viewPager.adapter = PrefectureSearchPagerAdapter()
        // The starting page is set before setupWithViewPager, so the tab bar comes up on the
        // launched type.
        binding.viewPager.currentItem = searchType
        binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Each newly selected tab runs its own fragment's search with the same keyword;
            // initiator 2 marks a search caused by a tab change.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab maps to 0, which is TYPE_All.
                searchType = tab?.position.orZero()
                performSearch(2)
            }
        })
    }

    /**
     * 添加历史记录
     * @param record String
     */
    private fun addHistoryRecordView(record: String) {
        // Each record becomes one tag. Tapping it fills the box and runs search 1 directly, and it
        // does not re-save or reorder the history.
        val layoutInflater = LayoutInflater.from(mActivity)
        val view = layoutInflater.inflate(
            R.layout.view_historical_records_textview,
            null
        )
        val textView = view.findViewById<TextView>(R.id.tvHistoricalRecords)
        textView.text = record
        textView.setOnClickListener {
            binding.llHistoricalRecords.visibility = View.GONE
            searchEditView?.setInputText(record)
            searchText = record
            performSearch(1)
        }
        binding.allHistoricalRecords.addView(view)
    }

    /**
     * 清除记录按钮点击监听
     */
    private class ClearRecordClickListener(
        private val clear: View,
        private val activity: PrefectureSearchActivity
    ) : View.OnClickListener {
        /**
         * Persists the now-empty list, then passes null, which clears the tags and shows
         * tvNoHisSearch in place of the record area.
         */
        override fun onClick(v: View) {
            // 清除全部缓存记录
            activity.shisRecordList.clear()
            SpUtils.saveLineSearchRecord(activity.shisRecordList)
            activity.showHistoricalRecords(null)
        }

    }

    /**
     * Setting currentItem moves the tab bar through setupWithViewPager, and a change of tab then
     * runs onTabSelected and performSearch(2).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventPrefectureSearchTabChanged) {
        searchType = event.tabItme
        binding.viewPager.currentItem = searchType
    }

    /**
     * A delay of 1000 ms before the replay; only a non-empty searchText from the launch extra is
     * replayed, and it goes through search 1 without being saved to history.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        HandlerUtil.post({
            if (searchText.isNotEmpty()) {
                searchEditView?.setInputText(searchText)
                performSearch(1)
            }
        }, 1000)
    }

    /**
     * A searchType outside 0..7 matches no case, and nothing is searched.
     */
    private fun performSearch(searchInitiator: Int = 0) {
        when (searchType) {
            TYPE_All -> allFragment.search(searchInitiator, searchText)
            TYPE_SCENIC_SPOT -> scenicSpotFragment.search(searchInitiator, searchText)
            TYPE_LINE -> lintFragment.search(searchInitiator, searchText)
            TYPE_MATCH -> matchFragment.search(searchInitiator, searchText)
            TYPE_NEWS -> newsFragment.search(searchInitiator, searchText)
            TYPE_OUTING -> outingFragment.search(searchInitiator, searchText)
            TYPE_COMPANION -> companionFragment.search(searchInitiator, searchText)
            TYPE_DYNAMIC -> dynamicFragment.search(searchInitiator, searchText)
        }
    }

    /**
     * Empty or duplicate text leaves the list as it is; a repeated query does not move to the
     * front. Example: with 20 entries, index 19 (the oldest) is removed and the new text is put at
     * index 0, so the count stays at 20. The second block receives the list as it.result and
     * redraws the tags.
     */
    private fun searchAndSaveRecord(searchRecord: String) {
        BoltsUtil.excuteInBackground({
            if (!TextUtils.isEmpty(searchRecord) &&
                !shisRecordList.contains(searchRecord)
            ) {
                if (shisRecordList.size > 19) {
                    // 只保存最近20条
                    shisRecordList.removeAt(19)
                }
                shisRecordList.add(0, searchRecord)
                SpUtils.saveLineSearchRecord(shisRecordList)
            }

            shisRecordList
        }, {
            shisRecordList = it.result
            showHistoricalRecords(shisRecordList)
            null
        })
    }

    /**
     * 更新搜索记录视图
     * @param shisRecordList 历史记录列表
     */
    fun showHistoricalRecords(shisRecordList: List<String>?) {
        // The tag rebuild is posted to the view's queue, while the visibility switch below runs at
        // once, based on the list passed in.
        binding.allHistoricalRecords.post {
            binding.allHistoricalRecords.removeAllViews()
            if (shisRecordList != null) {
                for (i in 0 until shisRecordList.size) {
                    addHistoryRecordView(shisRecordList[i])
                }
            }
        }
        updateRecordVisibility(shisRecordList != null && shisRecordList.isNotEmpty())
    }

    private fun updateRecordVisibility(hasRecord: Boolean) {
        if (hasRecord) {
            //本地有数据
            binding.allHistoricalRecords.visibility = View.VISIBLE
            binding.tvNoHisSearch.visibility = View.GONE
        } else {
            binding.allHistoricalRecords.visibility = View.GONE
            binding.tvNoHisSearch.visibility = View.VISIBLE
        }
    }

    /**
     * getItem is only called when the pager needs a fragment for a page; it hands back the shared
     * lazy instances. Since getCount is 8, the BaseFragment branch is never reached for a valid
     * position.
     */
    private inner class PrefectureSearchPagerAdapter :
        FragmentPagerAdapter(supportFragmentManager) {
        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getItem(pos: Int): Fragment {
            return when (pos) {
                TYPE_All -> allFragment
                TYPE_SCENIC_SPOT -> scenicSpotFragment
                TYPE_LINE -> lintFragment
                TYPE_MATCH -> matchFragment
                TYPE_NEWS -> newsFragment
                TYPE_OUTING -> outingFragment
                TYPE_COMPANION -> companionFragment
                TYPE_DYNAMIC -> dynamicFragment
                else -> BaseFragment()
            }

        }

        /**
         * safeGet guards the lookup for positions outside tabTitles.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return tabTitles.safeGet(position)
        }
    }


}
