/*
 * Builds a scrolling home page for one prefecture entry, identified by dataId and dataType, that
 * lists a header and a series of content sections. onActivityCreated reads the arguments and calls
 * initView, which wires a header view, a paged data source and a multi-type adapter into the list
 * and hooks scrolling to the title bar style. loadLastStatus then triggers a refresh, so the data
 * source requests the first page. buildPrefectureInfos flattens a ProSpecialIndex into rows, each
 * tagged with a displayType, and the adapter's delegates map each displayType to a layout and bind
 * it. Scrolling updates scrollOffset and isScrolled, which switch the title bar between
 * transparent and solid styles.
 */
package com.pelbevik.evrorel.tools.ui.activity.prefecture

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.livinglifetechway.k4kotlin.core.orZero
import com.livinglifetechway.k4kotlin.core.hideViews
import com.livinglifetechway.k4kotlin.core.showViews
import com.pelbevik.android.entity.input.FoundNewListInfo
import com.pelbevik.android.entity.input.dynamic.DynamicBaseInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfoRsp
import com.pelbevik.evrorel.tools.business.models.prefecture.HeaderInfo
import com.pelbevik.evrorel.tools.business.models.prefecture.PrefectureInfo
import com.pelbevik.evrorel.tools.business.models.prefecture.ProSpecialIndex
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleInfo
import com.pelbevik.evrorel.tools.databinding.FragmentPrefectureHomePageBinding
import com.pelbevik.evrorel.tools.databinding.ViewMatchNameBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.ui.activity.dynamic.SelectArticleListActivity
import com.pelbevik.evrorel.tools.ui.activity.dynamic.VideoListActivity
import com.pelbevik.evrorel.tools.ui.activity.map.ScenicTrackMapActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.RecommentLineView
import com.pelbevik.evrorel.tools.ui.views.SelectArticleView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicImageTextView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicInterestPointView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicLineView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicLocPicView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicOutingView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicSportView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicTrackView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicUrlView
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicZTeamView
import com.pelbevik.evrorel.tools.ui.views.dynamic.HomeDynamicTrackAlbumView
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView
import com.pelbevik.evrorel.tools.ui.views.horizontal.BusinessOutingHorizontalScrollView
import com.pelbevik.evrorel.tools.ui.views.horizontal.FreeOutingHorizontalScrollView
import com.pelbevik.evrorel.tools.ui.views.horizontal.OutingEventHorizontalScrollView
import com.pelbevik.evrorel.tools.ui.views.horizontal.ScenicSpotLineHorizontalScrollView
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import org.jetbrains.anko.dimen

class PrefectureHomePageFragment : BaseFragment(){

    /**
     * Read from the fragment arguments in onActivityCreated, and 0 when missing. Both values are
     * passed to the first-page and later-page requests, the "more" links and the video list.
     */
    internal var dataType: Int = 0
    internal var dataId: Long = 0L

    /**
     * Set from the stored copy in obtainLineExtInfo just before the network request is issued, so
     * it holds the last saved value until something replaces it.
     */
    internal var lineExtInfo: LineExtInfoRsp? = null

    /**
     * Overwritten from the index every time buildPrefectureInfos runs, and read by the customer
     * icon's click handler at click time. A null or empty value shows a toast instead of starting
     * a call.
     */
    private var customPhone: String? = null

    /**
     * Taken from the EXTRA_ENTRANCE argument and forwarded only to the first-page request in
     * fetchPage.
     */
    private var entrance = 0

    /**
     * Decides whether fetchPage requests pages after the first. buildPrefectureInfos clears it on
     * every sort entry and sets it only for "10" in the last position with non-empty dynamicInfos,
     * so it ends true only when the dynamic feed is the final section.
     */
    private var hasDynamicTab: Boolean = false

    /**
     * When true, the page owns its title bar: it adds the title view and back button, shifts the
     * bar below the status bar and restyles the bar on scroll. When false, the bar just stays
     * transparent.
     */
    private var isActivityPage: Boolean = false

    /**
     * True while scrollOffset is above 0. updateTitleBarStyle reads it to choose between the solid
     * and the transparent look.
     */
    internal var isScrolled: Boolean = false

    internal lateinit var binding: FragmentPrefectureHomePageBinding

    /**
     * Created in initView. It must exist before mAdapter is first touched, because mAdapter's lazy
     * initializer adds whatever this holds as the list header.
     */
    private var headerView: PrefectureHomeHeaderView? = null

    /**
     * Created on first use. It is added to the title bar only on activity pages, but
     * updateTitleBarStyle and buildPrefectureInfos call it in any case.
     */
    private val titleView by lazy { PrefectureTitleView(mActivity) }

    /**
     * Tint used for the back and customer icons while the page is unscrolled and the title bar is
     * transparent.
     */
    private val colorsWhiteGray by lazy {
        ColorUtil.getColorStateList(mActivity, R.color.white_gray)
    }

    /**
     * Tint used for the same icons once the page has scrolled and the title bar turns solid.
     */
    private val colorsGreen by lazy {
        ColorUtil.getColorStateList(mActivity, R.color.titlebar_button_icon_color)
    }

