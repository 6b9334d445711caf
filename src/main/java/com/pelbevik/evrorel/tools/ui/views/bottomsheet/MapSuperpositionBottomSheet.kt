/*
 * Shows a bottom sheet where the user picks the base map and turns map overlays and tools on or
 * off. Each choice is stored in MapOverlayPrefs or SpUtils, and the sheet only changes the live
 * map directly in showNewTrackNetTip. The layer section loads tile sources from TileSourceDB on a
 * background task and hands them to a view pager. The overlay section fills three two-column grids
 * from selfItems, officialItems and toolItems, and a build method rebuilds each list from the
 * stored preferences. Checkbox changes and row taps go through MapDataAdapter callbacks into
 * per-section handlers, which update preferences or open screens and dialogs, then rebuild so
 * every box shows what was actually stored. EventBus events are handled only between attach and
 * detach.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bolts.Task
import com.pelbevik.android.entity.output.RealNameInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventCompassOverlayToMapView
import com.pelbevik.evrorel.domain.events.EventHeatMapDataChanged
import com.pelbevik.evrorel.domain.events.EventInterestPointSelectedNumChanged
import com.pelbevik.evrorel.domain.events.EventLocationPicLicenseChanged
import com.pelbevik.evrorel.domain.events.EventMapTifStatusChanged
import com.pelbevik.evrorel.domain.events.EventTileSourceDBChanged
import com.pelbevik.evrorel.domain.events.EventTrackLoadInMapChanged
import com.pelbevik.evrorel.domain.events.EventTrackNetworkDataUpdated
import com.pelbevik.evrorel.map.util.ContourFileUtil
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.RealNameManager
import com.pelbevik.evrorel.tools.business.managers.TrackNetLicenseManager
import com.pelbevik.evrorel.tools.business.models.TileSource
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapSuperpositionBinding
import com.pelbevik.evrorel.tools.databinding.ItemviewMapSuperpositionBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.HeatMapDownloadInfoDB
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.qrcode.activity.QRCodeActivity
import com.pelbevik.evrorel.tools.ui.activity.HeatMapOverlayListActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.InterestPointSelectListActivity
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineEntranceActivity
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineNetListActivtiy
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineTifListActivtiy
import com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode.GaodeOfflineMapManager as GaodeOfflineManager
import com.pelbevik.evrorel.tools.ui.activity.settings.MapSetActivity
import com.pelbevik.evrorel.tools.ui.activity.tilesource.AddOrEditTileSourceActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.dialog.IdentityDialogListener
import com.pelbevik.evrorel.tools.ui.dialog.IosDialog.ActionSheetDialog
import com.pelbevik.evrorel.tools.ui.dialog.LoadTrackDialog as TrackSuperpositionDialog
import com.pelbevik.evrorel.tools.ui.dialog.VerticalButtonConfirmDialog
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.pelbevik.evrorel.tools.utils.NetworkUtil
import com.evrorel.utils.ResourceUtil
import app.analytics.keys.UmengReporter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.sql.SQLException
import java.util.concurrent.Callable

/**
 * 地图叠加 BottomSheet
 * 功能：
 * 1. 地图加载模块：显示可用地图列表，支持点击切换
 * 2. 底图叠加模块（我的数据）：当前轨迹、兴趣点
 * 3. 底图叠加模块（官方数据）：离线Tif、旧轨迹网、新轨迹网、新轨迹网2018年之后、热力图、位置图片（支持多选）
 * 4. 其他工具模块：指南针、范围雷达
 *
 * @param loadType 加载类型，LOAD_TYPE_LAYER=1 只加载图层显隐布局，LOAD_TYPE_SUPERPOSITION=2 只加载叠加布局，LOAD_TYPE_NONE=0 都加载
 */
