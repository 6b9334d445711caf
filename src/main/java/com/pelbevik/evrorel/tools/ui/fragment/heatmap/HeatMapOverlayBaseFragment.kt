/*
 * Shows a paged grid of heat-map region packs in one of two modes set by pageType: 0 lists the
 * user's own packs with their local download state, and 1 searches server packs by keyword or
 * region. Pages come from OfflineAreaPackDataSource through the list's MVCHelper into DataAdapter,
 * whose binding reads each pack's local HeatMapDownloadInfo record to pick progress, status and
 * button states. A download goes from download to a server request to addToMyList, which checks
 * the returned token, saves a local record and can hand its task to HeatMapDownloadManager.
 * EventBus handlers then update rows in place or reload the list. The data source reads
 * searchKeyword and the region ids when it fetches, so these fields must be set before loadData is
 * called.
 */
package com.pelbevik.evrorel.tools.ui.fragment.heatmap

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvovex.circleprogressbarlib.CircleProgressBar
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.output.PageInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.android.util.des.DESCoder
import com.pelbevik.evrorel.domain.PageData
import com.pelbevik.evrorel.domain.events.EventHeatMapDataChanged
import com.pelbevik.evrorel.domain.events.EventHeatMapProgressOnly
import com.pelbevik.evrorel.domain.events.EventLoginFinished
import com.pelbevik.evrorel.domain.events.EventNetworkUseableChanged
import com.pelbevik.evrorel.map.model.OfflineStatus
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.heatmap.HeatMapDownloadInfo
import com.pelbevik.evrorel.tools.business.models.heatmap.MapOfflineAreaPack
import com.pelbevik.evrorel.tools.databinding.FragmentHeatMapOverlayBaseBinding
import com.pelbevik.evrorel.tools.extensions.autoLoadMore
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.db.access.HeatMapDownloadInfoDB
import com.pelbevik.evrorel.tools.io.file.RecordSkinStore
import com.pelbevik.evrorel.tools.list.datasource.paged.HttpPagedDataSource
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.OfflineAreaPackProxy
import com.pelbevik.evrorel.tools.ui.dialog.DownloadResultDialog
import com.pelbevik.evrorel.tools.ui.dialog.LineCityDialog
import com.pelbevik.evrorel.tools.ui.fragment.LazyLoadFragment
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView
import com.pelbevik.evrorel.tools.utils.FileUtil
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil
import com.pelbevik.evrorel.tools.utils.ScreenSizeUtil
import com.pelbevik.evrorel.tools.utils.heatmap.HeatMapDownloadManager
import com.shizhefei.mvc.ILoadViewFactory
import com.shizhefei.mvc.MVCHelper
import com.evrorel.common.region.RegionManager
import com.pelbevik.evrorel.tools.utils.DelayUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.shizhefei.view.vary.VaryViewHelper as LoadViewHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dimen
import java.io.File
import android.content.Context
import com.pelbevik.android.entity.HttpResult
import com.pelbevik.evrorel.map.model.OfflineConfig
import com.pelbevik.evrorel.tools.ui.dialog.HeatMapPicturePreviewDialog
import com.pelbevik.evrorel.tools.ui.dialog.OfflineConfirmDialog
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

/**
 * 区域包列表基类（懒加载）
 */
abstract class HeatMapOverlayBaseFragment : LazyLoadFragment() {

    /**
     * Assigned in onCreateView; initView, initType, loadData and the progress handler all use it,
     * so none of them may run before the view is inflated.
     */
    private lateinit var binding: FragmentHeatMapOverlayBaseBinding

    /**
     * 页面类型 0：[我的]tab，1：[搜索结果]tab
     */
    var pageType: Int = 0

    /**
     * 上一次搜索时的关键字
     */
    private var searchKeyword: String = ""

    /**
     * 上一次选择的城市ID
     */
    private var selectedRegionId: Long = 0
    /**
     * With regionId, the region filter sent with a search: for a province-and-city choice these
     * hold the province id and the city id, for a single-level choice that region's id and 0, and
     * after a keyword search both are 0.
     */
    private var parentRegionId: Int = 0
    private var regionId: Int = 0

    /**
     * 数据适配器
     */
    var adapter: DataAdapter? = null