    /**
     * The first access adds the back button to the title bar. initView touches it only on activity
     * pages, and updateTitleBarStyle reads it only in the activity-page branch.
     */
    private val ivBack by lazy {binding.titleBar.addBackButton(mActivity) }

    /**
     * The first access adds the right-hand icon and its click handler. initView touches it on
     * every page, and buildPrefectureInfos later hides it (INVISIBLE) when there is no phone
     * number.
     */
    private val ivCustomer by lazy {
        binding.titleBar.addRightIcon(R.mipmap.ic_online_consulting, R.color.white) {
            if (customPhone.isNullOrEmpty()){
                ToastUtil.showToastInfo(ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224204_0), true)
            }else {
                customPhone?.run {
                    IntentUtil.makePhoneCall(mActivity,this)
                }
            }

        }
    }

    /**
     * An inner class instance, so fetchPage and loadFromCache can read the fragment's dataId,
     * dataType, entrance and hasDynamicTab.
     */
    private val dataSource: PrefectureDataSource by lazy { PrefectureDataSource() }

    /**
     * Starts with an empty item list (null becomes a new ArrayList). Rows arrive through the list
     * helper that mAdapter is handed to.
     */
    private val dataAdapter by lazy { PrefectureAdapter(mActivity, null) }

    /**
     * Wraps dataAdapter so the header view sits above the data rows. The header is added once,
     * when this is first read, which is setAdapter in initView.
     */
    private val mAdapter: MVCHeaderAndFooterWrapper<PrefectureInfo> by lazy { MVCHeaderAndFooterWrapper(dataAdapter).also { it.addHeaderView(headerView) } }

    /**
     * A running sum of vertical scroll deltas. For example, scrolling down 300 px and back up 300
     * px gives 0 again, which turns isScrolled off.
     */
    internal var scrollOffset: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit; every lazy that touches binding (ivBack, ivCustomer) must first be
        // read after this line has run.
        binding = FragmentPrefectureHomePageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // orZero turns a missing argument (null Int or Long) into 0. With no arguments at all,
        // dataType and dataId are both 0.
        dataType = arguments?.getInt("dataType").orZero()
        dataId = arguments?.getLong("dataId").orZero()
        isActivityPage = arguments?.getBoolean("isActivity") ?: false
        // The default 0 applies both when the key is absent and, through the elvis operator, when
        // there are no arguments.
        entrance = arguments?.getInt("EXTRA_ENTRANCE", 0) ?: 0

        // initView runs before the margin call, so the title bar already has its children and
        // style when it is shifted.
        initView()

        if (isActivityPage) {
            // Only activity pages make the window's status bar transparent in updateTitleBarStyle,
            // so only they push the title bar down by the status bar's height.
            StatusBarUtil.setViewTopMargin(mActivity, binding.titleBar)
        }

    }


    /**
     * Reloads the line extension info, then refreshes the list. The refresh asks dataSource for
     * its first page again.
     */
    override fun loadLastStatus() {
        super.loadLastStatus()
        obtainLineExtInfo()
        binding.rlPrefecture.mvcHelper.refresh()
    }

    private fun obtainLineExtInfo() {
        // Assigned synchronously first, so lineExtInfo has the stored value even before the proxy
        // call below returns.
        lineExtInfo = SpUtils.getLineExtInfo()
        LineExtInfoProxy.getLineExtInfo(this, PrefectureLineExtInfoCallback(this))
    }

    private fun initView(){

        // The custom title view and back button belong only to the activity variant of the page.
        if (isActivityPage){
            binding.titleBar.addMidView(titleView, 0, 0, 5, 0)
            // A bare reference that only forces the lazy initializer, which adds the back button.
            ivBack
        }

        // Forces creation of the customer icon on every page, so buildPrefectureInfos can later
        // set its visibility.
        ivCustomer

        // Applies the starting style. isScrolled is still false here, so activity pages begin with
        // the transparent bar.
        updateTitleBarStyle()

        // This must stay ahead of setAdapter below. Otherwise mAdapter's lazy initializer would
        // add a null header.
        headerView = PrefectureHomeHeaderView(mActivity)

        binding.rlPrefecture.setLinearLayout(true)

        binding.rlPrefecture.mvcHelper.setDataSource(dataSource)
        binding.rlPrefecture.mvcHelper.setAdapter(mAdapter)
        binding.rlPrefecture.autoLoadMore()
        // super.onScrolled is called first so the base listener keeps handling image loading while
        // the list scrolls.
        binding.rlPrefecture.recyclerView.addOnScrollListener(object : PauseImageLoaderRecycleViewScrollListener(mActivity) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                isScrolled = scrollOffset > 0
                // Runs on every scroll event, so the style is rebuilt, and the drawables are
                // fetched again, on each pixel step.
                updateTitleBarStyle()
            }
        })

        binding.btnReturnTop.setOnClickListener(PrefectureScrollToTopListener(binding.btnReturnTop,this))
        binding.btnOneKeyAlarm.setOnClickListener(UrgentHelpClickListener(binding.btnOneKeyAlarm,this))
    }

    /**
     * Applies one of two looks to the status bar, title bar, title text and icons based on
     * isScrolled. Pages that are not activity pages always get the transparent bar with no divider
     * line.
     */
    internal fun updateTitleBarStyle() {

        if (isActivityPage) {
            // mutate gives these drawables their own state, so tinting them does not change other
            // users of the same drawable resource.
            val drawableBack = ContextCompat.getDrawable(mActivity, R.mipmap.title_back)?.mutate()
            val drawableCustomer = ContextCompat.getDrawable(mActivity, R.mipmap.ic_online_consulting)?.mutate()
            // The solid look: light status bar, title bar background and divider shown, and the
            // return-to-top button visible only after scrolling.
            if (isScrolled) {
                StatusBarUtil.setColor(mActivity, 0xFFFFFF, 1)
                StatusBarUtil.setLightMode(mActivity, true)
                binding.titleBar.setTitleBackgroundResource(R.color.titlebar_background_color)
                showViews(binding.titleBar.vTitleLine, binding.btnReturnTop)
                titleView.updateColor(R.color.black_44)
                ivBack?.setImageDrawable(TintDrawableUtil.tintDrawable(drawableBack, colorsGreen))
                ivCustomer?.setImageDrawable(TintDrawableUtil.tintDrawable(drawableCustomer, colorsGreen))
            } else {
                // The transparent look for the top of the page: white title text, white-gray
                // icons, divider and return-to-top button hidden.
                StatusBarUtil.setTransparentForWindow(mActivity)
                binding.titleBar.setTransparentStyle()
                hideViews(binding.titleBar.vTitleLine, binding.btnReturnTop)
                titleView.updateColor(R.color.white)
                ivBack?.setImageDrawable(TintDrawableUtil.tintDrawable(drawableBack, colorsWhiteGray))
                ivCustomer?.setImageDrawable(TintDrawableUtil.tintDrawable(drawableCustomer, colorsWhiteGray))
            }
        }else{
            // Pages that are not activity pages never switch styles, so scrolling has no visible
            // effect on their title bar.
            binding.titleBar.setTransparentStyle()
            binding.titleBar.vTitleLine.visibility = View.GONE
        }

    }

    /**
     * Rebuilds rows from the index stored for dataId, and returns an empty list when none is
     * stored. When an index is found, buildPrefectureInfos also updates the header, customPhone
     * and hasDynamicTab as side effects.
     */
    private fun loadLocalPrefectureInfos(): ArrayList<PrefectureInfo> {
        val proSpecialIndex = SpUtils.getProSpecialIndex(dataId)
        val datas = ArrayList<PrefectureInfo>()
        if (proSpecialIndex != null) {
            datas.addAll(buildPrefectureInfos(proSpecialIndex))
        }
        return datas
    }

    /**
     * Supplies pages to the list. The first page is the full index, and later pages exist only
     * when the dynamic feed is the last section.
     */
    inner class PrefectureDataSource : HttpPagedDataSource<PrefectureInfo>() {
        /**
         * Nothing is written here. loadFromCache reads the index stored in SpUtils instead.
         */
        override fun saveToCache(newDatas: MutableList<PrefectureInfo>?) {

        }

        override fun fetchPage(pageInfo: PageInfo, listener: HttpCallback<PageData<PrefectureInfo>>) {
            // The first page requests the full prefecture index with dataId, dataType and
            // entrance. The callback receives the fragment and the listener.
            if (pageInfo.isFirstPage) {
                EventSearchProxy.getPrefectureHomeInfo(this@PrefectureHomePageFragment, dataId, dataType,entrance,
                    PrefectureDataSourceIndexCallback(this@PrefectureHomePageFragment, listener))
            } else {
                // Later pages are requested from the dynamic endpoint only when the current rows
                // end with the dynamic feed.
                if (hasDynamicTab){
                    EventSearchProxy.getPrefectureDynamicInfo(this, dataId, dataType,null,pageInfo,
                        PrefectureDataSourceDynamicCallback(listener))
                }else{
                    // Without a dynamic tab, no request is made: the listener is answered at once
                    // with a null result, code 0 and a new Exception.
                    listener.onAfterUIThread(null, 0, "", Exception())
                }
            }
        }

        override fun loadFromCache(): List<PrefectureInfo> {
            return loadLocalPrefectureInfos()
        }

        /**
         * Each page asks for 10 items.
         */
        override fun getPageSize(): Short = 10

    }

    /**
     * Converts an index into flat list rows and updates the header, title and customer icon. Each
     * section becomes a title row (displayType 19) followed by content, in the order given by the
     * index's sorts string. A null index yields an empty list, but the header is still filled with
     * empty values.
     */
    internal fun buildPrefectureInfos(index: ProSpecialIndex?): ArrayList<PrefectureInfo> {
        val datas = ArrayList<PrefectureInfo>()

        //头部
        val headerInfo = HeaderInfo(dataId, index?.name, index?.eName,
                index?.latitude.orZero(), index?.longitude.orZero(), index?.cover,
                index?.productLink, index?.dataType, index?.details,index?.newsCategorys
            )

        // Becomes null when the index is null, so the customer icon is hidden and a later click
        // shows the toast.
        customPhone = index?.customPhone

        // The view updates are posted to the UI thread, so this method can be called from any
        // thread. requireActivity throws if the fragment is no longer attached.
        requireActivity().runOnUiThread{
            headerView?.setData(headerInfo)
            titleView.setDatas(index?.name)
            // INVISIBLE rather than GONE keeps the icon's space in the title bar.
            ivCustomer.visibility = if (customPhone.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }

        index?.run {
            val sortList = ArrayList<String>()
            // sorts is a comma-separated list of section codes. For example, "3,8,10" gives spots,
            // then events, then the dynamic feed as the last section. A null or empty sorts
            // produces no sections.
            if (!sorts.isNullOrEmpty()) {
                sorts?.let {
                    sortList.clear()
                    sortList.addAll(it.split(","))
                }
            }

            // An unknown code, or a section whose list is null or empty, adds nothing. A code
            // repeated in sorts adds its section twice.
            sortList.forEachIndexed { position, type ->
                hasDynamicTab = false
                when(type){
                    //     拜访的用户（1列表）
                    "1" -> {
                        // Visiting users get no title row, just a single row of type 12.
                        if (!accessUsers.isNullOrEmpty()) {

                            val prefectureInfo = PrefectureInfo()
                            prefectureInfo.displayType = 12
                            prefectureInfo.visitingUserInfoList = accessUsers
                            datas.add(prefectureInfo)
                        }
                    }

                    // 景点路线（2列表）
                    "2" ->{
                        // Spot routes produce a title row whose subtitle counts the routes and
                        // whose "more" action opens the map screen, followed by one row of type 22
                        // that holds the whole list.
                        spotRoutes?.run {
                            if (isNotEmpty()) {
                                val tabPrefectureInfo = PrefectureInfo()
                                tabPrefectureInfo.displayType = 19
                                tabPrefectureInfo.titleInfo = TabOutingTitleInfo(
                                    0,
                                    ResourceUtil.getString(R.string.scenicspotdetailactivity_1701866224192_6),
                                    "共${size}条轨迹",
                                    onMoreClick = {
                                        with(details) {
                                            // details may be null, in which case the name stays
                                            // null and the id and cover fall back to zero.
                                            ScenicTrackMapActivity.launch(mActivity, this?.name,this?.id.orZero(),this?.cover.orZero())
                                        }
                                    }
                                )
                                datas.add(tabPrefectureInfo)

                                val prefectureInfo = PrefectureInfo()
                                prefectureInfo.displayType = 22
                                prefectureInfo.spotRoutes = this
                                datas.add(prefectureInfo)
                            }
                        }
                    }

                    // 	景点列表（3列表）
                    "3" -> {
                        // Spots produce a title row whose "more" target is a URL built from dataId
                        // and the index's dataType, then one row of type 13.
                        spots?.run {
                            if (isNotEmpty()) {
                                val tabPrefectureInfo = PrefectureInfo()
                                tabPrefectureInfo.displayType = 19
                                tabPrefectureInfo.titleInfo = TabOutingTitleInfo(
                                    0,
                                    ResourceUtil.getString(R.string.prefecturesearchactivity_1701866224187_0),
                                    getString(R.string.more),
                                    ChooseScenicSpotActivity.generateUrlWithParms(dataId,index?.dataType.orZero())
                                )

                                datas.add(tabPrefectureInfo)

                                val prefectureInfo = PrefectureInfo()
                                prefectureInfo.displayType = 13
                                prefectureInfo.scenicSpotList = index.spots
                                datas.add(prefectureInfo)
                            }
                        }
                    }

                    // 	文章列表（4列表）
                    "4" -> {
                        // Articles produce a title row whose "more" action opens the article list,
                        // then one row of type 21.
                        articleInfos?.run {
                            if (isNotEmpty()) {
                                val tabPrefectureInfo = PrefectureInfo()
                                tabPrefectureInfo.displayType = 19
                                tabPrefectureInfo.titleInfo = TabOutingTitleInfo(
                                    0,
                                    ResourceUtil.getString(R.string.scenicspotdetailactivity_1701866224192_2),
                                    getString(R.string.more),
                                    onMoreClick = {
                                        SelectArticleListActivity.start(
                                            mActivity,
                                            ResourceUtil.getString(R.string.scenicspotdetailactivity_1701866224192_2)
                                        )
                                    }
                                )

                                datas.add(tabPrefectureInfo)

                                val prefectureInfo = PrefectureInfo()
                                prefectureInfo.displayType = 21
                                prefectureInfo.articleInfos = index.articleInfos
                                datas.add(prefectureInfo)
                            }

                        }

                    }

                    // 	路线列表（5列表）
                    "5" -> {
                        // Routes produce a title row with a line-list URL, then one row of type
                        // 25. Section "12" builds its "more" link with the same URL builder.
                        routes?.run {
                            if (isNotEmpty()) {
                                val tabPrefectureInfo = PrefectureInfo()
                                tabPrefectureInfo.displayType = 19
                                tabPrefectureInfo.titleInfo = TabOutingTitleInfo(
                                    0,
                                    ResourceUtil.getString(R.string.scenicspotdetailactivity_1701866224192_3),
                                    getString(R.string.more),
                                    LineListActivity.generateUrlWithParms(dataId,index?.dataType.orZero())
                                )

                                datas.add(tabPrefectureInfo)

                                val prefectureInfo = PrefectureInfo()
                                prefectureInfo.displayType = 25
                                prefectureInfo.lineInfoList = index.routes
                                datas.add(prefectureInfo)
                            }

                        }

                    }

                    // 视频精彩发现（6列表）
                    "6" -> {
                        // Videos produce a title row whose "more" action opens the video list,
                        // then one row of type 23 that carries the video dynamics.
                        videos?.run {
                            if (isNotEmpty()) {
                                val tabPrefectureInfo = PrefectureInfo()
                                tabPrefectureInfo.displayType = 19
                                tabPrefectureInfo.titleInfo = TabOutingTitleInfo(
                                    0,
                                    ResourceUtil.getString(R.string.scenicspotdetailactivity_1701866224192_4),
                                    getString(R.string.more),
                                    onMoreClick = {
                                        VideoListActivity.launch(mActivity, null)
                                    }
                                )

                                datas.add(tabPrefectureInfo)

                                val prefectureInfo = PrefectureInfo()
                                prefectureInfo.displayType = 23
                                prefectureInfo.dynamicInfos = index.videos
                                datas.add(prefectureInfo)

                            }
                        }
                    }
                    // AA活动（7列表）
                    "7" -> {
                        // AA outings produce a title row whose "more" action opens the search
                        // screen with 6, then one row of type 18.
                        aaOutings?.run {
                            if (isNotEmpty()){
                                val tabPrefectureInfo = PrefectureInfo()
                                tabPrefectureInfo.displayType = 19
                                tabPrefectureInfo.titleInfo = TabOutingTitleInfo(
                                    0,
                                    ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224206_2),
                                    getString(R.string.more),
                                    onMoreClick = {
                                        PrefectureSearchActivity.launch(mActivity, 6,dataId, ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224206_2),index?.dataType.orZero())
                                    }
                                )
                                datas.add(tabPrefectureInfo)

                                val prefectureInfo = PrefectureInfo()
                                prefectureInfo.displayType = 18
                                prefectureInfo.outingInfoList = index.aaOutings
                                datas.add(prefectureInfo)
                            }
                        }
                    }
                    // 	比赛（8列表）
                    "8" -> {
                        // Events produce a title row with a match-list URL, then one row of type
                        // 15.
                        eventInfos?.run {
                            if (isNotEmpty()){
                                val tabPrefectureInfo = PrefectureInfo()
                                tabPrefectureInfo.displayType = 19
                                tabPrefectureInfo.titleInfo = TabOutingTitleInfo(
                                    0,
                                    ResourceUtil.getString(R.string.home_head_grid_match),
                                    getString(R.string.more),
                                    PrefectureMatchListActivity.generateUrlWithParms(dataId,index?.dataType.orZero())
                                )
                                datas.add(tabPrefectureInfo)

                                val prefectureInfo = PrefectureInfo()
                                prefectureInfo.displayType = 15
                                prefectureInfo.matchInfoList = index.eventInfos
                                datas.add(prefectureInfo)
                            }

                        }


                    }

                    // 	新闻（9列表）
                    "9" -> {
                        // News produces a title row whose link carries newsCategorys as JSON only
                        // when it is non-empty, then one row of type 16.
                        news?.run {
                            if (isNotEmpty()){
                                val tabPrefectureInfo = PrefectureInfo()
                                tabPrefectureInfo.displayType = 19
                                tabPrefectureInfo.titleInfo = TabOutingTitleInfo(
                                    0,
                                    ResourceUtil.getString(R.string.home_head_grid_news),
                                    getString(R.string.more),
                                    PrefectureNewsListActivity.generateUrlWithParms(dataId,index.dataType,if (!newsCategorys.isNullOrEmpty()) JsonUtil.getJsonString(index.newsCategorys) else "")
                                )
                                datas.add(tabPrefectureInfo)

                                val prefectureInfo = PrefectureInfo()
                                prefectureInfo.displayType = 16
                                prefectureInfo.newsInfoList = index.news
                                datas.add(prefectureInfo)
                            }

                        }


                    }

                    // 	精彩发现（10列表）
                    "10" -> {

                        // When the dynamic feed is the last section, it is laid out as a feed: a
                        // title row without a "more" link, one row per item, and hasDynamicTab set
                        // so fetchPage keeps loading further pages.
                        if (position == sortList.size - 1){

                            dynamicInfos?.run {
                                if (isNotEmpty()){
                                    hasDynamicTab = true
                                    val tabPrefectureInfo = PrefectureInfo()
                                    tabPrefectureInfo.displayType = 19
                                    tabPrefectureInfo.titleInfo = TabOutingTitleInfo(
                                        0,
                                        ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224206_3),
                                        ""
                                    )
                                    datas.add(tabPrefectureInfo)

                                    forEach {
                                        val prefectureInfo = PrefectureInfo()
                                        // The row's displayType is the item's own type, so it only
                                        // renders if that type has a DynamicItemDelegate (0 to 7,
                                        // 9 or 11).
                                        prefectureInfo.displayType = it.baseInfo.type
                                        prefectureInfo.dynamicInfo = it
                                        datas.add(prefectureInfo)
                                    }
                                }
                            }

                        }else{
                            // Anywhere else in the order, the dynamic items collapse into a single
                            // horizontal row of type 20, with a "more" action that opens the
                            // search screen with 7.
                            dynamicInfos?.run {
                                if (isNotEmpty()){
                                    val tabPrefectureInfo = PrefectureInfo()
                                    tabPrefectureInfo.displayType = 19
                                    tabPrefectureInfo.titleInfo = TabOutingTitleInfo(
                                        0,
                                        ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224206_3),
                                        getString(R.string.more),
                                        onMoreClick = {
                                            PrefectureSearchActivity.launch(mActivity,7,dataId,ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224206_3),index?.dataType.orZero())
                                        }
                                    )
                                    datas.add(tabPrefectureInfo)

                                    val prefectureInfo = PrefectureInfo()
                                    prefectureInfo.displayType = 20
                                    prefectureInfo.dynamicInfoList = index.dynamicInfos
                                    datas.add(prefectureInfo)
                                }
                            }
                        }


                    }

                    // 活动召集（11列表）
                    "11" -> {
                        // Outings produce a title row whose "more" action opens the search screen
                        // with 5, then one row of type 17.
                        outing?.run {
                            if (isNotEmpty()){
                                val tabPrefectureInfo = PrefectureInfo()
                                tabPrefectureInfo.displayType = 19
                                tabPrefectureInfo.titleInfo = TabOutingTitleInfo(
                                    0,
                                    ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224205_1),
                                    getString(R.string.more),
                                    onMoreClick = {
                                        PrefectureSearchActivity.launch(mActivity,5,dataId,ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224205_1),index?.dataType.orZero())
                                    }
                                )
                                datas.add(tabPrefectureInfo)

                                val prefectureInfo = PrefectureInfo()
                                prefectureInfo.displayType = 17
                                prefectureInfo.outingInfoList = index.outing
                                datas.add(prefectureInfo)
                            }
                        }
                    }

                    // 	专题（12列表）
                    "12" -> {
                        // Outing routes produce a title row with the line-list URL, then one row
                        // of type 14.
                        outingRoutes?.run {
                            if (isNotEmpty()){
                                val tabPrefectureInfo = PrefectureInfo()
                                tabPrefectureInfo.displayType = 19
                                tabPrefectureInfo.titleInfo = TabOutingTitleInfo(
                                    0,
                                    ResourceUtil.getString(R.string.prefecturehomepagefragment_1701866224207_4),
                                    getString(R.string.more),
                                    LineListActivity.generateUrlWithParms(dataId,index?.dataType.orZero())
                                )
                                datas.add(tabPrefectureInfo)

                                val prefectureInfo = PrefectureInfo()
                                prefectureInfo.displayType = 14
                                prefectureInfo.lineInfoList = index.outingRoutes
                                datas.add(prefectureInfo)

                            }
                        }
                    }

                }
            }


        }

        // Rows are returned in sort order. The header view is not part of this list; mAdapter
        // shows it separately.
        return datas
    }

    /**
     * A multi-type adapter whose delegates are matched to rows through PrefectureInfo.displayType.
     * Inner, so delegates can reach the fragment's mActivity, dataId and dataType.
     */
    inner class PrefectureAdapter(context: Context, datas: ArrayList<PrefectureInfo>?) :
        MVCMultiItemTypeAdapter<PrefectureInfo>(context, datas ?: ArrayList()) {

        init {
            // Section rows use 12 to 25 (24 is not registered). Types 17 and 18 both read
            // outingInfoList but bind it to different horizontal views.
            addItemViewDelegate(12, VisitingUserDelegate())
            addItemViewDelegate(15,MatchDelegate())
            addItemViewDelegate(13, ScenicSpotDelegate())
            addItemViewDelegate(14, LineDelegate())
            addItemViewDelegate(16, NewsDelegate())
            addItemViewDelegate(17, OutingDelegate())
            addItemViewDelegate(18, CompanionDelegate())
            addItemViewDelegate(19, TitleDelegate())
            addItemViewDelegate(20, DynamicDelegate())
            addItemViewDelegate(21, ArticleDelegate())
            addItemViewDelegate(22,SpotLineDelegate())
            addItemViewDelegate(23,VideoDelegate())
            addItemViewDelegate(25,RecommendLineDelegate())
            // One DynamicItemDelegate per dynamic item type emitted by the "10" feed branch. Types
            // 8 and 10 are not registered here.
            addItemViewDelegate(0, DynamicItemDelegate(0))
            addItemViewDelegate(1, DynamicItemDelegate(1))
            addItemViewDelegate(2, DynamicItemDelegate(2))
            addItemViewDelegate(3, DynamicItemDelegate(3))
            addItemViewDelegate(4, DynamicItemDelegate(4))
            addItemViewDelegate(5, DynamicItemDelegate(5))
            addItemViewDelegate(6, DynamicItemDelegate(6))
            addItemViewDelegate(7, DynamicItemDelegate(7))
            addItemViewDelegate(9, DynamicItemDelegate(9))
            addItemViewDelegate(11, DynamicItemDelegate(11))
        }

        override fun getViewType(item: PrefectureInfo?, position: Int): Int {
            // A null item maps to Int.MAX_VALUE, for which no delegate is registered.
            return item?.displayType ?: Int.MAX_VALUE
        }

        /**
         * Binds the visiting-user list to the row's root view and attaches a new click listener on
         * every bind.
         */
        inner class VisitingUserDelegate : ItemViewDelegate<PrefectureInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.view_prefecture_visiting_user_general

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean = item?.displayType == 12

            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) return
                if (briefInfo == null) return
                briefInfo.visitingUserInfoList?.run {
                    (holder.convertView as? PrefectureVisitingUserView)?.also {
                        it.setData(this)
                        it.setOnClickListener(PrefectureVisitingUserClickListener(it,this@PrefectureHomePageFragment))
                    }
                }
            }
        }

        /**
         * Uses a hard cast, so the layout's root must be an OutingEventHorizontalScrollView or the
         * bind throws ClassCastException.
         */
        inner class MatchDelegate :ItemViewDelegate<PrefectureInfo>{
            override fun getItemViewLayoutId(): Int  = R.layout.view_prefecture_match_general

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean  = item?.displayType == 15

            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) return
                if (briefInfo == null) return
                briefInfo.matchInfoList?.run {
                    with(holder.convertView as OutingEventHorizontalScrollView){
                        setDatas(this@run)
                    }
                }
            }
        }

        /**
         * Binds the scenic spot list. The safe cast skips binding quietly if the root view is of
         * another type.
         */
        inner class ScenicSpotDelegate : ItemViewDelegate<PrefectureInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.view_prefecture_scenic_spot_general

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean = item?.displayType == 13

            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) return
                if (briefInfo == null) return
                briefInfo.scenicSpotList?.run {
                    (holder.convertView as? PrefectureScenicSpotHorizontalScrollView)?.setDatas(this)
                }
            }
        }

        /**
         * Unlike most delegates here, this looks up the child with id lyItem instead of using the
         * root view. A null item leaves the view with its old data.
         */
        inner class LineDelegate : ItemViewDelegate<PrefectureInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.item_view_prefecture_line_view

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean = item?.displayType == 14

            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) return
                val view = holder.getView<PrefectureLineListView>(R.id.lyItem)
                briefInfo?.lineInfoList?.let {
                    view.setData(it)
                }
            }
        }

        /**
         * Binds the news list to its horizontal view. A null list leaves the view unchanged.
         */
        inner class NewsDelegate : ItemViewDelegate<PrefectureInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.view_prefecture_news_general

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean = item?.displayType == 16

            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) return
                if (briefInfo == null) return
                briefInfo.newsInfoList?.run {
                    (holder.convertView as? PrefectureNewsHorizontalScrollView)?.setDatas(this)
                }
            }
        }

        /**
         * Row type 17, built from the "11" section's outing list.
         */
        inner class OutingDelegate : ItemViewDelegate<PrefectureInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.view_prefecture_outing_general

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean = item?.displayType == 17

            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) return
                if (briefInfo == null) return
                briefInfo.outingInfoList?.run {
                    (holder.convertView as? BusinessOutingHorizontalScrollView)?.setDatas(this)
                }
            }
        }

        /**
         * Row type 18, built from the "7" section's AA outings, shown through the free-outing
         * horizontal view.
         */
        inner class CompanionDelegate : ItemViewDelegate<PrefectureInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.view_prefecture_companion_general

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean = item?.displayType == 18

            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) return
                if (briefInfo == null) return
                briefInfo.outingInfoList?.run {
                    (holder.convertView as? FreeOutingHorizontalScrollView)?.setDatas(this)
                }
            }
        }

        /**
         * Shared by every section header. A null holder is tolerated through the safe call, not an
         * early return.
         */
        inner class TitleDelegate : ItemViewDelegate<PrefectureInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.view_prefecture_title_general

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean = item?.displayType == 19

            override fun convert(holder: ViewHolder?, item: PrefectureInfo?, position: Int) {
                if (item == null) return
                item.titleInfo?.run {
                    (holder?.convertView as? TabTitleView)?.setData(this)
                }
            }
        }

        /**
         * Row type 20: the horizontal dynamic strip used when "10" is not the last section.
         */
        inner class DynamicDelegate : ItemViewDelegate<PrefectureInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.view_prefecture_dynamic_general

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean = item?.displayType == 20

            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) return
                if (briefInfo == null) return
                briefInfo.dynamicInfoList?.run {
                    (holder.convertView as? PrefectureDynamicHorizontalScrollView)?.setDatas(this)
                }
            }

        }

        /**
         * Has no null check on the item. A missing article list still binds, as an empty
         * communityInfos list.
         */
        inner class ArticleDelegate : ItemViewDelegate<PrefectureInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.view_recomment_data_article_general

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean = item?.displayType == 21

            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) return
                (holder.convertView as? SelectArticleView)?.setDatas(FoundNewListInfo().apply { communityInfos = briefInfo?.articleInfos.orEmpty() })

            }
        }

        /**
         * A hard cast again: the layout root must be a ScenicSpotLineHorizontalScrollView.
         */
        inner class SpotLineDelegate : ItemViewDelegate<PrefectureInfo>{
            override fun getItemViewLayoutId(): Int = R.layout.view_scenic_spot_line_general

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean =  item?.displayType == 22

            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) return
                if (briefInfo == null) return
                briefInfo.spotRoutes?.run {
                    (holder.convertView as ScenicSpotLineHorizontalScrollView).setDatas(this)
                }
            }

        }

        /**
         * Extracts baseInfo from each non-null dynamic item and passes them, along with the
         * fragment's dataId and dataType and the value 1, to the video list view.
         */
        inner class VideoDelegate : ItemViewDelegate<PrefectureInfo> {
            override fun getItemViewLayoutId(): Int = R.layout.item_view_prefecture_video_view

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean = item?.displayType == 23

            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) return
                val view = holder.getView<PrefectureVideoListView>(R.id.lyItem)
                briefInfo?.dynamicInfos?.run {
                    val dynamicBaseInfos = ArrayList<DynamicBaseInfo>()
                    filterNotNull().forEach {
                        dynamicBaseInfos.add(it.baseInfo)
                    }
                    view.setData(dataId,dataType,1,dynamicBaseInfos)
                }
            }
        }


        /**
         * Row type 25, the "5" section's route list.
         */
        inner class RecommendLineDelegate :ItemViewDelegate<PrefectureInfo>{
            override fun getItemViewLayoutId(): Int = R.layout.view_recomment_data_line_general

            override fun isForViewType(item: PrefectureInfo?, position: Int): Boolean = item?.displayType == 25

            override fun convert(holder: ViewHolder?, briefInfo: PrefectureInfo?, position: Int) {
                if (holder == null) return
                if (briefInfo == null) return
                briefInfo.lineInfoList?.run {
                    (holder.convertView as? RecommentLineView)?.setDatas(this)
                }
            }

        }

        /**
         * One instance per dynamic type. The same type value picks both the layout and the view
         * class in convert, so the two switches must stay in step. Unknown types fall back to the
         * image-text layout and view.
         */
        inner class DynamicItemDelegate(val type: Int) : ItemViewDelegate<PrefectureInfo> {
            override fun getItemViewLayoutId(): Int {
                return when (type) {
                    0 -> R.layout.itemview_dynamic_type_imagetext
                    1 -> R.layout.itemview_dynamic_track
                    2 -> R.layout.itemview_dynamic_type_sport
                    3 -> R.layout.itemview_dynamic_type_outing
                    4 -> R.layout.itemview_dynamic_type_team
                    5 -> R.layout.itemview_found_type_dynamic_track_album
                    6 -> R.layout.itemview_dynamic_interest
                    7 -> R.layout.view_dynamic_loc_pic
                    9 -> R.layout.itemview_dynamic_url
                    11 -> R.layout.itemview_dynamic_type_line
                    else -> R.layout.itemview_dynamic_type_imagetext
                }
            }

            override fun isForViewType(o: PrefectureInfo?, i: Int): Boolean {
                return o?.displayType == type
            }

            override fun convert(holder: ViewHolder?, info: PrefectureInfo?, i: Int) {
                holder?:return
                val dynamicInfo = info?.dynamicInfo ?: return
                // Each cast assumes the chosen layout's root is that view class. A mismatch throws
                // ClassCastException.
                val view: DynamicBaseView = when (type) {
                    1 -> holder.convertView as DynamicTrackView
                    2 -> holder.convertView as DynamicSportView
                    3 -> holder.convertView as DynamicOutingView
                    4 -> holder.convertView as DynamicZTeamView
                    5 -> holder.convertView as HomeDynamicTrackAlbumView
                    6 -> holder.convertView as DynamicInterestPointView
                    9 -> holder.convertView as DynamicUrlView
                    7 -> {
                        val locPicView = holder.convertView as DynamicLocPicView
                        // Only the location-picture view needs this extra setup before binding.
                        locPicView.setBtnPraiseAndComment()
                        locPicView
                    }
                    11 -> holder.convertView as DynamicLineView
                    else -> holder.convertView as DynamicImageTextView
                }
                // The same constant 8 is passed to setViewType and setOnClick for every dynamic
                // type.
                view.setViewType(8)
                view.setData(dynamicInfo)
                view.setOnClick(view, dynamicInfo, 8)
            }
        }
    }

    /**
     * The centred page title on activity pages. It reuses the match-name layout with the
     * group-name line hidden.
     */
    class PrefectureTitleView constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

        /**
         * Passing this as the parent attaches the inflated layout directly to this RelativeLayout.
         */
        private val binding = ViewMatchNameBinding.inflate(LayoutInflater.from(context),this)

        init {
            gravity = Gravity.CENTER_VERTICAL
            // dimen resolves the resource to pixels, which is why the size unit is
            // COMPLEX_UNIT_PX.
            binding.tvMatchName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.dimen(R.dimen.dp_17).toFloat())
            binding.tvGroupName.visibility = View.GONE
        }

        fun setDatas(name: String?) {
            binding.tvMatchName.text = name
        }

        /**
         * Takes a color resource id (callers pass R.color values), not a resolved color int.
         */
        fun updateColor(color: Int){
            binding.tvMatchName.setTextColor(ContextCompat.getColor(context, color))
        }
    }
}
