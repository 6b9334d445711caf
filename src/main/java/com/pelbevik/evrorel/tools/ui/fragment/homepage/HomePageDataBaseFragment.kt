/*
 * Drives a paged home feed. requestData asks OutingApi for one page, sending the id cursors, tab,
 * page index and loadMode, and callback merges the answer into mDatas, the list behind
 * FoundListAdapter, which headerAndFooterWrapper wraps with a load-more footer. A refresh
 * (loadMode 1) puts new rows at the top and a load-more (loadMode 2) appends them; loadMode is a
 * shared field, so each trigger sets it just before calling requestData. Items are deduplicated by
 * id on a background thread, then parseItems turns each item's type and JSON typeInfo into a
 * displayType the adapter can draw, adding ad rows. EventBus handlers reset the feed on login,
 * refresh or scroll it on request, and patch like, comment and follow state in rows already
 * loaded.
 */
package com.pelbevik.evrorel.tools.ui.fragment.homepage

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.config.AppConfig
import app.snackbar.SnackbarHelper
import app.util.MainHandler
import app.util.NetworkUtils
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.DataId
import com.pelbevik.android.entity.input.DiscoryAdvsVo
import com.pelbevik.android.entity.input.DiscoryCommVo
import com.pelbevik.android.entity.input.DiscoryContentVo
import com.pelbevik.android.entity.input.DiscoryTopicVo
import com.pelbevik.android.entity.input.DiscoryUserVo
import com.pelbevik.android.entity.input.DisplayTypeTitle
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.android.entity.input.NewsInfo
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.Topic
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventCommentDelete
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.domain.events.EventFollowStateChanged
import com.pelbevik.evrorel.domain.events.EventHomePageRefresh
import com.pelbevik.evrorel.domain.events.EventHomePageScrollChanged
import com.pelbevik.evrorel.domain.events.EventHomePageSegmentFragmentScrollStateChanged
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager
import com.pelbevik.evrorel.tools.business.models.behaviorlog.BehaviorLogItem
import com.pelbevik.evrorel.tools.business.models.behaviorlog.StatisticsBean
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.db.access.BehaviorDB
import com.pelbevik.evrorel.tools.list.multitype.FoundTypeViewTopic
import com.pelbevik.evrorel.tools.list.multitype.HomePageAdvertGeneral
import com.pelbevik.evrorel.tools.list.multitype.HomePageSpecialContentGeneral
import com.pelbevik.evrorel.tools.list.multitype.DynamicItemType
import com.pelbevik.evrorel.tools.list.multitype.FoundCommunityDelegate
import com.pelbevik.evrorel.tools.list.multitype.FoundHotTagSubjectBinder
import com.pelbevik.evrorel.tools.list.multitype.SeeMoreDelegate
import com.pelbevik.evrorel.tools.list.multitype.TabTitleDelegate
import com.pelbevik.evrorel.tools.list.multitype.NativeAdDelegate
import com.pelbevik.evrorel.tools.list.multitype.HomePageNewsGeneralDelegate
import com.pelbevik.evrorel.tools.list.multitype.HomePageSpecialHorizontalDelegate
import com.pelbevik.evrorel.tools.list.multitype.HomePageSpecialTagSubjectDelegate
import com.pelbevik.evrorel.tools.list.multitype.HomePageSpecialUserDelegate
import com.pelbevik.evrorel.tools.list.multitype.FoundTrackDelegate
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.notify.ListChangeNotifier
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.views.CommentView
import com.pelbevik.evrorel.tools.ui.views.OutingFootView
import com.pelbevik.evrorel.tools.ui.views.PraiseLabelView
import com.pelbevik.evrorel.tools.ui.views.adv.list.AListAdView
import com.pelbevik.evrorel.tools.ui.views.adv.feed.InformationAdView
import com.pelbevik.evrorel.tools.ui.views.adv.feed.NativeExpressAdView
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import kotlinx.android.synthetic.main.fragment_home_page_data_base.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 首页 内容列表基类
 */
abstract class HomePageDataBaseFragment : LazyLoadFragment() {

    /**
     * Set when a request is sent and cleared only when the callback ends, either on its early
     * returns or, for data, after the parsed rows are added on the UI thread; requestData and the
     * scroll prefetch do nothing while it is true.
     */
    private var isLoading: Boolean = false

    private var itemSpacing: Int = 0

    /**
     * Largest kept row id seen so far, sent with every request; starts at 0 and only grows,
     * because the callback takes the max of the old value and the page maximum.
     */
    private var maxId: Long = 0
    /**
     * Smallest kept row id seen so far, sent with every request; starting at Long.MAX_VALUE lets
     * the first page's smallest id replace it, and it stays there if no page has kept items.
     */
    private var minId: Long = Long.MAX_VALUE

    /**
     * Starts at 1 and the callback adds 1 for each page that returns data, so 1 means nothing has
     * loaded yet; several branches use that to pick the empty-state view over a toast.
     */
    private var pageIndex = 1

