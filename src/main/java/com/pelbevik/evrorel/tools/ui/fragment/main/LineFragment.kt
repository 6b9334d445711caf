/*
 * Shows five sections of route content (topics, a short route list, adverts, destinations and
 * outings) for a chosen province or city, with category tabs and pull-to-refresh. On a full
 * reload, each section's data reports back through markSectionReady, and dispatchSections renders
 * the sections strictly in enum order, so a later section waits until every earlier one has
 * arrived. The tab row depends on whether the chosen city equals the stored location city;
 * buildTabTitles, rebuildTabs and the tab listener keep routeCategory, the tabs and the search
 * condition in step. A refresh flag, a generation counter and a three-second main-thread timeout
 * decide when the pull-to-refresh header closes.
 */
package com.pelbevik.evrorel.tools.ui.fragment.main

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.LineDestinationInfo
import com.pelbevik.evrorel.domain.RouteAlbumItemDto
import com.pelbevik.evrorel.domain.SelectLineCondition
import com.pelbevik.evrorel.domain.events.EventEnterHomePage
import com.pelbevik.evrorel.domain.events.EventHomePageTab
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.ad.IAdInfo
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.databinding.FragmentLineBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.BuddyActivityProxy
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.CreateLineActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.line.MyLineListActivity
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.ui.activity.map.RouteMapActivity
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineDetailActivity
import com.pelbevik.evrorel.tools.ui.activity.prefecture.MapLineListItemView
import com.pelbevik.evrorel.tools.ui.dialog.LineCityDialog
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView
import com.pelbevik.evrorel.tools.ui.views.adv.AdInfo
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.SheetState
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.DensityUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen

class LineFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set when a pull-to-refresh starts and cleared inside finishRefresh's posted block. While it
     * is true, tab changes only update routeCategory and leave the line reload to finishRefresh.
     */
    private var refreshPending = false
    /**
     * Generation counter bumped at each refresh start, so a posted finish block from an older
     * refresh can tell it is stale and do nothing.
     */
    private var refreshCount = 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Timeout for a refresh: if some section never reports back within the delay posted in
     * onRefreshBegin, the header is still closed.
     */
    private val refreshRunnable = Runnable {
        if (refreshPending) finishRefresh()
    }
    internal lateinit var binding: FragmentLineBinding
    private var tabTitles = mutableListOf<String>()

    // 线路分类，1 只在当前定位城市时可选
    private var routeCategory = 1


    /**
     * Last topic page that was applied; paging continues from here with pageSize items per
     * request.
     */
    private var topicPage = 1
    private val pageSize = 10
    /**
     * topicLoading blocks a second topic request while one is in flight; topicHasMore turns false
     * once a page returns fewer than pageSize items.
     */
    private var topicLoading = false
    private var topicHasMore = true
    /**
     * First-page topics cached by an ordered load; while it is non-empty, reloadAll reuses it
     * instead of fetching again.
     */
    private var topicList: ArrayList<RouteAlbumItemDto>? = null

    /**
     * Selected region, where cityId 0 means a whole province is chosen. Wherever a single region
     * id is passed on, cityId is used when positive, otherwise provinceId. locationId is the city
     * from the stored address ids, and "same city" means locationId is positive and equals cityId.
     */
    var provinceId = 0L
    var cityId = 0L
    private var locationId = 0L

    /**
     * Per section, indexed by ordinal: sectionRequested marks data as ready in this reload cycle,
     * sectionLoaded marks it as already rendered in this cycle, and sectionShown marks that
     * non-empty data is on screen, which makes later renders of that section return early. Only
     * the LINE_LIST entry of sectionShown is cleared in this class.
     */
    private val sectionRequested = BooleanArray(Section.values().size)
    private val sectionLoaded = BooleanArray(Section.values().size)
    val sectionShown = BooleanArray(Section.values().size)

    // 线路列表数据
    var lines: List<LineInfo> = mutableListOf<LineInfo>()
    /**
     * Decides whether the see-more link is visible when the line section renders.
     */
    var lineHasMore = false
    var lineAdapter: LineAdapter? = null

    // 广告数据
    var adverts: List<IAdInfo>? = null

    // 目的地数据
    var destinations: ArrayList<LineDestinationInfo>? = null

    // 活动数据
    var outings: List<OutingBriefInfo>? = null

    // 线路筛选条件
    private lateinit var condition: SelectLineCondition

    /**
     * Page info of the most recent topic request.
     */
    private var pageInfo: PageInfo? = null

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        // Applies the selected style and records the click, then maps the tab position to a
        // category. With the same-city tab present, positions 0..4 give categories 1..5; otherwise
        // positions 0..3 give 2..5. For example, position 1 outside the location city gives
        // category 3. The list is cleared and reloaded only when no refresh is running.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val titleView = tab?.customView?.findViewById<TextView>(R.id.tvTabTitle)
            val indicatorView = tab?.customView?.findViewById<View>(R.id.ivTabIndicator)
            styleTab(titleView, indicatorView, true)
            TrackingUtil.trackClick(
                    "oute_subject_tab", null, mapOf(
                    "name" to tab?.customView?.findViewById<TextView>(R.id.tvTabTitle)?.text.toString(),
                    "index" to (tab?.position ?: 0).toString()
            )
            )
            val sameCity = locationId > 0 && locationId == cityId
            routeCategory = (tab?.position ?: 0) + if (sameCity) 1 else 2
            if (!refreshPending) {
                lines = mutableListOf<LineInfo>()
                sectionShown[Section.LINE_LIST.ordinal] = false
                loadLines(false, false)
            }
        }

        // Restores the normal style on the tab that lost selection.
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val titleView = tab?.customView?.findViewById<TextView>(R.id.tvTabTitle)
            val indicatorView = tab?.customView?.findViewById<View>(R.id.ivTabIndicator)
            styleTab(titleView, indicatorView, false)
        }
    }

    /**
     * Declaration order is display order; dispatchSections walks values() and stops at the first
     * section that is not yet ready.
     */
    enum class Section {
        TOPIC,
        LINE_LIST,
        ADVERT,
        DESTINATION,
        OUTING
    }

    /**
     * Copies the current category and region into the shared condition and requests the first
     * page, limited to four routes. orderField is 8 for category 1 and 7 for every other category.
     * withOrder, attempt and onComplete go to LineListCallback together with this fragment.
     * initView must have created condition first.
     */
    fun loadLines(withOrder: Boolean = false, showLoading: Boolean = false, attempt: Int = 1, onComplete: () -> Unit = {}) {
        if (showLoading) {
            mActivity.showLoading()
        }
        condition.routeCategory = routeCategory
        condition.provinceId = provinceId
        condition.cityId = cityId
        condition.orderField = if (routeCategory == 1) 8 else 7
        EventSearchProxy.getRouteList(
                this, condition, PageInfo(1.toShort(), 4.toShort()),
                LineListCallback(showLoading, this, attempt, withOrder, onComplete)
        )
    }

    /**
     * Shows the title and the list together when there are outings, otherwise hides both.
     */
    fun updateOutingView(localOutings: List<OutingBriefInfo>) {
        if (localOutings.isNotEmpty()) {
            binding.rlOutingTitle.visibility = View.VISIBLE
            binding.vOuting.visibility = View.VISIBLE
            binding.vOuting.setDatas(localOutings)
        } else {
            binding.rlOutingTitle.visibility = View.GONE
            binding.vOuting.visibility = View.GONE
        }
    }

    /**
     * A section renders at most once per reload cycle, because sectionLoaded is set right after
     * rendering. Example: if TOPIC and ADVERT are ready but LINE_LIST is not, only TOPIC renders;
     * ADVERT renders on the first call after LINE_LIST becomes ready. Once every section has
     * rendered during a refresh, the refresh ends without waiting for the timeout.
     */
    private fun dispatchSections() {
        // 按顺序展示，遇到尚未就绪的模块即停止
        for (section in Section.values()) {
            if (!sectionRequested[section.ordinal]) {
                break
            }
            if (!sectionLoaded[section.ordinal]) {
                renderSection(section)
                sectionLoaded[section.ordinal] = true
            }
        }

        if (refreshPending && sectionLoaded.all { it }) {
            finishRefresh()
        }
    }

    /**
     * Ends a refresh, either when all sections have rendered or on timeout. It removes the timeout
     * first so it cannot fire a second time. The rest is posted and skipped if another refresh has
     * started since (refreshCount changed). The posted block selects the current tab again and
     * clears the flag. If a tab tap changed the category during the refresh, the condition still
     * holds the old category, so the line list is cleared and reloaded.
     */
    private fun finishRefresh() {
        handler.removeCallbacks(refreshRunnable)
        if (!isAdded) return

        binding.tplRefresh.refreshComplete()
        val currentRefreshCount = refreshCount
        binding.tabLayout.post {
            if (refreshCount != currentRefreshCount) return@post
            binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.select()
            refreshPending = false
            if (condition.routeCategory != routeCategory) {
                lines = mutableListOf<LineInfo>()
                sectionShown[Section.LINE_LIST.ordinal] = false
                loadLines(false, false)
            }
        }
    }

    /**
     * Each branch returns early when its section already shows data. A section with empty data is
     * hidden and sectionShown stays false, so a later render can still fill it. The topic and
     * outing branches treat null as empty.
     */
    internal fun renderSection(section: Section) {
        when (section) {
            Section.TOPIC -> {
                if (sectionShown[Section.TOPIC.ordinal]) return
                val data = topicList ?: arrayListOf()
                if (data.isNotEmpty()) {
                    binding.svPostList.visibility = View.VISIBLE
                    binding.svPostList.setDatas(data, true)
                    sectionShown[Section.TOPIC.ordinal] = true
                } else {
                    binding.svPostList.visibility = View.GONE
                }
            }

            Section.LINE_LIST -> {
                if (sectionShown[Section.LINE_LIST.ordinal]) return
                // The list is passed to the adapter before the empty check, so the adapter is
                // updated even when no lines came back.
                lineAdapter?.notifyDataChanged(lines, true)
                if (lineHasMore) {
                    binding.tvSeeMoreLine.visibility = View.VISIBLE
                } else {
                    binding.tvSeeMoreLine.visibility = View.GONE
                }
                if (lines.size > 0) {
                    binding.tvNoData.visibility = View.GONE
                    sectionShown[Section.LINE_LIST.ordinal] = true
                } else {
                    binding.tvNoData.visibility = View.VISIBLE
                }
            }

            Section.ADVERT -> {
                if (sectionShown[Section.ADVERT.ordinal]) return
                val data = adverts
                if (!data.isNullOrEmpty()) {
                    binding.asvAdv.visibility = View.VISIBLE
                    // Each advert becomes an AdInfo, with zero or empty fallbacks for missing
                    // fields, and its click is forwarded to the advert's own onClick.
                    binding.asvAdv.setDatas(data.map { info ->
                        AdInfo(info.getPicId() ?: 0, info.getContent() ?: "", info.getPicWidth() ?: 0, info.getPicHeight() ?: 0, null,
                                View.OnClickListener { info.onClick() })
                    })
                    sectionShown[Section.ADVERT.ordinal] = true
                } else {
                    binding.asvAdv.visibility = View.GONE
                }
            }

            Section.DESTINATION -> {
                if (sectionShown[Section.DESTINATION.ordinal]) return
                val data = destinations
                if (!data.isNullOrEmpty()) {
                    binding.vLineDestination.visibility = View.VISIBLE
                    binding.vLineDestination.setData(if (cityId > 0L) cityId else provinceId, data)
                    sectionShown[Section.DESTINATION.ordinal] = true
                } else {
                    binding.vLineDestination.visibility = View.GONE
                }
            }

            Section.OUTING -> {
                if (sectionShown[Section.OUTING.ordinal]) return
                val data = outings.orEmpty()
                updateOutingView(data)
                if (data.isNotEmpty()) {
                    sectionShown[Section.OUTING.ordinal] = true
                }
            }
        }
    }

    /**
     * The first tab exists only when the chosen city is the location city. Without that tab,
     * category 1 has nothing to select, so it moves to 2. Four more titles are always added, which
     * gives five or four tabs, and the tab row is rebuilt from them.
     */
    private fun buildTabTitles() {
        val sameCity = locationId > 0 && locationId == cityId
        tabTitles = mutableListOf<String>().apply {
            if (sameCity) {
                add(ResourceUtil.getString(R.string.line_list_activity_99))
            } else if (routeCategory == 1) {
                routeCategory = 2
            }
            add(ResourceUtil.getString(R.string.line_list_activity_100))
            add(ResourceUtil.getString(R.string.line_list_activity_101))
            add(ResourceUtil.getString(R.string.line_list_activity_102))
            add(ResourceUtil.getString(R.string.line_list_activity_103))
        }
        rebuildTabs()
    }

    /**
     * Starts a new reload cycle. Both cycle flags are cleared, so nothing renders until TOPIC is
     * ready again. Sections with cached data are marked ready at once; the rest are requested with
     * withOrder true. The line list has just been emptied, so lines are always requested, with a
     * loading indicator only outside a pull refresh. Adverts use position 3.
     */
    private fun reloadAll() {
        sectionRequested.fill(false)
        sectionLoaded.fill(false)
        lines = mutableListOf<LineInfo>()
        sectionShown[Section.LINE_LIST.ordinal] = false
        if (topicList.isNullOrEmpty()) loadTopics(1, true) else markSectionReady(Section.TOPIC)
        if (lines.isEmpty()) loadLines(true, !refreshPending) else markSectionReady(Section.LINE_LIST)
        if (adverts.isNullOrEmpty()) loadAdverts(3, true) else markSectionReady(Section.ADVERT)
        if (destinations.isNullOrEmpty()) loadRouteDestinations(true) else markSectionReady(Section.DESTINATION)
        if (outings.isNullOrEmpty()) loadOutings(true) else markSectionReady(Section.OUTING)
    }

    /**
     * Called when the topic list scrolls to its end; requests the next page unless a request is
     * running or the last page was short.
     */
    private fun loadNextTopicPage() {
        if (topicLoading || !topicHasMore) return
        loadTopics(topicPage + 1, false)
    }

    /**
     * On dismissal, the chosen region is applied only if its id differs from cityId; a null
     * selection counts as 49. If locationId is still unknown, it is read from the stored ids
     * first, so the before and after same-city checks compare the same value. Level 1 sets a
     * province and clears the city, level 2 sets the city and its parent province, and anything
     * else uses fixed ids. Tabs are rebuilt only when the same-city state flips. Lines and
     * destinations then load without ordering, and the current tab is selected again after layout.
     */
    private fun showCityDialog() {
        var chooseLine: LineCityDialog? = LineCityDialog(mActivity, dataId, false, if (cityId > 0L) cityId else provinceId)
        chooseLine?.setOnDismissListener {
            val selectCityInfo: Region? = chooseLine?.selectCityInfo
            val newCityId = selectCityInfo?.id ?: 49L
            if (cityId != newCityId) {
                if (locationId <= 0) {
                    SpUtils.getAddressIds().apply { if (size > 1) locationId = get(1).toLong() }
                }
                val oldSameCity = locationId > 0 && locationId == cityId
                if (selectCityInfo != null && selectCityInfo.level == 1) {
                    provinceId = selectCityInfo.id
                    cityId = 0L
                } else if (selectCityInfo != null && selectCityInfo.level == 2) {
                    provinceId = selectCityInfo.parent?.id ?: 0L
                    cityId = selectCityInfo.id
                } else {
                    provinceId = 49L
                    cityId = 0L
                }
                binding.tvCity.text = selectCityInfo?.name.orDefault(ResourceUtil.getString(R.string.search_text16))
                val newSameCity = locationId > 0 && locationId == cityId
                if (oldSameCity != newSameCity) {
                    buildTabTitles()
                }
                loadLines(false, false)
                loadRouteDestinations(false)
                binding.tabLayout.post { binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition)?.select() }
            }
            // Drops the dialog reference once the dismissal is handled.
            chooseLine = null
        }
        chooseLine?.show()
    }


    /**
     * If the city id is not found, the label keeps its previous text.
     */
    private fun updateCityName() {
        if (cityId > 0) {
            val regionInfo = RegionManager.getInstance().queryRegion(cityId)
            if (regionInfo != null) {
                binding.tvCity.text = regionInfo.name
            }
        } else {
            binding.tvCity.text = ResourceUtil.getString(R.string.search_text16)
        }
    }

    /**
     * Requests destinations for the current province and city; the callback gets attempt,
     * withOrder and onComplete.
     */
    fun loadRouteDestinations(withOrder: Boolean = false, attempt: Int = 1, onComplete: () -> Unit = {}) {
        LineExtInfoProxy.getRouteDestinationList(this, provinceId, cityId, LineDestinationCallback(attempt, this, withOrder, onComplete))
    }

    /**
     * Outings are requested with a fixed first argument of 1, whatever region is chosen.
     */
    fun loadOutings(withOrder: Boolean = false, attempt: Int = 1, onComplete: () -> Unit = {}) {
        BuddyActivityProxy.reqOutingIndexOutingInfoList(
                1, LineOutingCallback(attempt, this, withOrder, onComplete)
        )
    }

    fun loadAdverts(position: Int, withOrder: Boolean = false, attempt: Int = 1, onComplete: () -> Unit = {}) {
        UserAPI.getCommonAd(mActivity, position, LineAdvertCallback(attempt, this, position, withOrder, onComplete))
    }

    /**
     * The stored address ids hold the location city at index 1. Nothing happens when fewer than
     * two ids exist or the id is unchanged. When the change flips the same-city state, the tabs
     * are rebuilt, which can move category 1 to 2. Lines are reloaded for that change only outside
     * a refresh, because during a refresh reloadAll and finishRefresh already cover it.
     */
    private fun refreshLocation() {
        val ids = SpUtils.getAddressIds()
        if (ids.size > 1) {
            val newLocationId = ids[1].toLong()
            if (locationId != newLocationId) {
                val oldSameCity = locationId > 0 && locationId == cityId
                locationId = newLocationId
                val newSameCity = locationId > 0 && locationId == cityId
                if (oldSameCity != newSameCity) {
                    val oldCategory = routeCategory
                    buildTabTitles()
                    if (routeCategory != oldCategory && !refreshPending) {
                        lines = mutableListOf<LineInfo>()
                        sectionShown[Section.LINE_LIST.ordinal] = false
                        loadLines(false, false)
                    }
                }
            }
        }
    }

    /**
     * An ordered load (withOrder true) stores the result and reports TOPIC ready, leaving display
     * to renderSection. An unordered load is paging and updates the list directly. A null result
     * is retried once with the same arguments. Example: a page of 10 items keeps topicHasMore
     * true, while a page of 7 ends paging. onComplete runs only after the final attempt.
     */
    private fun loadTopics(page: Int = 1, withOrder: Boolean = false, attempt: Int = 1, onComplete: () -> Unit = {}) {
        val info = PageInfo(page.toShort(), pageSize.toShort())
        pageInfo = info
        topicLoading = true
        LineExtInfoProxy.getRouteTopicList(this, info, object : HttpCallback<ArrayList<RouteAlbumItemDto>>() {
            override fun onAfterUIThread(t: ArrayList<RouteAlbumItemDto>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                topicLoading = false
                if (t == null && attempt == 1) {
                    loadTopics(page, withOrder, attempt + 1, onComplete)
                    return
                }
                if (withOrder) {
                    // After a failed retry, an ordered load stores an empty list, so the section
                    // is still marked ready and the cycle is not blocked.
                    topicList = t ?: arrayListOf()
                    topicHasMore = (t?.size ?: 0) >= pageSize
                    topicPage = page
                    markSectionReady(Section.TOPIC)
                } else {
                    // A failed page load leaves the page, the flag and the list untouched, so the
                    // next scroll to the end requests the same page again.
                    if (t != null) {
                        topicHasMore = t.size >= pageSize
                        topicPage = page
                        val shouldShowTopic = t.isNotEmpty()
                        if (shouldShowTopic) {
                            binding.svPostList.visibility = View.VISIBLE
                            // The second argument is true only for page 1, matching the true
                            // passed when the section first renders.
                            binding.svPostList.setDatas(t, page == 1)
                        } else {
                            binding.svPostList.visibility = View.GONE
                        }
                        if (page == 1) {
                            binding.svPostList.scrollToPosition(0)
                        }
                    }
                }
                onComplete()
            }
        })
    }

    /**
     * Every section's arriving data enters here: from the topic callback, from reloadAll and from
     * the callbacks given to the load methods.
     */
    internal fun markSectionReady(section: Section) {
        sectionRequested[section.ordinal] = true
        dispatchSections()
    }

    /**
     * Selected tabs are bold at dp_14 in black; others are normal at dp_12 in gray. The indicator
     * is made INVISIBLE rather than GONE, so it keeps its space in the tab layout.
     */
    private fun styleTab(titleView: TextView?, indicatorView: View?, selected: Boolean) {
        titleView?.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireActivity().dimen(if (selected) R.dimen.dp_14 else R.dimen.dp_12).toFloat())
        titleView?.setTextColor(ContextCompat.getColor(mActivity, if (selected) R.color.text_color_black else R.color.text_color_gray))
        indicatorView?.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Both values come from the fragment arguments and fall back to 0 when the arguments or keys
     * are missing.
     */
    private val dataId: Long
        get() = arguments?.getLong("dataId", 0L) ?: 0L
    private val dataType: Int
        get() = arguments?.getInt("dataType", 0) ?: 0

    /**
     * Must run before any load, because loadLines writes into condition. Region ids come from the
     * stored address ids: index 0 is the province, and index 1 is the city, which also serves as
     * the location. Fixed fallback ids are used when fewer than two are stored. The tabs are built
     * before the selection listener is attached and before the adapter exists.
     */
    private fun initView() {

        condition = SelectLineCondition(dataId, dataType).apply {
            this@apply.isSpecial = 0
        }
        // 点击事件
        binding.tvCity.setOnClickListener(this)
        binding.ivMyLine.setOnClickListener(this)
        binding.btnToMap.setOnClickListener(this)
        binding.tvSeeMoreLine.setOnClickListener(this)
        binding.tvMoreOuting.setOnClickListener(this)
        binding.btnPublishRoute.setOnClickListener(this)
        // 下拉刷新
        binding.tplRefresh.apply {
            setKeepHeaderWhenRefresh(true)
            setDurationToClose(200)
            setDurationToCloseHeader(1000)
            setRatioOfHeaderHeightToRefresh(0.7f)
            setResistance(2.5f)
            setPtrHandler(object : PtrHandler {
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
                }

                // Offline, a toast is shown and the header closes at once. Online, the flag and
                // counter are set, topic paging restarts if no topics are cached, and the timeout
                // is re-armed. The location is then re-read so the tabs match it, and finally
                // every section is reloaded.
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    if (NetworkUtil.isNetworkUseable()) {
                        refreshPending = true
                        refreshCount += 1
                        if (topicList.isNullOrEmpty()) topicPage = 1
                        handler.removeCallbacks(refreshRunnable)
                        handler.postDelayed(refreshRunnable, 3000)
                        refreshLocation()
                        reloadAll()
                    } else {
                        ToastUtil.showToastInfo(ResourceUtil.getString(R.string.network_text_1), false)
                        binding.tplRefresh.refreshComplete()
                    }

                }
            })
        }
        binding.tplRefresh.refreshComplete()
        binding.vSearch.apply {
            setSearchBtn(false)
            setHeight(DensityUtil.dip2pxInt(28f))
            setInputHintText(ResourceUtil.getString(R.string.line_list_activity_12))
            setBackgroundColorValue(R.color.w_f8f8f8)
            setSearchCallback(object : SearchEditNewView.SearchCallback {
                override fun search(text: String?, isAuto: Boolean) {
                    // Only explicit searches open the map. The input is cleared first, and the
                    // search text is passed along with the chosen region id.
                    if (!isAuto) {
                        // 点击搜索事件
                        TrackingUtil.trackClick("route_search", null, null)
                        binding.vSearch.setInputText("")
                        RouteMapActivity.launch(requireContext(), text ?: "", if (cityId > 0L) cityId else provinceId)
                        mActivity.overridePendingTransition(R.anim.split_enter, R.anim.fake_anim)
                    }
                }
            })
        }
        pageInfo = PageInfo(topicPage.toShort(), pageSize.toShort())
        // Reaching the end of the topic list loads the next page.
        binding.svPostList.setOnReachEndListener { loadNextTopicPage() }
        val locationIds = SpUtils.getAddressIds()
        if (locationIds.size > 1) {
            provinceId = locationIds[0].toLong()
            cityId = locationIds[1].toLong()
            locationId = locationIds[1].toLong()
        } else {
            provinceId = 17636
            cityId = 18160
            locationId = 49
        }
        updateCityName()
        buildTabTitles()
        binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        binding.tabLayout.addOnTabSelectedListener(tabListener)
        lineAdapter = LineAdapter()
        binding.rvLineList.adapter = lineAdapter
        binding.asvAdv.setAngleRadius(resources.getDimensionPixelSize(R.dimen.dp_6))

    }

    /**
     * The binding is inflated in onCreateView, which runs before this callback, so initView can
     * use it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onClick(v: View?) {
        // Fast repeated taps are ignored.
        if (AppUtil.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.tvCity -> {
                TrackingUtil.trackClick("route_city_switch", null, mapOf("city" to binding.tvCity.text.toString()))
                showCityDialog()
            }

            R.id.ivMyLine -> {
                TrackingUtil.trackClick("route_my_route", null, null)
                if (AuthManager.getInstance().checkLogin(mActivity))
                    BaseActivity.launchActivity(mActivity, MyLineListActivity::class.java)
            }

            R.id.btnToMap -> {
                // 地图模式
                TrackingUtil.trackClick("route_map_mode", null, null)
                RouteMapActivity.launch(mActivity, null, if (cityId > 0L) cityId else provinceId)
                mActivity.overridePendingTransition(R.anim.split_enter, R.anim.fake_anim)
            }

            R.id.tvSeeMoreLine -> {
                // 更多
                TrackingUtil.trackClick("route_more", null, null)
                RouteMapActivity.launchActivity(mActivity, null, routeCategory, if (cityId > 0L) cityId else provinceId, SheetState.EXPANDED)
                mActivity.overridePendingTransition(R.anim.split_enter, R.anim.fake_anim)
            }

            // Switches the main screen to its first tab and posts an event carrying 7 and the
            // current region id.
            R.id.tvMoreOuting -> {
                TrackingUtil.trackClick("route_biz_act_more", null, null)
                MainActivity.currentInstance?.selectTab(0)
                EventUtil.post(EventEnterHomePage(7, if (cityId > 0L) cityId else provinceId))
            }

            R.id.btnPublishRoute -> {
                // 发布
                TrackingUtil.trackClick("route_create", null, null)
                if (AuthManager.getInstance().checkLogin(mActivity)
                        && AuthManager.getInstance().checkLogin(mActivity))
                    IntentUtil.startActivity(mActivity, Intent(mActivity, CreateLineActivity::class.java))
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentLineBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Cancels the pending timeout and clears the flag, so no refresh state outlives the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(refreshRunnable)
        refreshPending = false
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHomePageTab) {
        // Runs on the main thread and re-checks the stored location, so the tabs follow a changed
        // location city.
        refreshLocation()
    }

    /**
     * Reloads every section in a new cycle.
     */
    override fun loadLastStatus() {
        super.loadLastStatus()
        reloadAll()
    }

    /**
     * The listener is detached while tabs are removed and re-added, so adding the selected tab
     * does not trigger a tracked click or a line reload. The selected index comes from
     * routeCategory: category minus 1 in the same city, otherwise minus 2, clamped to the tab
     * count. Example: outside the location city, category 4 selects index 2.
     */
    private fun rebuildTabs() {
        binding.tabLayout.removeOnTabSelectedListener(tabListener)
        binding.tabLayout.removeAllTabs()
        val sameCity = locationId > 0L && locationId == cityId
        if (!sameCity && routeCategory == 1) {
            routeCategory = 2
        }
        val selectedIndex = (if (sameCity) routeCategory - 1 else routeCategory - 2).coerceIn(0, tabTitles.size - 1)
        tabTitles.forEachIndexed { index, item ->
            val tab = binding.tabLayout.newTab()
            val selected = index == selectedIndex
            val tabView = layoutInflater.inflate(R.layout.view_home_line_tab_item, binding.tabLayout, false)
            val titleView = tabView.findViewById<TextView>(R.id.tvTabTitle)
            val indicatorView = tabView.findViewById<ImageView>(R.id.ivTabIndicator)
            titleView.text = item
            styleTab(titleView, indicatorView, selected)
            tab.customView = tabView
            binding.tabLayout.addTab(tab, selected)
        }
        binding.tabLayout.addOnTabSelectedListener(tabListener)
    }

    /**
     * Each row is bound by MapLineListItemView, which is told whether it is the last row. A tap is
     * tracked and opens the route detail only when the route id is positive.
     */
    inner class LineAdapter : MVCCommonAdapter<LineInfo>(mActivity, R.layout.item_view_line_fragment, arrayListOf()) {
        override fun convert(holder: ViewHolder?, info: LineInfo?, position: Int) {
            val lyItem = holder?.getView<MapLineListItemView>(R.id.lyItem)
            lyItem?.setData(info, null, 2, position == getItemCount() - 1)
            holder?.setOnClickListener(R.id.lyItem) {
                if (info != null && (info.id ?: 0L) > 0L) {
                    TrackingUtil.trackClick("route_click", info.id.toString(), mapOf("id" to info.id.toString()))
                    LineDetailActivity.launch(mActivity, info)
                }
            }
        }
    }

}
