/*
 * Shows a paged list of companion outings that match a shared SelectOutingCondition, topped by a
 * search header and a hot-cities header. The hot-city callback, the search box and the condition
 * panel each edit that condition and call reload. reload refreshes the list, and the refresh goes
 * through OutingPageSource, which sends the condition to OutingApi.searchIndexOutings. A scroll
 * listener decides when the title or the search box shows, when the hot-cities bar sticks at the
 * top, and what the return-to-top button shows. That button's page count uses a total received
 * over the event bus.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings.companion

import com.pelbevik.android.util.HttpParamsUtil
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.config.AppWebUrls
import app.analytics.keys.UmengReporter
import app.bitmap.PublishHelper
import com.shizhefei.mvc.IDataAdapter
import com.shizhefei.mvc.OnRefreshStateChangeListener
import com.livinglifetechway.k4kotlin.orFalse
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.SelectOutingCondition
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.HotOutingCityInfo
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventCompanionOutingBriefInfoListSize
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.findLastVisibleItemPositionOf
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.search.SearchActivity
import com.pelbevik.evrorel.tools.ui.views.ReturnIndicatorFloatBtn
import com.pelbevik.evrorel.tools.ui.views.SearchEditView
import com.pelbevik.evrorel.tools.ui.views.outing.CompaionBriefInfoFullWidthView
import com.pelbevik.evrorel.tools.ui.views.outing.CompanionSearchConditionSetView
import com.pelbevik.evrorel.tools.ui.views.outing.CompanionSearchHeader
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchDateSetView
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchHeader
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchHeaderHotCitiesView
import com.pelbevik.evrorel.tools.ui.widget.SearchView
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import com.evrorel.common.region.RegionManager
import org.greenrobot.eventbus.Subscribe

/**
 * 约伴活动搜索界面
 */
class CompanionOutingSearchActivity : BaseActivity() {

    /**
     * The companion object carries the extra keys and URI builders. SearchResultReceiver holds the
     * typed intent extras that this activity reads in its lazy properties.
     */
    companion object : me.eugeniomarletti.extras.ActivityCompanion<SearchResultReceiver>(SearchResultReceiver, CompanionOutingSearchActivity::class) {
        const val EXTRA_KEYWORD = "keyword"
        const val EXTRA_ADDRESS = "address"
        /**
         * One value sets both the page size of OutingPageSource and the divisor in the page
         * numbers shown on the return button.
         */
        const val PAGE_SIZE = 10
        const val URI = "evrorel://com.pelbevik.evrorel.tools/CompanionOutingSearchActivity"
        /**
         * buildKeywordUri percent-encodes the keyword, so "a b" gives "...?keyword=a%20b".
         */
        @JvmStatic
        fun buildAddressUri(address: String) = "$URI?$EXTRA_ADDRESS=$address"
        @JvmStatic
        fun buildKeywordUri(key: String) = "$URI?$EXTRA_KEYWORD=${Uri.encode(key)}"
    }

    /**
     * 是否搜索模式
     */
    private var searchMode = false
    /** 活动列表总条数，用于计算总页数 */
    private var briefInfoListSize = 0
    /** 是否第一次加载 */
    private var firstLoad = true
    /** 是否显示城市 */
    private val showCity by lazy { SearchResultReceiver.getShowCity(intent) ?: true }
    /**
     * Built once, on first access, then mutated in place by every filter callback. Each later
     * fetchPage reads its current state. keyword and address fall back to intent extras, and
     * address falls back further to SpUtils.getOutingCity(). outingListFlag is forced to 2 on
     * every path.
     */
    private val condition by lazy {
        (SearchResultReceiver.getCondition(intent) ?: SelectOutingCondition()).apply {
            keyword = keyword.orDefault(getIntentString(EXTRA_KEYWORD, ""))
            address = address.orDefault(getIntentString(EXTRA_ADDRESS, SpUtils.getOutingCity()))
            outingListFlag = 2
        }
    }
    /**
     * Backing list handed to the inner BaseListAdapter. It starts as the list passed in the
     * intent, if one is present.
     */
    private val mDatas by lazy { SearchResultReceiver.getDatas(intent) ?: arrayListOf() }

