/*
 * Shows the discovery home page: a pull-to-refresh NestedScrollView holds a header RecyclerView of
 * server-configured modules above a TabLayout-driven pager of six child list fragments. Module
 * data comes first from a cached copy in SpUtils and then from OutingApi.getIndexModules.
 * convertModules turns it into FoundNewListInfo rows, setData puts them in HeadAdapter, and the
 * adapter picks a delegate for each row by displayType. EventBus subscribers patch rows in place
 * when comments, praises, login or network state change, and update matching row views found by
 * tag. A scroll listener compares the tab strip's window position with the header height to switch
 * between an upper and a lower page state, broadcasting each change and toggling the floating
 * buttons and video autoplay.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.content.Context
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.orZero
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.android.entity.input.CalendarFileInfo
import com.pelbevik.android.entity.input.DiscoryCommVo
import com.pelbevik.android.entity.input.DiscoryContentVo
import com.pelbevik.android.entity.input.DiscoryTopicVo
import com.pelbevik.android.entity.input.DiscoryUserVo
import com.pelbevik.android.entity.input.DisplayTypeTitle
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.android.entity.input.IndexModule
import com.pelbevik.android.entity.input.NewUserInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.SimpleUserInfo
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo
import com.pelbevik.android.entity.input.dynamic.DynamicInfo
import com.pelbevik.android.entity.input.dynamic.TagSubject
import com.pelbevik.android.entity.input.equipment.ArticleInfoExt
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EvenFriendDynamicUpdate
import com.pelbevik.evrorel.domain.events.EventCommentDelete
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged
import com.pelbevik.evrorel.domain.events.EventHomePageRefresh
import com.pelbevik.evrorel.domain.events.EventHomePageScrollChanged
import com.pelbevik.evrorel.domain.events.EventHomePageSegmentFragmentScrollStateChanged
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.EntranceConfigManager
import com.pelbevik.evrorel.tools.business.models.UserHasNewInfo
import com.pelbevik.evrorel.tools.business.models.behaviorlog.BehaviorLogItem
import com.pelbevik.evrorel.tools.business.models.behaviorlog.StatisticsBean
import com.pelbevik.evrorel.tools.extensions.getOrNullAt
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.db.access.BehaviorDB
import com.pelbevik.evrorel.tools.io.file.RedDotAlertPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.multitype.AdvertisementItemDelegate
import com.pelbevik.evrorel.tools.list.multitype.BusinessOutingPreferentialDelegate
import com.pelbevik.evrorel.tools.list.multitype.DataNavigationDelegate
import com.pelbevik.evrorel.tools.list.multitype.FoundOutingViewTypeBusinessOutingGeneral
import com.pelbevik.evrorel.tools.list.multitype.FoundTypeViewCalendarFile
import com.pelbevik.evrorel.tools.list.multitype.FoundTypeViewGoodCommunity
import com.pelbevik.evrorel.tools.list.multitype.FoundTypeViewGoodVideo
import com.pelbevik.evrorel.tools.list.multitype.HomePageSpecialHorizontalDelegate
import com.pelbevik.evrorel.tools.list.multitype.HomePageSpecialTagSubjectDelegate
import com.pelbevik.evrorel.tools.list.multitype.HomePageSpecialUserDelegate
import com.pelbevik.evrorel.tools.list.multitype.HotTopicDelegate
import com.pelbevik.evrorel.tools.list.multitype.NewUserGiftDelegate
import com.pelbevik.evrorel.tools.list.multitype.TabTitleDelegate
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.statistics.ClickStatistics
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicListActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.RecommendDynamicListActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.fragment.homepage.HomePageDynamicDataFragment
import com.pelbevik.evrorel.tools.ui.fragment.homepage.HomePageNewsDataFragment
import com.pelbevik.evrorel.tools.ui.fragment.homepage.HomePageRecommendDataFragment
import com.pelbevik.evrorel.tools.ui.fragment.homepage.HomePageTopicDataFragment
import com.pelbevik.evrorel.tools.ui.fragment.homepage.HomePageTravelsDataFragment
import com.pelbevik.evrorel.tools.ui.fragment.homepage.HomePageVideoDataFragment
import com.pelbevik.evrorel.tools.ui.views.CommentView
import com.pelbevik.evrorel.tools.ui.views.PraiseLabelView
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView
import com.pelbevik.evrorel.tools.ui.widget.JudgeNestedScrollView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.PopAdvUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import app.config.AppConfig
import app.config.AppWebUrls
import app.analytics.keys.UmengReporter
import app.bitmap.PublishHelper
import app.util.NetworkUtils

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.android.synthetic.main.fragment_home_page.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页中的发现页
 *
 */
class HomePageFragment : BaseFragment() {