    /**
     * 添加到[我的]列表
     * @param data 区域包数据
     */
    private fun addToMyList(
        data: MapOfflineAreaPack,
        fileInfo: String,
        isDownload: Boolean = true
    ) {
        // Any exception here, such as a failed decrypt or a part that toLong cannot parse, is only
        // printed, so the user sees no toast in that case.
        try {
            val decryptStr = DESCoder.decrypt2(fileInfo)
            // The decrypted token must split on "_" into exactly two parts, a time in milliseconds
            // and a pack id; a token with another "_" gives three parts and is rejected with the
            // same toast as an expired one.
            val items = decryptStr.split("_")
            if (items.size != 2) {
                ToastUtil.showToastInfo(
                    ResourceUtil.getString(R.string.emoticonitemview_1701866221642_3),
                    true
                )
                return
            }
            val shareTime = items[0].toLong()
            // 超过5分钟视为失效，不允许添加到[我的]
            if (System.currentTimeMillis() - shareTime > 5 * 60 * 1000) {
                ToastUtil.showToastInfo(
                    ResourceUtil.getString(R.string.emoticonitemview_1701866221642_3),
                    true
                )
                return
            }
            // The pack id from the token is used only to build the file URL; the record itself is
            // keyed by data.id.
            val packId = items[1].toLong()
            // 保存到下载信息表中
            val info = HeatMapDownloadInfo(
                data.id,
                data.name ?: "",
                data.ext,
                data.size.orZero(),
                HttpUrlUtil.getDownloadFileUrl(packId, 0.toByte()),
                data.maxLatitude.orZero(),
                data.minLatitude.orZero(),
                data.maxLongitude.orZero(),
                data.minLongitude.orZero())
            // A null result means nothing is started and nothing is shown; with isDownload false
            // the record is saved but no download begins, which is how binding and the update
            // paths register a pack without starting it.
            val tmpInfo = HeatMapDownloadInfoDB.createOrUpdate(info)
            if (tmpInfo != null && isDownload) {
                val task = tmpInfo.downloadTask
                // 开始下载
                HeatMapDownloadManager.startDownload(task)
                // The result dialog is shown only for packs whose server-side downloadStatus is 0.
                if (data.downloadStatus == 0) {
                    DownloadResultDialog(mActivity, 1).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 下载
     */
    fun download(data: MapOfflineAreaPack, isDownload: Boolean = true) {
        // 请求下载
        OfflineAreaPackProxy.downloadOfflineAreaPack(
            mActivity,
            data.id,
            object : HttpCallback<String>() {
                override fun onAfterUIThread(
                    result: String?,
                    resultCode: Int,
                    errorInfo: String?,
                    e: Exception?
                ) {
                    // Success needs both a zero result code and a non-null token; anything else
                    // shows errorInfo, or the default string when errorInfo is missing.
                    if (resultCode == 0 && result != null) {
                        // 请求下载成功：添加到[我的]列表
                        addToMyList(data, result, isDownload)
                    } else {
                        ToastUtil.showToastInfo(
                            errorInfo.orDefault(
                                ResourceUtil.getString(R.string.emoticonitemview_1701866221642_3)
                            ), true
                        )
                    }
                }
            }
        )
    }

    /**
     * 选择城市
     */
    private fun showCityPicker() {
        var lineCityDialog: LineCityDialog? = null
        // The dismiss listener reads the dialog's selection, so every close, including one with no
        // new pick, goes through onCitySelected, which ignores an unchanged region id.
        lineCityDialog = LineCityDialog(mActivity, 49, false, selectedRegionId)
        lineCityDialog!!.setOnDismissListener(
            DialogInterface.OnDismissListener {
                onCitySelected(
                    lineCityDialog,
                    it
                )
                // Drops the dialog reference once its selection has been handled.
                lineCityDialog = null
            })
        lineCityDialog?.show()
    }

    /**
     * 横竖屏切换
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs refreshLayout 100 ms later rather than at once; getSpanCount reads the screen size
        // at the moment it runs.
        DelayUtil.delay(Runnable { refreshLayout() }, 100L, true)
    }

    /**
     * 获取当前屏幕展示的列数
     * @return 当前屏幕展示的列数
     */
    private fun getSpanCount(): Int {
        // Large screens get 4 columns and all others 2; with no attached activity the result is 2.
        return if (activity != null && ScreenSizeUtil.isLargeScreen(activity!!)) 4 else 2
    }

    /**
     * 刷新布局
     */
    private fun refreshLayout() {
        updateSpanCount()
        // Clearing the pool makes the grid create fresh item views for the new column count
        // instead of reusing cached ones.
        binding.rvListView.recyclerView.recycledViewPool.clear()
        binding.rvListView.requestLayout()
        adapter?.notifyDataSetChanged()
    }

    /**
     * 按关键字搜索
     */
    private fun performSearch() {
        // Reads the text from the view itself, not from the search callback's argument, and trims
        // it before the blank check.
        val keyword = binding.svSearch.getInputText().toString().trim()
        // A blank keyword leaves every filter and the list untouched.
        if (keyword.isBlank()) {
            ToastUtil.showToastInfo(
                ResourceUtil.getString(R.string.heat_map_overlay_18), true
            )
            return
        }
        searchKeyword = keyword
        binding.rvListView.scrollTo(0)
        binding.svSearch.hideSoftInput()
        // A keyword search drops any region filter: all three ids become 0, so the address falls
        // back to the default text; the stored region is not cleared, and initView will restore it
        // next time.
        parentRegionId = 0
        regionId = parentRegionId
        selectedRegionId = parentRegionId.toLong()
        updateAddressText()
        // Must come after the fields above are set, because the data source reads them at fetch
        // time.
        loadData()
    }

    /**
     * 更新地址展示
     */
    private fun updateAddressText() {
        // Ids of 0 or below, and ids the RegionManager cannot find, both show the default address
        // string.
        if (selectedRegionId > 0) {
            val region =
                RegionManager.getInstance().queryRegion(selectedRegionId)
            if (region != null) {
                binding.tvAddress.text = region.name
            } else {
                binding.tvAddress.text =
                    ResourceUtil.getString(R.string.search_text16)
            }
        } else {
            binding.tvAddress.text = ResourceUtil.getString(R.string.search_text16)
        }
    }

    /**
     * Callback when city is selected.
     *
     * @param element The city picker dialog.
     */
    private fun onCitySelected(element: LineCityDialog?, di: DialogInterface?) {
        val region = element?.selectCityInfo
        // A null selection counts as id 0; an unchanged id causes no save and no reload.
        if (selectedRegionId != region?.id.orZero()) {
            binding.tvAddress.text = region?.name
                .orDefault(ResourceUtil.getString(R.string.search_text16))
            selectedRegionId = region?.id.orZero()
            RecordSkinStore.saveHeatMapSelectedAddress(selectedRegionId)
            val list = region?.getFullRegionLink(false)
            // Example: picking city 11 under province 10 gives a two-item link, so parentRegionId
            // becomes 10 and regionId 11; a region with any other link length becomes the parent
            // id itself with regionId 0.
            if (list?.size == 2) {
                // 省市
                val parentRegion = region!!.parent
                // The Long ids are narrowed with toInt to match the request fields.
                parentRegionId = parentRegion?.id?.toInt().orZero()
                regionId = region.id.toInt()
            } else {
                // 只有市
                parentRegionId = region?.id?.toInt().orZero()
                regionId = 0
            }
            // Scrolls to the top before reloading so the new first page is in view.
            binding.rvListView.scrollTo(0)
            // 加载数据
            loadData()
        }
    }

    /**
     * 更新Span Count
     */
    private fun updateSpanCount() {
        val spanCount = getSpanCount()
        val layoutManager: RecyclerView.LayoutManager? =
            binding.rvListView.recyclerView.layoutManager
        // Only a GridLayoutManager is changed; any other layout manager keeps its layout.
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount = spanCount
        }
    }

    /**
     * 初始化ListView
     */
    private fun initView() {
        binding.svSearch.setHeight()
        val spanCount: Int = getSpanCount()
        // Installs the grid with a custom load view that swaps loading, failure and empty layouts
        // into the list's place, plus the library's default load-more footer.
        binding.rvListView.setGridLayout(spanCount,
            object : ILoadViewFactory.ILoadView {
                private var loadViewHelper: LoadViewHelper? = null
                private var loadingView: View? = null
                private var failView: View? = null

                // The refresh listener passed in is not kept; the retry buttons below call
                // mvcHelper.refresh directly.
                override fun init(switchView: View, onClickRefreshListener: View.OnClickListener) {
                    loadViewHelper = LoadViewHelper(switchView)
                }

                override fun showLoading() {
                    // The loading layout is inflated once, on first use, and reused after that.
                    if (loadingView == null) {
                        val listLoadingView: View = LayoutInflater.from(context)
                            .inflate(R.layout.list_loading_view, null)
                        loadingView = listLoadingView
                    }
                    loadViewHelper?.showLayout(loadingView)
                }


                // Does nothing, so this kind of failure changes no layout.
                override fun tipFail(e: Exception) {

                }

                override fun restore() {
                    loadViewHelper?.restoreView()
                }

                override fun showFail(e: Exception) {
                    // showFail and showEmpty share one lazily inflated layout; its retry click is
                    // bound only once, when it is inflated, and only the image and text change on
                    // later calls.
                    if (failView == null) {
                        failView = LayoutInflater.from(context)
                            .inflate(R.layout.list_reload, null)
                        val tvReaload = failView?.findViewById<View>(R.id.tvReaload)
                        tvReaload?.setOnClickListener {
                            binding.rvListView.mvcHelper.refresh()
                        }
                    }
                    val ivEmpty = failView?.findViewById<ImageView>(R.id.ivEmpty)
                    // A failure always shows the no-network image and text, whatever the actual
                    // cause.
                    ivEmpty?.setImageResource(R.mipmap.no_datas_network)
                    val tvEmpty = failView?.findViewById<TextView>(R.id.tvEmpty)
                    tvEmpty?.text =
                        ResourceUtil.getString(R.string.interestpointclaudlistview_1701866222881_0)
                    loadViewHelper?.showLayout(failView)
                }

                override fun showEmpty() {
                    if (failView == null) {
                        failView = LayoutInflater.from(context)
                            .inflate(R.layout.list_reload, null)
                        val tvReaload = failView?.findViewById<View>(R.id.tvReaload)
                        tvReaload?.setOnClickListener {
                            binding.rvListView.mvcHelper.refresh()
                        }
                    }
                    val tvEmpty = failView?.findViewById<TextView>(R.id.tvEmpty)
                    val ivEmpty = failView?.findViewById<ImageView>(R.id.ivEmpty)
                    // The network state is checked each time the empty view is shown: with a
                    // connection the text depends on pageType, without one the no-network image
                    // and text are used.
                    if (NetworkUtil.isNetworkUseable()) {
                        ivEmpty?.setImageResource(R.mipmap.bg_heat_map_overlay_3)
                        if (pageType == 1) {
                            tvEmpty?.text =
                                ResourceUtil.getString(R.string.prefecturematchlistactivity_1701866224211_3)
                        } else {
                            tvEmpty?.text =
                                ResourceUtil.getString(R.string.heat_map_overlay_6)
                        }
                    } else {
                        ivEmpty?.setImageResource(R.mipmap.no_datas_network)
                        tvEmpty?.text =
                            ResourceUtil.getString(R.string.interestpointclaudlistview_1701866222881_0)
                    }
                    loadViewHelper?.showLayout(failView)
                }
            }, MVCHelper.loadViewFactory.madeLoadMoreView())
        // Only sets up the list: adapter and data source are attached here, but the first request
        // is made by loadData, which onLazyLoad calls.
        binding.rvListView.autoLoadMore()
        adapter = DataAdapter()
        binding.rvListView.mvcHelper?.setAdapter(adapter)
        binding.rvListView.mvcHelper?.setDataSource(OfflineAreaPackDataSource())
        // Restores the region saved by onCitySelected; 0 or an id that RegionManager cannot
        // resolve leaves both filter ids at 0.
        selectedRegionId = RecordSkinStore.getHeatMapSelectedAddress()
        if (selectedRegionId > 0) {
            val region =
                RegionManager.getInstance().queryRegion(selectedRegionId)
            if (region != null) {
                // Splits the region into province and city in the same way onCitySelected does.
                val list = region.getFullRegionLink(false)
                if (list?.size == 2) {
                    // 省市
                    val parentRegion = region.parent
                    parentRegionId = parentRegion?.id?.toInt().orZero()
                    regionId = region.id.toInt()
                } else {
                    // 只有市
                    parentRegionId = region.id.toInt()
                    regionId = 0
                }
            }
        }
        updateAddressText()
        binding.svSearch.setInputHintText(ResourceUtil.getString(R.string.heat_map_overlay_17))
        binding.svSearch.setSearchCallback(object : SearchEditNewView.SearchCallback {
            // Both arguments are ignored; performSearch reads the input field itself.
            override fun search(content: String?, autoSearch: Boolean) {
                performSearch()
            }
        })
        // Set so a search is made only when the search button is clicked.
        binding.svSearch.setOnlySearchByButtonClick(true)
        binding.tvAddress.setOnClickListener { showCityPicker() }
    }

    /**
     * 加载数据
     */
    fun loadData() {
        // A refresh starts again from the first page with whatever keyword and region fields are
        // set at that moment.
        binding.rvListView.mvcHelper?.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root.
        binding = FragmentHeatMapOverlayBaseBinding.inflate(inflater,container, false)
        return binding.root
    }

    override fun onLazyLoad() {
        loadData()
    }

    /**
     * Touches binding, so it must be called after onCreateView; the search bar shows only in mode
     * 1.
     */
    fun initType(type: Int) {
        pageType = type
        if (pageType == 1) {
            binding.rlSearch.visibility = View.VISIBLE
        } else {
            binding.rlSearch.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView runs here, after onCreateView, so binding is ready.
        initView()
        // The four coordinates are copied once; with no listener set they stay at 0.0, and later
        // changes on the listener are not seen.
        mapMeHeatOverlySelect?.let {

            parentLatitude = it.getParentLatitude().orZero()
            parentLongitude = it.getParentLongitude().orZero()
            parentLatitude2 = it.getParentLatitude2().orZero()
            parentLongitude2 = it.getParentLongitude2().orZero()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the list's MVCHelper when the fragment is destroyed.
        binding.rvListView.mvcHelper.destory()
    }

    /**
     * 登录完成后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventLoginFinished) {
        loadData()
    }

    /**
     * 网络状态改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNetworkUseableChanged) {
        // Reloads only on a change from no network to network; every other change is ignored.
        if (!event.lastNetworkUseable && event.currentNetworkUseable) {
            loadData()
        }
    }

    /**
     * 下载进度信息变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHeatMapProgressOnly) {
        // Progress updates apply only to the [我的] list; search results show no progress.
        if (pageType == 0) {
            // A pack that is not in the current page, or an adapter that is still null, is
            // skipped.
            val position = adapter?.data?.indexOfFirst { it.id == event.areaId }
            if (position != null && position >= 0) {
                val info = HeatMapDownloadInfoDB.queryByAreaId(event.areaId)
                if (info != null) {
                    // Finds the row's views by the tags set in convert, so one row is updated
                    // without rebinding it; a row that is scrolled off screen is not found and is
                    // left alone.
                    val bar = binding.rvListView.findViewWithTag<View>("cpbProgress${event.areaId}")
                    if (bar is CircleProgressBar) {
                        val status: TextView? =
                            binding.rvListView.findViewWithTag<View>("tvStatus${event.areaId}") as? TextView
                        val rlProgress = binding.rvListView.findViewWithTag<View>("rlProgress${event.areaId}")
                        if (status != null && rlProgress != null) {
                            // Progress is stored as a fraction, so 0.375 becomes 37 on the 0 to
                            // 100 bar.
                            bar.setMProgress((info.progress * 100).toInt())
                            when (info.downloadStatus) {
                                OfflineStatus.Finished -> {
                                    // 下载完成：隐藏进度
                                    rlProgress.visibility = View.GONE
                                }
                                else -> {
                                    rlProgress.visibility = View.VISIBLE
                                    // Shows the value just written to the bar, so the label and
                                    // the bar agree.
                                    status.text = ResourceUtil.format(
                                        R.string.heat_map_overlay_21,
                                        "${bar.getMProgress()}%"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 区域包数据变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHeatMapDataChanged) {
        // In search mode, types 0 and 1 rebind the matching row; type 1 also clears the pack's
        // server downloadStatus so its button is no longer held in the downloaded state.
        if (pageType == 1) {
            if (event.type == 1 || event.type == 0) {
                val position = adapter?.data?.indexOfFirst { it.id == event.areaId }
                if (event.type == 1) {
                    adapter?.data?.find { it.id == event.areaId }?.let {
                        it.downloadStatus = 0
                    }
                }
                // The position is checked against itemCount as well, so a pack found in data but
                // outside the adapter's range is not rebound.
                if (position != null && position >= 0 && position < (adapter?.itemCount?: 0)) {
                    adapter?.notifyItemChanged(position)
                }
            }
        } else {
            // The [我的] list reloads completely on type 0 and ignores type 1.
            if (event.type == 0) {
                loadData()
            }
        }
        // Type 2 rebinds the matching row in both modes.
        if (event.type == 2) {
            val position = adapter?.data?.indexOfFirst { it.id == event.areaId }
            if (position != null && position >= 0 && position < (adapter?.itemCount?: 0)) {
                adapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * Starts with an empty list that MVCHelper fills from OfflineAreaPackDataSource pages.
     */
    inner class DataAdapter : MVCCommonAdapter<MapOfflineAreaPack>(
        mActivity,
        R.layout.itemview_heat_map_overlay,
        ArrayList()){

        /**
         * 绑定数据
         */
        override fun convert(
            holder: ViewHolder?,
            data: MapOfflineAreaPack?,
            position: Int
        ) {
            if (holder != null && holder.convertView != null) {
                val rlProgress = holder.getView<RelativeLayout>(R.id.rlProgress)
                val cpbProgress = holder.getView<CircleProgressBar>(R.id.cpbProgress)
                val ivStatus = holder.getView<ImageView>(R.id.ivStatus)
                val tvStatus = holder.getView<TextView>(R.id.tvStatus)
                val sbStatus = holder.getView<ShapeButton>(R.id.sbStatus)
                val rlState = holder.getView<RelativeLayout>(R.id.rlState)
                val tvState = holder.getView<TextView>(R.id.tvState)
                val tvToUpdate = holder.getView<TextView>(R.id.tvToUpdate)
                val tvTitle = holder.getView<TextView>(R.id.tvTitle)
                val rlDataState = holder.getView<RelativeLayout>(R.id.rlDataState)
                val tvDataState = holder.getView<TextView>(R.id.tvDataState)
                val sbToHandle = holder.getView<ShapeButton>(R.id.sbToHandle)
                val ivPic = holder.getView<AutoLoadImageView>(R.id.ivPic)
                val tvSize = holder.getView<TextView>(R.id.tvSize)
                // Adds a new self-removing listener on each bind, so every rebind squares the item
                // again after its next layout.
                holder.convertView.viewTreeObserver.addOnGlobalLayoutListener(
                    SquareHeightLayoutListener(
                        holder.convertView
                    )
                )
                if (data != null) {
                    // These tags carry the pack id so the progress event handler can find this
                    // row's views with findViewWithTag.
                    rlProgress.tag = "rlProgress${data.id}"
                    cpbProgress.tag = "cpbProgress${data.id}"
                    tvStatus.tag = "tvStatus${data.id}"
                    // A missing picId becomes 0; the same size value is used for both width and
                    // height.
                    val picUrl = HttpUrlUtil.getDownloadFileUrl(
                        data.picId.orZero(),
                        121.toByte()
                    )
                    val size = ImageLoadUtil.ImageSize3ofScreen
                    ivPic.loadScaledImage(picUrl, size, size)
                    tvSize.text = FileUtil.getSizeStr(data.size.orZero())
                    tvTitle.text = data.name
                    // A cover click always downloads with isDownload left at its default of true,
                    // in both modes.
                    ivPic.setOnClickListener {
                        // 点击封面图：添加到[我的]并下载
                        download(data)
                    }
                    if (pageType == 1) {
                        // 搜索结果
                        setupForSearchType(
                            rlProgress,
                            rlState,
                            tvDataState,
                            sbToHandle,
                            data
                        )
                    } else {
                        // The bar's maximum of 100 matches the progress * 100 scale used
                        // everywhere in this file.
                        cpbProgress.setMMax(100)
                        setupForMyType(
                            rlProgress,
                            cpbProgress,
                            ivStatus,
                            tvStatus,
                            sbStatus,
                            rlState,
                            tvState,
                            tvToUpdate,
                            rlDataState,
                            tvDataState,
                            sbToHandle,
                            data,
                            position
                        )
                    }
                    // Redraws the button after either setup has changed its fill, stroke or text.
                    sbToHandle.refreshShape()
                }
            }
        }

        private fun setupForSearchType(
            rlProgress: RelativeLayout,
            rlState: RelativeLayout,
            tvDataState: TextView,
            sbToHandle: ShapeButton,
            data: MapOfflineAreaPack
        ) {
            // The state row is made INVISIBLE, so it keeps its space, while the progress row is
            // made GONE.
            rlState.visibility = View.INVISIBLE;rlProgress.visibility = View.GONE
            tvDataState.visibility = View.VISIBLE
            tvDataState.text = ResourceUtil.getString(R.string.heat_map_overlay_14)
            tvDataState.setTextColor(ContextCompat.getColor(mActivity, R.color.red_e9603b))
            // The size is given in pixels from the dp_12 dimension, which keeps it the same on
            // every density.
            tvDataState.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                tvDataState.context.dimen(R.dimen.dp_12).toFloat()
            )
            setupDownloadButton(sbToHandle, data)
        }

        /**
         * Reconciles the local record with the download manager and the file on disk, and then
         * chooses the progress, status, state row and remove button for the pack.
         */
        private fun setupForMyType(
            rlProgress: RelativeLayout,
            cpbProgress: CircleProgressBar,
            ivStatus: ImageView,
            tvStatus: TextView,
            sbStatus: ShapeButton,
            rlState: RelativeLayout,
            tvState: TextView,
            tvToUpdate: TextView,
            rlDataState: RelativeLayout,
            tvDataState: TextView,
            sbToHandle: ShapeButton,
            data: MapOfflineAreaPack,
            position: Int
        ) {
            // 本地下载信息
            val downloadInfo = HeatMapDownloadInfoDB.queryByAreaId(data.id)
            if (downloadInfo != null) {
                rlProgress.visibility = View.VISIBLE
                // For enum constants, === gives the same result as ==, since each constant is a
                // single instance.
                if (downloadInfo.downloadStatus === OfflineStatus.Downing) {
                    // A record marked Downing that the manager is not running is saved as Paused,
                    // so the status below shows the resume icon.
                    if (!HeatMapDownloadManager.activeDownloadAreaIds
                            .contains(downloadInfo.areaId)
                    ) {
                        // 如果不在下载队列中，则修改数据库状态
                        downloadInfo.downloadStatus = OfflineStatus.Paused
                        HeatMapDownloadInfoDB.createOrUpdate(downloadInfo, false)
                    }
                } else if (downloadInfo.downloadStatus === OfflineStatus.Finished) {
                    // A Finished record whose file is gone: an available pack is reset to Unknown
                    // with progress 0 and an empty URL, so it reads as not started, while an
                    // unavailable pack just hides its progress.
                    if (!File(downloadInfo.downloadFilePath).exists()) {
                        // 如果文件不存在,修改数据库信息
                        if (data.availableStatus == 1) {
                            downloadInfo.downloadStatus = OfflineStatus.Unknown
                            downloadInfo.progress = 0f
                            downloadInfo.fileUrl = ""
                            HeatMapDownloadInfoDB.createOrUpdate(downloadInfo, false)
                        } else {
                            rlProgress.visibility = View.GONE
                        }
                    }
                }
                // Example: a progress of 0.42 sets the bar to 42.
                cpbProgress.setMProgress((downloadInfo.progress * 100).toInt())
                when (downloadInfo.downloadStatus) {
                    OfflineStatus.Finished -> {
                        // 下载完成：隐藏进度
                        rlProgress.visibility = View.GONE
                    }
                    // Every paused-like status and Unknown shows the start icon; statuses that no
                    // branch names leave the icon and text as they were.
                    OfflineStatus.Paused, OfflineStatus.ManualPaused, OfflineStatus.PausedNoNet, OfflineStatus.Unknown -> {
                        ivStatus.setImageResource(R.mipmap.btn_start_record_track)
                        tvStatus.text = ResourceUtil.getString(R.string.heat_map_overlay_22)
                    }
                    OfflineStatus.Waiting -> {
                        ivStatus.setImageResource(R.mipmap.btn_stop_record_track)
                        tvStatus.text = ResourceUtil.getString(R.string.down_text2)
                    }
                    OfflineStatus.Downing -> {
                        ivStatus.setImageResource(R.mipmap.btn_stop_record_track)
                        tvStatus.text = ResourceUtil.format(
                            R.string.heat_map_overlay_21,
                            "${(downloadInfo.progress * 100).toInt()}%"
                        )
                    }
                    OfflineStatus.Failed -> {
                        ivStatus.setImageResource(R.mipmap.btn_start_record_track)
                        tvStatus.text = ResourceUtil.getString(R.string.download_error)
                    }
                    else -> {}
                }
                // The click is decided by the captured record's status: Downing cancels, and every
                // other status requests the download again and starts it.
                sbStatus.setOnClickListener {
                    // 下载中：停止下载
                    if (downloadInfo.downloadStatus === OfflineStatus.Downing) {
                        HeatMapDownloadManager.cancelDownload(downloadInfo.downloadTask)
                    } else {
                        // 否则重新下载
                        download(data)
                    }
                }
            } else {
                // A pack with no local record sends a download request on each bind; the record is
                // saved but not started, because isDownload is false.
                download(data, false)
            }
            // An available pack with an update keeps its progress row and shows the reason with
            // the update text.
            if (data.availableStatus == 1 && data.hasUpdate) {
                // 有数据更新
                rlState.visibility = View.VISIBLE
                tvState.text = data.getUnavailableReasonContent()
                tvToUpdate.text = ResourceUtil.getString(R.string.heat_map_overlay_12)
            } else if (data.availableStatus != 1) {
                // 不可用
                rlProgress.visibility = View.GONE
                rlState.visibility = View.VISIBLE
                tvState.text = data.getUnavailableReasonContent()
                tvToUpdate.visibility = View.VISIBLE
                when (data.unavailableReasonCode) {
                    1 -> if (data.isPurchased) {
                        tvToUpdate.text = ""
                    } else {
                        tvToUpdate.visibility = View.GONE
                    }
                    2 -> {
                        tvToUpdate.text = ResourceUtil.getString(R.string.heat_map_overlay_12)
                    }
                    3, 4 -> {
                        tvToUpdate.text = ""
                    }
                    else -> tvToUpdate.visibility = View.GONE
                }
                // While the pack is unavailable, each bind cancels its download and deletes its
                // file if a record exists.
                if (downloadInfo != null) {
                    // 取消下载
                    HeatMapDownloadManager.cancelDownload(downloadInfo.downloadTask)
                    // 删除文件
                    downloadInfo.deleteFile()
                }
            } else {
                // INVISIBLE rather than GONE keeps the row height the same as rows that show a
                // state.
                rlState.visibility = View.INVISIBLE
            }
            // 更新
            tvToUpdate.setOnClickListener { download(data, false) }
            // The data state row and the remove button are set for every pack, whatever its state.
            setupDataState(rlDataState, tvDataState, data)
            setupRemoveButton(sbToHandle, data, position, downloadInfo)
        }

        /**
         * 设置数据时效
         */
        private fun setupDataState(
            rlDataState: RelativeLayout,
            tvDataState: TextView,
            data: MapOfflineAreaPack
        ) {
            // Only packs with availableStatus 1 hide the data state row; any other value shows the
            // gray notice at dp_10 size.
            if (data.availableStatus == 1) {
                // 可用时隐藏
                rlDataState.visibility = View.GONE
                tvDataState.visibility = View.GONE
            } else {
                rlDataState.visibility = View.VISIBLE
                tvDataState.visibility = View.VISIBLE
                tvDataState.text = ResourceUtil.getString(R.string.heat_map_overlay_15)
                tvDataState.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.text_color_gray
                    )
                )
                tvDataState.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    tvDataState.context.dimen(R.dimen.dp_10).toFloat()
                )
            }
        }

        /**
         * 设置移除/取消按钮
         */
        private fun setupRemoveButton(
            sbToHandle: ShapeButton,
            data: MapOfflineAreaPack,
            position: Int,
            downloadInfo: HeatMapDownloadInfo?
        ) {
            // The if expression sets the colors as a side effect and then yields the label, so
            // styling and text are always chosen together.
            sbToHandle.setText(
                if (downloadInfo?.downloadStatus != OfflineStatus.Finished) {
                    sbToHandle.setMFillColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.transparent
                        )
                    )
                    sbToHandle.setMStrokeColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.g_e8e9e9e9
                        )
                    )
                    sbToHandle.setMStrokeWidth(
                        sbToHandle.resources.getDimensionPixelSize(
                            R.dimen.dp_1
                        )
                    )
                    sbToHandle.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.text_color_black
                        )
                    )
                    ResourceUtil.getString(R.string.cancel)
                } else {
                    sbToHandle.setMFillColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.transparent
                        )
                    )
                    sbToHandle.setMStrokeColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.red_e9603b
                        )
                    )
                    sbToHandle.setMStrokeWidth(
                        sbToHandle.resources.getDimensionPixelSize(
                            R.dimen.dp_1
                        )
                    )
                    sbToHandle.setTextColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.red_e9603b
                        )
                    )
                    ResourceUtil.getString(R.string.remove)
                }
            )
            // Enabled on every bind so the click listener below can fire.
            sbToHandle.isEnabled = true
            // Any local download is cancelled and its file deleted before the item leaves the
            // adapter. The position is looked up in the adapter data when the button is clicked.
            sbToHandle.setOnClickListener {
                // 取消下载并删除文件，从列表中移除
                if (downloadInfo != null) {
                    HeatMapDownloadManager.cancelDownload(downloadInfo.downloadTask)
                    downloadInfo.deleteFile()
                }
                val current = adapter?.data?.indexOf(data) ?: -1
                // -1 when the pack is no longer in the data, for example after a reload; nothing
                // is then removed locally, but the server delete below still runs.
                if (current >= 0) {
                    adapter?.removeData(current)
                    adapter?.notifyItemRemoved(current)
                }
                // The pack leaves [我的] on the server too; the next load would bring it back otherwise.
                RemoveConfirmListener(this@HeatMapOverlayBaseFragment, data, position, downloadInfo)
                        .invoke(if (downloadInfo?.downloadStatus != OfflineStatus.Finished) 1 else 0)
            }
        }

        private fun setupDownloadButton(
            sbToHandle: ShapeButton,
            data: MapOfflineAreaPack
        ) {
            // The local record takes precedence: once a pack has a record, its button stays
            // disabled and gray, showing one label for Finished and another for any other status.
            val downloadInfoDb = HeatMapDownloadInfoDB.queryByAreaId(data.id)
            if (downloadInfoDb != null) {
                // 已下载到[我的]列表中
                sbToHandle.setText(
                    if (downloadInfoDb.downloadStatus != OfflineStatus.Finished) {
                        ResourceUtil.getString(R.string.down)
                    } else {
                        ResourceUtil.getString(R.string.down_text_3)
                    }
                )
                sbToHandle.setMFillColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.gray_f4f4f4
                    )
                )
                sbToHandle.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.text_color_gray
                    )
                )
                // A disabled view does not run its click listener, so any listener left from an
                // earlier bind cannot start a download here.
                sbToHandle.isEnabled = false
            } else if (data.downloadStatus == 1) {
                sbToHandle.setText(ResourceUtil.getString(R.string.down_text_3))
                sbToHandle.setMFillColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.gray_f4f4f4
                    )
                )
                sbToHandle.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.text_color_gray
                    )
                )
                sbToHandle.isEnabled = false
            } else {
                // 执行下载
                sbToHandle.setText(ResourceUtil.getString(R.string.down))
                sbToHandle.setMFillColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.g_50c57c
                    )
                )
                sbToHandle.setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.white
                    )
                )
                sbToHandle.isEnabled = true
                // Only this state gets a click listener, which starts a normal download through
                // download(data).
                sbToHandle.setOnClickListener { download(data) }
            }
        }

        fun removeData(position: Int) {
            // Positions outside 0 until the list size are ignored, so a stale index removes
            // nothing.
            if (position >= 0 && position < (data?.size?: 0)) {
                data?.removeAt(position)
            }
        }

        /**
         * 布局完成后将条目高度设为与宽度一致
         */
        private inner class SquareHeightLayoutListener(private val view: View) :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself before resizing, so it runs once per registration and the change
                // it makes does not trigger it again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val params = view.layoutParams
                // Example: a view 300 px wide gets a height of 300; a height that already matches
                // is left as it is, which avoids an extra layout pass.
                if (params != null && params.height != view.width) {
                    params.height = view.width
                    view.layoutParams = params
                }
            }
        }
    }

    /**
     * Fetches pages for the current mode, reading pageType, searchKeyword and the region ids at
     * request time.
     */
    inner class OfflineAreaPackDataSource : HttpPagedDataSource<MapOfflineAreaPack>() {
        /**
         * Nothing is cached: saves are dropped and loadFromCache returns null, so every refresh
         * goes to the network.
         */
        override fun saveToCache(newDatas: MutableList<MapOfflineAreaPack>?) {

        }

        override fun loadFromCache(): MutableList<MapOfflineAreaPack>? {
            return null
        }

        override fun fetchPage(
            pageInfo: PageInfo?,
            listener: HttpCallback<PageData<MapOfflineAreaPack>>?
        ) {
            // Mode 1 sends the keyword and both region ids; every other pageType loads the user's
            // own packs with only the page info.
            if (pageType == 1) {
                // 搜索
                OfflineAreaPackProxy.offlineAreaPack(
                    this,
                    searchKeyword,
                    parentRegionId,
                    regionId,
                    pageInfo,
                    PageListCallback(
                        listener
                    )
                )
            } else {
                // [我的]列表
                OfflineAreaPackProxy.reqMyOfflineAreaPack(
                    this,
                    pageInfo,
                    PageListCallbackAlt(
                        listener
                    )
                )
            }
        }

        override fun getPageSize(): Short {
            // Each page requests 20 packs.
            return 20
        }
    }

    /**
     * Passes every result unchanged to the data source's listener; with a null listener the result
     * is dropped.
     */
    private class PageListCallbackAlt(private val callback: HttpCallback<PageData<MapOfflineAreaPack>>?) :
        HttpCallback<PageData<MapOfflineAreaPack>>() {
        override fun onAfterUIThread(
            result: PageData<MapOfflineAreaPack>?,
            resultCode: Int,
            errorInfo: String?,
            e: Exception?
        ) {
            callback?.onAfterUIThread(result, resultCode, errorInfo, e)
        }
    }

    /**
     * Same pass-through as PageListCallbackAlt, used for search pages.
     */
    private class PageListCallback(private val callback: HttpCallback<PageData<MapOfflineAreaPack>>?) :
        HttpCallback<PageData<MapOfflineAreaPack>>() {
        override fun onAfterUIThread(
            result: PageData<MapOfflineAreaPack>?,
            resultCode: Int,
            errorInfo: String?,
            e: Exception?
        ) {
            callback?.onAfterUIThread(result, resultCode, errorInfo, e)
        }
    }

    // ---- moved from HeatMapOverlayBaseFragment.kt ----
    /**
     * 来自我的区域，还是来自用户区域
     */
    var fromType: Int = 0

    var logo_height = -1
    var logo_width = -1
    /**
     * These four are filled in onActivityCreated from mapMeHeatOverlySelect and stay at 0.0 if it
     * is not set by then.
     */
    var parentLatitude = 0.0
    var parentLongitude = 0.0
    var parentLatitude2 = 0.0
    var parentLongitude2 = 0.0

    /**
     * Must be assigned before onActivityCreated for its coordinates to be copied.
     */
    var mapMeHeatOverlySelect : MapMeHeatOverlySelect ?= null

    /**
     * Set by getAdapter; DeletePackCallback reads it to update the list after a server delete.
     */
    var dataAdapter: ListDataAdapter? = null

    /**
     * Creates a new adapter on each call and replaces dataAdapter with it.
     */
    fun getAdapter(): MultiItemTypeAdapter<MapOfflineAreaPack> {
        return ListDataAdapter(this, mActivity, R.layout.heat_map_offline_area_item_my, ArrayList()).also {
            dataAdapter = it
        }
    }


    // The BaseListFragment version's adapter; the name DataAdapter is the inner adapter above.
    class ListDataAdapter(private val fragment: HeatMapOverlayBaseFragment, context: Context, layoutId: Int, items: MutableList<MapOfflineAreaPack>) : CommonAdapter<MapOfflineAreaPack>(context, layoutId, items) {

        // Sets the view's height to its width plus 62/145 of the width once it has been laid out
        class SquareHeightLayoutListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val width = view.width
                // A width of 0 or layout params without margins leave the view unchanged.
                if (width > 0 && view.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                    // Example: a width of 145 gives 145 + 62 = 207; a width of 300 gives 300 +
                    // round(128.28) = 428.
                    val height = width + Math.round(width * 62f / 145f)
                    if (layoutParams.height != height) {
                        layoutParams.height = height
                        view.layoutParams = layoutParams
                    }
                }
            }
        }

        /**
         * Has no range check, unlike DataAdapter.removeData, so the caller must pass an index
         * inside the list.
         */
        fun removeData(position: Int) {
            mDatas.removeAt(position)
        }

        override fun convert(viewHolder: ViewHolder, item: MapOfflineAreaPack, position: Int) {
            viewHolder.setText(R.id.list_item_heat_map_offline_name, orDefault(item.name, ""))
            // The record is read once per bind and handed to the listeners below, so they act on
            // the record as it was when the row was bound.
            val info = HeatMapDownloadInfoDB.queryByAreaId(item.id)

            val clView = viewHolder.getView<ImageView>(R.id.list_item_heat_map_offline_image)
            clView.viewTreeObserver.addOnGlobalLayoutListener(SquareHeightLayoutListener(clView))
            clView.setOnClickListener(ConvertPreviewClickListener(fragment, item))

            val downloadButton = viewHolder.getView<TextView>(R.id.list_item_offline_download_button)
            downloadButton.setOnClickListener(DownloadButtonClickListener(item, fragment))

            val downloadText = viewHolder.getView<TextView>(R.id.list_item_offline_download_text)
            downloadText.setOnClickListener(UpdateClickListener(item, fragment, info))

            // The pause/resume area gets a listener only when a local record exists; for other
            // rows it keeps whatever listener it had before.
            if (info != null) {
                val downloadIcon = viewHolder.getView<ImageView>(R.id.list_item_heat_map_offline_icon)
                viewHolder.getView<View>(R.id.ll_list_item_offline_download_loading)
                        .setOnClickListener(PauseResumeClickListener(info, downloadIcon, downloadText, fragment, item))
            }

            // 更多(删除)
            val deleteImgeView = viewHolder.getView<TextView>(R.id.list_item_heat_map_offline_more)
            deleteImgeView.setOnClickListener(RemoveButtonClickListener(fragment, info, item, position))
        }
    }

    private class DownloadButtonClickListener(private val pack: MapOfflineAreaPack, private val fragment: HeatMapOverlayBaseFragment) : Function1<View?, Unit> {

        override fun invoke(v: View?) {
            // Storage equal to the pack size is not enough: 500 available against a size of 500
            // opens the storage dialog, and a missing size counts as 0.
            if (OfflineConfig.getCurStorageAvilableSize() <= pack.size.orZero()) {
                OfflineConfirmDialog(fragment.mActivity, 2, null)
                        .show()
            } else {
                // With enough space the download is requested and started.
                fragment.download(pack, true)
            }
        }
    }

    private class ConvertPreviewClickListener(private val fragment: HeatMapOverlayBaseFragment, private val pack: MapOfflineAreaPack) : Function1<View?, Unit> {

        override fun invoke(v: View?) {
            // Opens the preview with the fragment's current pageType.
            HeatMapPicturePreviewDialog(fragment.mActivity, fragment.pageType, pack).show()
        }
    }

    // Pauses a running download, or resumes a paused/failed one (restarting it when there is nothing to resume)
    private class PauseResumeClickListener(private val info: HeatMapDownloadInfo, private val icon: ImageView, private val text: TextView, private val fragment: HeatMapOverlayBaseFragment, private val pack: MapOfflineAreaPack) : Function1<View?, Unit> {

        override fun invoke(v: View?) {
            // Pausing updates the icon and text at once rather than waiting for a progress event;
            // Waiting and Finished are ignored.
            if (info.downloadStatus == OfflineStatus.Downing) {
                HeatMapDownloadManager.pauseDownload(info.downloadTask)
                icon.setImageResource(R.mipmap.btn_start_record_track)
                text.text = ResourceUtil.getString(R.string.heat_map_overlay_22)
            } else if (info.downloadStatus == OfflineStatus.Paused
                    || info.downloadStatus == OfflineStatus.PausedNoNet
                    || info.downloadStatus == OfflineStatus.ManualPaused
                    || info.downloadStatus == OfflineStatus.Failed
                    || info.downloadStatus == OfflineStatus.Unknown) {
                // Resumes only when the record has a URL and some progress; example: 0.4 with a
                // URL resumes and shows 40, while progress 0 or an empty URL requests the download
                // again.
                if (!info.fileUrl.isNullOrEmpty() && info.progress != 0f) {
                    HeatMapDownloadManager.resumeDownload(info.downloadTask)
                    icon.setImageResource(R.mipmap.btn_stop_record_track)
                    text.text = ResourceUtil.format(R.string.heat_map_overlay_21, (info.progress * 100).toInt())
                } else {
                    fragment.download(pack, true)
                }
            }
        }
    }

    // Downloads the pack again when it has expired or has an update
    private class UpdateClickListener(private val pack: MapOfflineAreaPack, private val fragment: HeatMapOverlayBaseFragment, private val info: HeatMapDownloadInfo?) : Function1<View?, Unit> {

        override fun invoke(v: View?) {
            // Reason code 2 is cleared and the download requested again without starting it.
            if (pack.unavailableReasonCode == 2) {
                pack.unavailableReasonCode = 0
                fragment.download(pack, false)
            } else if (pack.availableStatus == 1 && pack.hasUpdate) {
                info?.let {
                    it.deleteFile()
                    it.progress = 0f
                    it.downloadStatus = OfflineStatus.Unknown
                    it.fileUrl = ""
                    HeatMapDownloadInfoDB.createOrUpdate(it)
                }
                pack.unavailableReasonCode = 0
                pack.hasUpdate = false
                fragment.download(pack, false)
            }
        }
    }

    private class RemoveButtonClickListener(private val fragment: HeatMapOverlayBaseFragment, private val info: HeatMapDownloadInfo?, private val pack: MapOfflineAreaPack, private val position: Int) : Function1<View?, Unit> {

        override fun invoke(v: View?) {
            // The dialog type is 1 for a pack that is not finished or has no record, and 0 for a
            // finished one; the dialog gets RemoveConfirmListener to run on confirm.
            OfflineConfirmDialog(fragment.mActivity, if (info?.downloadStatus != OfflineStatus.Finished) 1 else 0,
                    RemoveConfirmListener(fragment, pack, position, info))
                    .show()
        }
    }

    private class RemoveConfirmListener(private val fragment: HeatMapOverlayBaseFragment, private val pack: MapOfflineAreaPack, private val position: Int, private val info: HeatMapDownloadInfo?) : Function1<Int, Unit> {

        override fun invoke(type: Int) {
            // Sends the server delete; the type passed in decides which toast DeletePackCallback
            // shows on success.
            OfflineAreaPackProxy.delMyOfflineAreaPack(fragment, pack.id, DeletePackCallback(type, fragment, position, pack, info))
        }
    }

    private class DeletePackCallback(private val type: Int, private val fragment: HeatMapOverlayBaseFragment, private val position: Int, private val pack: MapOfflineAreaPack, private val info: HeatMapDownloadInfo?) : HttpCallback<HttpResult>() {

        override fun onAfterUIThread(t: HttpResult?, resultCode: Int, errorInfo: String?, e: Exception?) {
            // On failure nothing is removed; the toast shows errorInfo or a default message.
            if (resultCode == 0) {
                if (type == 1) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.watchconnectactivity_1701866224580_22), true)
                } else {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.track_delete_text_3), true)
                }
                // When only one item is left the whole list is reloaded instead of removed by
                // position; a null dataAdapter makes both branches do nothing.
                if (fragment.dataAdapter?.itemCount == 1) {
                    fragment.loadData()

                } else {
                    val adapter = fragment.dataAdapter
                    adapter?.removeData(position)
                    fragment.dataAdapter?.notifyItemRemoved(position)
                    // Example: 5 items, remove position 2, leaving 4, so the rows from 2 to 3 (a
                    // count of 2) are rebound and show their new positions.
                    fragment.dataAdapter?.notifyItemRangeChanged(position, fragment.dataAdapter?.itemCount.orZero() - position)
                }
                // The local record is looked up again by pack id; if one exists its download is
                // cancelled, its file deleted and its row removed from the database.
                HeatMapDownloadInfoDB.queryByAreaId(pack.id)?.apply {
                    HeatMapDownloadManager.cancelDownload(info?.downloadTask)
                    this.deleteFile()
                    HeatMapDownloadInfoDB.deleteById(this.id, areaId)
                }
            } else {
                ToastUtil.showToastInfo(orDefault(errorInfo, ResourceUtil.getString(R.string.track_delete_text_4)), true)
            }
        }
    }

    fun loadDataFromServer(callback: HttpCallback<PageData<MapOfflineAreaPack>>) {
        // Asks for the user's heat-map packs sorted by addTime in descending order, and wraps the
        // list into PageData for the caller.
        OfflineAreaPackProxy.getMyHeatMapAreaPackList(this, hashMapOf<String, String?>().apply {
            put(HttpParams.P_ORDER_BY, HttpParams.V_DESC)
            put(HttpParams.P_ORDER_BY_COLUMN, "addTime")
            put(HttpParams.P_TYPE, "heatMap")
        }, PackListCallbacks.PackListPageCallback(callback))
    }

    /**
     * Does nothing by default; subclasses supply the download. Called with checkStorage true only
     * when restarting from the pause/resume view.
     */
    // Same JVM signature as download(data, isDownload) above, which is kept:
    //open fun download(item: MapOfflineAreaPack, checkStorage: Boolean) {

    //}

    object PackListCallbacks {

        class PackListPageCallback(private val callback: HttpCallback<PageData<MapOfflineAreaPack>>?) : HttpCallback<ArrayList<MapOfflineAreaPack>>() {

            override fun onAfterUIThread(t: ArrayList<MapOfflineAreaPack>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Wraps the whole list in a single PageData, null included, and forwards the code,
                // error and exception unchanged.
                callback?.onAfterUIThread(PageData(t), resultCode, errorInfo, e)
            }
        }

        class AreaPackListPageCallback(private val callback: HttpCallback<PageData<MapOfflineAreaPack>>?) : HttpCallback<ArrayList<MapOfflineAreaPack>>() {

            override fun onAfterUIThread(t: ArrayList<MapOfflineAreaPack>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // Forwards in the same way as PackListPageCallback.
                callback?.onAfterUIThread(PageData(t), resultCode, errorInfo, e)
            }
        }
    }


    //var pageType : Int = 0

    //fun initType(type : Int){
    //    pageType = type
    //}

    interface MapMeHeatOverlySelect {
        fun mapMeHeatOverlySelect(item: MapOfflineAreaPack, positionInAdapter: Int)
        fun mapMeHeatOverlySelect2(itemList: List<MapOfflineAreaPack>,size : Int)
        /**
         * The four getters are read once in onActivityCreated and copied into the parent
         * coordinate fields.
         */
        fun getParentLatitude(): Double
        fun getParentLongitude(): Double
        fun getParentLatitude2(): Double
        fun getParentLongitude2(): Double
    }

}