    // 1 刷新，2 加载更多
    private var loadMode = 1

    /**
     * Grows across refreshes and is cleared on login.
     */
    private val loadedIds = HashSet<String>()// 已经加载过的数据id列表

    /**
     * Allows load-more; set true after each page with data and false when a load-more, or any
     * request while on page one, comes back empty.
     */
    private var hasMore = false

    private var hasData = false

    // 最近一次滚动的dy
    private var scrollDy = 0

    /**
     * Wraps FoundListAdapter so the OutingFootView can be added as a footer; created on first use,
     * in initView or in any event handler that touches it.
     */
    private val headerAndFooterWrapper by lazy { MVCHeaderAndFooterWrapper<FoundNewListInfo>(FoundListAdapter(context)) }

    // 适配器
    inner class FoundListAdapter(context: Context?) : MultiItemTypeAdapter<FoundNewListInfo>(context, mDatas) {
        /**
         * Maps each displayType value that parseItems writes to the delegate that draws it; a row
         * is only drawn if its displayType is registered here.
         */
        init {
            // 动态cell
            addItemViewDelegate(0, DynamicItemType(0))
            addItemViewDelegate(1, DynamicItemType(1))
            addItemViewDelegate(2, DynamicItemType(2))
            addItemViewDelegate(3, DynamicItemType(3))
            addItemViewDelegate(4, DynamicItemType(4))
            addItemViewDelegate(5, DynamicItemType(5))
            addItemViewDelegate(6, DynamicItemType(6))
            addItemViewDelegate(7, DynamicItemType(7))
            // displayType 9 reuses the delegate configuration of 7.
            addItemViewDelegate(9, DynamicItemType(7))

            addItemViewDelegate(11, FoundTrackDelegate())// 轨迹
            addItemViewDelegate(13, FoundCommunityDelegate())

            addItemViewDelegate(14, FoundHotTagSubjectBinder())// 主题
            addItemViewDelegate(17, TabTitleDelegate())// 这个是栏目标题
            addItemViewDelegate(18, SeeMoreDelegate())// 显示更多标题

            // 横滑专辑、标签、专题、讲师
            addItemViewDelegate(25, HomePageSpecialHorizontalDelegate(false))
            // 专辑、标签、专题
            addItemViewDelegate(26, HomePageSpecialTagSubjectDelegate(false))
            // 图文内容（文章、活动等）
            addItemViewDelegate(27, HomePageSpecialContentGeneral())
            // 用户vo实体
            addItemViewDelegate(28, HomePageSpecialUserDelegate(false))
            // 广告实体
            addItemViewDelegate(29, HomePageAdvertGeneral())

            addItemViewDelegate(30, FoundTypeViewTopic())
            //资讯实体
            addItemViewDelegate(32, HomePageNewsGeneralDelegate())

            //广告实体
            addItemViewDelegate(33, NativeAdDelegate())

        }

        /**
         * The view type is the row's displayType; a null row falls back to Int.MAX_VALUE, which
         * has no delegate registered.
         */
        override fun getViewType(info: FoundNewListInfo?, position: Int): Int {
            return info?.displayType ?: Int.MAX_VALUE
        }
    }

    /**
     * Feed rows handed to the adapter and filled by the callback; refresh inserts at index 0,
     * load-more appends, and login clears it.
     */
    private val mDatas: ArrayList<FoundNewListInfo> by lazy { ArrayList<FoundNewListInfo>() }

