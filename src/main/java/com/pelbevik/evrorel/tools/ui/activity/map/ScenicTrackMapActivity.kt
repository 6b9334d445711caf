/*
 * Shows one scenic spot's tracks on a map, with a swipeable bottom panel that picks which track is
 * current. onFirstResume calls loadTracks, which fetches the track summaries and hands them to
 * TrackKmlLoader and the panel. Each detail that arrives as an EventKmlTrackInfoLoadedFinish is
 * stored in trackInfos and drawn into trackLineMap by trackDetailLoaded. A page change restyles
 * the drawn lines through refreshOverlaysByPageChanged, or requests the missing detail first.
 * Map-status callbacks, map events and the back key switch between normal and full-screen layouts,
 * keeping the margin flags, buttons and title bar in step.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.entity.input.TrackSimpleInfo
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.HttpUrlUtil
import com.pelbevik.evrorel.domain.SpotInfoData
import com.pelbevik.evrorel.domain.events.EventKmlTrackInfoLoadedFinish
import com.pelbevik.evrorel.domain.events.EventMapClick
import com.pelbevik.evrorel.domain.events.EventMapMove
import app.map.cluster.marker.HisPointLayer
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.ShareData
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.databinding.ActivityScenicTrackMapBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.DeviceSyncApi
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.activity.map.mapsearch.TrackKmlLoader
import com.pelbevik.evrorel.tools.ui.activity.teams.InviterFriendActivity
import com.pelbevik.evrorel.tools.ui.views.ScenicTrackMapView
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.JsonUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import com.evrorel.map.graphic.line.GraphicLine as PolylineLayer
import com.evrorel.map.marker.base.AbstractMarkerItem as ClickableMarker
import com.evrorel.map.model.interfaces.MarkerClickListener as ClickRunnable
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import com.pelbevik.evrorel.tools.model.GeoSpan
import com.evrorel.utils.DensityUtil
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.evrorel.utils.ResourceUtil
import com.evrorel.map.overlay.MarkerIconInfo as OverlayIcon
import AppUrls.AdvancedAnalysisUrl as AppUrls
import com.pelbevik.evrorel.tools.config.DeveloperConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 景区轨迹地图界面
 */
class ScenicTrackMapActivity : BaseMapActivity() {
    /**
     * Reads the binding, so it only works once onCreate has inflated and assigned it.
     */
    override fun createMapView(): ArcgisMapView = binding.vMapViewWithButton.mapView
    private lateinit var binding: ActivityScenicTrackMapBinding

    /** 地图上搜索相关*/
    internal val trackSimpleInfos = ArrayList<TrackSimpleInfo>()
    /**
     * Track details keyed by server track id. Entries come from EventKmlTrackInfoLoadedFinish and
     * are read to draw lines, place markers, zoom to points and fill the panel.
     */
    private val trackInfos = HashMap<Long, KmlTrackInfo>()
    /**
     * Polylines already drawn for each track id, one per segment. An id present here is never
     * redrawn by trackDetailLoaded, only restyled by updateLineStyles.
     */
    private val trackLineMap = HashMap<Long, List<PolylineLayer>>()
    /**
     * Maps each track id to its position in trackSimpleInfos. If an id appears twice, the later
     * index wins. It also chooses the preset colour for tracks that carry no colour of their own.
     */
    val mTrackIndexs: HashMap<Long, Int> = HashMap()
    private var mapSearchManager: TrackKmlLoader? = null
    /**
     * The special-points layer of the current track. It is null whenever no such layer is
     * attached.
     */
    private var trackOverlay: HisPointLayer? = null

    /** 底部自定义窗口 */
    private val scenicTrackMapViewLazy = lazy { ScenicTrackMapView(mActivity) }
    /**
     * Built lazily on first access, after mActivity is available.
     */
    private val scenicTrackMapView by scenicTrackMapViewLazy

    /** 起始点标注 */
    private var startMarker: ClickableMarker? = null
    /** 终点标注 */
    private var endMarker: ClickableMarker? = null

    private var cityName: String? = null
    private var scenicCover: Long? = null
    /**
     * marginAdjusted records whether lyMiddle currently carries the extra status-bar top margin.
     * titleBarShifted records the same for the title bar. They let adjustStatusBar add or remove
     * that height exactly once per layout switch.
     */
    private var marginAdjusted = false
    private var titleBarShifted = false
    /** 界面是否已全屏 */
    private var isFullScreen: Boolean = false
    /**
     * Set in initViews by casting mapView. Every later use goes through a safe call.
     */
    private var mapViewWithButton: MapViewWithButton? = null

