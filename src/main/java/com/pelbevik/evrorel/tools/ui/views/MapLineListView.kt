/*
 * A filterable, paged list of routes shown inside a RelativeLayout. Callers may preset sort,
 * difficulty, city, category and spot, then call bindData, which rebuilds the shared
 * searchCondition, picks a default city, refreshes the list and loads filter metadata. The search
 * box, the city dialog and the filter title view all change that same searchCondition and call
 * refreshList. The MVC helper then asks LineDataSource for pages, and it reads the condition on
 * every fetch. LineDataSource pages through regular routes until a page comes back short, then
 * switches to user routes with its own page counter and puts a header before the first user
 * results.
 */
package com.pelbevik.evrorel.tools.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.MapLineSelectCallback
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.SelectLineCondition
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.LineExtInfoRsp
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.databinding.ViewMapLineListBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCHeaderAndFooterWrapper
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.EventSearchProxy
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.prefecture.LineFilterTitleView
import com.pelbevik.evrorel.tools.ui.activity.prefecture.MapLineListItemView
import com.pelbevik.evrorel.tools.ui.dialog.LineCityDialog
import com.pelbevik.evrorel.tools.ui.dialog.titlemenu.TitleMenuItem
import com.evrorel.common.region.Region
import com.evrorel.common.region.RegionManager
import com.evrorel.utils.ResourceUtil
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder
import org.jetbrains.anko.doAsync

class MapLineListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    /**
     * Filter metadata: first read from SpUtils, then replaced by the network result in
     * loadLineExtInfo.
     */
    private var lineExtInfo: LineExtInfoRsp? = null

    /**
     * Set from city choices. When dataId is 49, buildCondition sends a non-zero provinceId in
     * place of dataId.
     */
    private var provinceId: Long? = null
    /**
     * 49 is the value this file's comments mark as nationwide. It changes isSpecial, dataId and
     * the region handling in selectCityArea.
     */
    private var dataId = 0L
    private var cityId: Long? = null
    private var spotId: Long? = null
    private var routeCategory: Int? = null

    private var difficulty: Long? = null
    private var recommend = false
    private var mode = 0
    /**
     * Only 0 turns on the city filter button and lets loadDefaultCity write a city into the
     * condition.
     */
    private var dataType = 0
    private var listener: MapLineSelectCallback? = null
    /**
     * Becomes true once the search text changes and is never set back to false. After that, a
     * preset routeCategory or spotId is cleared after it has been applied to one first page.
     */
    private var needResetIds = false
    var onCloseClick: (() -> Unit)? = null

    /**
     * attachToRoot is true, so the inflated layout becomes this view's child during construction,
     * before init runs setupView.
     */
    private val binding = ViewMapLineListBinding.inflate(LayoutInflater.from(context), this, true)


    private var searchText = ""
    /**
     * A sort code sent as orderField. 7 is the default, and selectSort maps menu positions to
     * these codes.
     */
    private var sortField = 7
    /**
     * Shared, mutable object that LineDataSource reads on every fetch. bindData and selectMore
     * swap it for a new instance.
     */
    var searchCondition = SelectLineCondition(0, 0)
        private set
    private var lastSearchText = ""


    /**
     * Keeps the input and searchText in step. search3 re-reads the input anyway before refreshing.
     */
    fun setSearchEditText(text: String) {
        binding.svSearch.setInputText(text)
        this.searchText = text
    }

    /**
     * Also written into the current condition. bindData keeps sortField when it rebuilds the
     * condition.
     */
    fun setSort(sort: Int) {
        this.sortField = sort
        searchCondition.orderField = sort
    }

    /**
     * bindData reapplies this value when it is positive, and buildCondition reapplies it on every
     * page.
     */
    fun setDifficulty(difficulty: Long) {
        this.difficulty = difficulty
        searchCondition.difficulty = difficulty
    }

    /**
     * Only read by loadDefaultCity inside bindData, so it must be called before bindData to take
     * effect.
     */
    fun setCityId(cityId: Long) {
        this.cityId = cityId
    }

    /**
     * Read by buildCondition on each page build, not only at bind time.
     */
    fun setRouteCategory(routeCategory: Int) {
        this.routeCategory = routeCategory
    }

    fun setSpotId(spotId: Long) {
        this.spotId = spotId
    }

    fun getRecyclerView(): RecyclerView = binding.rvLineList.recyclerView

    /**
     * The helper refresh starts LineDataSource again from page 1, and the list scrolls back to the
     * top.
     */
    private fun refreshList() {
        binding.rvLineList.mvcHelper.refresh()
        binding.rvLineList.recyclerView.scrollToPosition(0)
    }

    /**
     * 来自我的所在区、市，获取默认cityid
     */
    private fun loadDefaultCity() {
        // A missing or non-positive city falls back to the second id stored by
        // SpUtils.getAddressIds. With fewer than two stored ids the city becomes 0.
        if (cityId == null || cityId.orZero() <= 0) {
            val mylocationCityIdList = com.pelbevik.evrorel.tools.io.file.SpUtils.getAddressIds()
            if (mylocationCityIdList.size > 1) {
                cityId = mylocationCityIdList[1].toLong()
            } else {
                cityId = 0
            }
        }
        // The first call shows the title for whatever cityId the fresh condition already holds.
        // The second call runs only after a positive city has been applied for dataType 0.
        updateCityTitle()
        if (cityId.orZero() > 0L && dataType == 0) {
            searchCondition.cityId = cityId
            updateCityTitle()
        }
    }

    private fun loadLineExtInfo() {
        // The cached copy fills the filter bar at once, and the network result overwrites it if it
        // arrives.
        lineExtInfo = com.pelbevik.evrorel.tools.io.file.SpUtils.getLineExtInfo()
        lineExtInfo?.let {
            setLineFilterTitle(it)
        }
        LineExtInfoProxy.getLineExtInfo(this, object : HttpCallback<LineExtInfoRsp>() {
            override fun onAfterUIThread(t: LineExtInfoRsp?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Only a successful, non-null response is used. It is saved off the main thread,
                // and the UI is updated on the callback thread.
                if (resultCode == 0 && t != null) {
                    doAsync {
                        SpUtils.saveLineExtInfo(t)
                    }
                    lineExtInfo = t
                    setLineFilterTitle(t)
                }
            }
        })
    }

    /**
     * The text is trimmed before use. A manual search also hides the keyboard and tells the
     * listener; an automatic one only refreshes.
     */
    private fun search3(isAuto: Boolean) {
        searchText = binding.svSearch.getInputText().toString().trim()
        if (!isAuto) {
            binding.svSearch.hideSoftInput()
            listener?.filter()
        }
        refreshList()
    }

    private fun showCityDialog() {
        BaseActivity.fromContext(context)?.let {
            // The dialog preselects the positive cityId, or else the provinceId (0 if neither is
            // set).
            LineCityDialog(it, 49, false, if (searchCondition.cityId.orZero() > 0) searchCondition.cityId.orZero() else searchCondition.provinceId.orZero()).apply {
                this.setOnDismissListener {
                    // Nothing happens unless the chosen id differs from the current cityId. No
                    // selection counts as 0, so with cityId already 0 closing the dialog changes
                    // nothing.
                    if (searchCondition.cityId != this.selectCityInfo?.id.orZero()) {
                        // Level 2 takes the province from the parent region. Level 1 treats the
                        // selection as a province and clears the city. Anything else resets
                        // provinceId to 49 and both condition ids to 0.
                        if (this.selectCityInfo != null && this.selectCityInfo?.level == 2) {
                            this@MapLineListView.provinceId = this.selectCityInfo?.parent?.id
                            this@MapLineListView.searchCondition.provinceId = this@MapLineListView.provinceId
                            this@MapLineListView.searchCondition.cityId = this.selectCityInfo?.id
                        } else if (this.selectCityInfo != null && this.selectCityInfo?.level == 1) {
                            this@MapLineListView.provinceId = this.selectCityInfo?.id
                            this@MapLineListView.searchCondition.provinceId = this@MapLineListView.provinceId
                            this@MapLineListView.searchCondition.cityId = 0
                        } else {
                            this@MapLineListView.provinceId = 49
                            this@MapLineListView.searchCondition.cityId = 0
                            this@MapLineListView.searchCondition.provinceId = 0
                        }
                        // With no selected name, the default label from search_text16 is shown.
                        binding.svSearch.setFilterText(this.selectCityInfo?.name.orDefault(ResourceUtil.getString(R.string.search_text16)))
                        this@MapLineListView.listener?.onCityChanged(this.selectCityInfo?.id.orZero())
                        refreshList()
                    }
                }
                this.show()
            }
        }
    }

    /**
     * 设置城市title
     */
    private fun updateCityTitle() {
        // A cityId of 49, or one that is not positive, clears the selected city and shows the
        // default label. Any other id is looked up in RegionManager, and an unknown region leaves
        // the title as it was.
        if (searchCondition.cityId.orZero() > 0L) {
            //全国
            if (searchCondition.cityId.orZero() == 49L) {
                binding.vLineFilterTitle.setSelectCity(null)
                binding.svSearch.setFilterText(ResourceUtil.getString(R.string.search_text16))
            } else {
                //指定具体省市区
                val region = RegionManager.getInstance().queryRegion(searchCondition.cityId.orZero())
                if (region != null) {
                    binding.vLineFilterTitle.setSelectCity(region)
                    binding.svSearch.setFilterText(region.name)
                }
            }
        } else {
            //全国
            binding.vLineFilterTitle.setSelectCity(null)
            binding.svSearch.setFilterText(ResourceUtil.getString(R.string.search_text16))
        }
    }

    private fun setupView() {
        binding.btnClose.setOnClickListener {
            onCloseClick?.invoke()
        }
        binding.rvLineList.setLinearLayout(true)
        // The data source and adapter are attached once here. Later filter changes only mutate
        // searchCondition and refresh.
        binding.rvLineList.mvcHelper.setDataSource(LineDataSource())
        binding.rvLineList.mvcHelper.setAdapter(mAdapter)
        binding.rvLineList.autoLoadMore()
        binding.rvLineList.recyclerView.setVerticalScrollBarEnabled(false)
        binding.rvLineList.setRatioOfHeaderHeightToRefresh(0.7f)

        binding.svSearch.setInputHintText(ResourceUtil.getString(R.string.line_list_activity_12))
        // dataType is still 0 at this point because init runs before bindData, so the filter view
        // is enabled by that default.
        binding.svSearch.setFilterView(dataType == 0)
        binding.svSearch.setSearchBtn(false)
        binding.svSearch.setBackground(R.drawable.bg_search_grey_roundrect)
        binding.svSearch.setBackgroundColorValue(R.color.white)
        // Tapping the filter part of the search box notifies the listener, then opens the city
        // dialog.
        binding.svSearch.onCallback = {
            listener?.filter()
            showCityDialog()
        }
        binding.svSearch.setSearchCallback(object : SearchEditNewView.SearchCallback {
            override fun search(text: String?, isAuto: Boolean) {
                // A manual search always runs. An automatic one runs only when the text is empty,
                // so clearing the box reloads the unfiltered list.
                if (!isAuto) {
                    search3(isAuto)
                } else if (text.isNullOrEmpty()) {
                    search3(isAuto)
                }
            }
        })
    }

    /**
     * 当前匹配线路列表
     */
    private val mDatas by lazy { arrayListOf<ListItem>() }
    /**
     * Wraps a multi-type adapter over mDatas. Header items get VIEW_TYPE_HEADER and everything
     * else gets VIEW_TYPE_LINE.
     */
    private val mAdapter by lazy {
        MVCHeaderAndFooterWrapper(object : MVCMultiItemTypeAdapter<ListItem>(context, mDatas) {
            override fun getViewType(data: ListItem?, position: Int): Int {
                return when (data) {
                    is ListItem.Header -> VIEW_TYPE_HEADER
                    else -> VIEW_TYPE_LINE
                }
            }
        }.apply {
            addItemViewDelegate(VIEW_TYPE_LINE, object : ItemViewDelegate<ListItem> {
                override fun getItemViewLayoutId(): Int {
                    return R.layout.item_view_map_line
                }

                override fun isForViewType(item: ListItem?, position: Int) = item is ListItem.Line

                override fun convert(holder: ViewHolder?, d: ListItem?, position: Int) {
                    // Each row gets the route, the selection callback and the current mode. A
                    // non-Line item passes null info.
                    holder?.getView<MapLineListItemView>(R.id.lyItem)?.setData((d as? ListItem.Line)?.info, listener, mode)
                }
            })
            addItemViewDelegate(VIEW_TYPE_HEADER, object : ItemViewDelegate<ListItem> {
                override fun getItemViewLayoutId(): Int {
                    return R.layout.item_view_map_line_header
                }

                override fun isForViewType(item: ListItem?, position: Int) = item is ListItem.Header

                override fun convert(holder: ViewHolder?, d: ListItem?, position: Int) {
                    holder?.getView<TextView>(R.id.tvHeader)?.text = (d as? ListItem.Header)?.text
                }
            })
        })
    }

    init {
        setupView()
    }


    /**
     * Order matters here. The condition is rebuilt first, dropping earlier filters except sort and
     * difficulty. Then the default city is applied, the list is refreshed, and the filter metadata
     * is loaded. A sortField of 0 or less falls back to 7.
     */
    fun bindData(dataId: Long, dataType: Int, mode: Int, isRecommend: Boolean = false, onCallback: MapLineSelectCallback?) {
        this.dataId = dataId
        this.dataType = dataType
        this.recommend = isRecommend
        this.mode = mode
        this.listener = onCallback
        searchCondition = SelectLineCondition(dataId, dataType).apply {
            orderField = if (sortField.orZero() > 0) sortField else 7
        }

        //设置下默认难度
        if (difficulty.orZero() > 0L) {
            searchCondition.difficulty = difficulty
        } else {
            searchCondition.difficulty = null
        }
        loadDefaultCity()

        refreshList()
        loadLineExtInfo()
    }

    fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Each callback mutates searchCondition and then calls refreshList.
     */
    private fun setLineFilterTitle(t: LineExtInfoRsp) {
        binding.vLineFilterTitle.setData(dataId, dataType, t, searchCondition, object : LineFilterTitleView.FilterListener {
            override fun selectCityArea(region: Region?, pca: Int) {
                // For dataId 49, pca 2 treats the region as a city under its parent province, and
                // any other pca treats it as a province with no city. Otherwise pca 2 sets
                // province and city and clears the area, and any other pca takes the region as an
                // area under its parent city and grandparent province.
                if (dataId == 49L) {
                    //全国
                    if (pca == 2) {
                        this@MapLineListView.provinceId = region?.parent?.id
                        searchCondition.provinceId = this@MapLineListView.provinceId
                        searchCondition.cityId = region?.id
                    } else {
                        this@MapLineListView.provinceId = region?.id
                        searchCondition.provinceId = this@MapLineListView.provinceId
                        searchCondition.cityId = 0
                    }
                } else {
                    //精确到市、区、县
                    if (pca == 2) {
                        searchCondition.provinceId = region?.parent?.id
                        searchCondition.cityId = region?.id
                        searchCondition.areaId = 0
                    } else {
                        searchCondition.provinceId = region?.parent?.parent?.id
                        searchCondition.cityId = region?.parent?.id
                        searchCondition.areaId = region?.id
                    }
                }
                refreshList()
            }

            override fun selectDifficulty(item: TitleMenuItem, position: Int) {
                // Also stored in the field so that buildCondition reapplies it on later pages.
                difficulty = item.id.toLong()
                searchCondition.difficulty = item.id.toLong()
                refreshList()
            }

            override fun selectDuration(item: TitleMenuItem, position: Int) {
                searchCondition.duration = item.id.toLong()
                refreshList()
            }

            override fun selectMore(condition: SelectLineCondition) {
                // Replaces the whole condition, so later edits target this new object.
                this@MapLineListView.searchCondition = condition
                refreshList()
            }

            override fun selectSort(sort: Int) {
                // Menu position to sort code, for example 1 gives 8, 4 gives 10, and 0 or 6 gives
                // 7.
                sortField = when (sort) {
                    1 -> 8
                    2 -> 3
                    3 -> 9
                    4 -> 10
                    5 -> 5
                    else -> 7
                }
                searchCondition.orderField = sortField
                refreshList()
            }

            override fun selectType(info: MutableList<LineExtInfo>?) {
                // Joins the ids with commas, for example ids 3, 5 and 9 give "3,5,9". A null or
                // empty list gives an empty string.
                val buffer = StringBuffer()
                info?.forEachIndexed { index, lineExtInfo ->
                    buffer.append("${lineExtInfo.id}")
                    if (index < info.size - 1) {
                        buffer.append(",")
                    }
                }
                //传到后台
                searchCondition.types = buffer.toString()
                refreshList()
            }
        }, listener)
    }

    inner class LineDataSource : HttpPagedDataSource<ListItem>() {
        override fun fetchPage(pageInfo: PageInfo?, listener: HttpCallback<PageData<ListItem>>) {
            // Loading page 1 leaves user-route mode and resets the user page counter to 0.
            if (pageInfo?.CurrPageIndex?.toInt() == 1) {
                needReload = false
                pageIndex = 0
            }
            val selectCondition = buildCondition(pageInfo)
            if (!needReload) {
                EventSearchProxy.getRouteList(this@MapLineListView, selectCondition, pageInfo, object : HttpCallback<PageData<LineInfo>>() {
                    override fun onAfterUIThread(t: PageData<LineInfo>?, rc: Int, ei: String?, ex: Exception?) {
                        val items = mutableListOf<ListItem>()
                        t?.pageDatas?.forEach {
                            items.add(ListItem.Line(it))
                        }
                        // A successful page shorter than 20 items means the regular routes are
                        // used up. The source switches mode, moves pageIndex to 1, and appends the
                        // first user page to this same page. For example, 7 routes become 7 lines,
                        // then a header, then up to 20 user routes.
                        if (rc == 0 && items.size < getPageSize()) {
                            // 线路加载完后接着加载用户线路
                            needReload = true
                            pageIndex++
                            loadUserRoutes(items, listener, true)
                        } else {
                            // Full pages and failures are passed through without any user routes.
                            listener.onAfterUIThread(PageData(items), rc, ei, ex)
                        }
                    }
                })
            } else {
                // Later pages in user-route mode fetch only the next user page, with no header.
                pageIndex++
                loadUserRoutes(mutableListOf(), listener, false)
            }
        }

        /**
         * Nothing is cached, so every load goes to the network.
         */
        override fun saveToCache(newDatas: MutableList<ListItem>?) {}

        override fun loadFromCache(): MutableList<ListItem>? = null

        override fun getPageSize(): Short = 20

        private var needReload = false
        private var pageIndex = 0


        /**
         * Mutates and returns the shared searchCondition. loadUserRoutes passes null pageInfo, so
         * the first-page branches never run there.
         */
        private fun buildCondition(pageInfo: PageInfo?): SelectLineCondition {
            searchCondition.keyword = searchText
            // A positive category is applied. Once needResetIds is set, the category is dropped
            // after one first page. Without a category, the filter is cleared on the first page.
            routeCategory.orZero().let {
                if (it > 0) {
                    searchCondition.routeCategory = routeCategory
                    if (needResetIds && pageInfo?.isFirstPage == true) routeCategory = null
                } else if (pageInfo?.isFirstPage == true) {
                    searchCondition.routeCategory = null
                }
            }
            spotId.orZero().let {
                if (it > 0) {
                    searchCondition.spotId = spotId
                    if (needResetIds && pageInfo?.isFirstPage == true) spotId = null
                } else if (pageInfo?.isFirstPage == true) {
                    searchCondition.spotId = null
                }
            }
            // A non-positive difficulty leaves the condition's current value untouched.
            difficulty?.let {
                if (it > 0) searchCondition.difficulty = difficulty
            }
            sortField.orZero().let { if (it > 0) searchCondition.orderField = sortField }
            searchCondition.isSpecial = if (recommend || dataId == 49L) 0 else 1
            // For example, dataId 49 with provinceId 12 sends 12; any other dataId is sent as it
            // is.
            searchCondition.dataId = if (dataId == 49L && provinceId.orZero() != 0L) provinceId.orZero() else dataId
            // Regular fetches clear the user-route flag; loadUserRoutes sets it to true
            // afterwards.
            searchCondition.loadUserRoute = null
            // This runs after the category and spot checks, so resetting those ids only takes
            // effect on the next first-page build.
            if (searchText != lastSearchText) {
                needResetIds = true
                lastSearchText = searchText
            }
            return searchCondition
        }

        /**
         * 加载用户线路
         */
        private fun loadUserRoutes(prefix: MutableList<ListItem>, listener: HttpCallback<PageData<ListItem>>, isFirstUserPage: Boolean) {
            val condition = buildCondition(null)
            condition.loadUserRoute = true
            // Uses this source's own pageIndex, not the helper's page number.
            val pageInfo = PageInfo(pageIndex.toShort(), getPageSize())
            EventSearchProxy.getRouteList(this@MapLineListView, condition, pageInfo, object : HttpCallback<PageData<LineInfo>>() {
                override fun onAfterUIThread(t: PageData<LineInfo>?, rc: Int, ei: String?, ex: Exception?) {
                    val data = t?.pageDatas
                    // The header goes only before the first user page, and only when that page has
                    // routes.
                    if (isFirstUserPage) {
                        if (data?.isNotEmpty() == true) {
                            prefix.add(ListItem.Header(ResourceUtil.getString(R.string.map_line_user_route_header)))
                        }
                    }
                    data?.forEach {
                        prefix.add(ListItem.Line(it))
                    }
                    // A failure rolls the counter back. If the first user page fails, the source
                    // returns to regular mode, so a retry fetches regular routes again.
                    if (rc != 0) {
                        pageIndex--
                        if (isFirstUserPage) needReload = false
                    }
                    // Delivers a copy of the combined list.
                    listener.onAfterUIThread(PageData(prefix.toMutableList()), rc, ei, ex)
                }
            })
        }
    }

    /**
     * 线路数据类
     */
    sealed class ListItem {
        /**
         * 用户线路列表前的标题
         */
        data class Header(val text: String) : ListItem()

        data class Line(val info: LineInfo) : ListItem()
    }


    companion object {
        const val EXTRA_IS_ACTIVITY = "EXTRA_IS_ACTIVITY"
        private const val VIEW_TYPE_LINE = 0
        private const val VIEW_TYPE_HEADER = 1
    }
}