    /**
     * One callback is reused for every request; it reads loadMode and pageIndex when the answer
     * arrives, not when the request was sent.
     */
    private val callback by lazy {
        object : HttpCallback<List<FoundNewListInfo>?>() {
            override fun onAfterUIThread(match: List<FoundNewListInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                context?.dismissLoading()
                // A successful but empty answer ends loading here. hasMore is set to the negation
                // of this same condition, so it becomes false, but only for load-more or while on
                // page one; a refresh of an already loaded feed keeps hasMore and only shows the
                // up-to-date toast.
                if (resultCode == 0 && (match == null || match.isEmpty())) {
                    // 没有更多了
                    if (loadMode == 2 || pageIndex == 1) hasMore = !(resultCode == 0 && (match == null || match.isEmpty()))
                    if (loadMode == 1) shortToast("已是最新内容")
                    if (loadMode == 2 || pageIndex == 1) footView?.showNoMore()

                    isLoading = false
                    return
                }

                var foundInfos: List<FoundNewListInfo>

                // Reached with data only when resultCode is 0, because the empty case returned
                // above; any other resultCode goes to the error branch.
                if (resultCode == 0 && match != null) {

                    hasData = true

                    // 有数据
                    if (loadMode == 1) {
                        // A refresh first drops the old see-more row (displayType 18) and pinned
                        // rows (isTop 1). removed shifts the index back after each removal: with
                        // [see-more, A, pinned], i=0 removes index 0, i=1 reads A at 0, i=2 reads
                        // pinned at 1 and removes it.
                        var removed = 0
                        for (i in 0 until mDatas.size) {
                            val foundNewListInfo = mDatas[i - removed]
                            if (foundNewListInfo.displayType == 18 || foundNewListInfo.isTop == 1) {
                                mDatas.removeAt(i - removed)
                                removed++
                            }
                        }
                    }

                    // This filtered list, without see-more, pinned and type 11 or 12 items, only
                    // moves the id cursors; the rows added to the feed come from the unfiltered
                    // match below.
                    val list = ArrayList<FoundNewListInfo>()

                    for (info in match) {
                        if (info.displayType == 18 || //查看更多
                                info.type == 12 ||
                                info.type == 11 ||
                                info.isTop == 1) { //置顶
                            continue
                        }

                        list.add(info)
                    }

                    foundInfos = list

                    val maxId = maxId

                    //当前请求的数据中id最大
                    var current: FoundNewListInfo? = null
                    // Finds the kept item with the largest id; with ids 5, 9, 7 current ends on
                    // the item with 9.
                    if (foundInfos.isNotEmpty()) {
                        current = foundInfos[0]
                        var max = current.id
                        for (i in 1 until foundInfos.size) {
                            val foundNewListInfo = foundInfos[i]
                            if (max < foundNewListInfo.id) {
                                max = foundNewListInfo.id
                                current = foundNewListInfo
                            }
                        }
                    }

                    // An empty filtered list gives null, read as 0, so maxId stays as it was; old
                    // 12 with a page maximum of 9 keeps 12.
                    this@HomePageDataBaseFragment.maxId = Math.max(maxId, current?.id.orZero())


                    val minId = minId

                    //当前请求的数据中id最小
                    var currentMinId: FoundNewListInfo? = null
                    if (foundInfos.isNotEmpty()) {
                        currentMinId = foundInfos[0]
                        var min = currentMinId.id
                        for (i in 1 until foundInfos.size) {
                            val foundNewListInfo = foundInfos[i]
                            if (min > foundNewListInfo.id) {
                                min = foundNewListInfo.id
                                currentMinId = foundNewListInfo
                            }
                        }
                    }

                    // Same for the lower cursor; an empty filtered list gives Long.MAX_VALUE, so
                    // the old minId is kept.
                    this@HomePageDataBaseFragment.minId = Math.min(minId, currentMinId?.id ?: Long.MAX_VALUE)

                    // pageIndex and hasMore move as soon as the answer arrives, before the rows
                    // are parsed and shown.
                    pageIndex += 1

                    hasMore = true

                    // loadMode is captured now because another trigger may change the field before
                    // the background work returns.
                    val mode = loadMode
                    // Deduplication runs off the main thread and the insert comes back through
                    // uiThread; isLoading stays true until then.
                    doAsync {
                        val foundNewListInfoList = ArrayList<FoundNewListInfo>()

                        for (foundInfo in match) {
                            // Items with a non-empty id are kept only the first time that id is
                            // seen. Items with a null or empty id are always kept. loadedIds is
                            // cleared only on login, so until then an id dropped once stays
                            // dropped for this fragment.
                            val id = (foundInfo as DataId).id
                            if (id != null && id.isNotEmpty()) {
                                if (!loadedIds.contains(id)) {
                                    foundNewListInfoList.add(foundInfo)
                                    loadedIds.add(id)
                                }
                                continue
                            }
                            foundNewListInfoList.add(foundInfo)
                        }

                        uiThread {
                            isLoading = false
                            val infos = parseItems(foundNewListInfoList)
                            // The old size is read just before the rows are added. Inserted rows
                            // start at the previous end of mDatas.
                            val oldDatasSize = mDatas.size
                            val newDatasSize = infos.size

                            // Load-more keeps existing rows and reports a range insert of
                            // infos.size rows, so a batch whose items were all dropped inserts
                            // zero rows.
                            if (mode == 2) {
                                mDatas.addAll(infos)

                                headerAndFooterWrapper.notifyItemRangeInserted(oldDatasSize, newDatasSize)
                            } else {
                                // pageIndex was already incremented, so it is above 2 only when an
                                // earlier page loaded; the first load shows neither the snackbar
                                // nor the marker row. The count shown is the deduplicated item
                                // count, before ad rows are added or unknown types dropped.
                                if (pageIndex > 2) {
                                    val snackbar = SnackbarHelper
                                            .create(vLine, "已为你更新" + foundNewListInfoList.size + "条内容")
                                            .setDuration(1500)
                                            .setCornerRadius(80f)
                                            .setTextGravity(Gravity.CENTER)
                                            .setBackgroundColor(0xFFFFF0C0.toInt())
                                    snackbar.attachToView(vLine, 160, 160)
                                            .show()
                                    // A see-more row for this tab goes after the new rows, so
                                    // after the insert at index 0 it sits between them and the
                                    // older content; the next refresh removes it again.
                                    infos.add(FoundNewListInfo(18, null, tabIndex))
                                }

                                // All refresh changes, including the removals made earlier in the
                                // callback, are reported with one notifyDataSetChanged.
                                mDatas.addAll(0, infos)

                                headerAndFooterWrapper.notifyDataSetChanged()
                            }

                            ListChangeNotifier.onDataChanged(this@HomePageDataBaseFragment)
                        }

                    }
                    // These run right after the background work starts, so the footer offers
                    // load-more before the new rows appear.
                    rlEmpty?.visibility = View.GONE

                    footView?.showClickLoadMore()

                } else {
                    // 没有数据
                    if (pageIndex == 1) {
                        // A failure before any page has loaded replaces the list with the empty
                        // view and its reload button; the server message is used when there is
                        // one.
                        footView?.hide()
                        rlEmpty?.visibility = View.VISIBLE
                        tvEmpty?.text = errorInfo.orDefault("网络连接失败，请检查网络连接！")

                    } else {
                        rlEmpty?.visibility = View.GONE

                        shortToast(errorInfo.orDefault("加载失败了"))

                        footView?.showLoadFail(errorInfo)

                    }
                    isLoading = false
                }


            }
        }
    }