    /**
     * Search bar height plus status bar height, set by updateHeaderLayout. It stays 0 until that
     * runs, so until then the scroll check treats any non-negative tab strip position as the lower
     * area.
     */
    private var headerHeight = 0
    /**
     * Set by refreshData before the request and cleared in its callback, whatever the result.
     */
    private var isRefreshing = false
    /**
     * Order must match the TAB_INDEX constants and the mapping in SectionsPagerAdapter.getItem;
     * its size is the pager's page count.
     */
    private val tabTitles = arrayListOf("推荐", "视频", "游记", "动态", "话题", "资讯")
    /**
     * The y coordinate in window of MainActivity's mainTabView, measured on first use and cached
     * from then on. It stays 0 when no MainActivity instance is current, because a new IntArray
     * starts zeroed.
     */
    private val mPosition: Int by lazy {
        val value = IntArray(2)
        MainActivity.currentInstance?.mainTabView?.getLocationInWindow(value)
        value[1]
    }

    /**
     * Volatile because the UI-thread refresh callback writes it and the BACKGROUND-mode network
     * subscriber reads it.
     */
    @Volatile
    private var isDataLoaded = false

    /**
     * Pager positions of the six tabs. They index tabTitles, choose pages in getItem and choose
     * actions in the more button's click handler.
     */
    companion object {
        const val TAB_INDEX_RECOMMEND = 0
        const val TAB_INDEX_VIDEO = 1
        const val TAB_INDEX_TRAVELS = 2
        const val TAB_INDEX_DYNAMIC = 3
        const val TAB_INDEX_TOPIC = 4
        const val TAB_INDEX_NEWS = 5
    }

    /**
     * Once true it is not cleared anywhere in this class, so checkNewArticles returns early and
     * sends no further requests.
     */
    private val hasNewArticle: AtomicBoolean = AtomicBoolean(false)
    /**
     * Lazy, so it is built with the fragment's context on first access; its rows live in a
     * LinkedList.
     */
    private val mAdapter: HeadAdapter by lazy { HeadAdapter(context) }
    private var itemSpacing = 0
    /**
     * True while the tab strip is in the upper area; only then does the segment scroll handler
     * bring the floating buttons back.
     */
    private var showingTopButtons = true
    /**
     * Starts at -1 so the first scroll callback differs from both states and posts exactly one
     * EventHomePageRefresh.
     */
    private var pageState = -1 //0 在下方 1 在上方
    /**
     * Index of the selected tab, updated by the tab listener and read by the more button to decide
     * what to open.
     */
    var currentTab: Int = 0
        private set
    /**
     * True in the lower area; only then do scroll stops on Wi-Fi trigger video autoplay in the
     * header list.
     */
    private var scrollTop = true

    /**检测新用户身份*/
    private fun checkNewUser() {
        val authManager = AuthManager.getInstance()
        // Signed-out users get a local NewUserInfo with first value 1 and no request is sent.
        // Signed-in users wait for the server answer, and a non-zero result code leaves the row as
        // it was.
        if (authManager.getAuthInfo() == null) {
            ensureNewUserItem()?.newUserInfo = NewUserInfo(1.toByte(), 0)
            mAdapter.notifyDataSetChanged()
        } else {
            // ensureNewUserItem may insert or move the row, so the whole adapter is refreshed
            // rather than one position.
            UserAPI.checkIsNewUser(this, object : HttpCallback<NewUserInfo>() {
                override fun onAfterUIThread(info: NewUserInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    if (resultCode == 0) {
                        ensureNewUserItem()?.newUserInfo = info
                        mAdapter.notifyDataSetChanged()
                    }
                }
            })
        }
    }

    /**更新头部布局*/
    private fun updateHeaderLayout() {
        // Example: a 120 px search view plus a 60 px status bar gives headerHeight 180. orZero
        // counts a missing search view as 0.
        headerHeight = (vHomePageSearchView?.height.orZero() + StatusBarUtil.getStatusBarHeight(context))
        val viewPager = viewPagerCollections
        if (viewPager != null) {
            val layout = viewPager.layoutParams
            // Fits the pager between the header and the main tab view. With mPosition 1800,
            // headerHeight 180 and a 100 px tab strip, the height is 1800 - 180 - 100 + 1 = 1521.
            layout?.height = (mPosition - headerHeight) - tabLayout.height + 1
            viewPager.layoutParams = layout
        }
    }


    /**
     * 获取是否有新文章
     */
    private fun checkNewArticles() {
        // Stops here once new articles have already been flagged.
        if (hasNewArticle.get()) {
            return
        }
        val locationManager = LocationManager2.getInstance()
        val address = locationManager.addressInfo
        if (address == null || TextUtils.isEmpty(address.city)) {
            //定位失败则不做请求
            return
        }
        // Every occurrence of one literal character is removed from the city before sending.
        // orEmpty only satisfies the type, since an empty city already returned above.
        UserAPI.reqHasNewInfo(activity, address.city.orEmpty().replace("市", ""), object : HttpCallback<UserHasNewInfo>() {
            override fun onAfterUIThread(t: UserHasNewInfo?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                // Inside run, hasNewArticle names the response's field, so the fragment's
                // AtomicBoolean needs the this@HomePageFragment qualifier below.
                t?.run {
                    //有新文章
                    if (hasNewArticle.toInt() == 1) {
                        // Sets the flag first so later visibility changes stop requesting, then
                        // records the time in RedDotAlertPrefs.
                        this@HomePageFragment.hasNewArticle.set(true)
                        RedDotAlertPrefs.updateCommunityTime()
                    }
                }
            }

        })
    }