    /*热门城市选择的回调*/
    private val hotCityCallback = object : OutingSearchHeader.CityChosenListener {

        // A null city clears the address filter. reload() uses its default, so searchMode is reset
        // to false.
        override fun onCityChosen(info: HotOutingCityInfo?) {
            condition.address = info?.name
            reload()
        }
    }
    /**
     * Inflated lazily the first time mAdapter is built. It must not be touched before
     * setContentView, because its listeners reach rv and the title views.
     */
    private val companionSearchHeader: CompanionSearchHeader by lazy {
        (View.inflate(this, R.layout.header_companion_search, null) as CompanionSearchHeader).apply {
            // The current city is shown only when the address resolves to a region. An unknown
            // name leaves the header without a current city.
            if (!condition.address.isNullOrBlank()) {
                RegionManager.getInstance().queryRegion(condition.address, -1)?.let {
                    setCurCity(HotOutingCityInfo(it.id.toLong(), it.name))
                }
            }
            callback = hotCityCallback
            //设置点击搜索的监听
            clickSearchIconListener = View.OnClickListener {
                // mAdapter adds companionSearchHeader first and the hot-cities header second. More
                // than one header means position 1 is the hot-cities header, so the list jumps
                // just past the search header.
                if (mAdapter.headersCount > 1) {
                    rv.scrollTo(1)
                }
                // Makes the search box visible by hand in place of the title. onScrolled may
                // switch it back later when searchMode is false.
                this@CompanionOutingSearchActivity.findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                this@CompanionOutingSearchActivity.findViewById<SearchEditView>(R.id.svSearch).visibility = View.VISIBLE
            }
            //设置点击路线的监听
            clickRouteListener = View.OnClickListener {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, it)
                UmengReporter.onEventNumAdd("CompanionHomeHeadViewRoute")
            }
            //设置点击轨迹的监听
            clickTrackListener = View.OnClickListener {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, it)
                UmengReporter.onEventNumAdd("CompanionHomeHeadViewTrack")
                SearchActivity.startWithTypeAndContent(this@CompanionOutingSearchActivity, SearchView.TYPE_TRACK, "", true)
            }
            //设置点击信息的监听
            clickTravelListener = View.OnClickListener {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, it)
                UmengReporter.onEventNumAdd("CompanionHomeHeadViewInfo")
                CommonWebviewActivity.start(this@CompanionOutingSearchActivity, AppWebUrls.travelUrl(), "")
            }
            //设置点击保险的监听
            clickInsuranceListener = View.OnClickListener {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, it)
                UmengReporter.onEventNumAdd("CompanionHomeHeadViewInsurance")
                CommonWebviewActivity.start(this@CompanionOutingSearchActivity, AppWebUrls.insuranceIndexUrl(), "")
            }
            initData(this@CompanionOutingSearchActivity.showCity, 0, 1)
        }
    }

    /**
     * Auto-scroll runs only between onResume and onPause, and onPause stops it.
     */
    override fun onResume() {
        super.onResume()
        companionSearchHeader.startAutoScroll()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Puts the starting keyword, from the condition or the intent, into the search box.
        findViewById<SearchEditView>(R.id.svSearch).setInputText(condition.keyword)
    }

    override fun onPause() {
        super.onPause()
        companionSearchHeader.stopAutoScroll()
    }

    override fun onBackPressed() {
        // Back first closes the condition panel if it is open. Only when nothing was dismissed
        // does it leave the activity.
        if (findViewById<CompanionSearchConditionSetView>(R.id.cscsSearch).dismissIfVisible()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * 重新加载
     */
    private fun reload(isSearchMode: Boolean = false) {
        // searchMode is true only after a keyword search. While it stays true, onScrolled leaves
        // the title and search box alone so the box stays visible. It is cleared when scrolling
        // next goes idle.
        searchMode = isSearchMode
        // The refresh starts again from the first page and calls OutingPageSource.fetchPage.
        rv.mvcHelper.refresh()
    }

    /**
     * Header order matters. Index 0 is companionSearchHeader and index 1 is the hot-cities view,
     * and headersCount is used in the scroll math below.
     */
    private val mAdapter by lazy {
        MVCHeaderAndFooterWrapper<OutingBriefInfo>(object : BaseListAdapter<OutingBriefInfo>(mActivity, R.layout.item_companion_search_brief_info, mDatas) {
            override fun convert(holder: ViewHolder?, item: OutingBriefInfo?, position: Int) {
                (holder?.getView(R.id.cbifwInfo) as CompaionBriefInfoFullWidthView?)?.setData(item)
            }
        }).apply {
            val hotCitiesHeader = OutingSearchHeaderHotCitiesView(this@CompanionOutingSearchActivity)
            addHeaderView(companionSearchHeader)
            addHeaderView(hotCitiesHeader)
            EventUtil.post(OutingSearchHeaderHotCitiesView.EventViewTitle(this@CompanionOutingSearchActivity, "同城出发"))
        }
    }

    /**
     * Lazily found. It must be first read only after setContentView in onCreate.
     */
    private val rv by lazy {
        findViewById<View>(R.id.rvOutings) as EvrorelRecyclerView<OutingBriefInfo>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_companion_outing_search)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            ButtonUtils.avoidClickRepeatly(it)
            onBackPressed()
        }
        rv.setTag(R.id.statistics_page, "AppointmentListPage")
        findViewById<ReturnIndicatorFloatBtn>(R.id.cvBtn).setOnClickListener {
            rv.recyclerView.scrollToPosition(0)
        }
        (findViewById<SearchEditView>(R.id.svSearch)).setInputHintText("搜约伴")
        (findViewById<SearchEditView>(R.id.svSearch)).setSearchCallback(object : SearchEditView.SearchCallback {
            override fun onSearch(keyword: String?, isHistory: Boolean) {
                //输入框内容和条件有差异，将条件变成输入框的
                if (keyword != condition.keyword) {
                    condition.keyword = keyword
                    reload(true)
                }
            }
        })
        findViewById<Button>(R.id.btnInitiate).setOnClickListener {
            // Creating an outing requires login; checkLogin gates the publish screen.
            if (AuthManager.getInstance().checkLogin(this)) {
                PublishHelper.startCreateOuting(this)
            }
        }

        rv.setLinearLayout(true)
        // The data source, state listener and adapter are all set before the first reload()
        // further down, so the first refresh already has everything in place.
        rv.mvcHelper.setDataSource(OutingPageSource())
        rv.mvcHelper.setOnStateChangeListener(object : OnRefreshStateChangeListener<Any> {

            override fun onStartRefresh(adapter: IDataAdapter<Any>?) {
                // The sticky hot-cities bar is hidden on each refresh. onScrolled shows it again
                // once the first item scrolls off.
                findViewById<OutingSearchHeaderHotCitiesView>(R.id.oshhcvCompanion).visibility = View.GONE
            }

            override fun onEndRefresh(adapter: IDataAdapter<Any>?, result: Any?) {
            }
        })
        rv.mvcHelper.setAdapter(mAdapter)
        rv.autoLoadMore()
        rv.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            private fun updateReturnButton() {
                val firstItem = rv.getFirstVisibleItemPosition()
                val headerCount = mAdapter.headersCount
                // Inside the first page of items, the plain return-to-top button shows. Further
                // down, it shows "current/total" pages instead.
                if (firstItem < headerCount + PAGE_SIZE) {
                    findViewById<ReturnIndicatorFloatBtn>(R.id.cvBtn).showReturnTopButton()
                } else {
                    // 计算当前位置到列表第0项的距离，即可求出当前分页页数
                    val pageNum = (rv.findLastVisibleItemPositionOf() - headerCount) / PAGE_SIZE.toDouble()
                    val curPage = Math.ceil(pageNum).toInt().toString()
                    val pageSum = (briefInfoListSize / PAGE_SIZE.toDouble()).let { Math.ceil(it).toInt().toString() }
                    findViewById<ReturnIndicatorFloatBtn>(R.id.cvBtn).setPageInfo(curPage, pageSum)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING,
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        updateReturnButton()
                    }
                    // When scrolling stops, the button returns to its plain form and searchMode
                    // ends, so title/search toggling resumes on the next scroll.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        findViewById<ReturnIndicatorFloatBtn>(R.id.cvBtn).showReturnTopButton()
                        searchMode = false
                    }
                    else -> {
                        findViewById<ReturnIndicatorFloatBtn>(R.id.cvBtn).showReturnTopButton()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //获取第一个可见的listItem
                val firstItem = rv.getFirstVisibleItemPosition()
                // Once the first header has scrolled off, the separate hot-cities bar in the
                // layout is shown so city choice stays reachable.
                if (firstItem >= 1) {
                    findViewById<OutingSearchHeaderHotCitiesView>(R.id.oshhcvCompanion).visibility = View.VISIBLE
                } else {
                    findViewById<OutingSearchHeaderHotCitiesView>(R.id.oshhcvCompanion).visibility = View.GONE
                }

                val offset = recyclerView.computeVerticalScrollOffset()
                if (firstItem == 0) {
                    if (!searchMode) {
                        // Example: if ibSearch is 120 px tall and the offset is 150, the search
                        // box replaces the title. At an offset of 100 the title comes back.
                        if (offset > findViewById<ImageButton>(R.id.ibSearch).height) {
                            findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                            findViewById<SearchEditView>(R.id.svSearch).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
                            findViewById<SearchEditView>(R.id.svSearch).visibility = View.GONE
                        }
                    }
                }
                // 第一个可见项位置不小于4时显示返回按钮，否则隐藏并更新页码
                if (firstItem >= 4) {
                    findViewById<ReturnIndicatorFloatBtn>(R.id.cvBtn).show()
                } else {
                    findViewById<ReturnIndicatorFloatBtn>(R.id.cvBtn).hide()
                    updateReturnButton()
                }
            }
        })
        // The first fetch. firstLoad is still true, so this load does not scroll.
        reload()
        findViewById<CompanionSearchConditionSetView>(R.id.cscsSearch).callback = object : CompanionSearchConditionSetView.CompanionSearchCallback {

            override fun onConfirm(type: Int, costType: Int, isFriendJoin: Boolean) {
                //数据变化，重新查询
                condition.costType = costType.toByte()
                condition.isFriendJoin = isFriendJoin
                reload()
            }

            override fun onConfirm(date: OutingSearchDateSetView.StartDate, days: OutingSearchDateSetView.StartDays) {
                // The date range comes from the chosen StartDate's early and late bounds. The
                // day-count range comes from StartDays.
                condition.startTime = date.resolveEarly()
                condition.endTime = date.resolveLate()
                condition.minDays = days.getMinDays()
                condition.maxDays = days.getMaxDays()
                reload()
            }

            override fun onConfirm(bigType: Int, bigTypeName: String, type: Int, typeName: String) {
                // Only the sub-type is stored, narrowed to a Byte.
                condition.type = type.toByte()
                reload()
            }

            override fun onCancel() {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the hot-cities view, through the event bus, that this activity is going away.
        EventUtil.post(OutingSearchHeaderHotCitiesView.EventUnregister(this))
    }

    /**
     * The event bus delivers the total outing count. It only feeds the page total on the return
     * button.
     */
    @Subscribe
    fun onEventCompanionOutingBriefInfoListSize(event: EventCompanionOutingBriefInfoListSize) {
        briefInfoListSize = event.size
    }

    private inner class OutingPageSource : HttpPagedDataSource<OutingBriefInfo>() {
        /**
         * Each request asks for PAGE_SIZE (10) items.
         */
        override fun getPageSize(): Short = PAGE_SIZE.toShort()

        override fun fetchPage(pageInfo: PageInfo?, callback: HttpCallback<PageData<OutingBriefInfo>?>?) {
            val params = HttpParamsUtil.getCommonParams()
            // The condition is read at request time, so filters changed before a refresh take
            // effect on that refresh and its later pages.
            OutingApi.searchIndexOutings(params, condition, pageInfo, 0, object : HttpCallback<PageData<OutingBriefInfo>?>() {
                override fun onAfterUIThread(pageData: PageData<OutingBriefInfo>?, errorCode: Int, desc_s: String?, tr: Exception?) {
                    if (errorCode == 0) {
                        // The list callback is called first, so the new page is in the adapter
                        // before any scroll.
                        callback?.onAfterUIThread(pageData, errorCode, desc_s, tr)
                        //跳至第一个项，第一次加载不跳转，不是第一页不跳转
                        if (firstLoad) {
                            firstLoad = false
                        } else if (pageInfo?.isFirstPage.orFalse()) {
                            // Stays below the search header when the hot-cities header is present
                            // (headersCount > 1), otherwise goes to position 0.
                            rv.scrollTo(if (mAdapter.headersCount > 1) 1 else 0)
                        }
                    } else {
                        // On a failed request the list callback is passed the error and a toast is
                        // shown, falling back to the error code when there is no description.
                        callback?.onAfterUIThread(pageData, errorCode, desc_s, tr)
                        shortToast(desc_s.orDefault("错误码:$errorCode"))
                    }

                }

            })
        }

        override fun saveToCache(dataList: MutableList<OutingBriefInfo>?) {

        }

        /**
         * No cached list is offered, and saveToCache above stores nothing.
         */
        override fun loadFromCache(): MutableList<OutingBriefInfo>? = null

    }

    /**
     * Typed accessors for this activity's intent extras. The condition and data list are
     * Serializable extras, and showCity is a Boolean extra.
     */
    object SearchResultReceiver {

        // 键名由本类的规范名与属性名组成
        private val CONDITION_KEY = SearchResultReceiver::class.java.canonicalName + "::condition"
        private val SHOW_CITY_KEY = SearchResultReceiver::class.java.canonicalName + "::showCity"
        private val DATAS_KEY = SearchResultReceiver::class.java.canonicalName + "::datas"

        /**
         * Returns null when the extra is missing, and condition then builds a new
         * SelectOutingCondition.
         */
        fun getCondition(intent: Intent): SelectOutingCondition? = intent.getSerializableExtra(CONDITION_KEY) as SelectOutingCondition?
        fun setCondition(intent: Intent, value: SelectOutingCondition?) { if (value != null) intent.putExtra(CONDITION_KEY, value) }

        /**
         * Returns null when the key is absent, rather than the false default, so showCity can fall
         * back to true.
         */
        fun getShowCity(intent: Intent): Boolean? = if (intent.hasExtra(SHOW_CITY_KEY)) intent.getBooleanExtra(SHOW_CITY_KEY, false) else null
        /**
         * Unlike the other setters, null removes the extra.
         */
        fun setShowCity(intent: Intent, value: Boolean?) { if (value != null) intent.putExtra(SHOW_CITY_KEY, value) else intent.removeExtra(SHOW_CITY_KEY) }

        /**
         * The stored list is cast to ArrayList<OutingBriefInfo> without an element check, and a
         * missing extra gives null.
         */
        fun getDatas(intent: Intent): ArrayList<OutingBriefInfo>? = intent.getSerializableExtra(DATAS_KEY) as ArrayList<OutingBriefInfo>?
        fun setDatas(intent: Intent, value: ArrayList<OutingBriefInfo>?) { if (value != null) intent.putExtra(DATAS_KEY, value) }

    }

}