    /**
     * Sets up the list once, from onActivityCreated: statistics tag, layout manager, adapter,
     * scroll-driven paging, footer and reload actions.
     */
    private fun initView() {

        // The subclass's section name is stored as a tag on the root view, the same view
        // requestData passes to StatisticsBean.fromView.
        view?.setTag(R.id.statistics_section, getStatisticsSection())

        itemSpacing = resources.getDimensionPixelSize(R.dimen.dp_14)

        val linearLayoutManager: LinearLayoutManager? = LinearLayoutManager(context)

        rvListView.layoutManager = linearLayoutManager
        rvListView.adapter = headerAndFooterWrapper

        rvListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                recyclerView.clearFocus()

                super.onScrollStateChanged(recyclerView, newState)

                //状态改变回调,0是停止
                if (newState == 0 && NetworkUtils.isWifi()) {
                    // State 0 is RecyclerView's idle state; videos auto-play only when the list
                    // stops while on Wi-Fi.
                    VideoAutoPlayView.postAutoPlay(recyclerView)
                }

                // Every state change is broadcast with the last dy from onScrolled, so listeners
                // can tell which way the list was moving.
                EventUtil.post(EventHomePageSegmentFragmentScrollStateChanged(newState, scrollDy))

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Kept for the state-change event above.
                scrollDy = dy

                //最后一个可见的item
                val lastVisibleItemPosition = linearLayoutManager?.findLastVisibleItemPosition() ?: 0
                //加载提前量5
                val position = (rvListView.layoutManager?.itemCount ?: 0) - 5
                // The threshold counts the footer as an item: with 20 items in the layout manager,
                // load-more starts once position 15 or later is visible, unless a request is
                // running or hasMore is false.
                if (lastVisibleItemPosition >= position && hasMore && !isLoading) {
                    loadMode = 2
                    requestData()

                }
            }
        })

        rlEmpty.visibility = View.GONE

        footView = OutingFootView(context!!)

        // The footer's reload action asks for the next page, not a refresh.
        footView?.setOnReloadListener {
            loadMode = 2
            requestData()
        }

        headerAndFooterWrapper.addFootView(footView)

        // The empty-view reload button runs a refresh with a loading dialog, which the callback or
        // requestData's offline branch dismisses.
        tvReaload.setOnClickListener { v ->
            v.context?.showLoading("")
            loadMode = 1
            requestData()
        }

    }

    private var footView: OutingFootView? = null

    private var tabIndex = 0

    /**
     * Tab sent with every request and compared with EventHomePageRefresh.currentTabItem; it is 0
     * until set.
     */
    fun setTabIndex(tabIndex: Int) {
        this.tabIndex = tabIndex
    }

    /**
     * Sends one page request after the network and isLoading checks; the answer arrives in
     * callback.
     */
    private fun requestData() {
        // Offline, nothing is sent and isLoading is left alone. With nothing loaded the empty view
        // shows; otherwise the footer shows a failure, and a refresh also toasts.
        if (!NetworkUtils.isUseable()) {
            context?.dismissLoading()

            if (pageIndex == 1) {
                footView?.hide()
                rlEmpty.visibility = View.VISIBLE
                tvEmpty.text = "网络连接失败，请检查网络连接！"
            } else {
                rlEmpty.visibility = View.GONE

                footView?.showLoadFail()

                if (loadMode == 1) {
                    shortToast("网络连接失败，请检查网络连接！")
                }
            }
            return
        }

        // The empty view is hidden before the isLoading check, so a reload tap during a running
        // request still clears it.
        rlEmpty?.visibility = View.GONE

        //正在加载
        if (isLoading) return

        val bean = StatisticsBean.fromView(view)

        // Load-more with hasMore false sends nothing and only shows the no-more text in the
        // footer.
        if (loadMode == 2) {//加载更多
            //还有更多
            if (hasMore) {
                isLoading = true
                footView?.showLoading()

                // The logged event is "more" only after a page has loaded; otherwise the bean
                // keeps the event it was built with.
                if (pageIndex > 1) {
                    bean.event = "more"
                }

                BehaviorDB.getInstance().create(BehaviorLogItem(bean.toJsonMode()))

                OutingApi.getFoundNewList(Statistics.fillParams(bean = bean), maxId, minId, tabIndex, pageIndex, loadMode, callback)
            } else {
                footView?.showLoadFail("没有更多了!")

            }

            return
        }

        // A refresh is sent whatever hasMore says; the footer spinner is shown only while nothing
        // has loaded yet.
        isLoading = true

        if (pageIndex == 1) {
            footView?.showLoading()
        }

        // Each request is logged to BehaviorDB before it is sent.
        bean.event = "refresh"
        BehaviorDB.getInstance().create(BehaviorLogItem(bean.toJsonMode()))

        OutingApi.getFoundNewList(Statistics.fillParams(bean = bean), maxId, minId, tabIndex, pageIndex, loadMode, callback)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    /**
     * Destroys the list ad views that parseItems created for ad rows (displayType 33); rows
     * holding other ad view classes are left alone.
     */
    override fun onDestroy() {
        super.onDestroy()
        val list = headerAndFooterWrapper.data
        if (list.isEmpty()) return
        (list as List<FoundNewListInfo>).forEach { item ->
            if (item.displayType == 33 && item.nativeADview is AListAdView) {
                (item.nativeADview as AListAdView).destroy()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventLoginFinished) {
        // Login restarts from page one with an empty list, reset id cursors and cleared loaded
        // ids.
        pageIndex = 1
        loadMode = 1
        maxId = 0
        minId = Long.MAX_VALUE
        loadedIds.clear()
        mDatas.clear()
        // The adapter is told the list is empty before the new request, so old rows disappear at
        // once.
        headerAndFooterWrapper.notifyDataSetChanged()
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHomePageRefresh) {
        // Only refresh requests (state 2) aimed at this fragment's tab act; the list jumps to the
        // top and reloads with a dialog.
        if (event.state == 2) { //刷新逻辑
            val currentTabItem = event.currentTabItem
            if (currentTabItem != null && currentTabItem == tabIndex) {
                //顶部
                rvListView.scrollToPosition(0)
                loadMode = 1
                //刷新
                context?.showLoading("")
                requestData()
            }
        }
    }

    //懒加载
    override fun onLazyLoad() {
        // Requests data only while no page has loaded, so later onLazyLoad calls do nothing once a
        // page is in.
        if (pageIndex == 1) {
            requestData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHomePageScrollChanged) {
        // 列表回到顶部
        rvListView.scrollToPosition(0)
    }

    // 网络恢复连接
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNetworkUseableChanged) {
        // When the network returns and the list is empty, a request is made with whatever loadMode
        // was last set.
        val list = headerAndFooterWrapper.data

        //没有数据
        if (event.currentNetworkUseable && list.isNullOrEmpty()) {
            requestData()
        }
    }

    /**
     * Turns server items into drawable rows in their original order. For each item it may first
     * add an ad row, then sets displayType and parses typeInfo JSON by the item's type, and keeps
     * the item only if its displayType is on the accepted list.
     */
    private fun parseItems(foundNewListInfoList: List<FoundNewListInfo>): ArrayList<FoundNewListInfo> {
        val items = ArrayList<FoundNewListInfo>()

        foundNewListInfoList.forEachIndexed { index, foundNewListInfo ->

            when (index) {
                // Ad rows go before the items at indexes 3 and 13 of this batch, so a 15-item
                // batch becomes 17 rows with ads at positions 3 and 14; no ad is added when there
                // is no context.
                3, 13 -> context?.let { ctx ->
                    val foundNewListInfo = FoundNewListInfo().apply {
                        displayType = 33
                        // The ad view class depends on EntranceConfigManager.tripartiteAdType: 0
                        // gives NativeExpressAdView, anything else InformationAdView.
                        nativeADview = if (EntranceConfigManager.tripartiteAdType == 0) {
                            NativeExpressAdView(ctx)
                        } else {
                            InformationAdView(ctx)
                        }
                    }
                    items.add(foundNewListInfo)
                }
                else -> {

                }
            }

            // Each server type sets a displayType and parses typeInfo into the matching field. For
            // types 3, 11 and 12 a failed parse leaves displayType as the server sent it, and
            // types not listed here keep theirs too.
            when (foundNewListInfo.type) {
                1 -> {
                    //轨迹
                    foundNewListInfo.displayType = 11
                    foundNewListInfo.trackSimpleInfo = JsonUtil.readClass(foundNewListInfo.typeInfo, TrackSimpleInfo::class.java)
                }
                3 -> {
                    val dynamicInfo = JsonUtil.readClass(foundNewListInfo.typeInfo, DynamicInfo::class.java)
                    if (dynamicInfo != null) {
                        // The dynamic's own base type becomes the displayType, 0 if absent; a base
                        // type of 8 is not on the accepted list below, so such an item is dropped.
                        foundNewListInfo.displayType = dynamicInfo.baseInfo?.type.orZero()
                        foundNewListInfo.dynamicInfo = dynamicInfo
                    }
                }
                9 -> {
                    // subType 1 goes to the FoundCommunityDelegate row (13), any other subType to
                    // FoundTypeViewTopic (30).
                    if (foundNewListInfo.subType == 1.toByte()) {
                        foundNewListInfo.displayType = 13
                    } else {
                        foundNewListInfo.displayType = 30
                    }
                    foundNewListInfo.articleInfoExt = JsonUtil.readClass(foundNewListInfo.typeInfo, ArticleInfoExt::class.java)
                }
                10 -> {
                    foundNewListInfo.displayType = 14
                    foundNewListInfo.topic = JsonUtil.readClass(foundNewListInfo.typeInfo, Topic::class.java)
                }
                11 -> {
                    val discoryContentVo: DiscoryContentVo? = JsonUtil.readClass(foundNewListInfo.typeInfo, DiscoryContentVo::class.java)

                    if (discoryContentVo != null) {
                        // discoryType picks the row kind and how data is parsed: 7 as a topic list
                        // (26), 8 as a user list (28), anything else as the horizontal list (25).
                        when (discoryContentVo.discoryType) {
                            7 -> {
                                foundNewListInfo.displayType = 26
                                foundNewListInfo.discoryContentVo = discoryContentVo
                                foundNewListInfo.discoryContentVo?.discoryTopicVos = JsonUtil.readList(foundNewListInfo.discoryContentVo?.data, DiscoryTopicVo::class.java)
                            }
                            8 -> {
                                foundNewListInfo.displayType = 28
                                foundNewListInfo.discoryContentVo = discoryContentVo
                                foundNewListInfo.discoryContentVo?.discoryUserVos = JsonUtil.readList(foundNewListInfo.discoryContentVo?.data, DiscoryUserVo::class.java)
                            }
                            else -> {
                                foundNewListInfo.displayType = 25
                                foundNewListInfo.discoryContentVo = discoryContentVo
                                foundNewListInfo.discoryContentVo?.discoryCommVos = JsonUtil.readList(foundNewListInfo.discoryContentVo?.data, DiscoryCommVo::class.java)
                            }
                        }

                        // Every parsed type 11 row gets a title header; the link title is set only
                        // when href is not blank, and the title falls back to a fixed default.
                        foundNewListInfo.displayTypeTitle = DisplayTypeTitle(
                                discoryContentVo.title.orDefault("专题标题"),
                                if (discoryContentVo.href.isNullOrBlank()) null else discoryContentVo.hrefTitle, discoryContentVo.href, 1)
                    }

                }
                12 -> {
                    val it: DiscoryAdvsVo? = JsonUtil.readClass(foundNewListInfo.typeInfo, DiscoryAdvsVo::class.java)

                    if (it != null) {
                        // discoryType 10 selects the advert row (29); null or any other value
                        // selects the general content row (27).
                        if (it.discoryType == null || it.discoryType != 10) {
                            foundNewListInfo.displayType = 27
                        } else {
                            foundNewListInfo.displayType = 29
                        }

                        foundNewListInfo.discoryAdvsVo = it
                    }
                }

                //资讯
                13 -> {
                    foundNewListInfo.displayType = 32
                    foundNewListInfo.newsInfos = JsonUtil.readClass(foundNewListInfo.typeInfo, NewsInfo::class.java)
                }
            }

            // Only these displayTypes are kept; others are dropped, with a toast only in test
            // mode. The ad rows added above skip this check.
            when (foundNewListInfo.displayType) {
                0, 1, 2, 3, 4, 5, 6, 9, 7, 11, 13, 14, 15, 16, 17, 18, 19, 30,
                21, 22, 23, 24, 25, 27, 26, 28, 29, 32 -> items.add(foundNewListInfo)
                else -> {
                    if (AppConfig.isTestMode) shortToast(foundNewListInfo.displayType.toString() + "不兼容的类型")
                }
            }

        }
        return items
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCommentDelete) {
        // Handles only dynamic comments (viewType 2). The first row whose dynamic id equals dataId
        // loses one from its comment count and the matching comment, then the handler returns.
        if (event.viewType != 2) return
        val count = headerAndFooterWrapper.data?.size.orZero()
        (0 until count).forEach { pos ->
            val foundNewListInfo = headerAndFooterWrapper.data?.get(pos) as FoundNewListInfo?
            var dynamic: DynamicInfo? = if (event.viewType == 2) {
                foundNewListInfo?.dynamicInfo
            } else {
                null
            }

            if (event.viewType == 2 && dynamic != null && event.dataId == dynamic.baseInfo.dynamicId) {
                val infos = dynamic.comments
                // The count drops by one even when no comment with that id is in the cached list.
                dynamic.extInfo.commentNum -= 1
                var list = ArrayList<DynamicCommentInfo>()
                if (infos != null && infos.isNotEmpty()) {
                    list.addAll(infos)
                }
                val size = list.size

                // Works on a copy, so the dynamic's comments array is replaced, not edited in
                // place.
                val index = (0 until size).indexOfFirst { it1 ->
                    val commentInfo = list[it1]
                    return@indexOfFirst event.commentId == commentInfo.commentInfo.commentId
                }
                if (index >= 0) {
                    list.removeAt(index)
                }

                dynamic.comments = list.toTypedArray()

                // The views are found by tags built from the dynamic id; an off-screen row gives
                // null and only its data changes.
                val numTv = rvListView.findViewWithTag<TextView>("dynamic_comment_tv" + event.dataId)
                val commentLL = rvListView?.findViewWithTag<CommentView>("dynamic_comment_ll" + event.dataId)
                // 评论
                if (list.size > 0) {
                    commentLL?.visibility = View.VISIBLE
                    updateCommentView(commentLL, event.dataId, list, event.viewType, dynamic.extInfo.commentNum)

                    // With comments left, a count of 0 or below shows as empty text; with none
                    // left the count text is set to "0".
                    numTv?.text = if (dynamic.extInfo.commentNum > 0) dynamic.extInfo.commentNum.toString() else ""
                } else {
                    commentLL?.visibility = View.GONE
                    numTv?.text = "0"
                }
                if (event.viewType == 2 && foundNewListInfo?.dynamicInfo != null) {
                    dynamic.comments = list.toTypedArray()
                    foundNewListInfo.dynamicInfo = dynamic
                } else {
                    foundNewListInfo?.setExtendObjectInfos(false, list,
                            dynamic.extInfo.commentNum, null,
                            if (event.viewType == 2) FoundNewListInfo.DYNAMIC_INFO else FoundNewListInfo.COMMUNITY_INFO)
                }

                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventDynamicPraiseCommentChanged) {
        // Acts only for dynamics (viewType 2) and articles (viewType 3), and ignores counts of 0
        // or below, so an update that leaves zero likes or comments changes nothing.
        if (event.viewType == 2 || event.viewType == 3) {

            if (event.num <= 0) return

            // The update is posted to run after the current main-thread message; type 0 updates a
            // like and type 1 adds a comment, each stopping at the first matching row.
            MainHandler.post {
                //点赞
                if (event.type == 0) {
                    val count = headerAndFooterWrapper.data?.size
                    var dynamic: DynamicInfo?
                    var detail: ArticleInfoExt?

                    (0 until count.orZero()).forEach {
                        //动态
                        val foundNewListInfo = headerAndFooterWrapper.data?.get(it) as FoundNewListInfo?
                        dynamic = if (event.viewType == 2) {
                            foundNewListInfo?.dynamicInfo
                        } else {
                            null
                        }

                        //文章
                        detail = if (event.viewType == 3)
                            extractArticleInfo(foundNewListInfo)
                        else
                            null

                        if (event.viewType == 2 && dynamic != null && event.dynamicId == dynamic!!.baseInfo.dynamicId
                                || event.viewType == 3 && detail != null && event.dynamicId == detail!!.articleInfo.id) {

                            // isPraised becomes 1 when the like is cancelled and 2 otherwise; with
                            // isUpdateView false only this flag changes.
                            foundNewListInfo?.isPraised = if (event.isCancelDynamicZan) 1 else 2
                            if (!event.isUpdateView) {
                                return@post
                            }

                            val authInfo = AuthManager.getInstance().authInfo

                            var zanUsers: Array<SimpleUserInfo>? = null
                            if (event.viewType == 2) {
                                zanUsers = dynamic?.zanUsers
                            } else {
                                if (detail != null) {
                                    zanUsers = detail!!.articleInfo?.zanUsers
                                }
                            }
                            // With no auth info simpleUserInfo is null and the like list is stored
                            // unchanged. With existing [B, A] and current user A, a like gives [A,
                            // B] and a cancel gives [B].
                            val simpleUserInfo: SimpleUserInfo? = if (authInfo == null) {
                                null
                            } else SimpleUserInfo(authInfo.userId, authInfo.nikeName, authInfo.picId)
                            val list = ArrayList<SimpleUserInfo>()
                            if (zanUsers != null && !zanUsers.isNullOrEmpty()) { // 动态信息内有点赞列表
                                list.addAll(zanUsers!!)
                            }
                            simpleUserInfo?.let {
                                // The current user is removed, then put at the head of the like
                                // list unless the praise was cancelled, when logged in.
                                list.removeAll { user -> user.userId == it.userId }
                                if (!event.isCancelDynamicZan) list.add(0, it)
                            }

                            // Stores event.num and the rebuilt like list on the row with a first
                            // argument of true; the comment path below passes false and a comment
                            // list.
                            foundNewListInfo?.setExtendObjectInfos(true, null, event.num, list,
                                    if (event.viewType == 2) FoundNewListInfo.DYNAMIC_INFO else FoundNewListInfo.COMMUNITY_INFO)
                            // Only a like label currently on screen is found by its tag; its text
                            // becomes the new count and its checked state is the opposite of
                            // isCancelDynamicZan.
                            val praiseLabelView = rvListView
                                    .findViewWithTag<PraiseLabelView>("dynamic_praise_iv" + event.dynamicId)

                            praiseLabelView?.let {
                                praiseLabelView.mTextContent = event.num.toString()
                                praiseLabelView.setCheckedAnimated(!event.isCancelDynamicZan, false)
                            }

                            return@post
                        }
                    }

                } else if (event.type == 1) {
                    // The comment path walks the wrapper data directly, casting each element, and
                    // returns at the first row whose dynamic or article id matches.
                    for (item in headerAndFooterWrapper.data) {
                        val foundNewListInfo = item as FoundNewListInfo
                        var dynamic: DynamicInfo? = if (event.viewType == 2) {
                            foundNewListInfo.dynamicInfo
                        } else {
                            null
                        }

                        var detail: ArticleInfoExt? = null
                        if (event.viewType == 3) {
                            detail = extractArticleInfo(foundNewListInfo)
                        }

                        if (event.viewType == 2 && dynamic != null && event.dynamicId == dynamic!!.baseInfo.dynamicId
                                || event.viewType == 3 && detail != null && event.dynamicId == detail!!.articleInfo?.id) {
                            // A matching row with no commentInfo ends the handler without changes.
                            if (event.commentInfo == null) return@post
                            val authInfo = AuthManager.getInstance().authInfo
                            val infos = if (event.viewType == 2) dynamic?.comments else detail?.articleInfo?.comments
                            val newInfo = DynamicCommentInfo()
                            authInfo?.let {
                                newInfo.commentUser = SimpleUserInfo(authInfo.userId, authInfo.nikeName, authInfo.picId)
                            }

                            newInfo.commentInfo = event.commentInfo

                            val list = ArrayList<DynamicCommentInfo>()

                            if (infos != null && infos.isNotEmpty()) {
                                list.addAll(infos)
                            }
                            // The new comment, attributed to the signed-in user when there is one,
                            // goes to the front of a copy of the existing comments.
                            list.add(0, newInfo)

                            if (event.isUpdateView) {
                                val numTv = rvListView.findViewWithTag<TextView>("dynamic_comment_tv" + event.dynamicId)
                                val commentLL = rvListView.findViewWithTag<CommentView>("dynamic_comment_ll" + event.dynamicId)
                                // If either tagged view is off screen, only the view update is
                                // skipped.
                                if (numTv != null && commentLL != null) {

                                    commentLL.visibility = View.VISIBLE

                                    updateCommentView(commentLL, event.dynamicId, list, event.viewType, event.num)

                                    numTv.text = if (event.num > 0) event.num.toString() else ""
                                }
                            }

                            // The row data is updated whether or not the views were refreshed.
                            foundNewListInfo.setExtendObjectInfos(false, list, event.num, null,
                                    if (event.viewType == 2) FoundNewListInfo.DYNAMIC_INFO else FoundNewListInfo.COMMUNITY_INFO)
                            return@post
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventFollowStateChanged) {
        // Sets the new fansType on every row whose dynamic creator or row user has the event's
        // userId; only the data is changed here, no view is refreshed.
        for (foundNewListInfo in mDatas) {
            val dynamic = foundNewListInfo.dynamicInfo
            val extInfo = dynamic?.extInfo
            if (extInfo != null) {
                val creater = extInfo.creater
                if (creater != null && creater.userId == event.userId) {
                    extInfo.fansType = event.type
                }
            }

            val user = foundNewListInfo.user
            if (user != null && user.userId == event.userId) {
                user.fansType = event.type
            }

            val personalInfo = foundNewListInfo.user
            if (personalInfo != null && personalInfo.userId == event.userId) {
                personalInfo.fansType = event.type
            }
        }
    }

    /**
     * Gives a row's article data, or null for a null row.
     */
    private fun extractArticleInfo(obj: FoundNewListInfo?): ArticleInfoExt? {
        return obj?.articleInfoExt
    }

    /**
     * Binding is posted to the main handler, so it runs after the caller's current work even when
     * called on the main thread.
     */
    private fun updateCommentView(commentLL: CommentView?, dataId: Long, list: List<DynamicCommentInfo>, viewType: Int, num: Int) {

        MainHandler.post {
            commentLL?.bindComments(list, viewType, dataId, num)
        }

    }

    /**
     * Section name the subclass supplies; initView stores it as a tag on the root view for the
     * statistics bean.
     */
    abstract fun getStatisticsSection(): String

    override fun getLayoutResId() = R.layout.fragment_home_page_data_base

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