class MapSuperpositionBottomSheet @JvmOverloads constructor(
    context: Context,
    private val loadType:Int = LOAD_TYPE_NONE,
    private val mapView:ArcgisMapView? = null,
    private val loadListener: LoadListener? = null,
    private val typeAvailable:Boolean = true,
    private val uniqueTileSourceId:Int = 0
) : BottomSheetView(context, null) {

    /**
     * Values for loadType as read in onAttachedToWindow: LAYER shows only the base-map section,
     * SUPERPOSITION only the overlay section, and NONE or any other value shows both sections.
     */
    companion object {
        const val LOAD_TYPE_NONE = 0
        const val LOAD_TYPE_LAYER = 1
        const val LOAD_TYPE_SUPERPOSITION = 2
    }

    /**
     * Bound in onViewCreated from contentView. onAttachedToWindow and every handler use it, so
     * binding has to happen before the view is attached.
     */
    private lateinit var viewBinding: BottomSheetMapSuperpositionBinding

    // RecyclerView Adapter（我的数据、官方数据、其他工具模块）
    private var selfDataAdapter: MapDataAdapter? = null
    /**
     * Each adapter holds a reference to its list below, not a copy, so the build methods refill
     * that same list and then notify. Swapping in a new list object would leave the adapter
     * showing the old rows. All three stay null when the overlay section is skipped, so the notify
     * calls in the build methods do nothing in layer-only mode.
     */
    private var officialDataAdapter: MapDataAdapter? = null
    private var toolDataAdapter: MapDataAdapter? = null

    // 选中的兴趣点ID集合
    private val selectedInterestPointIds = HashSet<Long>()

    // ==================== 状态变量 ====================
    private var offlineTifCount = 0
    /**
     * Numbers shown in the contour and heat map descriptions. Both start at zero and only
     * refreshTifCount and loadHeatMapCount fill them, so a build that runs before those return
     * shows 0.
     */
    private var heatMapCount = 0

    // ==================== 图层选择状态 ====================
    private var selectedTileSourceId = 0

    // ==================== 列表数据 ====================
    private val officialItems = ArrayList<MapDataItem>()
    /**
     * Backing lists for the three grids. Each build method clears its own list and refills it with
     * fresh MapDataItem snapshots read from the stored preferences at that moment.
     */
    private val selfItems = ArrayList<MapDataItem>()
    private val toolItems = ArrayList<MapDataItem>()

    override val contentLayoutRes: Int get() = R.layout.bottom_sheet_map_superposition

    override val dragAreaLayoutRes: Int get() = 0

    override val defaultConfig: BottomSheetConfig get() = BottomSheetConfig.onlyHalf()

    /**
     * Only binds the views and wires the title bar here. Section setup waits for
     * onAttachedToWindow, where loadType decides which sections exist.
     */
    override fun onViewCreated() {
        contentView?.let {
            viewBinding = BottomSheetMapSuperpositionBinding.bind(it)
            // 设置标题栏标题和关闭按钮
            viewBinding.titleBar.tvTitle.text = context.getString(R.string.mapviewwithbutton_1701866220535_2)
            viewBinding.titleBar.ivClose.setOnClickListener { onCloseClicked(it) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layer setup runs for NONE and LAYER. It starts the background tile source load, so the
        // pager fills in after the sheet is shown.
        if(loadType != LOAD_TYPE_SUPERPOSITION){
            viewBinding.rlLayer.visibility = VISIBLE
            setupLayerSection()
        }else{
            viewBinding.rlLayer.visibility = GONE
        }
        if(loadType != LOAD_TYPE_LAYER){
            viewBinding.rlSuperposition.visibility = VISIBLE
            // Overlay setup builds all three grids. Each refresh call after it rebuilds the whole
            // official list from current preferences and licences, so the list reflects the state
            // at attach time.
            setupSuperpositionSection()
            refreshOfficialItemsOnAttach()
            refreshOfficialItemsOnLayerChange()
            updateLocationPicItem()
        }else{
            viewBinding.rlSuperposition.visibility = GONE
        }
        // Registration comes after setup, so an event posted synchronously while the sections are
        // being built is not delivered to this sheet.
        EventUtil.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregisters before posting, so this sheet does not handle its own
        // EventTrackLoadInMapChanged. Other subscribers still receive it, after
        // loadListener.onLoad has run.
        EventUtil.unregister(this)
        loadListener?.onLoad()
        EventUtil.post(EventTrackLoadInMapChanged())
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterestPointSelectedNumChanged) {
        // When the event carries ids, they replace both the in-memory set and the stored ids. With
        // null ids the in-memory set and the stored ids are left as they were.
        val ids = event.multipleSelectedIds
        if (ids != null) {
            // 更新内存中的选中状态
            selectedInterestPointIds.clear()
            selectedInterestPointIds.addAll(ids)
            // 保存到配置中
            MapOverlayPrefs.saveInterestPointIds(selectedInterestPointIds)
        }
        // 兴趣点叠加开关与选中数量联动：有选中则开，无选中则关
        val interestPointLoadInMapNew = MapOverlayPrefs.getInterestPointIds()
        // The overlay switch follows the stored ids. For example, an empty selection turns
        // interest points off and three ids turn them on. The sheet closes after the rebuild.
        MapOverlayPrefs.setInterestPointLoad(interestPointLoadInMapNew.isNotEmpty())
        // 刷新我的数据列表
        buildSelfDataItems()
        dismissSheet()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackNetworkDataUpdated) {
        // Rebuilding re-reads the track network licence checks and switches, so items appear or
        // vanish as licences change.
        refreshOfficialItemsOnTrackNetUpdate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapTifStatusChanged) {
        // Recounts TIF files on a background task. The official list is rebuilt when the count
        // comes back.
        refreshTifCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackLoadInMapChanged) {
        // Without a loaded track id the track switch is forced off, whatever TrackLoadManager
        // reports for the visible tracks.
        if (TrackLoadManager.getTrackIds().isNotEmpty()) {
            MapOverlayPrefs.setTrackLoadEnabled(TrackLoadManager.hasVisibleTrackLoadInfo())
        } else {
            MapOverlayPrefs.setTrackLoadEnabled(false)
        }
        // The rebuild picks up both the new switch value and the loaded track count shown in the
        // description.
        buildSelfDataItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLocationPicLicenseChanged) {
        // The rebuild runs first. When the event reports no licence, the stored switch is also
        // cleared, whatever licence value is stored in MapOverlayPrefs.
        updateLocationPicItem()
        if (!event.isLicense) {
            MapOverlayPrefs.setLocationPicLoadEnabled(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHeatMapDataChanged) {
        // Only types 0 and 1 lead to a recount. The count is read on this thread, then the
        // official list is rebuilt.
        if (event.type == 0 || event.type == 1) {
            loadHeatMapCount()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTileSourceDBChanged) {
        // Any change in the tile source table reloads the whole pager through the same background
        // path used at setup.
        reloadTileSources()
    }

    // ==================== 数据初始化 ====================

    private fun isRealNameAuth(): Boolean {
        // Returns true at once only when the cached auth status is 1. Any other status starts an
        // asynchronous real-name query and returns false right away, so callers treat the toggle
        // as refused without waiting. The dialogs shown from the callback are the only effect of
        // that query.
        if(AuthManager.getInstance().getAuthInfo()?.authenticationStatus != 1){
            context.showLoading()
            RealNameManager.queryRealName(BaseActivity.fromContext(context),object : HttpCallback<RealNameInfo>(){

                override fun onAfterUIThread(t: RealNameInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    context.dismissLoading()
                    // Status 2 gets an information dialog, and any status other than 0, 2 or 3
                    // shows nothing. A null result, or status 0 or 3, falls to the else branch and
                    // its dialog.
                    if(t != null && t.identityAuthStatus != 0 && t.identityAuthStatus != 3){
                        if(t.identityAuthStatus == 2){
                            ConfirmDialog2.showKnownButton(context,ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222177_2),ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222178_5),null)
                        }
                    }else{
                        // 未查到实名信息或状态为 0、3 时弹出认证提示
                        VerticalButtonConfirmDialog.Builder(context)
                            .title(ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222177_2))
                            .content(ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222177_3))
                            .addPositiveButtons(ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222177_4))
                            .negativeButton(ResourceUtil.getString(R.string.cancel))
                            .listener(IdentityAuthDialogListener(this@MapSuperpositionBottomSheet,t))
                            .show()
                    }
                }
            })
            return false
        }
        return true
    }
    
    // ==================== 官方数据UI构建 ====================
    
    /**
     * 构建官方数据列表项
     */
    private fun buildOfficialItems() {
        // Items are built in a fixed order: contour, old track net, the two new track net items,
        // heat map, location picture. Contour and heat map are always added, so the list has 2
        // items with no licences, 4 with only the new track net licence, and 6 with all three.
        val items = ArrayList<MapDataItem>()

        // 离线Tif
        val offlineTifName = ResourceUtil.getString(R.string.dialog_map_superposition_1701866381026_6)
        // Uses whatever count the last background recount stored, or 0 before the first one
        // finishes.
        val offlineTifDesc = "${offlineTifCount} 块离线可用"
        items.add(MapDataItem(MapDataType.CONTOUR, R.mipmap.ic_map_superposition_6, offlineTifName, offlineTifDesc, MapOverlayPrefs.isContourLoadEnabled()))

        // 旧轨迹网
        if (TrackNetLicenseManager.isOldTrackNetHaveLicense()) {
            // showNetTips makes the adapter show the info icon, which opens the track network
            // disclaimer and closes the sheet.
            items.add(MapDataItem(MapDataType.OLD_TRACK_NET, R.mipmap.ic_map_superposition_7, ResourceUtil.getString(R.string.tile_source_13), ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222178_9), MapOverlayPrefs.isTrackNetworkLoadEnabled(), showNetTips = true))
        }

        if (TrackNetLicenseManager.isNewTrackNetHaveLicense()) {
            // 新轨迹网2018年之后
            items.add(MapDataItem(MapDataType.NEW_TRACK_NET_2018, R.mipmap.ic_map_superposition_7, getNewTrackNet2018Name(), ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222178_10_1), MapOverlayPrefs.isNewTrackNetwork2018LoadSwitchOn(), showNetTips = true))

            // 新轨迹网2018年之前+2018年之后
            items.add(MapDataItem(MapDataType.NEW_TRACK_NET_ALL, R.mipmap.ic_map_superposition_7, TileSource.TrackNetworkGcjTileSourceAll.description, ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222178_10_1), MapOverlayPrefs.isNewTrackNetworkLoadSwitchOn(), showNetTips = true))
        }

        // heatMapCount is formatted into the description string. The checkbox mirrors the stored
        // heat map overlay switch.
        items.add(MapDataItem(MapDataType.HEAT_MAP, R.mipmap.ic_map_superposition_12, ResourceUtil.getString(R.string.dialog_map_superposition_1701866381027_9), ResourceUtil.format(R.string.heat_map_overlay_20, heatMapCount), MapOverlayPrefs.isHeatMapOverlaySwitchOn()))

        // 位置图片：仅在有位置图片授权时添加
        if (MapOverlayPrefs.getLocationPicLicense()) {
            items.add(MapDataItem(MapDataType.LOCATION_PIC, R.mipmap.ic_map_superposition_13, ResourceUtil.getString(R.string.tabtrackactivity_1701866224820_1), ResourceUtil.getString(R.string.msg_sub_title_location_pic), MapOverlayPrefs.isLocationPicLoadEnabled()))
        }

        // Cleared and refilled in place because officialDataAdapter holds this same list object.
        officialItems.clear()
        officialItems.addAll(items)
        officialDataAdapter?.notifyDataSetChanged()
    }

    private fun updateLocationPicItem() {
        // Clears the stored location picture switch whenever no licence is stored, so the switch
        // does not stay on for an item that is no longer listed. Then the official list is
        // rebuilt.
        if (!MapOverlayPrefs.getLocationPicLicense()) {
            MapOverlayPrefs.setLocationPicLoadEnabled(false)
        }
        buildOfficialItems()
    }

    // ==================== 叠加处理 UI 构建 ====================

    private fun refreshOfficialItemsOnTrackNetUpdate() {
        // This and the two refresh methods below all rebuild the whole official list. They differ
        // only in which code path calls them.
        buildOfficialItems()
    }

    private fun refreshOfficialItemsOnLayerChange() {
        buildOfficialItems()
    }

    private fun refreshOfficialItemsOnAttach() {
        buildOfficialItems()
    }

    private fun refreshTifCount() {
        // ContourFileUtil.countAllTifFiles runs off the main thread. queryTifCount posts the rebuild
        // back, because buildOfficialItems touches the adapter.
        BoltsUtil.excuteInBackground(Callable { this.queryTifCount() })
    }

    private fun queryTifCount(): Any? {
        // Runs on the background thread. The count is written here and the rebuild is posted
        // through HandlerUtil, and the null return only satisfies Callable.
        offlineTifCount = ContourFileUtil.countAllTifFiles()
        HandlerUtil.post { buildOfficialItems() }
        return null
    }

    private fun loadHeatMapCount() {
        // Queried on the calling thread. The value from queryNum is converted to Int before it is
        // shown.
        heatMapCount = HeatMapDownloadInfoDB.queryNum().toInt()
        buildOfficialItems()
    }

    private fun reloadTileSources() {
        // Loads and orders the sources off the main thread. The continuation receives the finished
        // task and passes it to applyTileSources.
        BoltsUtil.excuteInBackground(Callable { this.loadSortedTileSources() },
            { task: Task<ArrayList<TileSource.TileSourceList?>> ->
                applyTileSources(task)
            })
    }

    private fun loadSortedTileSources(): ArrayList<TileSource.TileSourceList?> {
        // Sources with the seven fixed names are pulled out, and the rest are split into
        // network-config and other sources. Each fixed source is then inserted at the front in
        // reverse order, so later inserts end up earlier. For example, if only CycleMap and one
        // network source exist, the result is the two built-in TileSource constants, the network
        // source, CycleMap, then the remaining sources in database order.
        val allTileSources = TileSourceDB.getInstace().getAllTileSources()
        val networkTileSource: MutableList<TileSource?> = ArrayList<TileSource?>()
        val otherTileSource: MutableList<TileSource?> = ArrayList<TileSource?>()
        var AMapSatelliteAndRoadMapTileSource: TileSource? = null
        var Jilin1SatelliteMapTileSource: TileSource? = null
        var CycleMapTileSource: TileSource? = null
        var OcmLandscapeTopographicMapTileSource: TileSource? = null
        var TianCityTileSource: TileSource? = null
        var TianSatelliteTileSource: TileSource? = null
        var TencentMapTileSource: TileSource? = null
        // Names must match exactly. If a fixed name appears twice, only the last match is kept and
        // the earlier one is added to no list.
        for (tileSource in allTileSources) {
            if (tileSource.name == "AMapSatelliteAndRoadMap") {
                AMapSatelliteAndRoadMapTileSource = tileSource
            } else if (tileSource.name == "Jilin1SatelliteMap") {
                Jilin1SatelliteMapTileSource = tileSource
            } else if (tileSource.name == "CycleMap") {
                CycleMapTileSource = tileSource
            } else if (tileSource.name == "OcmLandscapeTopographicMap") {
                OcmLandscapeTopographicMapTileSource = tileSource
            } else if (tileSource.name == "TianCity") {
                TianCityTileSource = tileSource
            } else if (tileSource.name == "TianSatellite") {
                TianSatelliteTileSource = tileSource
            } else if (tileSource.name == "TencentMap") {
                TencentMapTileSource = tileSource
            } else {
                // Sources without a fixed name are grouped by isNetworkConfig. Both groups keep
                // the order in which the database returned them.
                if (tileSource.isNetworkConfig) {
                    networkTileSource.add(tileSource)
                } else {
                    otherTileSource.add(tileSource)
                }
            }
        }

        if (TencentMapTileSource != null) {
            otherTileSource.add(0, TencentMapTileSource)
        }
        if (TianSatelliteTileSource != null) {
            otherTileSource.add(0, TianSatelliteTileSource)
        }
        if (TianCityTileSource != null) {
            otherTileSource.add(0, TianCityTileSource)
        }
        if (OcmLandscapeTopographicMapTileSource != null) {
            otherTileSource.add(0, OcmLandscapeTopographicMapTileSource)
        }
        if (CycleMapTileSource != null) {
            otherTileSource.add(0, CycleMapTileSource)
        }
        if (networkTileSource.isNotEmpty()) {
            // Network-config sources go in as one block, keeping their order, ahead of CycleMap
            // and the other fixed sources inserted before them.
            otherTileSource.addAll(0, networkTileSource)
        }
        if (AMapSatelliteAndRoadMapTileSource != null) {
            otherTileSource.add(0, AMapSatelliteAndRoadMapTileSource)
        }
        if (Jilin1SatelliteMapTileSource != null) {
            otherTileSource.add(0, Jilin1SatelliteMapTileSource)
        }
        // These two constants are added unconditionally, so they head the ordered list even when
        // the database returns no sources.
        otherTileSource.add(0, TileSource.GaodeSatelliteTileSource)
        otherTileSource.add(0, TileSource.GaodeStandardTileSource)
        // A uniqueTileSourceId above zero overrides the current selection when only one source may
        // be shown.
        val selectId = if (uniqueTileSourceId> 0) uniqueTileSourceId else selectedTileSourceId
        val tileSourceLists = ArrayList<TileSource.TileSourceList?>()
        var selectAdd = false
        for (tileSource in otherTileSource) {
            val tileSourceList: TileSource.TileSourceList = tileSource!!.getTileSourceList()
            // Sources whose list name is one of these two are left out of the pager entirely,
            // whatever typeAvailable is.
            if (tileSourceList.name == "AMapSatelliteAndLandmarkMap" || tileSourceList.name == "AMapRoadDetailMap") continue

            if(!typeAvailable){
                // 类型不可切换时只显示选中的地图
                if(!selectAdd && tileSourceList.tileSourceId == selectId) {
                    tileSourceLists.add(tileSourceList)
                    selectAdd = true
                }
            }else{
                tileSourceLists.add(tileSourceList)
            }
        }
        // A new list is built on each call, and applyTileSources copies it before handing it to
        // the view pager.
        return tileSourceLists
    }

    private fun applyTileSources(task: Task<*>?): Any? {
        // A null result becomes an empty list. The pager is given selectedTileSourceId, and
        // setupLayerSection has already copied any uniqueTileSourceId above zero into that field.
        val list = task!!.getResult() as ArrayList<TileSource.TileSourceList?>?

        val sourceList: MutableList<TileSource.TileSourceList?> = ArrayList<TileSource.TileSourceList?>(list?: emptyList())
        // Each selection in the pager calls onTileSourceSelected with the chosen tile source id.
        viewBinding.vpBaseMaps.setData(sourceList, selectedTileSourceId, false,{ i: Int ->
            this.onTileSourceSelected( i)
        })
        return null
    }


    // ==================== 底图选择回调处理 ====================

    /**
     * 底图选择回调：切换地图源。
     */
    private fun onTileSourceSelected(tileSourceId: Int) {

        // 地图源变化保存到公共配置中
        if(typeAvailable){
            SpUtils.changeTileSource(tileSourceId)
        }
        // Kept in the field either way, so later reloads pass the latest choice to the pager. Only
        // the saving to SpUtils depends on typeAvailable.
        selectedTileSourceId = tileSourceId
    }

    // ==================== 工具项构建 ====================

    private fun buildToolItems() {
        val items = ArrayList<MapDataItem>()

        // 指南针overlay
        val isCompassOn = SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.CompassOverlayStateValueIndex) == 0
        items.add(MapDataItem(MapDataType.COMPASS, R.mipmap.ic_map_tools_6, ResourceUtil.getString(R.string.sputils_1701866221121_0), ResourceUtil.getString(R.string.dialog_map_superposition_1701866381027_11), isCompassOn))

        // 范围雷达
        val isRangeRadarOn = MapOverlayPrefs.isRangeRadarEnabled()
        items.add(MapDataItem(MapDataType.RANGE_RADAR, R.mipmap.ic_map_superposition_9, ResourceUtil.getString(R.string.dialog_map_superposition_1701866381027_12), ResourceUtil.getString(R.string.dialog_map_superposition_1701866381027_13), isRangeRadarOn))

        toolItems.clear()
        toolItems.addAll(items)
        toolDataAdapter?.notifyDataSetChanged()
    }

    // ==================== UI 构建 ====================

    private fun setupLayerSection() {
        // Picks the starting selection: the stored tile source id, unless uniqueTileSourceId is
        // above zero. This must run before reloadTileSources, because the background load and
        // applyTileSources both read this field.
        selectedTileSourceId = if (uniqueTileSourceId<= 0) SpUtils.getTileSourceId() else uniqueTileSourceId
        reloadTileSources()
        if(typeAvailable) {
            viewBinding.btnOfflineMap.setOnClickListener { onOfflineMapClicked(it) }
            viewBinding.btnMapSetting.setOnClickListener { onMapSettingClicked(it) }
            viewBinding.btnAddLayer.setOnClickListener { onAddLayerClicked(it) }
        }else{
            viewBinding.btnOfflineMap.visibility = GONE
            viewBinding.btnMapSetting.visibility = GONE
            viewBinding.btnAddLayer.visibility = GONE
        }

    }

    /**
     * 离线地图按钮点击
     */
    private fun onOfflineMapClicked(view: View?) {
        GaodeOfflineManager.getInstance() // 提前获取离线地图管理实例
        BaseActivity.launchActivity(context, OfflineEntranceActivity::class.java)
        dismissSheet()
    }

    /**
     * 地图设置按钮点击
     */
    private fun onMapSettingClicked(view: View?) {
        BaseActivity.launchActivity(context, MapSetActivity::class.java)
        dismissSheet()
    }

    /**
     * 添加图层按钮点击
     */
    private fun onAddLayerClicked(view: View?) {
        // Shows an action sheet with scan, add-source and help entries. Only the help entry leads
        // to a web page.
        showLayerActionSheet()
    }

    // ==================== 数据模块：2列GridLayoutManager + MapDataAdapter ====================

    /**
     * 初始化官方数据模块
     */
    private fun setupOfficialDataSection() {
        // Checkbox changes go to onOfficialDataChecked and row taps go to onOfficialDataClicked.
        // The !! holds because every MapDataItem has a non-null type.
        officialDataAdapter = MapDataAdapter(officialItems,
            { type: MapDataType?, checked: Boolean -> this.onOfficialDataChecked(type!!, checked) },
            { type: MapDataType? -> this.onOfficialDataClicked(type!!) })
        // Two columns. The divider rule in onBindViewHolder assumes this span count.
        viewBinding.rvOfficialData.layoutManager = GridLayoutManager(context, 2)
        viewBinding.rvOfficialData.adapter = officialDataAdapter
        // The first build shows zero counts. The TIF recount rebuilds later from the main thread,
        // while the heat map count rebuilds straight away.
        buildOfficialItems()
        refreshTifCount()
        loadHeatMapCount()
    }

    /**
     * 初始化我的数据模块
     */
    private fun setupSelfDataSection() {
        selfDataAdapter = MapDataAdapter(selfItems,
            { type: MapDataType?, checked: Boolean -> this.onSelfDataChecked(type!!, checked) },
            { type: MapDataType? -> this.onSelfDataClicked(type!!) })
        viewBinding.rvSelfData.layoutManager = GridLayoutManager(context, 2)
        // Shares selfItems with the adapter, so the build below fills the grid directly.
        viewBinding.rvSelfData.adapter = selfDataAdapter

        // 构建初始数据
        buildSelfDataItems()
    }

    private fun setupSuperpositionSection(){
        // Loads the stored interest point selection before the self section is built, because
        // buildSelfDataItems shows the size of this set.
        val interestPointLoadInMap = MapOverlayPrefs.getInterestPointIds()
        selectedInterestPointIds.clear()
        selectedInterestPointIds.addAll(interestPointLoadInMap)
        // 兴趣点总数少于选中数时说明有兴趣点已被删除
        if (selectedInterestPointIds.isNotEmpty()) {
            try {
                val validNum = InterestPointDB.getInstace().getAllInterestPointNum()
                // Only totals are compared. If the database holds fewer points than are selected,
                // some selected id must be gone, so the whole selection is cleared. For example, 3
                // selected ids with 2 points in the database clears all 3.
                if (validNum < selectedInterestPointIds.size) {
                    // 部分兴趣点已删除，清空选中
                    selectedInterestPointIds.clear()
                    MapOverlayPrefs.saveInterestPointIds(selectedInterestPointIds)
                }
            } catch (e:SQLException){
                // If the count query fails, the selection is kept as loaded.
                e.printStackTrace()
            }
        }

        // The self section is built first, after the selection check, so its interest point count
        // already reflects any clearing.
        setupSelfDataSection()
        setupOfficialDataSection()
        setupToolSection()
    }

    private fun setupToolSection() {
        toolDataAdapter = MapDataAdapter(toolItems,
            { type: MapDataType?, checked: Boolean -> this.onToolDataChecked(type!!, checked) },
            { type: MapDataType? -> this.onToolDataClicked(type!!) })
        viewBinding.rvTools.layoutManager = GridLayoutManager(context, 2)
        viewBinding.rvTools.adapter = toolDataAdapter
        buildToolItems()
    }

    /**
     * 构建我的数据列表项
     */
    private fun buildSelfDataItems() {
        val items = ArrayList<MapDataItem>()

        // 当前轨迹
        val trackCount = intArrayOf(TrackLoadManager.getTrackIds().size, 0, 0)

        // 专辑数大于0时显示专辑数
        val albumText = if (trackCount[1] > 0)  "(含${trackCount[1]}专辑)" else ""
        val trackDesc = "已选${trackCount[0]+trackCount[2]}条$albumText"
        // The track box is checked only when at least one track id is loaded and the stored switch
        // is on. With zero tracks it shows unchecked even if the switch is stored as on.
        var trackSelected = false
        if( trackCount[0]+trackCount[2] > 0){
            trackSelected = MapOverlayPrefs.isTrackLoadEnabled()
        }
        items.add(MapDataItem(MapDataType.TRACK, R.mipmap.ic_map_superposition_4, ResourceUtil.getString(R.string.dialog_map_superposition_1701866381025_2), trackDesc, trackSelected, enabled = true))

        // 兴趣点
        val interestPointLoadInMap = MapOverlayPrefs.isInterestPointLoadEnabled()
        // The description counts the in-memory selection, while the checked state comes from the
        // stored interest point switch.
        val interestCount = "已选${selectedInterestPointIds.size}个"
        items.add(MapDataItem(MapDataType.INTEREST_POINT, R.mipmap.ic_map_superposition_5, ResourceUtil.getString(R.string.dialog_map_superposition_1701866381025_4), interestCount, interestPointLoadInMap, enabled = true))

        // Refilled in place because selfDataAdapter holds this same list object.
        selfItems.clear()
        selfItems.addAll(items)
        selfDataAdapter?.notifyDataSetChanged()
    }

    // ==================== RecyclerView Adapter ====================


    private inner class MapDataAdapter(
        private val items: List<MapDataItem>,
        private val onCheckChanged: (MapDataType?, Boolean) -> Unit,
        private val onItemClick: (MapDataType) -> Unit
    ) :
        RecyclerView.Adapter<MapDataAdapter.ViewHolder?>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding: ItemviewMapSuperpositionBinding = ItemviewMapSuperpositionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        /**
         * Every bind rewires all listeners from the current item, because a recycled holder still
         * carries the listeners of the item it showed before.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]

            holder.itemBinding.ivIcon.setImageResource(item.iconRes)
            holder.itemBinding.tvName.text = item.name
            holder.itemBinding.tvDes.text = item.desc

            // 右侧分割线：n%2==1 显示，n%2==0 隐藏
            holder.itemBinding.vDivider.visibility = if (position % 2 == 1) View.VISIBLE else View.GONE

            // For items without tips, the listener is removed so that a recycled row does not keep
            // a disclaimer click.
            if(item.showNetTips){
                holder.itemBinding.ivNetTips.visibility = View.VISIBLE
                holder.itemBinding.ivNetTips.setOnClickListener {
                    showTrackNetworkDisclaimer()
                    dismissSheet()
                }
            }else{
                holder.itemBinding.ivNetTips.visibility = View.GONE
                holder.itemBinding.ivNetTips.setOnClickListener(null)
            }

            // 设置选中状态（先清除监听器，避免触发回调）
            holder.itemBinding.cbSelect.setOnCheckedChangeListener(null)
            holder.itemBinding.cbSelect.isChecked = item.checked
            // 设置enabled状态
            holder.itemBinding.cbSelect.isEnabled = item.enabled

            // 点击事件
            holder.itemBinding.cbSelect.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                if (!item.enabled) {
                    // 禁用状态：恢复原状态
                    holder.itemBinding.cbSelect.isChecked = false
                } else {
                    // Only enabled items reach the section handler. Each handler ends by
                    // rebuilding its list, which rebinds this row from the stored state.
                    onCheckChanged(item.type, isChecked)
                }
            }
            // Row taps are separate from checkbox changes and go to the section's click handler.
            holder.itemView.setOnClickListener { onItemClick(item.type) }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        inner class ViewHolder(binding: ItemviewMapSuperpositionBinding) : RecyclerView.ViewHolder(binding.root) {
            val itemBinding: ItemviewMapSuperpositionBinding

            init {
                this.itemBinding = binding
            }
        }
    }

    // ==================== 内部逻辑处理 ====================

    /**
     * 关闭按钮点击
     */
    private fun onCloseClicked(view: View?) {
        dismissSheet()
    }

    /**
     * 我的数据选择变化
     */
    private fun onSelfDataChecked(type: MapDataType, checked: Boolean) {
        when (type) {
            // With no loaded tracks, a tick opens the track dialog and closes the sheet instead of
            // saving. The rebuild then shows the box unchecked, because buildSelfDataItems ignores
            // the switch when the count is zero.
            MapDataType.TRACK -> {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionTrack")
                val trackAlbumLoadIdInMap = intArrayOf(TrackLoadManager.getTrackIds().size, 0, 0)
                if(trackAlbumLoadIdInMap[0] + trackAlbumLoadIdInMap[2] >0){
                    //当前轨迹显示设置
                    if (MapOverlayPrefs.isTrackLoadEnabled() != checked) {
                        MapOverlayPrefs.setTrackLoadEnabled(checked)
                    }
                }else{
                    TrackSuperpositionDialog(mapView).show()
                    dismissSheet()
                }

            }
            MapDataType.INTEREST_POINT -> {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionInterestPoint")

                // With an empty selection, a tick opens the selection screen instead. The switch
                // is set later by EventInterestPointSelectedNumChanged, and the immediate rebuild
                // puts the box back to its stored value.
                if(selectedInterestPointIds.size > 0){
                    //兴趣点显示设置
                    if (MapOverlayPrefs.isInterestPointLoadEnabled() != checked) {
                        MapOverlayPrefs.setInterestPointLoad(checked)
                    }
                }else{
                    //未选中兴趣点时打开兴趣点选择列表
                    InterestPointSelectListActivity.start(context,selectedInterestPointIds)
                }

            }
            else -> {}
        }
        buildSelfDataItems() // 刷新数据列表
    }

    /**
     * 官方数据选择变化
     */
    private fun onOfficialDataChecked(type: MapDataType, checked: Boolean) {
        // The three track network options exclude each other: turning one on clears the other two
        // stored switches. For example, enabling NEW_TRACK_NET_2018 turns both the old network and
        // NEW_TRACK_NET_ALL off. Turning one off changes only its own switch.
        when (type) {
            MapDataType.OLD_TRACK_NET -> {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionTrackNet")
                //旧轨迹网设置
                if(!isRealNameAuth()){
                    buildOfficialItems()
                    return
                }
                // The disclaimer appears only on the first enabling tick across all three network
                // options, because they share one SpUtils first-time flag.
                if (SpUtils.isFirstTimeClickTrackNetwork() && checked) {
                    //点击后提示弹窗
                    showTrackNetworkDisclaimer()
                    SpUtils.haveClickTrackNetworkData()
                }
                MapOverlayPrefs.setTrackNetworkLoadEnabled(checked)
                if(checked){
                    MapOverlayPrefs.saveNewTrackNetworkLoadSwitch(false)
                    MapOverlayPrefs.saveNewTrackNetwork2018LoadSwitch(false)
                }
            }
            MapDataType.NEW_TRACK_NET_ALL -> {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionNewTrackNet")
                if(!isRealNameAuth()){
                    buildOfficialItems()
                    return
                }
                if (SpUtils.isFirstTimeClickTrackNetwork() && checked) {
                    //点击后提示弹窗
                    showTrackNetworkDisclaimer()
                    SpUtils.haveClickTrackNetworkData()
                }
                //新轨迹网2018年之前+2018年之后设置
                MapOverlayPrefs.saveNewTrackNetworkLoadSwitch(checked)
                if(checked){
                    MapOverlayPrefs.setTrackNetworkLoadEnabled(false)
                    MapOverlayPrefs.saveNewTrackNetwork2018LoadSwitch(false)
                    // The tip runs after the switches are saved. showNewTrackNetTip returns early
                    // unless the current map source cannot carry the new network overlay and the
                    // user has not declined the tip before.
                    showNewTrackNetTip()
                }
            }
            MapDataType.NEW_TRACK_NET_2018 -> {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionNewTrackNet2018")
                if(!isRealNameAuth()){
                    buildOfficialItems()
                    return
                }
                if (SpUtils.isFirstTimeClickTrackNetwork() && checked) {
                    //点击后提示弹窗
                    showTrackNetworkDisclaimer()
                    SpUtils.haveClickTrackNetworkData()
                }
                //新轨迹网设置
                MapOverlayPrefs.saveNewTrackNetwork2018LoadSwitch(checked)
                if(checked){
                    MapOverlayPrefs.setTrackNetworkLoadEnabled(false)
                    MapOverlayPrefs.saveNewTrackNetworkLoadSwitch(false)
                    showNewTrackNetTip()
                }
            }
            // The first enabling tick shows the contour info dialog and clears the first-time
            // flag. The switch is saved whether or not the dialog appears.
            MapDataType.CONTOUR -> {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionOfflineTif")
                //地形图重叠设置
                if (SpUtils.isFirstTimeClickContourFlag() && checked) {
                    //弹框
                    ConfirmDialog2.showKnownButton(context, ResourceUtil.getString(R.string.title_contour_data),
                        "${ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222177_0)}${11}${ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222177_1)}"
                        , EmptyDialogCallbackAlt())
                    SpUtils.haveClickContourData()
                }
                MapOverlayPrefs.setContourLoadEnabled(checked)
            }
            MapDataType.LOCATION_PIC -> {
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionLocationPic")
                // Saved only when real-name status is already confirmed, otherwise forced off. The
                // no-network prompt needs MainActivity.currentInstance and is skipped when that is
                // null.
                if(isRealNameAuth()){
                    MapOverlayPrefs.setLocationPicLoadEnabled(checked)
                    if (checked && !NetworkUtil.isNetworkUseable() && MainActivity.currentInstance != null) {
                        ConfirmDialog2.showEnableNet(MainActivity.currentInstance)
                    }
                }else{
                    MapOverlayPrefs.setLocationPicLoadEnabled(false)
                }
            }
            MapDataType.HEAT_MAP -> {
                // No real-name check here. The switch is written only if it differs from the
                // stored value.
                if (MapOverlayPrefs.isHeatMapOverlaySwitchOn() != checked) {
                    MapOverlayPrefs.saveHeatMapOverlaySwitch(checked)
                }
            }
            else -> {}
        }

        buildOfficialItems() // 刷新数据列表
    }

    /**
     * 官方数据点击事件
     */
    private fun onOfficialDataClicked(type: MapDataType) {
        // Row taps open management screens rather than toggling. The exception is LOCATION_PIC,
        // which flips its stored switch through onOfficialDataChecked, real-name check included.
        when (type) {
            MapDataType.OLD_TRACK_NET -> {
                // 旧轨迹网点击打开OfflineNetListActivtiy
                OfflineNetListActivtiy.start(context)
                dismissSheet()
            }

            // The new network rows only show the disclaimer and leave the sheet open.
            MapDataType.NEW_TRACK_NET_ALL,MapDataType.NEW_TRACK_NET_2018 -> {
                showTrackNetworkDisclaimer()
            }
            MapDataType.CONTOUR -> {
                // 离线Tif点击打开OfflineTifListActivtiy
                OfflineTifListActivtiy.start(context)
                dismissSheet()
            }
            MapDataType.LOCATION_PIC->{
                onOfficialDataChecked(type,!MapOverlayPrefs.isLocationPicLoadEnabled())
            }
            MapDataType.HEAT_MAP->{
                // checkLogin gates the heat map list. The screen is launched with 1 if it has
                // never been entered before and with 0 after that, and the sheet closes only when
                // the user is logged in.
                if (AuthManager.getInstance().checkLogin(context)) {
                    if (!SpUtils.hasIsEnteredBeforeHeatMapList()) {
                        HeatMapOverlayListActivity.launchActivity(context,1)
                    } else {
                        HeatMapOverlayListActivity.launchActivity(context,0)
                    }
                    dismissSheet()
                }
            }
            else -> {}
        }
    }

    /**
     * 我的数据点击事件
     */
    private fun onSelfDataClicked(type: MapDataType) {
        when (type) {
            // A track tap opens the track dialog whether or not tracks are loaded, unlike the
            // checkbox path.
            MapDataType.TRACK -> {
                // 当前轨迹点击打开轨迹叠加弹窗
                TrackSuperpositionDialog(mapView).show()
                dismissSheet()
            }
            // The picker receives the current set. The sheet stays open until the resulting
            // selection event dismisses it.
            MapDataType.INTEREST_POINT -> {
                // 兴趣点点击打开InterestPointSelectListActivity
                InterestPointSelectListActivity.start(context,selectedInterestPointIds)
            }
            else -> {}
        }
    }

    /**
     * 其他工具选择变化
     */
    private fun onToolDataChecked(type: MapDataType, checked: Boolean) {
        when (type) {
            // The compass state is saved and also posted as an event, so the map view updates
            // without reading SpUtils again.
            MapDataType.COMPASS->{
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionCompass")
                //指南针重叠设置：0 为显示，1 为隐藏
                val state = if (!checked) 1 else 0
                SpUtils.setInt("KEY_COMPASS_OVERLAY_STATE", state)
                // 发送事件通知地图视图更新
                EventUtil.post(EventCompassOverlayToMapView(state))
            }
            MapDataType.RANGE_RADAR->{
                //范围雷达设置
                UmengReporter.onEventNumAdd("TabMapBtnSuperpositionRangeRadar")
                // Written only when it differs. The rebuild at the end refreshes the checkbox
                // either way.
                if (MapOverlayPrefs.isRangeRadarEnabled() != checked) {
                    MapOverlayPrefs.setRangeRadarEnabled(checked)
                }
            }
            else->{

            }
        }
        buildToolItems() // 刷新数据列表
    }

    /**
     * 工具项点击事件
     */
    private fun onToolDataClicked(type: MapDataType) {
        // A row tap toggles from the value shown in toolItems. A missing item counts as unchecked,
        // so the tap turns it on.
        when (type) {
            MapDataType.COMPASS->{
                onToolDataChecked(type,!(toolItems.firstOrNull{it.type == MapDataType.COMPASS}?.checked?:false))
            }
            MapDataType.RANGE_RADAR->{
                onToolDataChecked(type,!(toolItems.firstOrNull{it.type == MapDataType.RANGE_RADAR}?.checked?:false))
            }
            else->{

            }
        }
    }

    /**
     * 关闭 BottomSheet
     */
    private fun dismissSheet() {
        // Goes through the top BaseActivity rather than this view. When no such activity is found,
        // nothing happens.
        ActivityLifecycleListener.getTopBaseActivity()?.dismissCurrentBottomSheet()
    }

    // ==================== 数据类定义 ====================

    /**
     * 地图数据模型
     */
    private data class MapDataItem(
        val type: MapDataType,
        val iconRes: Int,
        val name: CharSequence,
        val desc: String,
        val checked: Boolean,
        val enabled: Boolean = true,  // 是否可用
        val showNetTips:Boolean = false
    )

    /**
     * 地图数据类型
     */
    enum class MapDataType {
        // 官方数据类型
        OLD_TRACK_NET,
        NEW_TRACK_NET_ALL,
        NEW_TRACK_NET_2018,
        CONTOUR,
        LOCATION_PIC,
        HEAT_MAP,
        // 我的数据类型
        TRACK,
        INTEREST_POINT,
        // 其他工具类型
        COMPASS,
        RANGE_RADAR
    }

    private fun getNewTrackNet2018Name(): CharSequence{
        val str = "路网(18年之后)"
        // Only the part from the first '(' to the end is restyled: it gets the dp_8 dimension as
        // an absolute pixel size and the gray text colour. A string without '(' is returned
        // unstyled.
        val subStart = str.indexOf('(')
        if (subStart == -1)return str

        val size = context.resources.getDimensionPixelSize(R.dimen.dp_8)
        val color = ContextCompat.getColor(context, R.color.text_color_gray)
        val style = SpannableStringBuilder(str)
        style.setSpan(AbsoluteSizeSpan(size,false), subStart, str.length , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        style.setSpan(ForegroundColorSpan(color), subStart, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return style
    }

    private fun showTrackNetworkDisclaimer(){
        // Joins eight string resources into a single body and shows it in a dialog with only the
        // known button.
        val title = ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222178_11)
        var tips = ResourceUtil.getString(R.string.mapsuperpositiondialog_1703847496904_0) +
                ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222178_12)+
                ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222178_13)+
                ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222179_14)+
                ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222179_15)+
                ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222179_16)+
                ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222179_17)+
                ResourceUtil.getString(R.string.mapsuperpositiondialog_1703847496905_1)
        val confirmDialog2 = ConfirmDialog2(context,title,tips,EmptyDialogCallbackAlt())
        confirmDialog2.showKnownButton(null)
        // The dialog's content text is set one pixel smaller than the com_textsize_medium_small
        // dimension. This is done after showKnownButton and before show.
        confirmDialog2.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (context.resources.getDimensionPixelSize(R.dimen.com_textsize_medium_small)-1).toFloat())
        confirmDialog2.show()
    }

    private fun showNewTrackNetTip() {
        // Returns quietly when there is no map view, no tile attribute, or no database entry for
        // the current source id.
        val tileSource = mapView?.tileAttribute?.let { TileSourceDB.getInstace().queryById(it.sourceId) }
        if(tileSource == null) return

        if (tileSource.isNewTrackNetCanOverlay()) {
            return
        }

        // The negative button below sets this flag, and once it is set every later call returns
        // here.
        if (SpUtils.getBoolean("ShowNewTrackNetTip",false)) {
            return
        }
        VerticalButtonConfirmDialog.Builder(context)
            .title(ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222178_6))
            .content(ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222178_7))
            .addPositiveButtons(ResourceUtil.getString(R.string.know))
            .negativeButton(ResourceUtil.getString(R.string.mapsuperpositiondialog_1701866222178_8))
            .listener(object : IdentityDialogListener{
                override fun confirm(position: Int) {
                    // Position 0 switches both the live map and the stored tile source to the
                    // source found by this name. If no source has that name, nothing changes.
                    if(position == 0){
                        val strName = "GSatellite"
                        val ts = TileSourceDB.getInstace().queryByName(strName)
                        if(ts != null){
                            mapView?.setTileAttribute(ts.tileAttribute)
                            SpUtils.changeTileSource(ts.id)
                        }
                    }
                }

                override fun cancel() {
                    SpUtils.setBoolean("ShowNewTrackNetTip",true)
                }
            })
            .show()
    }

    private fun onAddTileSourceClicked(i: Int) {
        //打开添加自定义瓦片源
        AddOrEditTileSourceActivity.start(context, null)
    }

    private fun onScanQrClicked(order: Int) {
        //二维码扫描
        QRCodeActivity.launchActivity(context)
    }

    /**
     * 显示图层操作 ActionSheet
     */
    private fun showLayerActionSheet() {
        // Entries in order: QR scan, add custom tile source, help. The sheet is built and shown on
        // each tap of the add-layer button.
        val sheetDialog = ActionSheetDialog(context).buildView().setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .addSheetItem(
                ResourceUtil.getString(R.string.maplayersetbasemappageview_1701866222263_0),
                ActionSheetDialog.SheetItemColor.ash
            ) { order -> this.onScanQrClicked(order) }
            .addSheetItem(
                ResourceUtil.getString(R.string.maplayersetbasemappageview_1701866222263_1),
                ActionSheetDialog.SheetItemColor.ash
            ) { order -> this.onAddTileSourceClicked(order) }
            .addSheetItem(
                ResourceUtil.getString(R.string.help),
                ActionSheetDialog.SheetItemColor.ash
            ) { order -> this.onHelpClicked(order) }
        sheetDialog.show()
    }

    private fun onHelpClicked(order: Int) {
        // Opens the help page in the in-app web activity with an empty second argument.
        CommonWebviewActivity.launch(context, "https://www.maphelp.example/community/gotohuatinfo.htm?id=67224280", "")
    }


    /**
     * Implemented by the caller to learn when the sheet leaves the window. onLoad runs from
     * onDetachedFromWindow, after unregistering and before the track event is posted.
     */
    interface LoadListener {
        fun onLoad()
    }
}