    /**
     * Rebuilds rows from the modules saved by refreshData. With no cache it returns an empty list,
     * which leaves the adapter empty, so loadLastStatus shows the loading view.
     */
    private fun loadCachedList(): List<FoundNewListInfo> {
        val cachedModules = SpUtils.getIndexModules()
        if (cachedModules != null) {
            return convertModules(cachedModules)
        }
        return ArrayList()
    }


    /**
     * Called from onActivityCreated, after onCreateView has inflated the layout that the synthetic
     * view references point to.
     */
    private fun initViews() {
        itemSpacing = resources.getDimensionPixelSize(R.dimen.com_padding_medium_large)
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvHead?.layoutManager = mLayoutManager
        rvHead?.adapter = mAdapter
        rlRoot.setTag(R.id.statistics_page, "HomePage")

        // Pull-to-refresh tuning on the PtrFrameLayout: the header stays during refresh, the close
        // durations are 200 ms and 1000 ms, the refresh ratio is 1 and the resistance is 2.5.
        swipeLayout.isKeepHeaderWhenRefresh = true
        swipeLayout.setDurationToClose(200)
        swipeLayout.setDurationToCloseHeader(1000)
        swipeLayout.setRatioOfHeaderHeightToRefresh(1f)
        swipeLayout.resistance = 2.5f
        // A pull reloads the modules; special channels also update the entrance config.
        swipeLayout.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                refreshData()
                if (AppConfig.isSpecialChannel()) {
                    EntranceConfigManager.updateConfig()
                }
            }
        })
        // Clears focus and lets the base listener run. Autoplay starts only when the list settles,
        // the page is in the lower area and the network is Wi-Fi.
        rvHead?.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(activity) {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                recyclerView.clearFocus()
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollTop && NetworkUtils.isWifi()) {
                    VideoAutoPlayView.postAutoPlay(recyclerView)
                }
            }
        })
        // The search bar starts hidden and appears only after scrolling. INVISIBLE rather than
        // GONE keeps its height, which updateHeaderLayout measures.
        vHomePageSearchView?.visibility = View.INVISIBLE
        sbRelease.visibility = View.GONE
        viewPagerCollections.setTag(R.id.statistics_section, "Recommend")

        // With six pages, a limit of 5 keeps every page alive off screen, so switching tabs does
        // not rebuild them.
        viewPagerCollections.offscreenPageLimit = 5

        viewPagerCollections.setNoScroll(true) // 不能手动滑动

        viewPagerCollections.adapter = SectionsPagerAdapter()

        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE //当tab的数量超过4个的时候可以使用TabLayout.MODE_SCROLLABLE
        // Tab labels come from the adapter's getPageTitle, so the strip shows tabTitles in order.
        tabLayout.setupWithViewPager(viewPagerCollections)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // orZero treats a null tab as the recommend tab. The more button shows for every
                // tab except index 0, which has no case in its click handler.
                currentTab = tab?.position.orZero()
                Statistics.trackView(viewPagerCollections.getChildAt(currentTab))
                if (currentTab > 0) {
                    tvMore.visibility = View.VISIBLE
                } else {
                    tvMore.visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })



        // When scrolling stops in the lower area on Wi-Fi, autoplay is tried on the header list.
        scrollView.setOnScrollStopListener(object : JudgeNestedScrollView.ScrollStopListener {
            override fun onScrollStopped() {
                if (scrollTop && NetworkUtils.isWifi()) {
                    rvHead?.run {
                        VideoAutoPlayView.postAutoPlay(this)
                    }
                }
            }
        })
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val location1 = IntArray(2)
            tabLayout.getLocationInWindow(location1)
            // The strip's window y is compared with headerHeight. If the strip has passed under
            // the header, the page is upper (1); otherwise it is lower (0). Example: with
            // headerHeight 180, a strip at y 150 gives upper and a strip at y 400 gives lower.
            if (location1[1] < headerHeight) {  // 上部区域
                // setNeedScroll is turned off in the upper state and on in the lower state.
                scrollView.setNeedScroll(false)
                scrollTop = false
                showingTopButtons = true
                // The event is posted only when the state flips, not on every scroll step.
                if (pageState != 1) {
                    pageState = 1
                    EventUtil.post(EventHomePageRefresh(pageState))
                }
            } else {  // 底部区域
                scrollView.setNeedScroll(true)
                scrollTop = true
                showingTopButtons = false
                // Entering the lower area hides both floating buttons at once. In the upper area
                // their visibility is left to the segment scroll handler.
                sbRelease.visibility = View.GONE
                ivReturnTop.visibility = View.GONE
                if (pageState != 0) {
                    pageState = 0
                    EventUtil.post(EventHomePageRefresh(pageState))
                }
            }
            // The search bar is visible whenever the view is scrolled at all and becomes invisible
            // again at scrollY 0. The visibility checks skip setting a value that has not changed.
            if (scrollY > 0) {
                val heightBelowTag = vHomePageSearchView
                if (heightBelowTag != null && heightBelowTag.visibility == View.INVISIBLE) {
                    vHomePageSearchView.visibility = View.VISIBLE
                }
            } else {
                val heightBelowTag = vHomePageSearchView
                if (heightBelowTag != null && heightBelowTag.visibility == View.VISIBLE) {
                    vHomePageSearchView.visibility = View.INVISIBLE
                }
            }
        })


        // Posted so it runs after layout, when the search bar and tab strip have real heights.
        vHomePageSearchView?.post {
            updateHeaderLayout()
        }

        ivReturnTop.setTag(R.id.statistics_event, "toTop")
        ivReturnTop.setOnClickListener {
            // Fast repeated taps are dropped before scrolling.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Jumps to the top without animation, then tells subscribers that the scroll position
            // changed.
            scrollView.scrollTo(0, 0)
            EventUtil.post(EventHomePageScrollChanged())
            BehaviorLogManager.getInstance().trackFragmentClick(this, ivReturnTop)
        }

        // Each tab except recommend opens its own list or web page and bumps a counter. The
        // travels and topic tabs open the same web page with the same counter.
        tvMore.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            when (currentTab) {
                TAB_INDEX_VIDEO -> {
                    UmengReporter.onEventNumAdd("TabHomeMoreVideo")
                    VideoListActivity.launch(context!!, null)
                }
                TAB_INDEX_TRAVELS -> {
                    UmengReporter.onEventNumAdd("TabHomeHeadViewCommunity")
                    CommonWebviewActivity.start(context, AppWebUrls.artUrl(""), "社区", false)
                }
                TAB_INDEX_DYNAMIC -> {
                    UmengReporter.onEventNumAdd("TabHomeHeadViewDynamic")
                    DynamicListActivity.launch(context, 0)
                }
                TAB_INDEX_TOPIC -> {
                    UmengReporter.onEventNumAdd("TabHomeHeadViewCommunity")
                    CommonWebviewActivity.start(context, AppWebUrls.artUrl(""), "社区", false)
                }
                TAB_INDEX_NEWS -> {
                    UmengReporter.onEventNumAdd("TabHomeHeadViewNews")
                    CommonWebviewActivity.start(context, AppWebUrls.artUrl(""), "资讯", false)
                }
            }
            // For any tab, a behavior record with event "more" is built from the current page's
            // view and stored in BehaviorDB.
            val statBean = StatisticsBean.fromView(viewPagerCollections.getChildAt(currentTab))
            statBean.event = "more"
            BehaviorDB.getInstance().create(BehaviorLogItem(statBean.toJsonMode()))
        }
        sbRelease.setOnClickListener { view ->
            ButtonUtils.avoidClickRepeatly(view)
            UmengReporter.onEventNumAdd("TabHomeHeadViewRelease")
            // The publish dialog opens only when checkLogin passes; the four request codes from
            // MainActivity are passed along.
            if (AuthManager.getInstance().checkLogin(context)) {
                PublishHelper.showPublishDialog(activity, MainActivity.REQUEST_PLUGIN_RESULT_ONE, MainActivity.REQUEST_PLUGIN_RESULT_TWO, MainActivity.REQUEST_PLUGIN_RESULT_THREE, MainActivity.REQUEST_PLUGIN_RESULT_FOUR)
            }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stored before initViews so later callbacks, such as the popup advertisement check, have
        // an activity to use.
        attachedActivity = activity
        initViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_page, container, false)
    }

    /**
     * 登录完成
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: EventLoginFinished) {
        // Reloads the modules after login. Per the subscription mode, the call starts on a
        // background thread.
        refreshData()
    }

    /**
     * 评论删除回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackground(event: EventCommentDelete) {
        /** 数据类型：2.动态 3.社区（文章）  */
        //动态——删除评论
        if (event.viewType == 2) {
            // Only viewType 2 events are handled here. They match the first row whose dynamic id
            // equals dataId, and rows without a dynamic never match.
            mAdapter.data?.firstOrNull { event.dataId == it?.dynamicInfo?.baseInfo?.dynamicId }?.let {
                it.dynamicInfo?.let { dynamicInfo ->
                    val comments = dynamicInfo.comments?.toMutableList()
                    if (comments != null) {
                        // Example: of four comments, one with a matching commentId is removed, so
                        // commentNum becomes 3 and the array is replaced by the three left.
                        comments.removeAll { event.commentId == it.commentInfo.commentId }
                        dynamicInfo.extInfo.commentNum = comments.size
                        dynamicInfo.comments = comments.toTypedArray()
                        // Row views are found by tags built from the data id. Either view is null
                        // when the row is not on screen, and then only the data changes.
                        val textView: TextView? = rvHead?.findViewWithTag<TextView>("dynamic_comment_tv" + event.dataId)
                        val commentView: CommentView? = rvHead?.findViewWithTag<CommentView>("dynamic_comment_ll" + event.dataId)
                        // View changes are posted to the UI thread. requireActivity throws if the
                        // fragment is detached.
                        requireActivity().runOnUiThread {
                            // With comments left, the comment block is rebound and the
                            // total-replies line shows only when three or more remain, as in the
                            // example above. With none left, both views hide.
                            if (comments.size > 0) {
                                commentView?.visibility = View.VISIBLE
                                commentView?.bindComments(comments, event.viewType, event.dataId, comments.size)
                                if (dynamicInfo.comments != null && dynamicInfo.comments.size >= 3) {
                                    textView?.visibility = View.VISIBLE
                                    textView?.text = getString(R.string.total_replies, comments.size)
                                } else {
                                    textView?.visibility = View.GONE
                                }
                            } else {
                                commentView?.visibility = View.GONE
                                textView?.visibility = View.GONE
                            }
                        }
                        // Stores the trimmed list and count on the row, so a later rebind shows
                        // the same state; viewType is 2 here, so the dynamic kind is passed.
                        it.setExtendObjectInfos(false, comments, dynamicInfo.extInfo.commentNum, null, if (event.viewType == 2) FoundNewListInfo.DYNAMIC_INFO else FoundNewListInfo.COMMUNITY_INFO)
                    }
                }
            }
        }
    }

    /**
     * State 0 means the inner list has stopped: in the upper area the return-to-top button comes
     * back, and the release button comes back too when the event's scrollY is negative. Any other
     * state hides both buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHomePageSegmentFragmentScrollStateChanged) {
        //prt滚动中或者停止时需要处理浮动按钮的显示状态
        if (event.state == 0) {
            if (showingTopButtons) {
                showViews(ivReturnTop)
                if (event.scrollY < 0) {
                    showViews(sbRelease)
                }
            }
        } else {
            hideViews(sbRelease, ivReturnTop)
        }
    }


    /**
     * Keeps the display type 31 row, drawn by NewUserGiftDelegate, near the top. If none exists,
     * one is inserted at index 1, with first value 1 for signed-out users and 0 otherwise. If one
     * sits beyond index 1, it is moved to index 1; for example, rows [A, B, C(31)] become [A, C,
     * B]. Returns the row at index 1, or null when there is at most one row.
     */
    fun ensureNewUserItem(): FoundNewListInfo? {
        var type31Index = -1
        var exists = false
        for (i in mAdapter.datas) {
            if (i.displayType == 31) {
                exists = true
                type31Index = mAdapter.datas.indexOf(i)
                break
            }
        }
        if (!exists) {
            val e = FoundNewListInfo()
            e.displayType = 31
            e.newUserInfo = NewUserInfo(if (AuthManager.getInstance().getAuthInfo() == null) 1.toByte() else 0.toByte(), 0)
            mAdapter.datas?.add(1, e)
        } else if (type31Index > 1) {
            val removed = mAdapter.datas.removeAt(type31Index)
            mAdapter.datas.add(1, removed)
        }
        if (mAdapter.datas != null && mAdapter.datas.size > 1) {
            return mAdapter.datas[1]
        }
        return null
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // The callback below always ends the pull refresh, clears isRefreshing and hides the
        // loading view, even on failure. Only a zero result code with a non-null list replaces the
        // rows.
        isRefreshing = true
        OutingApi.getIndexModules(object : HttpCallback<List<IndexModule>?>() {
            override fun onAfterUIThread(tContent: List<IndexModule>?, resultCode: Int, errorInfo: String?, e: java.lang.Exception?) {
                Statistics.saveViewBehavior(rlRoot, event = "refresh")
                swipeLayout?.refreshComplete()
                isRefreshing = false
                AppUtil.dismissLoading(rlRoot)
                if (resultCode == 0 && tContent != null) {
                    val dataList = convertModules(tContent)
                    // The raw modules are saved off the UI thread, so the next start can show them
                    // through loadCachedList before the network answers.
                    BoltsUtil.excuteInBackground {
                        SpUtils.saveIndexModules(tContent)
                    }
                    // Once set, network-restored events no longer trigger a refresh on their own.
                    isDataLoaded = true
                    setData(dataList)
                }
            }
        })
    }

    /**
     * 点赞、评论数据改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackground(event: EventDynamicPraiseCommentChanged) {
        // Non-positive counts and viewType 2 stop here. Only viewType 3 rows are matched, by
        // article id equal to the event's dynamicId, so later viewType 2 branches fall to the
        // article side.
        if (event.num <= 0) {
            return
        }
        if (event.viewType == 2) {
            return
        }
        val foundNewListInfo: FoundNewListInfo? = if (event.viewType == 3 && mAdapter.data != null) {
            mAdapter.data?.firstOrNull { event.dynamicId == it?.articleInfoExt?.articleInfo?.id }
        } else {
            null
        }
        if (foundNewListInfo == null) {
            return
        }
        // The signed-in user, if any, is the entry added to the praise or comment list.
        val authInfo = AuthManager.getInstance().authInfo
        val user = if (authInfo != null) SimpleUserInfo(authInfo.userId, authInfo.nikeName, authInfo.picId) else null
        //点赞
        if (event.type == 0) {
            // Example: a cancelled praise stores 1 and a new praise stores 2.
            foundNewListInfo.isPraised = if (event.isCancelDynamicZan) 1 else 2
            if (event.isUpdateView) {
                val zanUsers = if (event.viewType == 2) foundNewListInfo.dynamicInfo?.zanUsers else foundNewListInfo.articleInfoExt?.articleInfo?.zanUsers
                // Works on a copy of the article's praise users; a null list starts empty.
                val praisedUsers: MutableList<SimpleUserInfo> = zanUsers?.toMutableList() ?: ArrayList()
                if (user != null) {
                    // The current user is removed, then put first unless the praise was cancelled,
                    // so the newest praiser leads the avatar list.
                    praisedUsers.removeAll { it.userId == user.userId }
                    if (!event.isCancelDynamicZan) praisedUsers.add(0, user)
                }
                // Saves the count and users on the row before any view work, so a later bind shows
                // them even when no row view is found.
                foundNewListInfo.setExtendObjectInfos(true, null, event.num, praisedUsers, if (event.viewType == 2) FoundNewListInfo.DYNAMIC_INFO else FoundNewListInfo.COMMUNITY_INFO)
                val praiseView = rvHead?.findViewWithTag<PraiseLabelView>("dynamic_praise_iv" + event.dynamicId)
                if (praiseView != null) {
                    // Picture ids are collected only to test for a non-empty list. The label then
                    // shows the event's count and animates to the new checked state.
                    val users = ArrayList<String?>()
                    praisedUsers.forEach { users += it.picId.toString() }
                    requireActivity().runOnUiThread {
                        if (users.isNotEmpty()) {
                            praiseView.mTextContent = "" + event.num
                            praiseView.setCheckedAnimated(!event.isCancelDynamicZan, false)
                        }
                    }
                }
            }
        } else if (event.type == 1 && event.commentInfo != null) { //评论
            // Comment branch: the new comment, carrying the current user when signed in, goes
            // first in a copy of the article's comments.
            val comments: MutableList<DynamicCommentInfo> = (if (event.viewType == 2) foundNewListInfo.dynamicInfo?.comments else foundNewListInfo.articleInfoExt?.articleInfo?.comments)?.toMutableList()
                    ?: ArrayList()
            val comment = DynamicCommentInfo()
            if (user != null) {
                comment.commentUser = user
            }
            comment.commentInfo = event.commentInfo
            comments.add(0, comment)
            if (event.isUpdateView) {
                val commentTextView: TextView? = rvHead?.findViewWithTag<TextView>("dynamic_comment_tv" + event.dynamicId)
                val commentView = rvHead?.findViewWithTag<CommentView>("dynamic_comment_ll" + event.dynamicId)
                // Both the comment block and its total line must be found. The total line shows
                // the event's count once the list has three or more entries.
                if (commentTextView != null && commentView != null) {
                    requireActivity().runOnUiThread {
                        commentView.visibility = View.VISIBLE
                        commentView.bindComments(comments, event.viewType, event.dynamicId, event.num)
                        if (comments.size >= 3) {
                            commentTextView.visibility = View.VISIBLE
                            commentTextView.text = getString(R.string.total_replies, event.num)
                        } else {
                            commentTextView.visibility = View.GONE
                        }
                    }
                }
            }
            // Row data is updated whether or not views were found or isUpdateView was set.
            foundNewListInfo.setExtendObjectInfos(false, comments, event.num, null, if (event.viewType == 2) FoundNewListInfo.DYNAMIC_INFO else FoundNewListInfo.COMMUNITY_INFO)
        }
    }


    /**
     * When the network comes back, a refresh runs only if there is no row list or no successful
     * load yet; a loaded page is left as is.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackground(event: EventNetworkUseableChanged) {
        if (event.currentNetworkUseable) {
            if (mAdapter.datas == null || !isDataLoaded) {
                refreshData()
            }
        }
    }

    /**
     * 转换索引模型
     */
    private fun convertModules(modules: List<IndexModule>?): List<FoundNewListInfo> {
        // Maps each server module to rows by its type, in module order. Modules whose data parses
        // to nothing, and types with no case, add no rows.
        val list = ArrayList<FoundNewListInfo>()
        if (modules != null) {
            var category: Int
            // Numbers only type 1 advertisement rows, from 1 upward in module order; two
            // advertisement modules get categoryIndex 1 and 2.
            category = 1
            for (m in modules) {
                val temp = FoundNewListInfo()
                when (m.type.toInt()) {
                    // Types 13 and 7 both parse OutingBriefInfo lists but give display types 24
                    // and 23; only type 7 also carries a more link.
                    13 -> {
                        val busiOutingBriefInfos = JsonUtil.readList(m.data, OutingBriefInfo::class.java)
                        if (busiOutingBriefInfos != null && busiOutingBriefInfos.size > 0) {
                            temp.displayType = 24
                            temp.busiOutingPreferentialInfos = busiOutingBriefInfos
                            temp.name = m.name
                            list.add(temp)
                        }
                    }
//                    1频道广告
                    1 -> {
                        val scrollInfoList = JsonUtil.readList(m.data, AdvertisementInfo::class.java)
                        if (scrollInfoList != null && scrollInfoList.size > 0) {
                            temp.displayType = 19
                            temp.scrolls = scrollInfoList
                            temp.categoryIndex = category
                            category++
                            list.add(temp)
                        }
                    }
//                    2热门话题
                    2 -> {
                        val tagSubjects = JsonUtil.readList(m.data, TagSubject::class.java)
                        if (tagSubjects != null && tagSubjects.size > 0) {
                            temp.displayType = 21
                            temp.tagSubjects = tagSubjects
                            list.add(temp)
                        }
                    }
//                    3优质视频
                    3 -> {
                        val goodVideos = JsonUtil.readList(m.data, DynamicBaseInfo::class.java)
                        if (goodVideos != null && goodVideos.size > 0) {
                            temp.displayType = 15
                            temp.goodVideos = goodVideos
                            temp.name = m.name
                            list.add(temp)
                        }
                    }
//                    4优质社区
                    4 -> {
                        val communityInfos = JsonUtil.readList(m.data, ArticleInfoExt::class.java)
                        if (communityInfos != null && communityInfos.size > 0) {
                            temp.displayType = 16
                            temp.communityInfos = communityInfos
                            temp.name = m.name
                            list.add(temp)
                        }
                    }

                    //            5一周最热动态
                    5 -> {
                        val qualityDynamics = JsonUtil.readList(m.data, DynamicInfo::class.java)
                        if (qualityDynamics != null && qualityDynamics.size > 0) {
                            val tabTitle: String = if (TextUtils.isEmpty(m.name)) "一周最热" else m.name
                            // Type 5 expands to a title row of display type 17, followed by one
                            // row per item that takes its display type from the item's base type.
                            // A module of three items gives four rows.
                            list.add(FoundNewListInfo(17, DisplayTypeTitle(tabTitle, "更多动态", RecommendDynamicListActivity.buildDeepLink(tabTitle))))
                            val dynamicInfoList = qualityDynamics
                            val dynamicSize = dynamicInfoList.size
                            for (i in 0 until dynamicSize) {
                                val dynamicInfo = dynamicInfoList.get(i)
                                val info = FoundNewListInfo()
                                info.dynamicInfo = dynamicInfo
                                info.displayType = dynamicInfo.baseInfo.type.toInt()
                                list.add(info)
                            }
                        }
                    }
                    //6轨迹文件
                    6 -> {
                        val calendarFiles = JsonUtil.readList(m.data, CalendarFileInfo::class.java)
                        if (calendarFiles != null && calendarFiles.size > 0) {
                            temp.displayType = 22
                            temp.calendarFileInfos = calendarFiles
                            temp.name = m.name
                            list.add(temp)
                        }
                    }
//                    7轨迹营
                    7 -> {
                        val busiOutingBriefInfos = JsonUtil.readList(m.data, OutingBriefInfo::class.java)
                        if (busiOutingBriefInfos != null && busiOutingBriefInfos.size > 0) {
                            temp.displayType = 23
                            temp.busiOutingInfos = busiOutingBriefInfos
                            temp.name = m.name
                            temp.moreUrl = m.moreUrl.orDefault()
                            list.add(temp)
                        }
                    }
                    8 -> {
                        // Type 8 ignores its data and always inserts a display type 20 row at
                        // index 0, ahead of rows from earlier modules.
                        list.add(0, FoundNewListInfo(displayType = 20, displayTypeTitle = null))
                    }
                    //专题类型
                    14 -> {
                        // Type 14 reads one object, then parses its inner data as a list whose
                        // element class depends on discoryType: 8 gives display type 28, 7 gives
                        // 26 and any other value gives 25.
                        val discoryContentVo = JsonUtil.readClass(m.data, DiscoryContentVo::class.java)
                        if (discoryContentVo != null) {
                            when (discoryContentVo.discoryType) {
                                8 -> {
                                    temp.displayType = 28
                                    temp.discoryContentVo = discoryContentVo
                                    temp.discoryContentVo?.discoryUserVos = JsonUtil.readList(temp.discoryContentVo?.data, DiscoryUserVo::class.java)
                                }
                                7 -> {
                                    temp.displayType = 26
                                    temp.discoryContentVo = discoryContentVo
                                    temp.discoryContentVo?.discoryTopicVos = JsonUtil.readList(temp.discoryContentVo?.data, DiscoryTopicVo::class.java)
                                }
                                else -> {
                                    temp.displayType = 25
                                    temp.discoryContentVo = discoryContentVo
                                    temp.discoryContentVo?.discoryCommVos = JsonUtil.readList(temp.discoryContentVo?.data, DiscoryCommVo::class.java)
                                }
                            }
                            // Uses a default title when the object's title is absent.
                            temp.displayTypeTitle = DisplayTypeTitle(discoryContentVo.title.orDefault("专题"), discoryContentVo.hrefTitle, discoryContentVo.href)
                            list.add(temp)
                        }
                    }
                }
            }
        }

        // An empty result still gets one display type 20 row, so the returned list always has at
        // least one row.
        if (list.size <= 0) {
            list.add(FoundNewListInfo(displayType = 20, displayTypeTitle = null))
        }
        return list
    }

    /**
     * 初始化数据
     */
    override fun loadLastStatus() {
        // Shows cached rows at once and the loading view only when nothing was cached, then always
        // asks the server; refreshData's callback hides the loading view.
        super.loadLastStatus()
        setData(loadCachedList())
        if (mAdapter.isEmpty) {
            AppUtil.showLoading("", rlRoot)
        }
        refreshData()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // Each time the page becomes visible it rechecks unread friend dynamics and new articles,
        // and may show the popup advertisement for this page.
        if (visible) {
            checkUnread()
            this@HomePageFragment.checkNewArticles()
            PopAdvUtil.tryPopupAdvDialog(attachedActivity, 3, "HomePage")
        }
    }

    /**
     * 检测是否有未读动态
     */
    private fun checkUnread() {
        // For signed-out users the friend-dynamic alert is cleared without a request. Signed-in
        // users get it from the server, followed by EvenFriendDynamicUpdate.
        if (!AuthManager.getInstance().isLoggedIn) {
            RedDotAlertPrefs.setFriendDynamicAlert(false)
        } else {
            // Sends an empty city, unlike checkNewArticles.
            UserAPI.reqHasNewInfo(activity, "", object : HttpCallback<UserHasNewInfo>() {
                override fun onAfterUIThread(info: UserHasNewInfo?, resultCode: Int, errorInfo: String?, error: Exception?) {
                    info?.let {
                        RedDotAlertPrefs.setFriendDynamicAlert(info.hasUnreadDynamic.toInt() == 1)
                        EventUtil.post(EvenFriendDynamicUpdate())
                    }
                }

            })
        }
    }

    /**
     * A null list leaves the rows untouched. Otherwise the rows are replaced, the new-user row is
     * placed when more than one row arrived, and checkNewUser then fills its info, asking the
     * server when signed in.
     */
    fun setData(dataList: List<FoundNewListInfo>?) {
        if (dataList != null) {
            mAdapter.datas?.clear()
            mAdapter.datas?.addAll(dataList)
            if (dataList.size > 1) ensureNewUserItem()
            mAdapter.notifyDataSetChanged()
            ClickStatistics.trackFragment(this)
            checkNewUser()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a new child fragment for each position. Since the count comes from tabTitles,
     * positions 0 to 5 each map to one TAB_INDEX constant.
     */
    private inner class SectionsPagerAdapter : FragmentPagerAdapter(childFragmentManager) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                TAB_INDEX_RECOMMEND -> HomePageRecommendDataFragment() //推荐
                TAB_INDEX_VIDEO -> HomePageVideoDataFragment() //视频
                TAB_INDEX_TRAVELS -> HomePageTravelsDataFragment() //游记
                TAB_INDEX_DYNAMIC -> HomePageDynamicDataFragment() //动态
                TAB_INDEX_TOPIC -> HomePageTopicDataFragment() //话题
                TAB_INDEX_NEWS -> HomePageNewsDataFragment() //资讯
                else -> BaseFragment()
            }
        }

        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // getOrNullAt gives null for a position outside tabTitles.
            return tabTitles.getOrNullAt(position)
        }
    }

    /**
     * Registers one delegate per display type produced by convertModules and ensureNewUserItem;
     * getViewType picks the delegate for each row.
     */
    class HeadAdapter(mContext: Context?) : MultiItemTypeAdapter<FoundNewListInfo>(mContext, LinkedList<FoundNewListInfo>()) {
        init {
            addItemViewDelegate(15, FoundTypeViewGoodVideo())
            addItemViewDelegate(16, FoundTypeViewGoodCommunity())
            addItemViewDelegate(17, TabTitleDelegate())
            addItemViewDelegate(19, AdvertisementItemDelegate())
            addItemViewDelegate(20, DataNavigationDelegate())
            addItemViewDelegate(21, HotTopicDelegate())
            addItemViewDelegate(22, FoundTypeViewCalendarFile())
            addItemViewDelegate(23, FoundOutingViewTypeBusinessOutingGeneral())
            addItemViewDelegate(24, BusinessOutingPreferentialDelegate())
            addItemViewDelegate(25, HomePageSpecialHorizontalDelegate(true))
            addItemViewDelegate(26, HomePageSpecialTagSubjectDelegate(true))
            addItemViewDelegate(28, HomePageSpecialUserDelegate(true))
            addItemViewDelegate(31, NewUserGiftDelegate())
        }

        /**
         * A null row maps to Integer.MAX_VALUE, a type with no delegate registered here.
         */
        override fun getViewType(item: FoundNewListInfo?, position: Int): Int {
            if (item == null) {
                return Integer.MAX_VALUE
            }
            return item.displayType
        }

    }
}
