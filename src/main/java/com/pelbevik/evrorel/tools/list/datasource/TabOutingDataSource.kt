/*
 * Feeds the outing tab list with ShowInfo rows, each carrying a type code that marks its row kind.
 * A first-page fetch runs two requests at once: the module index and the nearby outing list. It
 * suspends a coroutine until both have reported, puts the module rows ahead of the outing rows,
 * hands the merged page to the caller, then saves it as JSON. Later pages request only nearby
 * outings. The nearby-list builder shares itemCount and separatorShown across calls, and fetchPage
 * resets both on each first page, so parity and the one-time separator carry on through later
 * pages.
 */
package com.pelbevik.evrorel.tools.list.datasource

import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource

import androidx.annotation.DrawableRes
import android.view.View
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.entity.input.AdvertisementInfo
import com.pelbevik.android.entity.input.BusinessOutingCondition
import com.pelbevik.android.entity.input.DataId
import com.pelbevik.android.entity.input.EventInfo
import com.pelbevik.android.entity.input.OutingBriefInfo
import com.pelbevik.android.entity.input.OutingModule
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.Statistics
import com.pelbevik.evrorel.tools.business.models.behaviorlog.BehaviorLogItem
import com.pelbevik.evrorel.tools.business.models.behaviorlog.StatisticsBean
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleInfo
import com.pelbevik.evrorel.tools.extensions.checkCode
import com.pelbevik.evrorel.tools.extensions.concatText
import com.pelbevik.evrorel.tools.extensions.startCity
import com.pelbevik.evrorel.tools.extensions.launchOnUiThread
import com.pelbevik.evrorel.tools.io.db.access.BehaviorDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy
import com.pelbevik.evrorel.tools.ui.activity.outings.bussiness.BusiOutingSearchActivity
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.RegionUtil
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class TabOutingDataSource : HttpPagedDataSource<TabOutingDataSource.ShowInfo>() {
    /**
     * When the saved address equals this value, no separator rows are inserted between local
     * outings and outings starting elsewhere.
     */
    private val defaultCity = "中国"
    /**
     * Set once the separator rows have been added, and cleared only by a first-page fetchPage, so
     * at most one separator appears from a first page through the pages that follow it.
     */
    private var separatorShown = false
    /**
     * Running count of outing rows plus padding steps, kept across pages; its parity picks type 1
     * (even) or type 2 (odd) for each outing row.
     */
    private var itemCount = 0
    private var pendingCount = 0

    /**
     * Nothing is cached, and loadFromCache reports no data, so every page comes from the network.
     */
    override fun saveToCache(list: MutableList<ShowInfo>?) = Unit

    override fun loadFromCache(): MutableList<ShowInfo>? = null

    /**
     * Requests one page of nearby outings for the saved address and turns it into rows on a
     * background thread, then returns them to callBack on the UI thread. On a nonzero result code
     * the list handed back is empty, but the code, error and exception are passed on unchanged.
     */
    private fun loadOutingListData(pageInfo: PageInfo?, callBack: HttpCallback<PageData<ShowInfo>>?) {
        val condition = BusinessOutingCondition()
        condition.address = SpUtils.getSavedAddress()

        OutingProxy.reqAroundBusiOutingBriefInfoList(condition, pageInfo, object : HttpCallback<PageData<OutingBriefInfo>>() {
            override fun onAfterUIThread(t: PageData<OutingBriefInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                doAsync {
                    val list = mutableListOf<ShowInfo>()
                    if (resultCode == 0) {
                        // A null pageInfo or page index 1 counts as a refresh. It decides both the
                        // logged event and whether the address title row is added.
                        val refresh = pageInfo == null || pageInfo.CurrPageIndex == 1.toShort()
                        // A behaviour record is written for every successful load, tagged refresh
                        // or more.
                        val beh = StatisticsBean().apply {
                            addPage("ActivitisePage")
                            addSection("Around")
                            event = if (refresh) "refresh" else "more"
                        }
                        BehaviorDB.getInstance().create(BehaviorLogItem(beh.toJsonMode()))
                        if (refresh) {
                            // The title row shows the saved address followed by 出发; tapping it
                            // opens the outing search with the default city id, or 0 when there is
                            // no default city.
                            val showInfo = ShowInfo.createTitle(iconRes = R.mipmap.ic_near_by, name = condition.address + "出发", moreText = "更多", statisticsResource = "TaboutingMoreNearbyOuting", statisticValues = arrayListOf(R.id.statistics_section to "Around")) { v ->
                                if (v != null) {
                                    BusiOutingSearchActivity.start(v.context) { ops ->
                                        putCityId(ops, RegionUtil.getDefaultCity()?.id.orZero())
                                    }
                                }
                            }
                            list += showInfo
                        }
                        // itemCount rises before anything else, so the first outing of a freshly
                        // reset first page sees 1.
                        t?.pageDatas?.forEachIndexed { index, d ->
                            ++itemCount
                            // The separator goes before the first outing whose start city differs
                            // from the saved address, and is skipped entirely when that address is
                            // the default city.
                            if (defaultCity != condition.address && !separatorShown && d.startCity != condition.address) {
                                // Only the title in the list means the other-city outing comes
                                // first: type 102 is used and itemCount is bumped, e.g. 1 becomes
                                // 2, so that outing gets type 1.
                                if (refresh && list.size == 1) {
                                    list += ShowInfo(type = 102)
                                    ++itemCount
                                } else {
                                    // Otherwise type 101 is used and an odd itemCount is rounded
                                    // up, e.g. 3 becomes 4 while 4 stays 4, so the outing right
                                    // after the separator gets type 1 either way.
                                    list += ShowInfo(type = 101)
                                    if (itemCount % 2 == 1) ++itemCount
                                }
                                separatorShown = true
                                // Type 100 follows either kind of separator row.
                                list += ShowInfo(type = 100)
                            }
                            // On a fresh first page with no separator, the first outing is type 0;
                            // after that parity decides, e.g. itemCount 2 gives 1, 3 gives 2, and
                            // 4 gives 1.
                            val type = when {
                                refresh && index == 0 && itemCount == 1 && !separatorShown -> 0
                                itemCount % 2 == 0 -> 1
                                else -> 2
                            }
                            list += ShowInfo(outingBriefInfo = d, type = type)
                        }
                    }
                    // The callback runs on the UI thread even when the list is empty or the
                    // request failed.
                    uiThread {
                        callBack?.onAfterUIThread(PageData(list), resultCode, errorInfo, e)
                    }
                }
            }
        })
    }

    /**
     * One list row. Only the fields that match its type are filled: type 11 rows hold titleInfo,
     * outing rows hold outingBriefInfo, and rows built from a type alone carry no data.
     */
    data class ShowInfo @JvmOverloads constructor(var name: String? = null,
                        var outingBriefInfo: OutingBriefInfo? = null,
                        var advInfo: ArrayList<AdvertisementInfo>? = null,
                        var recommendOutings: ArrayList<OutingBriefInfo>? = null,
                        var companionOutings: ArrayList<OutingBriefInfo>? = null,
                        var matches: ArrayList<EventInfo>? = null,
                        var themeOutings: ArrayList<AdvertisementInfo>? = null,
                        var placeRecommends: ArrayList<AdvertisementInfo>? = null,
                        var specialCutoffOutings: ArrayList<OutingBriefInfo>? = null,
                        var titleInfo: TabOutingTitleInfo? = null,
                        var type: Int = -1,
                        var themeTitles: ArrayList<AdvertisementInfo>? = null) : DataId {

        companion object ShowInfoFactory {
            /**
             * Builds a type 11 title row; the icon, text, link, statistics tags and click action
             * all go into one TabOutingTitleInfo.
             */
            fun createTitle(@DrawableRes iconRes: Int, name: String, moreText: String? = null, url: String? = null, statisticsResource: String? = null, statisticValues: Collection<Pair<Int, Any>>? = null, clickAction: ((v: View?) -> Unit)? = null) =
                    ShowInfo(type = 11, titleInfo = TabOutingTitleInfo(iconRes, name, moreText, url, statisticsResource, statisticValues, clickAction))

            /**
             * Sets only themeTitles, so the row keeps the default type -1.
             */
            fun createAdvertisements(data: ArrayList<AdvertisementInfo>?) = ShowInfo(themeTitles = data)
        }

        /**
         * Every row without an outing shares the empty id.
         */
        override fun getId(): String = outingBriefInfo?.outingId?.toString() ?: ""
    }

    override fun fetchPage(pageInfo: PageInfo?, callBack: HttpCallback<PageData<ShowInfo>>?) {
        // A null pageInfo or a first page takes the merged path below; any later page goes
        // straight to the nearby list with the same callback.
        if (pageInfo != null && !pageInfo.isFirstPage) {
            loadOutingListData(pageInfo, callBack)
            return
        }
        val showInfos = mutableListOf<ShowInfo>()
        val pageData = mutableListOf<ShowInfo>()
        val finishCount = AtomicInteger(0)
        var moduleCode = 0
        var moduleErrorInfo: String? = null
        var moduleE: Exception? = null
        var dataCode = 0
        var dataErrorInfo: String? = null
        var dataE: Exception? = null
        // Reset here so the separator and the row parity start over with each first page.
        separatorShown = false
        itemCount = 0
        pendingCount = 0
        // The code after the suspension runs only once both requests have counted themselves done
        // and resumed the continuation.
        launchOnUiThread {
            // Waits until both the module list and the nearby outing list have returned
            suspendCoroutine<Unit> { continuation ->
                doAsync {
                    // The page view is logged as view for a null pageInfo and as refresh
                    // otherwise.
                    Statistics.savePageBehavior("ActivitisePage", event = if (pageInfo == null) "view" else "refresh")
                    OutingApi.getOutingIndex(object : HttpCallback<List<OutingModule>?>() {
                        override fun onAfterUIThread(data: List<OutingModule>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                            doAsync {
                                // The finally block counts this request as done even if parsing
                                // throws, so the continuation is still resumed.
                                try {
                                    moduleCode = resultCode
                                    moduleErrorInfo = errorInfo
                                    moduleE = e
                                    if (resultCode == 0) {
                                        // Modules with blank data are dropped before any rows are
                                        // made, so the first-module check below looks at the first
                                        // non-blank one.
                                        val result = data?.filter { !it.data.isNullOrBlank() }
                                        // 当handpick不在首页，要显示首页分割线头
                                        if (result?.firstOrNull()?.type != 1) showInfos.add(ShowInfo(type = 10))
                                        // Each known module type adds its rows only when its data
                                        // parses to a non-empty list; any other type adds nothing.
                                        result?.forEachIndexed { index, m ->
                                            when (m.type) {
                                                1 -> {
                                                    val banners = JsonUtil.readList(m.data, AdvertisementInfo::class.java)
                                                    if (!banners.isNullOrEmpty()) showInfos.add(ShowInfo(advInfo = banners, type = 3))
                                                    if (index == 0) {
                                                        // 当handpick在首页时，要显示首页分割线头跟首页内容之间的间隙
                                                        showInfos.add(ShowInfo(type = 10))
                                                    }
                                                }
                                                7 -> {
                                                    val recommends = JsonUtil.readList(m.data, OutingBriefInfo::class.java)
                                                    if (!recommends.isNullOrEmpty()) {
                                                        val show = ShowInfo(recommendOutings = recommends, type = 4, name = m.name)
                                                        // The more link rides on an otherwise empty
                                                        // TabOutingTitleInfo that holds only moreUrl.
                                                        if (!m.moreUrl.isNullOrBlank()) show.titleInfo = TabOutingTitleInfo().apply { moreUrl = m.moreUrl }
                                                        showInfos.add(show)
                                                    }
                                                }

                                                9 -> {
                                                    val companions = JsonUtil.readList(m.data, OutingBriefInfo::class.java)
                                                    if (!companions.isNullOrEmpty()) showInfos.add(ShowInfo(companionOutings = companions, type = 5, name = m.name))
                                                }

                                                10 -> {
                                                    val matches = JsonUtil.readList(m.data, EventInfo::class.java)
                                                    if (!matches.isNullOrEmpty()) {
                                                        // Events get a title row ahead of the type 6 content
                                                        // row; a missing moreUrl becomes an empty string.
                                                        showInfos.add(ShowInfo.createTitle(iconRes = R.mipmap.ic_match,
                                                                name = m.name,
                                                                moreText = "更多",
                                                                url = m.moreUrl ?: "",
                                                                statisticsResource = "TaboutingMoreEvents",
                                                                statisticValues = arrayListOf(R.id.statistics_section to "Matches")))
                                                        showInfos.add(ShowInfo(matches = matches, type = 6))
                                                    }
                                                }
                                                11 -> {
                                                    val themeOutings = JsonUtil.readList(m.data, AdvertisementInfo::class.java)
                                                    if (!themeOutings.isNullOrEmpty()) {
                                                        showInfos.add(ShowInfo(themeOutings = themeOutings, type = 7))
                                                    }
                                                }
                                                12 -> {
                                                    val targetPlaces = JsonUtil.readList(m.data, AdvertisementInfo::class.java)
                                                    if (!targetPlaces.isNullOrEmpty()) {
                                                        // Target places likewise get a plain title row, with
                                                        // no more link or click action, before the type 8
                                                        // row.
                                                        showInfos += ShowInfo.createTitle(iconRes = R.mipmap.ic_target_place,
                                                                name = m.name)
                                                        showInfos += ShowInfo(placeRecommends = targetPlaces, type = 8)
                                                    }
                                                }
                                                13 -> {
                                                    val priceCutOff = JsonUtil.readList(m.data, OutingBriefInfo::class.java)
                                                    if (!priceCutOff.isNullOrEmpty()) {
                                                        // This title row uses icon 0, and its name is the
                                                        // module name joined with a fixed suffix.
                                                        showInfos += ShowInfo.createTitle(iconRes = 0, name = concatText(m.name, "爆款自营"))
                                                        showInfos += ShowInfo(name = m.name, specialCutoffOutings = priceCutOff, type = 9)
                                                    }
                                                }
                                                else -> Unit
                                            }
                                        }
                                    }
                                } finally {
                                    // Whichever of the two callbacks finishes second sees the
                                    // count reach 2 and resumes the coroutine.
                                    if (finishCount.incrementAndGet() >= 2) {
                                        continuation.resume(Unit)
                                    }
                                }
                            }
                        }
                    })
                    // Nearby rows land in pageData, kept apart from showInfos, so module rows
                    // always come first whatever order the replies arrive in.
                    loadOutingListData(pageInfo, object : HttpCallback<PageData<ShowInfo>>() {
                        override fun onAfterUIThread(p0: PageData<ShowInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                            // This callback arrives on the UI thread, after loadOutingListData has
                            // already built the rows.
                            p0?.pageDatas?.let { pageData.addAll(it) }
                            dataCode = resultCode
                            dataErrorInfo = errorInfo
                            dataE = e
                            if (finishCount.incrementAndGet() >= 2) {
                                continuation.resume(Unit)
                            }
                        }
                    })
                }
            }
            // The nearby rows, including their own address title row, are appended after all
            // module rows.
            showInfos += pageData
            // The larger result code wins, e.g. module 0 and list 3 give 3, so a failure in either
            // request shows even when the other succeeded.
            val code = maxOf(moduleCode, dataCode)
            // Both error texts are joined through concatText, and a null list error is passed as
            // an empty string.
            val error = concatText(moduleErrorInfo, dataErrorInfo ?: "")
            // The module exception takes precedence; the list exception is reported only when the
            // module request had none.
            val e = moduleE ?: dataE
            callBack?.onAfterUIThread(PageData(showInfos), code, error, e)
            doAsync {
                // The merged rows are saved as JSON off the UI thread, and only when checkCode
                // accepts the combined code and there is at least one row.
                if (code.checkCode() && showInfos.isNotEmpty()) {
                    SpUtils.saveOutingModulesJson(JsonUtil.getJsonString(showInfos))
                }
            }
        }
    }

    /**
     * Page size handed to the paging base class, as a Short.
     */
    public override fun getPageSize() = 10.toShort()
}
