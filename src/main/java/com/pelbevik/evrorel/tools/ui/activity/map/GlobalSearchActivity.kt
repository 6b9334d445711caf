/*
 * Runs a global search screen with a search box in the title bar, a suggestions panel (history
 * chips, hot keys, recommended words) and a results panel whose nine tabs are fragments in a view
 * pager. Input from the search box, the right title button, history chips, hot keys and
 * recommendations all goes through startSearch. startSearch stores the keyword and hot key id,
 * saves manual searches to history and asks the fragment of the current tab to search. Changing
 * tabs reruns the stored keyword on the new tab as an automatic search. History lives in
 * searchHistory, is persisted through SpUtils and is redrawn by refreshHistoryRecords, whose
 * folding depends on expandState and clearMode.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.input.SearchHotKey
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.AppRecommendWordsInfo
import com.pelbevik.evrorel.domain.ExpandCollapseItem
import com.pelbevik.evrorel.domain.events.EventGlobalSearchTabChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.databinding.ActivityGlobalSearchBinding
import com.pelbevik.evrorel.tools.extensions.safeGet
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.activity.forum.ForumArticleDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureSearchLineFragment
import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchAlbumFragment
import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchAllFragment
import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchDynamicFragment
import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchOutingFragment
import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchPostFragment
import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchTeamFragment
import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchTrackFragment
import com.pelbevik.evrorel.tools.ui.activity.search.GlobalSearchUserFragment
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import app.analytics.keys.UmengReporter as EventStatistics
import org.apache.commons.httpclient.NameValuePair
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GlobalSearchActivity : TemplateActivity(), View.OnClickListener {
    /*全搜的标签集合*/
    private val tabTitles: ArrayList<String> = arrayListOf(
        ResourceUtil.getString(R.string.all),
        ResourceUtil.getString(R.string.track),
        ResourceUtil.getString(R.string.user),
        ResourceUtil.getString(R.string.route),
        ResourceUtil.getString(R.string.outing),
        ResourceUtil.getString(R.string.title_posts),
        ResourceUtil.getString(R.string.myteam_title),
        ResourceUtil.getString(R.string.moment),
        ResourceUtil.getString(R.string.album)
    )

    /**
     * Index of the selected results tab, 0 to 8. It is written by the tab listener and by
     * EventGlobalSearchTabChanged, and read by searchCurrentTab.
     */
    private var currentTab: Int = 0
    /**
     * History shown as chips, newest first. It is loaded in onCreate, capped by
     * saveCommoditySearchRecord and written back through SpUtils whenever a record is added or
     * removed.
     */
    private var searchHistory: MutableList<AppRecommendWordsInfo> = mutableListOf()
    /**
     * Last keyword passed to startSearch. It is stored before validation, so an empty value also
     * replaces the previous one, and a later tab switch passes whatever is stored.
     */
    private var keyword = ""
    /**
     * Id of the hot key that started the search, 0 for any other search. Only the all tab receives
     * it.
     */
    private var hotKeyId: Long = 0
    /**
     * Read from the intent on first access. It is null when launched without EXTRA_INFO or when
     * the extra is not an AppRecommendWordsInfo.
     */
    private val recommendInfo by lazy { intent.getSerializableExtra(EXTRA_INFO) as? AppRecommendWordsInfo }
    /**
     * Each fragment is created on first use and then reused, so searchCurrentTab and
     * SearchPagerAdapter.getItem refer to the same object for a tab.
     */
    private val searchAllFragment by lazy { GlobalSearchAllFragment() }
    private val searchTrackFragment by lazy { GlobalSearchTrackFragment() }
    private val searchLineFragment by lazy { PrefectureSearchLineFragment() }
    private val searchUserFragment by lazy { GlobalSearchUserFragment() }
    private val searchPostFragment by lazy { GlobalSearchPostFragment() }
    private val searchOutingFragment by lazy { GlobalSearchOutingFragment() }
    private val searchTeamFragment by lazy { GlobalSearchTeamFragment() }
    private val searchDynamicFragment by lazy { GlobalSearchDynamicFragment() }
    private val searchAlbumFragment by lazy { GlobalSearchAlbumFragment() }

    /**
     * Assigned in onCreate before any other method reads it. Any earlier access throws because the
     * property is lateinit.
     */
    private lateinit var searchView: SearchEditNewView
    /**
     * Right title button. Its displayed text decides what a click does, and its tag holds the
     * typed text.
     */
    private lateinit var rightButton: TextView
    /**
     * True while history is being edited: each chip shows a close icon.
     */
    private var clearMode = false
    /**
     * Folding state of history: 0 when there are seven or fewer records and no toggle, 1 when
     * folded to seven, 2 when fully expanded.
     */
    private var expandState = 0
    /**
     * Hot key list type chosen by the four list tabs: 1 hot searches, 2 content, 3 tracks, 4
     * lines. It decides both the request in loadHotKeys and what a hot key click opens.
     */
    private var searchType = 1
    private lateinit var binding: ActivityGlobalSearchBinding

    /**
     * 添加一个历史记录的view
     */
    private fun addHistoryView(obj: Any?) {
        // Builds one chip for either a history record or the ExpandCollapseItem that
        // refreshHistoryRecords appends, then adds it to allHistoricalRecords. Both cases share
        // one layout and hide the views they don't use.
        val inflater = LayoutInflater.from(mActivity)
        val inflate =
            inflater.inflate(R.layout.view_giobal_historical_records_textview, null)
        //历史记录的内容
        val tvHistoricalRecords =
            inflate.findViewById<TextView>(R.id.tvHistoricalRecords)
        //删除的图标
        val ivClose = inflate.findViewById<ImageView>(R.id.ivClose)
        //展开收起的图标
        val ivArrow = inflate.findViewById<ImageView>(R.id.ivArrow)
        // The toggle chip shows only the arrow: up when expanded, down when folded.
        if (obj is ExpandCollapseItem) {//展开收起的操作
            tvHistoricalRecords.visibility = View.GONE
            ivClose.visibility = View.GONE
            ivArrow.visibility = View.VISIBLE
            if (obj.isExpanded) {
                ivArrow.setImageResource(R.drawable.icon_arrow_up1)
            } else ivArrow.setImageResource(R.drawable.icon_arrow_down1)
            inflate.setOnClickListener {
                // Any value other than 2 becomes 2 and 2 becomes 1. refreshHistoryRecords then
                // rebuilds every chip from the full list using the new state.
                expandState = if (expandState == 2) 1 else 2
                refreshHistoryRecords(searchHistory)
            }
        } else {
            tvHistoricalRecords.visibility = View.VISIBLE
            ivArrow.visibility = View.GONE
            // AppRecommendWordsInfo records show their words, any other object shows its toString,
            // and null shows an empty text.
            val words = if (obj is AppRecommendWordsInfo) obj.words else obj?.toString() ?: ""
            tvHistoricalRecords.text = words
            if (clearMode) {
                ivClose.visibility = View.VISIBLE
                // Only AppRecommendWordsInfo records are removed; that is the element type of
                // searchHistory. The shortened list is saved synchronously before the chips are
                // redrawn.
                ivClose.setOnClickListener {
                    if (obj is AppRecommendWordsInfo) {
                        searchHistory.remove(obj)
                        SpUtils.saveGlobalSearchRecord(searchHistory)
                        //更新数据
                        refreshHistoryRecords(searchHistory)
                    }
                }
            } else {
                ivClose.visibility = View.GONE
            }

            inflate.setOnClickListener {
                if (obj is AppRecommendWordsInfo) {//非普通文本模式，点击跳转
                    // linkType 0 means a plain text search. Any other value, null included, hands
                    // the record to toActivity with the argument 9.
                    if (obj.linkType != null && obj.linkType == 0) {//普通文本 搜索
                        startSearch(false, words)
                        searchView.setInputText(words)
                    } else {
                        obj.toActivity(mActivity, 9)
                    }
                } else { //普通文本
                    //开始搜索
                    startSearch(false, words)
                    searchView.setInputText(words)
                }
            }
        }
        // Chips are appended in call order, so the order of the list passed to
        // refreshHistoryRecords is the order on screen.
        binding.allHistoricalRecords.addView(inflate)
    }

    /**
     * 热搜列表
     */
    private fun addHotKeyView(key: String, hotKeyId: Long, position: Int) {
        // Builds one hot key row and appends it to allPopularSearch. position is the zero-based
        // rank from loadHotKeys.
        val inflater = LayoutInflater.from(mActivity)
        val inflate = inflater.inflate(R.layout.itemview_hot_key, null)
        val tvHotKeyContent = inflate.findViewById<TextView>(R.id.tvHistoricalRecords)
        val ivHotKey = inflate.findViewById<ImageView>(R.id.ivHotKey)
        val tvHotKey = inflate.findViewById<TextView>(R.id.tvHotKey)
        val ivHotKeyFire = inflate.findViewById<ImageView>(R.id.ivHotKeyFire)
        val rlData = inflate.findViewById<RelativeLayout>(R.id.rlData)
        rlData.setBackgroundColor(0)
        ivHotKey.visibility = View.VISIBLE
        tvHotKey.visibility = View.GONE
        ivHotKeyFire.visibility = View.VISIBLE
        // The first three ranks use image badges plus the fire icon. From position 3 on, a
        // numbered label shows position + 1; for example, position 3 shows 4.
        when (position) {
            0 -> {
                ivHotKey.setImageResource(R.mipmap.ic_hot_key_1)
            }
            1 -> ivHotKey.setImageResource(R.mipmap.ic_hot_key_2)
            2 -> ivHotKey.setImageResource(R.mipmap.ic_hot_key_3)
            else -> {
                ivHotKeyFire.visibility = View.GONE
                ivHotKey.visibility = View.GONE
                tvHotKey.visibility = View.VISIBLE
                tvHotKey.text = "${position + 1}"
            }
        }
        //显示相应的热搜词
        tvHotKeyContent.text = key
        tvHotKeyContent.setOnClickListener {
            // The branch uses searchType at click time, not when the row was built, so rows from a
            // previous list still follow the newly selected type until loadHotKeys replaces them.
            // For types 2 to 4, hotKeyId is the id of the opened detail.
            when (searchType) {
                2 -> {//点击进入详情
                    ForumArticleDetailActivity.launch(mActivity, hotKeyId)
                }
                3 -> {//点击进入记录详情
                    TrackDownDetailMapActivity.start(mActivity, hotKeyId, false)
                }
                4 -> {
                    //点击进入详情
                    LineDetailActivity.launch(mActivity, hotKeyId)
                }
                else -> {
                    // Only rows of the hot search list pass their id, which searchCurrentTab hands
                    // to the all tab.
                    startSearch(false, key, hotKeyId)
                    searchView.setInputText(key)
                    saveCommoditySearchRecord(key)
                }
            }
        }
        binding.allPopularSearch.addView(inflate)
    }

    /**
     * 推荐的view
     */
    private fun addRecommendedView(info: AppRecommendWordsInfo) {
        // Builds one recommended word chip. The hot icon appears only when hot equals 1.
        val inflater = LayoutInflater.from(mActivity)
        val inflate =
            inflater.inflate(R.layout.view_recommended_data_textview, null)
        //内容
        val tvRecommended = inflate.findViewById<TextView>(R.id.tvRecommended)
        //hot 图标
        val ivRecommended = inflate.findViewById<ImageView>(R.id.ivRecommended)

        if (info.hot != null && info.hot == 1) {
            ivRecommended.visibility = View.VISIBLE
        } else {
            ivRecommended.visibility = View.GONE
        }
        tvRecommended.text = info.words
        // Plain words (linkType 0) are searched; anything else opens through toActivity with the
        // argument 10. In both cases the info object itself is saved to history, so its history
        // chip keeps the same linkType and later behaves the same way.
        tvRecommended.setOnClickListener {
            if (info.linkType != null && info.linkType == 0) {
                //普通搜索
                startSearch(false, info.words)
                searchView.setInputText(info.words)
            } else {
                info.toActivity(mActivity, 10)
            }
            saveCommoditySearchRecord(info)
        }
        binding.allRecommended.addView(inflate)
    }


    /**
     * 展示热搜
     * 搜索建议与历史记录
     */
    private fun showSuggestions() {
        // Shows the suggestions scroll view and hides the results panel; startSearch does the
        // reverse.
        if (!binding.nsvGlobalSearch.isShown) {
            binding.nsvGlobalSearch.visibility = View.VISIBLE
        }
        if (binding.rlGlobalSearch.isShown) {
            binding.rlGlobalSearch.visibility = View.GONE
        }
    }


    /**
     * 执行搜素请求
     */
    private fun searchCurrentTab(isAuto: Boolean) {
        // Sends the stored keyword to the fragment of the current tab. Only the all tab gets
        // hotKeyId, the line tab is always called with 2 as its first argument, and the post tab
        // gets no isAuto flag. A tab index outside 0 to 8 does nothing.
        when (currentTab) {
            0 -> {
                searchAllFragment.search(isAuto, hotKeyId, keyword)
            }
            1 -> {
                searchTrackFragment.search(isAuto, keyword)
            }
            2 -> {
                searchUserFragment.search(isAuto, keyword)
            }
            3 -> {
                searchLineFragment.search(2, keyword)
            }
            4 -> {
                searchOutingFragment.search(isAuto, keyword)
            }
            5 -> {
                searchPostFragment.search(keyword)
            }
            6 -> {
                searchTeamFragment.search(isAuto, keyword)
            }
            7 -> {
                searchDynamicFragment.search(isAuto, keyword)
            }
            8 -> {
                searchAlbumFragment.search(isAuto, keyword)
            }
        }
    }

    /**
     * 开始搜索
     */
    private fun startSearch(isAuto: Boolean, t: String?, hotKeyId: Long = 0) {
        // keyword and hotKeyId are stored before any check, so they change even when the search is
        // rejected below.
        keyword = t ?: ""
        this.hotKeyId = hotKeyId
        // Steps run in this order: hide the keyboard for manual searches, reject an empty keyword,
        // then reject when offline. Each rejection shows a toast and leaves both panels unchanged.
        if (!isAuto) {
            //手动搜索时隐藏软键盘
            searchView.hideSoftInput()
        }
        if (keyword.isEmpty()) {
            ToastUtil.showToastInfo(getString(R.string.search_prompt), false)
            return
        }
        if (!NetworkUtil.isNetworkUseable()) {
            ToastUtil.showToastInfo(getString(R.string.network_abnormal_text), false)
            return
        }
        // Automatic calls skip saving. Tab switches never reach this point because they call
        // searchCurrentTab directly.
        if (!isAuto) {
            //手动触发的搜索，需要保存到历史搜索记录，分两种，一种是普通文本，另一种有url等的
            saveCommoditySearchRecord(keyword)
        }
        // The results panel is made visible before the fragment is asked to search, and the
        // suggestions view is hidden afterwards.
        binding.rlGlobalSearch.visibility = View.VISIBLE
        searchCurrentTab(isAuto)
        if (binding.nsvGlobalSearch.isShown) {
            binding.nsvGlobalSearch.visibility = View.GONE
        }
    }

    /**
     * 更新历史记录
     */
    private fun refreshHistoryRecords(list: List<Any>?) {
        // The rebuild runs in a posted task, so the chips change after the current message, while
        // the visibility update at the end runs at once. Example: 10 records with expandState 0
        // become state 1 and show 7 chips plus a down arrow. After a toggle click, state 2 shows
        // all 10 plus an up arrow. With 5 records the state resets to 0 and no toggle is added.
        binding.allHistoricalRecords.post {
            binding.allHistoricalRecords.removeAllViews()
            if (list != null) {
                val temp = mutableListOf<Any>()
                var size = list.size
                if (size > 7) {
                    if (expandState == 2) {//展开
                        temp.addAll(list)
                    } else {//收起只展示7个
                        expandState = 1
                        temp.addAll(list.subList(0, 7))
                    }
                    temp.add(ExpandCollapseItem(expandState == 2))
                } else {
                    expandState = 0
                    temp.addAll(list)
                }
                size = temp.size
                (0 until size).forEach {
                    addHistoryView(temp[it])
                }
            }
        }
        // Passing null or an empty list shows the no-history text. The clear action in onClick
        // passes null after emptying the list.
        updateHistoryVisibility(!(list == null || list.isEmpty()))
    }

    /**
     * 更新各个列表
     */
    private fun switchListType(type: Int) {
        // Selects one of the four hot key lists. It stores the type for click handling, highlights
        // its tab, recolors the panel background and requests that type's hot keys. The old rows
        // stay until the response arrives.
        searchType = type
        //热搜类型
        val isHotKey = type == 1
        //路线列表
        updateTabStyle(binding.tvLineList, binding.ivLineList, type == 4)
        //轨迹列表
        updateTabStyle(binding.tvTrackList, binding.ivTrackList, type == 3)
        //内容列表
        updateTabStyle(binding.tvContentList, binding.ivContentList, type == 2)
        //热搜列表
        updateTabStyle(binding.tvHotSearchList, binding.ivHotSearchList, isHotKey)
        updateTabBackground(type)
        loadHotKeys(type)
    }


    /**
     * 更新上下分割线和文字样式
     */
    private fun updateTabStyle(view: TextView, imgView: ShapeButton, selected: Boolean) {
        // Selected tab text uses the dp_14 size in bold with its indicator visible; unselected
        // text uses dp_12, normal weight and no indicator. The unit is pixels because
        // getDimensionPixelSize already converts from dp.
        view.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources
                .getDimensionPixelSize(if (selected) R.dimen.dp_14 else R.dimen.dp_12).toFloat()
        )
        view.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        imgView.visibility = if (selected) View.VISIBLE else View.GONE
    }

    private fun updateHistoryVisibility(show: Boolean) {
        // Switches between the chip container and the empty-history text; exactly one of the two
        // is visible after each call.
        if (show) {//展示搜索记录
            binding.allHistoricalRecords.visibility = View.VISIBLE
            binding.tvNoHisSearch.visibility = View.GONE
        } else {
            //显示无历史记录
            binding.allHistoricalRecords.visibility = View.GONE
            binding.tvNoHisSearch.visibility = View.VISIBLE
        }
    }

    /**
     * 推荐搜索
     */
    private fun loadRecommendWords() {
        // Requests recommended words. A non-zero result code, a null list or an empty list all
        // hide the recommended section. On success the section is shown first and the chips are
        // rebuilt in a posted task.
        UserAPI.getRecommendWords(this, object : HttpCallback<List<AppRecommendWordsInfo>>() {
            override fun onAfterUIThread(
                list: List<AppRecommendWordsInfo>?,
                resultCode: Int,
                errorInfo: String?,
                e: Exception?
            ) {
                val recommendedDataList = mutableListOf<AppRecommendWordsInfo>()
                if (resultCode == 0 && list != null) {
                    recommendedDataList.addAll(list)
                }
                if (recommendedDataList.isNotEmpty()) {
                    //展示推荐
                    binding.rlRecommended.visibility = View.VISIBLE
                    binding.allRecommended.post {
                        binding.allRecommended.removeAllViews()
                        //加入推荐数据
                        recommendedDataList.forEach { info ->
                            addRecommendedView(info)
                        }
                    }
                } else {
                    binding.rlRecommended.visibility = View.GONE
                }
            }
        })
    }

    /***
     * 动态修改热卖等类型的背景
     */
    private fun updateTabBackground(type: Int) {
        // Picks the top color by list type. Types other than 2, 3 and 4, including the hot search
        // type 1, share the last color.
        val color = when (type) {
            2 -> "#dcffe8"
            3 -> "#d8f6ff"
            4 -> "#Fff5dc"
            else -> "#Ffe5e2"
        }
        // Vertical gradient with three evenly spaced stops. Because white is listed twice, the
        // color fades out over the top half and the lower half stays white.
        val gradientDrawable =
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    Color.parseColor(color),
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    ),
                    ContextCompat.getColor(this, R.color.white)
                )
            )
        gradientDrawable.run {
            val r = resources.getDimension(R.dimen.dp_10)
            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the two top corners are rounded by dp_10.
            cornerRadii =
                floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        }
        binding.vPopularSearch.background = gradientDrawable
    }


    /***
     * 保存搜索记录
     */
    private fun saveCommoditySearchRecord(searchRecord: Any?) {
        // Updates the list on the calling thread, writes a copy in the background and refreshes
        // the history in the continuation. Before inserting,
        // index 19 is dropped when there are more than 19 records, so the list never exceeds 20.
        // For example, 20 records lose the 20th and the new one goes to the front. The drop
        // happens even when the record is already present, leaving 19.
        /*保存固定条数的商品数据*/
        if (searchRecord != null) {
                if (searchHistory.size > 19) {
                    searchHistory.removeAt(19)
                }
                //不存在则加入
                if (searchRecord is String && !searchHistory.contains(
                        AppRecommendWordsInfo(
                            searchRecord
                        )
                    )
                ) {
                    searchHistory.add(0, AppRecommendWordsInfo(searchRecord))
                } else if (searchRecord is AppRecommendWordsInfo && !searchHistory.contains(searchRecord)) {
                    searchHistory.add(0, searchRecord)
                }
        }
        // The copy keeps the background write independent of any later change to searchHistory on
        // the main thread.
        val snapshot = searchHistory.toMutableList()
        BoltsUtil.excuteInBackground({
            // A null record changes nothing and skips the write, but the history is still redrawn.
            if (searchRecord != null) {
                SpUtils.saveGlobalSearchRecord(snapshot)
            }
        }, { _ ->
            refreshHistoryRecords(searchHistory)
            null
        })
    }

    /**
     * Both accessors read binding, so they work only after onCreate has assigned it.
     */
    val tabLayout: TabLayout
        get() = binding.tabLayout

    val viewPager: DecoratorViewPager
        get() = binding.viewPager

    override fun onFirstResume() {
        super.onFirstResume()
        //加载推荐数据
        loadRecommendWords()
    }

    /**
     * Back closes the first open layer: the track type filter, then the sort panel. Clearing the
     * dynamic filter does not consume the press, so the activity still closes after it.
     */
    override fun onBackPressed() {
        //轨迹搜索的筛选弹窗打开时，返回键先关闭弹窗
        if (searchTrackFragment.getSearchView()?.trackTypeView != null) {
            // getSearchView() is queried again at each step. A null view at any step skips that
            // layer and moves on to the next check.
            val trackTypeView = searchTrackFragment.getSearchView()?.trackTypeView
            if (trackTypeView?.visibility == View.VISIBLE) {
                trackTypeView.visibility = View.GONE
                // The header color is reset so the filter title no longer looks active once its
                // panel is hidden.
                searchTrackFragment.getSearchView()?.allTypeTitleView?.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_nor))
                return
            }
        }
        if (searchTrackFragment.getSearchView()?.comprehensiveSortingView != null) {
            val comprehensiveSortingView =
                searchTrackFragment.getSearchView()?.comprehensiveSortingView
            if (comprehensiveSortingView?.visibility == View.VISIBLE) {
                comprehensiveSortingView.visibility = View.GONE
                searchTrackFragment.getSearchView()?.comprehensiveSortingTitleView?.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_nor))
                return
            }
        }

        if (searchDynamicFragment.getSearchView()?.findViewById<FrameLayout>(R.id.flFilterView) != null) {
            val layout = searchDynamicFragment.getSearchView()?.findViewById<FrameLayout>(R.id.flFilterView)
            if (layout?.visibility == View.VISIBLE) {
                layout.removeAllViews()
                layout.visibility = View.GONE
            }
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGlobalSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        titleBar.addBackButton(mActivity)
        titleBar.setUpdateViewWidth(false)
        //取传入的推荐词
        keyword = recommendInfo?.words ?: ""
        searchView = SearchEditNewView(mActivity)
        searchView.setHeight()
        //设置默认
        searchView.setInputHintText("${ResourceUtil.getString(R.string.locationsearchactivity_1701866223013_0)}${ResourceUtil.getString(R.string.locationsearchactivity_1701866223013_2)}")
        searchView.setOnlySearchByButtonClick(true)
        // Empty text resets the right button. Non-empty text stores the text in the button's tag
        // and searches only when isAuto is false.
        searchView.setSearchCallback(object : SearchEditNewView.SearchCallback {
            /*监听到搜索事件*/
            override fun search(text: String?, isAuto: Boolean) {
                val empty = TextUtils.isEmpty(text)
                if (empty) {
                    rightButton.tag = null
                    // EXTRA_AUTO defaults to true, so a launch without extras shows suggestions
                    // and a cancel button while the box is empty.
                    if (getIntentBoolean(EXTRA_AUTO, true)) {
                        rightButton.visibility = View.VISIBLE
                        //展示搜索建议与历史搜索,搜索按钮显示为取消，不可点击搜索
                        showSuggestions()
                        rightButton.text = getString(R.string.cancel)
                    } else {
                        // With auto search off, an explicit search on an empty box falls back to
                        // the launching recommendation. Plain words are searched; other link types
                        // are saved and then opened with the argument 9.
                        if (!isAuto) {
                            if (recommendInfo != null) {
                                if (recommendInfo!!.linkType != null && recommendInfo!!.linkType == 0) {
                                    //保存记录
                                    startSearch(false, recommendInfo!!.words)
                                } else {
                                    saveCommoditySearchRecord(recommendInfo)
                                    recommendInfo!!.toActivity(mActivity, 9)
                                }
                            } else {
                                showSuggestions()
                            }
                        } else {
                            showSuggestions()
                        }
                    }
                } else {
                    // Typing hides the right button and keeps the text in its tag, where a click
                    // on the button reads it.
                    rightButton.visibility = View.GONE
                    rightButton.tag = text
                    //搜索按钮显示为搜索
                    rightButton.text = ResourceUtil.getString(R.string.search)
                    if (!isAuto) {
                        //开始搜索并记录
                        startSearch(isAuto, text.toString(), 0)
                    }
                    // The statistics event is sent for every non-empty callback, whether or not a
                    // search ran.
                    EventStatistics.onEvent(
                        "TabHomeSearchBtnRequest",
                        NameValuePair("type", "1")
                    )
                }
            }
        })
        titleBar.addMidView(
            searchView,
            0,
            titleBar.dimenBtnLayoutMargin,
            0,
            0
        )
        // The click branches on the button's displayed text, so the label strings act as its
        // state: cancel closes the activity and search runs a search.
        rightButton =
            titleBar.addRightText(getString(R.string.cancel)) { v: View ->
                val tag = (v as TextView).text.toString()
                if (tag == getString(R.string.cancel)) {
                    finish()
                } else if (tag == ResourceUtil.getString(R.string.search)) {
                    // The query comes from the typed text in the tag, then from the
                    // recommendation. With neither, startSearch gets null, which becomes an empty
                    // keyword and shows the prompt toast.
                    if (v.tag != null) {
                        startSearch(false, v.tag.toString())
                    } else if (recommendInfo != null) {
                        if (recommendInfo!!.linkType != null && recommendInfo!!.linkType == 0) {
                            //保存记录
                            startSearch(false, recommendInfo!!.words)
                        } else {
                            saveCommoditySearchRecord(recommendInfo)
                            recommendInfo!!.toActivity(mActivity, 9)
                        }
                    } else {
                        startSearch(false, recommendInfo?.words, 0)
                    }
                }
            }
        // All seven views are handled by onClick below.
        binding.tvClearRecord.setOnClickListener(this)
        binding.tvAccomplish.setOnClickListener(this)
        binding.ivClear.setOnClickListener(this)
        binding.tvHotSearchList.setOnClickListener(this)
        binding.tvContentList.setOnClickListener(this)
        binding.tvTrackList.setOnClickListener(this)
        binding.tvLineList.setOnClickListener(this)
        //设置间距
        val margin = resources.getDimensionPixelOffset(R.dimen.dp_8)
        binding.allHistoricalRecords.setSpacing(margin, margin)
        binding.allPopularSearch.setSpacing(margin, margin)
        binding.allRecommended.setSpacing(margin, margin)

        // History is read from SpUtils and drawn before any search can add to it. The hot search
        // list is then selected by default, which also starts the first hot key request.
        searchHistory.clear()
        val list = SpUtils.getGlobalSearchRecord()
        searchHistory.addAll(list)
        //更新历史搜索数据
        refreshHistoryRecords(searchHistory)
        //展示热搜
        switchListType(1)
        // With a launch keyword and auto search on, the search starts at once. This runs before
        // the pager and tabs are set up below, while currentTab is still 0, so the all tab
        // receives it. With auto off, the keyword only becomes the hint and the button waits in
        // search mode. When auto is off or there is no keyword, the keyboard opens after 500 ms.
        if (keyword.isNotEmpty()) {
            if (getIntentBoolean(EXTRA_AUTO, true)) {
                startSearch(false, keyword)
                searchView.setInputText(keyword)
            } else {
                searchView.setInputHintText(keyword)
                rightButton.visibility = View.GONE
                rightButton.text = ResourceUtil.getString(R.string.search)
                HandlerUtil.postDelayed({
                    searchView.showSoftInput()
                }, 500)
            }
        } else {
            HandlerUtil.postDelayed({
                searchView.showSoftInput()
            }, 500)
        }

        //viewPager
        viewPager.offscreenPageLimit = 8
        viewPager.adapter = SearchPagerAdapter()
        viewPager.currentItem = currentTab
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.setupWithViewPager(viewPager)
        // Selecting a tab reruns the stored keyword and hotKeyId on it as an automatic search, so
        // nothing is added to history and the suggestions panel is not touched.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                currentTab = tab?.position.orZero()
                searchCurrentTab(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Clear empties both memory and storage, then passes null so the no-history text
            // shows.
            R.id.tvClearRecord -> {//清楚历史搜索
                //清楚数据
                searchHistory.clear()
                SpUtils.saveGlobalSearchRecord(searchHistory)
                refreshHistoryRecords(null)
            }
            // Done leaves edit mode and removes the close icons. History keeps the expandState it
            // had; after editing that is 2 unless a toggle click changed it.
            R.id.tvAccomplish -> {//完成，隐藏删除图标，和删除状态
                clearMode = false
                binding.ivClear.visibility = View.VISIBLE
                hideViews(binding.tvAccomplish, binding.tvClearRecord)
                //更新数据
                refreshHistoryRecords(searchHistory)
            }
            R.id.ivClear -> {
                // Entering edit mode forces expandState 2, so every record is on screen with its
                // close icon.
                clearMode = true
                expandState = 2
                //显示删除按钮
                binding.ivClear.visibility = View.GONE
                //显示完成删除
                showViews(binding.tvAccomplish, binding.tvClearRecord)
                //更新数据
                refreshHistoryRecords(searchHistory)
            }
            // The four list tabs map to types 1 to 4 of switchListType.
            R.id.tvHotSearchList -> {//点击热搜列表
                switchListType(1)
            }
            R.id.tvContentList -> {//点击内容搜索
                switchListType(2)
            }
            R.id.tvTrackList -> {
                switchListType(3)
            }
            R.id.tvLineList -> {
                switchListType(4)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGlobalSearchTabChanged) {
        currentTab = event.tabItme
        viewPager.currentItem = currentTab
    }


    /**
     * 热搜
     */
    private fun loadHotKeys(type: Int) {
        // Requests the default page of hot keys for the given type. Failure or an empty list hides
        // the container. Otherwise the rows are rebuilt in a posted task in response order, and
        // each index gives the rank badge.
        UserAPI.searchHotKeyList(null, type, PageInfo.DEFAULT(),
            object : HttpCallback<List<SearchHotKey>>() {
                override fun onAfterUIThread(
                    searchHotKeys: List<SearchHotKey>?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    val hotKeyList = mutableListOf<SearchHotKey>()
                    if (resultCode == 0 && searchHotKeys != null) {
                        hotKeyList.addAll(searchHotKeys)
                    }
                    if (hotKeyList.isNotEmpty()) {//展示热搜
                        binding.allPopularSearch.visibility = View.VISIBLE
                        binding.allPopularSearch.post {
                            binding.allPopularSearch.removeAllViews()
                            hotKeyList.forEachIndexed { index, key ->
                                addHotKeyView(key.keyword!!, key.id, index)
                            }
                        }
                    } else {
                        binding.allPopularSearch.visibility = View.GONE
                    }
                }
            })
    }


    /**
     * EXTRA_INFO carries the AppRecommendWordsInfo read by recommendInfo, and EXTRA_AUTO whether
     * its words are searched immediately. The TYPE constants are tab indexes shared with tabTitles
     * and SearchPagerAdapter.
     */
    companion object {
        const val EXTRA_INFO = "EXTRA_INFO"
        const val EXTRA_AUTO = "EXTRA_AUTO"

        /**全部**/
        const val TYPE_All: Int = 0

        /**轨迹**/
        const val TYPE_TRACK: Int = 1

        /***用户***/
        const val TYPE_USER: Int = 2

        /**路线**/
        const val TYPE_LINE: Int = 3

        /***活动***/
        const val TYPE_OUTING: Int = 4

        /**帖子**/
        const val TYPE_POST: Int = 5

        /**团队**/
        const val TYPE_TEAM: Int = 6

        /**动态**/
        const val TYPE_DYNAMIC: Int = 7

        /**相册**/
        const val TYPE_ALBUM: Int = 8

        /**
         * 不自动搜索
         */
        fun launch(context: Context) {
            // Without extras, keyword stays empty and EXTRA_AUTO reads as true, so the screen
            // opens on suggestions and the keyboard appears after the delay.
            val intent = Intent()
            intent.setClass(context, GlobalSearchActivity::class.java)
            IntentUtil.startActivity(context, intent)
        }

        /***
         * 是否自动搜索
         */
        fun launch(context: Context, info: AppRecommendWordsInfo, auto: Boolean = true) {
            // With auto true, info's words are searched on open. With false, they are only shown
            // as the hint, and the search waits for the user.
            val intent = Intent()
            intent.setClass(context, GlobalSearchActivity::class.java)
            intent.putExtra(EXTRA_INFO, info)
            intent.putExtra(EXTRA_AUTO, auto)
            IntentUtil.startActivity(context, intent)
        }
    }


    /**
     * Serves the fragments by tab index. getItem returns the lazy fields, which are the same
     * objects searchCurrentTab calls.
     */
    private inner class SearchPagerAdapter :
        FragmentPagerAdapter(supportFragmentManager) {

        override fun getCount(): Int = tabTitles.size

        /**
         * getCount keeps positions within 0 to 8. A position outside the TYPE range would get an
         * empty BaseFragment.
         */
        override fun getItem(pos: Int): Fragment = when (pos) {
            TYPE_All -> searchAllFragment
            TYPE_TRACK -> searchTrackFragment
            TYPE_USER -> searchUserFragment
            TYPE_LINE -> searchLineFragment
            TYPE_OUTING -> searchOutingFragment
            TYPE_POST -> searchPostFragment
            TYPE_TEAM -> searchTeamFragment
            TYPE_DYNAMIC -> searchDynamicFragment
            TYPE_ALBUM -> searchAlbumFragment
            else -> BaseFragment()
        }

        override fun getPageTitle(position: Int): CharSequence? = tabTitles.safeGet(position)
    }
}