    private val scenicIdLazy = lazy { getIntentLong(EXTRA_SCENIC_ID, 0L) }
    /**
     * Read lazily from the intent, falling back to 0 when the extra is absent.
     */
    private val scenicId by scenicIdLazy

    /** 全部轨迹按钮 */
    private var allTrackButton: ImageView? = null

    /** 单条轨迹定位按钮 */
    private var lineButton: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScenicTrackMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs while isFullScreen is false, so the first call gives the title bar its status-bar
        // offset and a white, light-mode status bar.
        adjustStatusBar()
        mapSearchManager = TrackKmlLoader()
        // 景点名称
        cityName = getIntentString(EXTRA_SCENIC_CITY_NAME, ResourceUtil.getString(R.string.scenictrackmapactivity_1701866223021_0))
        scenicCover = getIntentLong(EXTRA_SCENIC_COVER, 0L)
        initViews()
    }

    /**
     * Loads tracks first. The spot name and cover are fetched only when the intent gave no usable
     * name or no positive cover id.
     */
    override fun onFirstResume() {
        super.onFirstResume()
        loadTracks()
        if (cityName.isNullOrEmpty() || scenicCover.orZero() <= 0L) {
            // 请求景点名称
            DeviceSyncApi.querySpotInfo(mActivity, scenicId, object : HttpCallback<SpotInfoData>() {
                override fun onAfterUIThread(t: SpotInfoData?, resultCode: Int, errorInfo: String?, e: Exception?) {
                    // Any failure, or a null body, falls back to the default name and leaves
                    // scenicCover unchanged. The title is refreshed in every case.
                    if (t == null || resultCode != 0) {
                        cityName = ResourceUtil.getString(R.string.scenictrackmapactivity_1701866223021_0)
                    } else {
                        cityName = t.title ?: ResourceUtil.getString(R.string.scenictrackmapactivity_1701866223021_0)
                        scenicCover = t.cover.orZero()
                    }
                    binding.titleBar.setTitle(cityName)
                }
            })
        }
    }

    private fun initViews() {
        binding.titleBar.addBackButton(this)
        binding.titleBar.setTitle(cityName)
        // The share image URL is built only for a positive cover id. Otherwise an empty string is
        // passed, so a cover of 0 shares with no image.
        binding.titleBar.addRightIcon(R.mipmap.title_new_share) {
            // 分享景区轨迹
            val shareData = ShareData(
                AppUrls.getScenicTrackShareUrl(scenicId, cityName, scenicCover.orZero()),
                cityName, ResourceUtil.getString(R.string.scenictrackmapactivity_1701866223021_2),
                if (scenicCover.orZero() > 0L) HttpUrlUtil.getUrlFromIdOrUrl(scenicCover.toString(), 91.toByte()) else "",
                -1, 1006
            )
            InviterFriendActivity.startShare(mActivity, shareData)
        }

        // Every button below is added through this cast reference. The cast assumes the map view
        // is a MapViewWithButton.
        mapViewWithButton = mapView as MapViewWithButton

        // 添加底部轨迹视图
        addBottomView()

        // 添加指南针
        mapViewWithButton?.addCompassView()

        // 添加地图比例尺
        mapViewWithButton?.addScaleView()

        // 添加定位到当前位置按钮
        mapViewWithButton?.addMyLocationButton(6)

        // 添加查看路线按钮
        mapViewWithButton?.addHisPointButton(6)

        // 添加全部轨迹按钮
        allTrackButton = mapViewWithButton?.addIconButton(
            6,
            R.mipmap.ic_all_track_centered, {
                mapViewWithButton?.zoomToSpan(GeoSpan(allTrackPoints()))
                setAllTrackButtonVisible(false)
                mapViewWithButton?.setMapAutoCenterType(ArcgisMapView.MapAutoCenterType.TypeNone)
                mapViewWithButton?.refreshMyLocationIcon()
            }, ResourceUtil.getString(R.string.scenictrackmapactivity_1701866223021_3)
        )

        // 添加单条轨迹定位按钮
        lineButton = mapViewWithButton?.addIconButton(
            8,
            R.mipmap.ic_line_centered, {
                mapViewWithButton?.zoomToSpan(GeoSpan(currentTrackPoints()))
                setLineButtonVisible(false)
                mapViewWithButton?.setMapAutoCenterType(ArcgisMapView.MapAutoCenterType.TypeNone)
                mapViewWithButton?.refreshMyLocationIcon()
            }, ResourceUtil.getString(R.string.scenictrackmapactivity_1701866223021_4)
        )
        // Starts hidden. Because hiding it calls setAllTrackButtonVisible(true), the all-tracks
        // button starts visible.
        setLineButtonVisible(false)

        // 添加轨迹列表按钮
        mapViewWithButton?.addIconButton(8, R.mipmap.ic_all_track_list, {
            // 轨迹列表
            val trackList = JsonUtil.getJsonString(trackSimpleInfos)
            // Sends the summaries as JSON under requestTrackPosition. The chosen position comes
            // back through onActivityResult.
            ScenicTrackListActivity.launch(mActivity, cityName, trackList, scenicId, scenicCover.orZero(), requestTrackPosition)
        }, ResourceUtil.getString(R.string.scenictrackmapactivity_1701866223021_5))

        // 加号减号
        mapViewWithButton?.addZoomButtons(true)

        mapViewWithButton?.createButtonGroup(3)

        // 添加地图上方提示文字
        mapViewWithButton?.addTopTipView(false)

        // Statuses 2 and 8 swap the panel for the map's own bottom view. 1 and 0 enter and leave
        // full screen. Both of those re-run adjustStatusBar and re-attach the panel as the bottom
        // view.
        mapViewWithButton?.addMapStatusListener { status ->
            when (status) {
                // 隐藏底部景区轨迹布局
                2, 8 -> {
                    scenicTrackMapView.visibility = View.GONE
                    mapViewWithButton?.bottomView?.visibility = View.VISIBLE
                }
                // 进入全屏
                1 -> {
                    setFullScreen(true)
                    adjustStatusBar()
                    addBottomView()
                }
                // 退出全屏，恢复底部景点轨迹视图
                0 -> {
                    setFullScreen(false)
                    adjustStatusBar()
                    scenicTrackMapView.visibility = View.VISIBLE
                    addBottomView()
                }
            }
        }
    }

    /**
     * Does nothing below Marshmallow. Example with a 60 px status bar: in the normal layout the
     * title bar's top margin grows by 60 and lyMiddle keeps its own margin. In full screen the
     * title bar loses those 60 px and lyMiddle gains them instead. Repeated calls in the same mode
     * change nothing because of the two flags.
     */
    private fun adjustStatusBar() {
        if (PermissionUtil.isOverMarshmallow()) {
            val lp = binding.vMapViewWithButton.mapView.binding.lyMiddle.layoutParams as ViewGroup.MarginLayoutParams
            val titleLp = binding.titleBar.layoutParams as ViewGroup.MarginLayoutParams
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
            if (isFullScreen) {
                if (!marginAdjusted) {
                    marginAdjusted = true
                    lp.setMargins(lp.leftMargin, lp.topMargin + statusBarHeight, lp.rightMargin, lp.bottomMargin)
                }
                if (titleBarShifted) {
                    // Entering full screen makes the window transparent, so the title margin is
                    // taken back.
                    StatusBarUtil.setTransparentForWindow(this@ScenicTrackMapActivity)
                    titleLp.setMargins(titleLp.leftMargin, titleLp.topMargin - statusBarHeight, titleLp.rightMargin, titleLp.bottomMargin)
                    titleBarShifted = false
                }
            } else {
                if (marginAdjusted) {
                    lp.setMargins(lp.leftMargin, lp.topMargin - statusBarHeight, lp.rightMargin, lp.bottomMargin)
                    marginAdjusted = false
                }
                if (!titleBarShifted) {
                    StatusBarUtil.setColor(this@ScenicTrackMapActivity, 0xFFFFFF, 1)
                    StatusBarUtil.setLightMode(this@ScenicTrackMapActivity, true)
                    titleLp.setMargins(titleLp.leftMargin, titleLp.topMargin + statusBarHeight, titleLp.rightMargin, titleLp.bottomMargin)
                    titleBarShifted = true
                }
            }
        }
    }

    /**
     * 地图底部内置控件容器
     */
    private fun addBottomView() {
        // Re-applied after every full-screen switch, with full width and wrapped height.
        mapViewWithButton?.setBottomView(scenicTrackMapView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * 初始化景区轨迹
     */
    private fun loadTracks() {
        // On success the loading indicator stays up; it is dismissed in the
        // EventKmlTrackInfoLoadedFinish handler. Each failure path dismisses it, shows a toast and
        // closes the screen.
        showLoading("")
        DeviceSyncApi.querySpotTrack(this, scenicId, object : HttpCallback<ArrayList<TrackSimpleInfo>>() {
            override fun onAfterUIThread(t: ArrayList<TrackSimpleInfo>?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (resultCode == 0) {
                    // An empty or null list counts as a failure even when resultCode is 0.
                    if (t?.isNotEmpty() == true) {
                        trackSimpleInfos.clear()
                        trackSimpleInfos.addAll(t)
                        // Rebuilds the id-to-index map from the fresh list, so lookups match the
                        // panel order.
                        trackSimpleInfos.forEachIndexed { index, info -> mTrackIndexs[info.trackid] = index }

                        // 加载轨迹到地图搜索管理类中
                        mapSearchManager?.loadTrackInfos(trackSimpleInfos)

                        scenicTrackMapView.setData(trackSimpleInfos, object : ScenicTrackMapView.PageChangeListener {
                            override fun page(page: Int) {
                                // The panel page is reduced modulo the track count. For example,
                                // page 5 with 3 tracks selects index 2.
                                refreshOverlaysByPageChanged(page % trackSimpleInfos.size)
                                setLineButtonVisible(false)
                                setAllTrackButtonVisible(true)
                            }
                        })
                    } else {
                        dismissLoading()
                        showToast(errorInfo.orDefault(ResourceUtil.getString(R.string.dynamicvideopraisecollectview_1701866221419_3)), true)
                        finish()
                    }
                } else {
                    dismissLoading()
                    showToast(errorInfo.orDefault(ResourceUtil.getString(R.string.scenictrackmapactivity_1701866223021_1)), true)
                    finish()
                }
            }
        })
    }

    /**
     * 在地图上绘制轨迹
     * @param isCurTrack 是否是当前轨迹
     */
    private fun createTrackLines(isCurTrack: Boolean, serverTrackId: Long, segPoints: SegmentedTrackPoints, trackColor: Int?): List<PolylineLayer> {
        // 构造轨迹点列表
        val polylineLayers = ArrayList<PolylineLayer>()
        val color = if (trackColor != null) {
            trackColor
        } else {
            // With no track colour and an id missing from mTrackIndexs, the colour index is 1 %
            // size % 10. For 3 tracks that is 1.
            val index = mTrackIndexs[serverTrackId] ?: (1 % trackSimpleInfos.size % 10)
            ColorUtil.getPresetTrackColor(index)
        }

        val lineStrokeWidth = SpUtils.getLineStrokeWidth()
        var pl: PolylineLayer
        // Points are taken in the coordinate type the map reports: GCJ coordinates for a gcj map,
        // GPS coordinates otherwise.
        val type = mapView.getCorrectType(null, null)
        segPoints.getAllLinePoints().forEach {
            if (isCurTrack) {
                pl = PolylineLayer(Color.RED, (lineStrokeWidth * 1.5f).toInt())
                pl.setZIndex(42)
                pl.setArrowType(1)
            } else {
                pl = PolylineLayer(color, (lineStrokeWidth * 0.6f).toInt())
                pl.setZIndex(40)
                pl.setArrowType(0)
            }
            pl.setVisible(true)
            pl.attachToMapView(mapView)
            if (type == CoordinateCorrectType.gcj) {
                pl.setPoints(it.map { p ->
                    p.gcjLatlng
                }, CoordinateCorrectType.gcj)
            } else {
                pl.setPoints(it.map { p ->
                    p.gpsLatlng
                }, CoordinateCorrectType.gps)
            }
            polylineLayers.add(pl)
        }
        return polylineLayers
    }

    /**
     * 重新加载轨迹详情
     */
    private fun reloadTrackDetails() {
        // Passes every stored detail through trackDetailLoaded. Tracks that already have lines
        // only get their markers, overlay and centering refreshed when they are current.
        trackInfos.forEach { (t, u) ->
            trackDetailLoaded(t, u)
        }
    }

    /**
     * 清除界面覆盖物
     */
    private fun clearOverlays() {
        // Removes every polyline from the map, then the markers and the special-points layer.
        // Entries stay in trackLineMap.
        trackLineMap.forEach { (_, v) ->
            v.forEach { it.remove() }
        }
        removeMarkers()
        removeTrackOverlay()
    }

    /**
     * Creates each marker on first use, at the given point and 5 dp smaller than
     * DeveloperConfig.MarkerSize. An existing marker is moved only when neither coordinate equals
     * 999.0.
     */
    private fun updateStartEndMarkers(startPoint: LatLng, endPoint: LatLng) {
        if (startMarker == null) {
            this.startMarker = StartMarker(startPoint, OverlayIcon(
                R.drawable.point_his_start,
                DeveloperConfig.MarkerSize - DensityUtil.dip2pxInt(5f), 0))
            startMarker?.attachToMapView(mapView)
        } else if (startPoint.latitude != 999.0 && startPoint.longitude != 999.0) {
            startMarker?.setPosition(startPoint)
        }
        if (endMarker == null) {
            this.endMarker = EndMarker(endPoint, OverlayIcon(
                R.drawable.point_his_dest,
                DeveloperConfig.MarkerSize - DensityUtil.dip2pxInt(5f), 0))
            endMarker?.attachToMapView(mapView)
        } else if (endPoint.latitude != 999.0 && endPoint.longitude != 999.0) {
            endMarker?.setPosition(endPoint)
        }
    }

    /**
     * Start and end markers anchor at their icon centre (0.5, 0.5), with empty strings and a null
     * info adapter.
     */
    class StartMarker(lng: LatLng, overlayIcon: OverlayIcon) : ClickableMarker(lng, overlayIcon, "", "", 0.5f, 0.5f) {
        override fun createInfoAdapter(): ClickRunnable? = null
    }

    class EndMarker(lng: LatLng, overlayIcon: OverlayIcon) : ClickableMarker(lng, overlayIcon, "", "", 0.5f, 0.5f) {
        override fun createInfoAdapter(): ClickRunnable? = null
    }

    /**
     * 获取所有景区轨迹点集合
     */
    private fun allTrackPoints(): ArrayList<LatLng> {
        // Gathers the GPS coordinates of every segment of every stored track, whatever coordinate
        // type the map uses. It is empty until at least one detail has loaded.
        val trackPoints = ArrayList<LatLng>()
        if (trackInfos.isNotEmpty()) {
            trackInfos.values.forEach {  kmlTrackInfo ->
                kmlTrackInfo.segPoints.getAllLinePoints().forEach {
                    it.forEach { p -> trackPoints.add(p.gpsLatlng) }
                }
            }
        }
        return trackPoints
    }

    /**
     * 获取当前轨迹索引
     */
    private fun currentTrackIndex(): Int {
        // Example: curPosition 7 with 3 tracks gives index 1. The modulo uses the current list
        // size, so this expects trackSimpleInfos to be filled.
        return scenicTrackMapView.curPosition % trackSimpleInfos.size
    }

    /**
     * 获取当前轨迹点集合
     */
    private fun currentTrackPoints(): ArrayList<LatLng> {
        val trackPoints = ArrayList<LatLng>()
        if (trackInfos.isNotEmpty()) {
            // Returns an empty list when the current track's detail has not been loaded yet.
            trackInfos[trackSimpleInfos[currentTrackIndex()].trackid]?.let { info ->
                info.segPoints?.getAllLinePoints()?.forEach {
                    it.forEach { p -> trackPoints.add(p.gpsLatlng) }
                }
            }
        }
        return trackPoints
    }

    /**
     * 设置全屏模式
     */
    private fun setFullScreen(fullScreen: Boolean) {
        // Entering full screen resets the scale with updateScale(1). Then the button groups at
        // positions 6, 8, 2 and 5 each get updateButtonsVisibility with the same flag. Finally the
        // title bar and bottom view are hidden in full screen and shown otherwise.
        isFullScreen = fullScreen
        if (isFullScreen) {
            mapViewWithButton?.updateScale(1)
        }
        // 定位到当前位置、历史路线和全部轨迹按钮
        mapViewWithButton?.let {
            val position = 6
            val left = it.getPositionLayout(position)
            it.updateButtonsVisibility(left, isFullScreen, false, false)
        }
        // 当前轨迹定位和轨迹列表按钮
        mapViewWithButton?.let {
            val position = 8
            val left = it.getPositionLayout(position)
            it.updateButtonsVisibility(left, fullScreen, false, false)
        }
        mapViewWithButton?.let {
            val position = 2
            val left = it.getPositionLayout(position)
            it.updateButtonsVisibility(left, fullScreen, false, false)
        }
        mapViewWithButton?.let {
            val position = 5
            val left = it.getPositionLayout(position)
            it.updateButtonsVisibility(left, fullScreen, false, false)
        }

        // 标题栏
        if (isFullScreen) {
            binding.titleBar.visibility = View.GONE
        } else {
            binding.titleBar.visibility = View.VISIBLE
        }
        // 底部轨迹列表
        if (isFullScreen) {
            mapViewWithButton?.bottomView?.visibility = View.GONE
        } else {
            mapViewWithButton?.bottomView?.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data are ignored. A missing or negative RESULT_TRACK_POSITION leaves the
        // current page as it is.
        if (data == null) {
            return
        }
        when (requestCode) {
            requestTrackPosition -> {
                val position = data.getIntExtra("RESULT_TRACK_POSITION", -1)
                if (position >= 0) {
                    scenicTrackMapView.curPosition = position
                }
            }
        }
    }

    override fun onBackPressed() {
        // In status 2 or 8, back returns to status 1 when in full screen, or 0 otherwise, and does
        // not close the screen.
        if (mapViewWithButton?.getmTopMapStatus() == 2 || mapViewWithButton?.getmTopMapStatus() == 8) {
            if (isFullScreen) {
                binding.vMapViewWithButton.mapView.changeMapStatus(1)
            } else {
                binding.vMapViewWithButton.mapView.changeMapStatus(0)
            }
            return
        }
        // In full screen, back first leaves full screen and slides the title bar, lyMiddle and the
        // bottom bars back in. A later press closes the screen.
        if (isFullScreen) {
            // 退出全屏并恢复顶部和底部布局
            binding.vMapViewWithButton.mapView.changeMapStatus(0)
            slideDownIn(binding.vMapViewWithButton.mapView.binding.lyMiddle)
            slideDownIn(binding.titleBar)
            slideUpIn(binding.vMapViewWithButton.mapView.binding.lyBottom)
            slideUpIn(binding.vMapViewWithButton.mapView.binding.lyBottomScale)
            return
        }
        super.onBackPressed()
    }

    /**
     * Hiding the all-tracks button always shows the line button, and hiding the line button always
     * shows the all-tracks button. Neither call recurses further, because the nested call passes
     * true.
     */
    internal fun setAllTrackButtonVisible(visible: Boolean) {
        if (visible) {
            allTrackButton?.visibility = View.VISIBLE
        } else {
            allTrackButton?.visibility = View.GONE
            setLineButtonVisible(true)
        }
    }

    internal fun setLineButtonVisible(visible: Boolean) {
        if (visible) {
            lineButton?.visibility = View.VISIBLE
        } else {
            lineButton?.visibility = View.GONE
            setAllTrackButtonVisible(true)
        }
    }

    /**
     * 轨迹简要信息改变
     */
    fun refreshOverlaysByPageChanged(page: Int) {
        // 更新轨迹绘制
        var centeredPoints: List<LatLng> = ArrayList()
        // Restyles every drawn track under the trackLineMap lock. updateLineStyles returns points
        // only for the current track, so centeredPoints ends up holding that track's GPS points,
        // or stays empty when it is not drawn.
        synchronized(trackLineMap) {
            if (trackLineMap.isNotEmpty()) {
                trackLineMap.forEach { (key, value) ->
                    val points = updateLineStyles(value, key, key == trackSimpleInfos[page].trackid)
                    if (points.isNotEmpty()) {
                        centeredPoints = points
                    }
                }
            }
        }
        val trackId = trackSimpleInfos[page].trackid
        // When the current track is drawn, markers and the special-points layer are rebuilt from
        // its stored detail, or simply removed when no detail is stored. Then its points go to
        // mapView.setTrackPoints.
        if (centeredPoints.isNotEmpty()) {
            trackInfos[trackId]?.let { info ->
                removeMarkers()
                val segPoints = info.segPoints
                val statisticInfo = segPoints.trackStatisticInfo
                // Markers are placed only when both start and end latitudes are non-zero and the
                // segments allow markers; otherwise they stay removed.
                if (statisticInfo.startPointLat != 0.0 && statisticInfo.endPointLat != 0.0 && segPoints.showStartAndEndMarker()) {
                    updateStartEndMarkers(LatLng(statisticInfo.startPointLat, statisticInfo.startPointLon, false),
                            LatLng(statisticInfo.endPointLat, statisticInfo.endPointLon, false))
                }

                removeTrackOverlay()
                if (info.hisPoints.isNotEmpty()) {
                    showTrackOverlay(info.hisPoints, info.track.name, info.segPoints.getPoints(), info.track.totalDistance)
                }
            } ?: run {
                removeMarkers()
                removeTrackOverlay()
            }
            mapView.setTrackPoints(centeredPoints)
        } else {
            // When the current track has no lines yet, its detail is requested from
            // TrackKmlLoader. Loading stays visible until the matching event handler dismisses it.
            showLoading("")
            mapSearchManager?.requestTrack(trackId, trackSimpleInfos[page])
        }
    }

    /**
     * 轨迹详情获取成功
     */
    private fun trackDetailLoaded(serverTrackId: Long, kti: KmlTrackInfo?) {
        // A null detail is ignored. Otherwise it is stored before drawing, so trackInfos and
        // trackLineMap agree for this id.
        if (kti == null) {
            return
        }
        val isCurTrack = trackSimpleInfos[currentTrackIndex()].trackid == serverTrackId
        trackInfos[serverTrackId] = kti
        synchronized(trackLineMap) {
            if (trackLineMap[serverTrackId] == null) {
                val lines: List<PolylineLayer> = createTrackLines(isCurTrack, serverTrackId, kti.segPoints, kti.track.getColorFirstOrNull())
                trackLineMap[serverTrackId] = lines
            }

            // Only the current track gets markers, a special-points layer and map centering. For
            // other tracks this method only draws lines on their first load.
            if (isCurTrack) {
                val segPoints = kti.segPoints
                val statisticInfo = segPoints.trackStatisticInfo
                if (statisticInfo.startPointLat != 0.0 && statisticInfo.endPointLat != 0.0 && segPoints.showStartAndEndMarker()) {
                    updateStartEndMarkers(LatLng(statisticInfo.startPointLat, statisticInfo.startPointLon, false),
                        LatLng(statisticInfo.endPointLat, statisticInfo.endPointLon, false))
                } else {
                    removeMarkers()
                }

                if (kti.hisPoints.isEmpty()) {
                    removeTrackOverlay()
                } else {
                    showTrackOverlay(kti.hisPoints, kti.track.name, kti.segPoints.getPoints(), kti.track.totalDistance)
                }
            }

            if (isCurTrack) {
                kti.segPoints.centerInMap(mapView)
            }
        }
    }

    /**
     * 隐藏顶部状态
     */
    private fun bounceUp(view: View) {
        view.let {
            // Moves the view 400 px up and back over 400 ms. At the 200 ms mark, when
            // onEventMainThread posts the status change, the view is at its far offset.
            ObjectAnimator.ofFloat(it, "translationY", 0f, -400f, 0f).setDuration(400).start()
        }
    }

    /**
     * 隐藏底部状态
     */
    private fun bounceDown(view: View) {
        view.let {
            ObjectAnimator.ofFloat(it, "translationY", 0f, 400f, 0f).setDuration(400).start()
        }
    }

    /**
     * 显示顶部状态
     */
    private fun slideDownIn(view: View) {
        view.let {
            // Slides the view from 400 px above its place back to zero in 200 ms. slideUpIn does
            // the same from 400 px below.
            ObjectAnimator.ofFloat(it, "translationY", -400f, 0f).setDuration(200).start()
        }
    }

    /**
     * 显示底部状态
     */
    private fun slideUpIn(view: View) {
        view.let {
            ObjectAnimator.ofFloat(it, "translationY", 400f, 0f).setDuration(200).start()
        }
    }

    /**
     * 移除标注
     */
    private fun removeMarkers() {
        // Each marker is removed from the map and its field cleared, so updateStartEndMarkers
        // creates fresh markers next time.
        startMarker?.let {
            it.remove()
            startMarker = null
        }
        endMarker?.let {
            it.remove()
            endMarker = null
        }
    }

    /**
     * 移除覆盖物
     */
    private fun removeTrackOverlay() {
        trackOverlay?.let {
            it.remove()
            trackOverlay = null
        }
    }

    /**
     * Handles clicks only on this screen's map. In status 8 or 2 a click hides the point info and
     * returns to status 1 or 0. A full-screen click otherwise toggles full screen, unless the
     * KEY_ALLOW_FULL_SCREEN setting, true by default, is off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapClick) {
        if (event.mapView === mapView) {
            if (mapViewWithButton?.getmTopMapStatus() == 8 ||
                    mapViewWithButton?.getmTopMapStatus() == 2) {
                binding.vMapViewWithButton.hidePointInfo()
                if (isFullScreen) {
                    // 全屏状态下，切换显示状态
                    mapViewWithButton?.changeMapStatus(1)
                } else {
                    mapViewWithButton?.changeMapStatus(0)
                }
            } else if (event.isFullScreen) {
                val fsEnabled = MapSettingsPrefs.getBoolean("KEY_ALLOW_FULL_SCREEN", true)
                // With full screen disallowed, a click only leaves full screen if it is active.
                if (!fsEnabled) {
                    if (isFullScreen) {
                        setFullScreen(false)
                    }
                    return
                }
                if (!isFullScreen) {
                    bounceUp(binding.titleBar)
                    bounceUp(binding.vMapViewWithButton!!.mapView!!.binding!!.lyMiddle)
                    bounceDown(binding.vMapViewWithButton!!.mapView!!.binding!!.lyBottom)
                    bounceDown(binding.vMapViewWithButton!!.mapView!!.binding!!.lyBottomScale)
                    // Views bounce out first, and the status change to 1 is posted 200 ms later.
                    // Leaving full screen changes the status at once and slides the views back in.
                    HandlerUtil.postDelayed(Runnable { mapViewWithButton?.changeMapStatus(1) }, 200)
                } else {
                    mapViewWithButton?.changeMapStatus(0)
                    slideDownIn(binding.titleBar)
                    slideDownIn(binding.vMapViewWithButton!!.mapView!!.binding!!.lyMiddle)
                    slideUpIn(binding.vMapViewWithButton!!.mapView!!.binding!!.lyBottom)
                    slideUpIn(binding.vMapViewWithButton!!.mapView!!.binding!!.lyBottomScale)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapMove) {
        // A move of type 2 shows both the all-tracks and line buttons whether or not the event
        // came from this map. Both branches do the same thing.
        if (event.mapView == mapView && isFullScreen) {
            if (event.type == 2) {
                setAllTrackButtonVisible(true)
                setLineButtonVisible(true)
            }
        } else {
            if (event.type == 2) {
                setAllTrackButtonVisible(true)
                setLineButtonVisible(true)
            }
        }
        // A type 5 event shows both buttons only while the map auto-centres on the user's
        // location.
        if (event.type == 5) {
            if (mapViewWithButton?.getMapAutoCenterType() == ArcgisMapView.MapAutoCenterType.TypeMyLocation) {
                setAllTrackButtonVisible(true)
                setLineButtonVisible(true)
            }
        }
    }

    /**
     * 更新轨迹线样式
     */
    private fun updateLineStyles(trackLines: List<PolylineLayer>, trackId: Long, isCurTrack: Boolean): List<LatLng> {
        // Applies the current or normal style to existing lines without redrawing them. GPS points
        // are collected only for the current track, which tells refreshOverlaysByPageChanged
        // whether that track is drawn.
        val points: MutableList<LatLng> = ArrayList()
        val lineStrokeWidth = SpUtils.getLineStrokeWidth()
        if (isCurTrack) {
            for (line in trackLines) {
                line.setRange(Color.RED, (lineStrokeWidth * 1.5f).toInt())
                line.setZIndex(42)
                line.setArrowType(1)
                line.setVisible(true)
                line.getGpsPoints()?.let {
                    if (it.isNotEmpty()) points.addAll(it)
                }
            }
        } else {
            val trackColorEntity = trackInfos[trackId]?.track?.getColorFirstOrNull()
            // Colour choice matches createTrackLines: the track's own first colour, else a preset
            // by list index, with the same 1 % size % 10 fallback.
            val color = trackColorEntity ?: run {
                ColorUtil.getPresetTrackColor(mTrackIndexs[trackId] ?: (1 % trackSimpleInfos.size % 10))
            }
            run {
                var i = 0
                val size = trackLines.size

                while (i < size) {
                    trackLines[i].setRange(color, (lineStrokeWidth * 0.6f).toInt())
                    trackLines[i].setZIndex(40)
                    trackLines[i].setArrowType(0)
                    trackLines[i].setVisible(true)
                    ++i
                }
            }
        }
        return points
    }

    /**
     * 显示特殊点
     */
    private fun showTrackOverlay(hisPoints: List<TrackPoint>, trackname: String, gps: List<LineLatlng>, hisDistance: Double) {
        // Creates and attaches the layer only when none exists. Callers remove the old layer first
        // so that a new track replaces it.
        trackOverlay ?: run {
            trackOverlay = HisPointLayer(trackname, 0, hisPoints, true)
            trackOverlay?.attachToMapView(mapView)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventKmlTrackInfoLoadedFinish) {
        dismissLoading()
        val serverTrackId = event.serverTrackId
        // Loading is dismissed for every event. Only a positive id with a non-null track is
        // stored, pushed to the panel and redrawn through reloadTrackDetails.
        if (serverTrackId > 0 && event.track != null) {
            trackInfos[serverTrackId] = event.track
            scenicTrackMapView.setTrackData(trackInfos)
            reloadTrackDetails()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes all overlays from the map and clears the loader after the base teardown.
        clearOverlays()
        mapSearchManager?.clear()
    }

    companion object {
        /**
         * Generated once when the companion is first used and then reused. The same code is passed
         * to ScenicTrackListActivity and matched in onActivityResult.
         */
        private val trackRequestCode = RequestCodeGenerator.generate()
        val requestTrackPosition: Int
            get() = trackRequestCode

        const val EXTRA_SCENIC_ID = "EXTRA_SCENIC_ID"
        const val EXTRA_SCENIC_CITY_NAME = "EXTRA_SCENIC_CITY_NAME"
        const val EXTRA_SCENIC_COVER = "EXTRA_SCENIC_COVER"

        /**
         * 打开景点轨迹界面
         */
        @JvmStatic
        fun launch(context: Context, cityName: String?, scenicId: Long, scenicCover: Long) {
            // Puts the name, id and cover under the EXTRA_ keys read back in onCreate. A null name
            // is stored as null.
            val intent = Intent()
            intent.setClass(context, ScenicTrackMapActivity::class.java)
            intent.putExtra(EXTRA_SCENIC_CITY_NAME, cityName)
            intent.putExtra(EXTRA_SCENIC_ID, scenicId)
            intent.putExtra(EXTRA_SCENIC_COVER, scenicCover)
            IntentUtil.startActivity(context, intent)
        }
    }
}
