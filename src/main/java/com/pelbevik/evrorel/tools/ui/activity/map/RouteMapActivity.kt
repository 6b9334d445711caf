/*
 * Shows a map of routes whose pins come from a server search of the visible area, and lets the
 * user open a route card that draws that route's track. Scroll, zoom, sheet and button events all
 * lead to scheduleSearch, which builds RouteMapSearchParams from the screen corners, the zoom and
 * the bottom sheet's filters and sends one tagged request; only the reply for the newest params is
 * applied. onSearchResult stores the result and rebuilds three marker layers, each created on
 * first use and reused after. Tapping a pin swaps in a route card and hides the pins. While its
 * track is drawn, highlightedRouteId keeps that route out of the pin layers.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.android.util.OkHttpUtil
import com.pelbevik.evrorel.domain.MainMapLoadTrackInfo
import com.pelbevik.evrorel.map.layer.line.TrackLineLayer
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.Result
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTrackInfo
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteItemDto
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteItemDtoLazy
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteMapClusterDto
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteMapSearchParams
import com.pelbevik.evrorel.tools.business.models.lineinfo.RouteMapSearchResultDto
import com.pelbevik.evrorel.tools.databinding.ActivityRouteMapBinding
import com.pelbevik.evrorel.tools.databinding.ViewMarkerRouteBinding
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.LineExtInfoProxy
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.CreateLineActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.drawable.CountBadgeDrawable
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.MapRouteBottomSheet
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.MapRouteCardBottomSheet
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.SheetState
import com.pelbevik.evrorel.tools.utils.ExecuteInterval
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.pelbevik.evrorel.tools.utils.regeo.GeoUtil
import com.evrorel.common.region.RegionManager
import com.evrorel.map.layer.markers.MarkerLayer
import com.pelbevik.evrorel.map.model.interfaces.MapScrollListener
import com.pelbevik.evrorel.map.model.interfaces.MapZoomListener
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import com.evrorel.utils.DensityUtil
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.evrorel.utils.ResourceUtil
import com.evrorel.map.overlay.MarkerIconInfo as OverlayIcon
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Relies on BaseMapActivity for mapView, bottomSheetManager, showBottomSheet and the sheet status
 * hook; every marker and track layer it adds to the map is held in a field here and removed
 * through that field.
 */
class RouteMapActivity : BaseMapActivity() {

    companion object {

        /**
         * runRouteSearch passes this tag to OkHttpUtil.cancelRequest and then to the new request,
         * so each search call is tagged the same way as the one before it.
         */
        const val HttpScreenRouteTag = "RouteMapScreenRoute"
        /**
         * Holds a SheetState that lineBottomSheet reads as the list sheet's initial state; when it
         * is absent the sheet opens HALF_EXPANDED.
         */
        const val ExtraBottomSheetInitialState = "BottomSheetInitialState"
        /**
         * Read into searchKey and handed to the sheet under SearchKey only when it is not blank.
         */
        const val ExtraSearchKey = "ExtraSearchKey"

        const val EXTRA_SPOT_ID = "EXTRA_SPOT_ID"

        const val EXTRA_ROUTE_CATEGORY = "EXTRA_ROUTE_CATEGORY"

        /**
         * 城市Id
         */
        const val EXTRA_CITY_ID = "EXTRA_CITY_ID"

        /**
         * onActivityResult reacts to this code when the result is RESULT_OK and carries a
         * DynamicTrackInfo under result_return_track, then opens CreateLineActivity for that
         * track's id and name.
         */
        const val REQUEST_TRACK_DATA = 1001

        const val EXTRA_DIFFICULTY = "EXTRA_DIFFICULTY"

        /**
         * A null argument adds no extra, so the matching lazy field later reads its default, such
         * as 0 for cityId.
         */
        @JvmStatic
        fun launch(context: Context, searchKey: String?, cityId: Long? = null) {
            val intent = Intent(context, RouteMapActivity::class.java)
            searchKey?.let {
                intent.putExtra(ExtraSearchKey, it)
            }
            cityId?.let {
                intent.putExtra(EXTRA_CITY_ID, it)
            }
            IntentUtil.startActivity(context, intent)
        }

        /**
         * Every argument is optional; the sheet state is stored as a Serializable extra and read
         * back with getSerializableExtra when lineBottomSheet is built.
         */
        @JvmStatic
        fun launchActivity(context: Context, spotId: Long? = null, routeCategory: Int? = null,
                           cityId: Long? = null, bottomSheetInitialState: SheetState? = null) {
            val intent = Intent(context, RouteMapActivity::class.java)
            spotId?.let {
                intent.putExtra(EXTRA_SPOT_ID, it)
            }
            routeCategory?.let {
                intent.putExtra(EXTRA_ROUTE_CATEGORY, it)
            }
            cityId?.let {
                intent.putExtra(EXTRA_CITY_ID, it)
            }
            bottomSheetInitialState?.let {
                intent.putExtra(ExtraBottomSheetInitialState, it)
            }
            IntentUtil.startActivity(context, intent)
        }

        /**
         * Sets only the difficulty extra; onCreate forwards it to the sheet as Difficulty when it
         * is above 0.
         */
        @JvmStatic
        fun launch(context: Context, difficulty: Long?) {
            val intent = Intent(context, RouteMapActivity::class.java)
            difficulty?.let {
                intent.putExtra(EXTRA_DIFFICULTY, it)
            }
            IntentUtil.startActivity(context, intent)
        }
    }

    /**
     * Intent values are read once, on first access; each Long or Int defaults to 0 when the extra
     * is absent, and onCreate forwards only values above 0 to the sheet.
     */
    private val spotId by lazy {
        getIntentLong(EXTRA_SPOT_ID, 0L)
    }

    private val routeCategory by lazy {
        getIntentInteger(EXTRA_ROUTE_CATEGORY, 0)
    }
    private val cityId by lazy {
        getIntentLong(EXTRA_CITY_ID, 0L)
    }

    private val searchKey by lazy {
        getIntentString(ExtraSearchKey, "")
    }

    private val difficulty by lazy {
        getIntentLong(EXTRA_DIFFICULTY, 0L)
    }

    /**
     * At most one track line is on the map: showTrackLine and clearHighlight remove the current
     * layer before replacing or clearing it.
     */
    private var trackLayer: TrackLineLayer? = null

    /**
     * 当前高亮线路id
     */
    private var highlightedRouteId: Long? = null

    /** The route whose track was asked for last; only its load may draw. */
    private var loadingRoute: RouteItemDto? = null

    /**
     * Assigned in onCreate; createMapView reads it, so it has to be set before the map view is
     * requested.
     */
    private lateinit var binding: ActivityRouteMapBinding

    /** 路线结果 */
    private var searchResult: RouteMapSearchResultDto? = null

    /** 路线聚合结果 */
    private var clusterLayer: MarkerLayer<RouteMapClusterDto>? = null

    /** 路线单点结果 */
    private var routeLayer: MarkerLayer<RouteItemDto>? = null

    /** 路线Top结果 */
    private var lazyRouteLayer: MarkerLayer<RouteItemDtoLazy>? = null

    /** 地图View */
    private var buttonMapView: MapViewWithButton? = null

    /**
     * runRouteSearch is reached only through scheduleSearch, which runs it via this object's
     * excute.
     */
    private val searchThrottle = ExecuteInterval(0.5f)

    /** 面板真实View */
    private val lineBottomSheet by lazy {
        // Built on first use, when onCreate shows it: all sheet states with hideable set, plus the
        // initial state from the intent or HALF_EXPANDED.
        val ctx = this
        MapRouteBottomSheet(ctx).apply {
            configure(BottomSheetConfig.allStates(resources.getDimensionPixelSize(R.dimen.dp_100), hideable = true)
                    .copy(initialState = intent.getSerializableExtra(ExtraBottomSheetInitialState) as SheetState? ?: SheetState.HALF_EXPANDED))
            // The callback keeps a reference to this activity and forwards sheet events to it.
            callback = LineBottomSheetCallback(ctx)
        }
    }

    /**
     * Turns list sheet events into activity calls: close finishes the screen, track add or remove
     * draws or clears the highlighted track, a city change recentres the map, and a filter change
     * reruns the search.
     */
    private class LineBottomSheetCallback(private val activity: RouteMapActivity) : MapRouteBottomSheet.Callback {

        override fun onClose() {
            activity.finish()
        }

        override fun onAddTrackLine(routeId: Long, simpleTrackInfo: MainMapLoadTrackInfo) {
            activity.showTrackLine(routeId, simpleTrackInfo)
        }

        /**
         * The id is not used; whatever track is drawn is removed and the highlight cleared.
         */
        override fun onRemoveTrackLine(mapLoadTrackInfoId: Int) {
            activity.clearHighlight()
        }

        override fun onCityChanged(cityId: Long) {
            activity.moveToRegion(cityId)
        }

        override fun onSearchConditionChanged() {
            activity.scheduleSearch()
        }

    }

    /**
     * 恢复后首次加载
     */
    override fun onFirstResume() {
        // A cityId above 0 other than 49 centres the map on that region; otherwise it moves to the
        // current accurate location at zoom 15, and stays put when no location is known.
        super.onFirstResume()
        if (cityId.orZero() > 0 && cityId.orZero() != 49L) {
            moveToRegion(cityId.orZero())
        } else {
            val locationLatLng = LocationManager2.getInstance().accurateLatLng
            if (locationLatLng != null) {
                buttonMapView?.moveToLatLngZoom(locationLatLng, 15f)
            }
        }
    }

    override fun onTopBottomSheetStatusChanged(state: SheetState, sheet: BottomSheetView) {
        super.onTopBottomSheetStatusChanged(state, sheet)
        // The mask update runs 100 ms later and uses the sheet's visible height at that moment,
        // not at the time of the state change.
        HandlerUtil.postDelayed({ updateMapMask(state, sheet, this) }, 100)
    }

    private fun updateMapMask(state: SheetState, sheet: BottomSheetView, activity: RouteMapActivity) {
        // While the sheet is EXPANDED the mask bottom keeps its last value; in every other state
        // it follows the sheet's visible height.
        if (state != SheetState.EXPANDED) {
            val visibleHeight = sheet.currentVisibleHeight
            activity.mapView.setMaskBottom(visibleHeight, true)
        }
    }

    override fun setStatusBar() {
        // The window draws behind the status bar, which is why onCreate pushes the map's top bar
        // down by the status bar height.
        StatusBarUtil.setTransparentForWindow(this)
    }

    override fun createMapView(): ArcgisMapView {
        // The map view comes from the inflated layout, so binding must already be assigned when
        // the base class asks for it.
        return binding.vMapViewWithBottonAndLongPress.mapView
    }

    override fun finish() {
        super.finish()
        // Applies this exit animation on every finish call, including the back icon and the
        // sheet's close callback.
        overridePendingTransition(0, R.anim.split_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on this request code with RESULT_OK and non-null data; other results only
        // reach the base class.
        if (requestCode == REQUEST_TRACK_DATA && resultCode == Activity.RESULT_OK && data != null) {
            val trackInfo = data.getSerializableExtra("result_return_track") as DynamicTrackInfo
            CreateLineActivity.start(mActivity, trackInfo.trackId, trackInfo.name, 0)
        }
    }

    override fun onBackPressed() {
        val mapStatus = buttonMapView?.getmTopMapStatus()
        // In these map statuses a back press resets the map to status 0 and is consumed; any other
        // status, including null, falls through to normal back handling.
        if (mapStatus == 2 || mapStatus == 8 || mapStatus == 9) {
            binding.vMapViewWithBottonAndLongPress.mapView.changeMapStatus(0)
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation and setContentView come first so that mapView, which createMapView takes from
        // the binding, can be used in the rest of this method.
        binding = ActivityRouteMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The map is used through the MapViewWithButton API for the buttons, listeners and zoom
        // that follow.
        buttonMapView = mapView as MapViewWithButton
        buttonMapView?.addCompassView()
        val backView = buttonMapView?.addIconButton(0, R.mipmap.btn_tab_return_1, { _ ->
            finish()
        }, ResourceUtil.getString(R.string.zxinglib_back))
        val backPadding = resources.getDimensionPixelSize(R.dimen.dp_12)
        backView?.setPadding(backPadding, backPadding, backPadding, backPadding)
        buttonMapView?.addMyLocationButton(8)
        buttonMapView?.addZoomButtons(true)
        buttonMapView?.createButtonGroup(1)
        val margin = resources.getDimensionPixelSize(R.dimen.map_button_around_margin)
        // The view-here pill goes into button group 1, which the previous line creates, with a top
        // margin of twice the button margin.
        buttonMapView?.addViewWithMargins(1, viewHereLayout, 0, margin * 2, 0, 0)
        val difficultyView = ImageView(this)
        difficultyView.layoutParams = ViewGroup.LayoutParams(difficultyView.context.resources.getDimensionPixelSize(R.dimen.dp_37),
                difficultyView.context.resources.getDimensionPixelSize(R.dimen.dp_80))
        difficultyView.setImageResource(R.mipmap.route_difficulty)
        buttonMapView?.addViewWithMargins(6, difficultyView, margin, 0, 0, margin)
        buttonMapView?.addScrollListener(object : MapScrollListener {
            private var lastCenter: LatLng? = null

            override fun onFingerDown(x: Float, y: Float) {
            }

            override fun onFingerUp(x: Float, y: Float) {
            }

            override fun onFling(x: Float, y: Float) {
            }

            // The first stable event always counts as a move end; later ones count only when the
            // centre moved further than the ground distance of 20 dp. For example at 2 m per pixel
            // and 60 px for 20 dp, the centre must move more than 120 m.
            override fun onMapStable() {
                val nextCenter = mapView.centerGpsPoint
                val preCenter = lastCenter
                if (preCenter == null || GeoUtils.getDistanceData(preCenter, nextCenter) > mapView.scalePerPixel * DensityUtil.dip2px(20f)) {
                    onMapMoveEnd()
                }
                // Updated on every stable event, so each check is against the previous stable
                // centre; a series of drags that are each under the threshold never triggers a
                // search.
                lastCenter = nextCenter
            }

            override fun onScroll(x: Float, y: Float) {
            }
        })
        buttonMapView?.addZoomListener(object : MapZoomListener {
            override fun changed(preZoom: Float, thisZoom: Float) {
                // Changes under half a level, such as 14.8 to 15.1, are ignored.
                if (Math.abs(thisZoom - preZoom) >= 0.5f) {
                    onMapZoomChanged()
                }
            }
        })
        // A map tap only closes an open route card; with the list sheet showing it does nothing.
        buttonMapView?.addSingleTapListener { latLng -> onMapSingleTap(this, latLng) }
        // Initial search state for the list sheet: Mode is always set, SearchKey only when not
        // blank, and every numeric key only for values above 0.
        val bundle = Bundle()
        if(!searchKey.isNullOrBlank()){
            bundle.putString("SearchKey", searchKey)
        }
        bundle.putInt("Mode", 2)
        if (routeCategory.orZero() > 0) {
            bundle.putInt("RouteCategory", routeCategory.orZero())
            // Category 1 also sets a Sort key; other categories add none.
            if (routeCategory.orZero() == 1) {
                bundle.putInt("Sort", 8)
            }
        }
        if (cityId.orZero() > 0) {
            bundle.putLong("CityId", cityId.orZero())
        }
        if (spotId.orZero() > 0) {
            bundle.putLong("SpotId", spotId.orZero())
        }
        if (difficulty.orZero() > 0) {
            bundle.putLong("Difficulty", difficulty.orZero())
        }
        showBottomSheet(lineBottomSheet, bundle)
        // 顶部栏下移状态栏的高度
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        // The status bar height is added to the top margin already in the layout params, and the
        // params object is changed in place.
        val params = buttonMapView?.binding?.lyTop?.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(params.leftMargin, params.topMargin + statusBarHeight, params.rightMargin, params.bottomMargin);
        addPublishButton()
    }

    private fun addPublishButton() {
        // The publish button is added straight to the content frame, over the map at the bottom
        // end corner, 150 dp above the bottom edge.
        val publishButton = ImageView(this)
        publishButton.setImageResource(R.mipmap.ic_publish_route)
        publishButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        publishButton.setOnClickListener { v -> onPublishButtonClick(this, v) }
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        val btnSize = resources.getDimensionPixelSize(R.dimen.dp_75)
        val buttonMargin = resources.getDimensionPixelSize(R.dimen.map_button_around_margin)
        val params = FrameLayout.LayoutParams(btnSize, btnSize)
        params.gravity = Gravity.END or Gravity.BOTTOM
        params.setMargins(0, 0, buttonMargin, resources.getDimensionPixelSize(R.dimen.dp_150)) // 显示在右下方
        rootView.addView(publishButton, params)
    }

    private fun onPublishButtonClick(activity: RouteMapActivity, v: View) {
        activity.openCreateLine()
    }

    private fun openCreateLine() {
        // The create-line screen opens only when checkLogin passes for this activity.
        if (AuthManager.getInstance().checkLogin(mActivity)) {
            val intent = Intent(mActivity, CreateLineActivity::class.java)
            IntentUtil.startActivity(mActivity, intent)
        }
    }

    /** 当前搜索参数 */
    private var searchParams: RouteMapSearchParams? = null

    /**
     * Keeping the params it was made with lets the callback compare them by identity with the
     * activity's current params, so a reply to an older search is dropped.
     */
    private class RouteSearchCallback(private val params: RouteMapSearchParams, private val activity: RouteMapActivity) : HttpCallback<RouteMapSearchResultDto>() {

        override fun onAfterUIThread(data: RouteMapSearchResultDto?, resultCode: Int, errorInfo: String?, e: Exception?) {
            // A result is applied only when resultCode is 0, data is present and no later search
            // has replaced searchParams.
            if (params === activity.searchParams && resultCode == 0 && data != null) {
                activity.onSearchResult(data)
                // Below zoom 15 a fresh result also hides the view-here pill that onMapMoveEnd or
                // onMapZoomChanged showed.
                if (activity.buttonMapView?.zoomLevel.orZero() < 15f) {
                    activity.viewHereLayout.visibility = View.GONE
                }
            }
        }

    }

    private fun buildSearchParams(routeId: Long? = null): RouteMapSearchParams {
        // The search area is the pair of geo points under the view's top-left pixel and its
        // bottom-right pixel at the measured width and height.
        val leftTopGps = buttonMapView?.fromScreenPoint(0f, 0f)
        val rightButtomGps = buttonMapView?.let {
            it.fromScreenPoint(it.measuredWidth.orZero().toFloat(), it.measuredHeight.orZero().toFloat())
        }
        val routeMapSearchParams = RouteMapSearchParams.Builder(leftTopGps?.latitude.toString(), leftTopGps?.longitude.toString(),
                rightButtomGps?.latitude.toString(), rightButtomGps?.longitude.toString())
            .zoom((buttonMapView?.zoomLevel?.toInt()?:0) + 1)
        // A route id locks the search to that route; showRouteCard uses this for the card's own
        // params.
        routeId?.let {
            routeMapSearchParams.lockRouteId(it.toString())
        }
        // The sheet's current filters are applied last, so the same viewport with different
        // filters gives different params.
        return routeMapSearchParams.build()
                .updateFromCondition(lineBottomSheet.getSearchCondition())
    }

    /**
     * Created when onCreate adds it to the button group; it starts hidden and is shown when the
     * map moves or zooms while below level 15.
     */
    private val viewHereLayout by lazy {
        LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundResource(R.drawable.shape_white_radius_16dp)
            gravity = Gravity.CENTER_VERTICAL
            val padding = resources.getDimensionPixelSize(R.dimen.dp_8)
            // Horizontal padding is 1.5 times the vertical, e.g. 8 dp vertical gives 12 dp
            // horizontal.
            val padding1 = (padding * 1.5).toInt()
            setPadding(padding1, padding, padding1, padding)
            val iconView = ImageView(context)
            iconView.setImageResource(R.mipmap.ic_map_route_view_here)
            val iconSize = iconView.resources.getDimensionPixelSize(R.dimen.dp_14)
            iconView.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
            addView(iconView)
            val textView = TextView(context)
            textView.text = "查看这里"
            // The size is set in pixels converted from 12 dp, so it does not follow the user's
            // font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(12f))
            textView.setTextColor(textView.resources.getColor(R.color.black))
            textView.paint.isFakeBoldText = true
            val iconMargin = textView.resources.getDimensionPixelSize(R.dimen.dp_4)
            val textLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textLayoutParams.setMargins(iconMargin, 0, 0, 0)
            textView.layoutParams = textLayoutParams
            addView(textView)
            // A tap starts a search at the current zoom, closes an open route card and hides the
            // pill again.
            setOnClickListener {
                scheduleSearch()
                if (bottomSheetManager.currentSheet is MapRouteCardBottomSheet) {
                    dismissCurrentBottomSheet()
                }
                visibility = View.GONE
            }
            visibility = View.GONE
        }
    }

    private fun onMapMoveEnd() {
        // At zoom 15 or more a settled move searches at once; below that the pill is shown and the
        // search waits for a tap, so a pan at zoom 12 sends no request.
        if (buttonMapView?.zoomLevel.orZero() >= 15f) {
            scheduleSearch()
        } else {
            viewHereLayout.visibility = View.VISIBLE
        }
    }

    private fun onMapZoomChanged() {
        // Reaching zoom 15 or more hides the pill and searches; zooming to below 15 only shows the
        // pill.
        if (buttonMapView?.zoomLevel.orZero() >= 15f) {
            viewHereLayout.visibility = View.GONE
            scheduleSearch()
        } else {
            viewHereLayout.visibility = View.VISIBLE
        }
    }

    /**
     * arcgis:地图单击事件
     */
    private fun onMapSingleTap(activity: RouteMapActivity, latLng: LatLng) {
        if (activity.bottomSheetManager.currentSheet is MapRouteCardBottomSheet) {
            activity.dismissCurrentBottomSheet()
        }
    }

    internal fun showTrackLine(routeId: Long, simpleTrackInfo: MainMapLoadTrackInfo) {
        // The old track goes first, and the highlight is set before the new line is added, so the
        // pin layers drop this route before its line appears.
        trackLayer?.removeFromMap()
        trackLayer = null
        setHighlightedRoute(routeId)
        val simpleTrackLayer = TrackLineLayer(simpleTrackInfo.color)
        simpleTrackLayer.addToMap(buttonMapView)
        simpleTrackLayer.setLineGpsPoints(simpleTrackInfo.trackPointList, true)
        trackLayer = simpleTrackLayer
        // 取消自动居中
        mapView.resetCenterType()
    }

    internal fun moveToRegion(cityId: Long) {
        // An unknown region does nothing. A region with exactly two coordinates is used as
        // latitude then longitude; otherwise its name is geocoded.
        RegionManager.getInstance().queryRegion(cityId)?.let { region ->
            if (region.latLng != null && region.latLng.size == 2) {
                buttonMapView?.moveToLatLngZoom(LatLng(region.latLng[0], region.latLng[1]), 15f)
            } else {
                // The geocoding query gets a province suffix: a level 2 region becomes parent name
                // + 省 + name, a level 1 region name + 省.
                val searchTarget = when (region.level) {
                    2 -> region.parent.name + "省" + region.name
                    1 -> region.name + "省"
                    else -> ""
                }
                GeoUtil.geocodeAddress(searchTarget, "", object : Result<List<LatLng>> {
                    override fun onSuccess(result: List<LatLng>) {
                        result.firstOrNull()?.let {
                            // The geocoder's first hit is converted from gcj to gps coordinates
                            // before the move; region.latLng values are passed on without
                            // conversion.
                            val amapPoint = GeoUtils.correctLocation(LatLng(it.latitude, it.longitude, false), CoordinateCorrectType.gcj, CoordinateCorrectType.gps)
                            buttonMapView?.moveToLatLngZoom(amapPoint, 15f)
                        }
                    }

                    // A failed geocode leaves the map where it is.
                    override fun onFailed(error: Throwable?, errorMsg: String?) {}
                })
            }
        }
    }

    internal fun scheduleSearch() {
        // Every search trigger in this activity ends here; the request itself is built and sent in
        // runRouteSearch.
        searchThrottle.excute { runRouteSearch(this) }
    }

    private fun runRouteSearch(activity: RouteMapActivity) {
        val params = activity.buildSearchParams()
        // A search whose params are == to the current ones is skipped, so an unchanged query sends
        // no request.
        if (params == activity.searchParams) {
            return
        }
        // searchParams is replaced before the request goes out; RouteSearchCallback compares
        // against it to discard older replies.
        activity.searchParams = params
        OkHttpUtil.cancelRequest(HttpScreenRouteTag)
        LineExtInfoProxy.getMapScreenRoutes(HttpScreenRouteTag, params, RouteSearchCallback(params, activity))
    }

    private fun hideRouteLayers() {
        // Only visibility changes; layers and their data stay, so showRouteLayers can bring them
        // back as they were.
        routeLayer?.setVisible(false)
        clusterLayer?.setVisible(false)
        lazyRouteLayer?.setVisible(false)
    }

    private fun captureViewBitmap(view: View): Bitmap {
        // The view is not attached to a window, so it is measured with free width and an exact 70
        // dp height and laid out by hand; without this its size stays 0 and createBitmap would
        // throw.
        val height = resources.getDimensionPixelSize(R.dimen.dp_70)
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        val width = view.measuredWidth
        view.layout(0, 0, width, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(width, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * searchResult is stored first because every refresh reads it; top routes are refreshed before
     * single points and clusters.
     */
    internal fun onSearchResult(result: RouteMapSearchResultDto) {
        this.searchResult = result
        refreshTopRoutes()
        refreshSinglePoints()
        refreshClusters()
    }

    private fun updateClusterLayer(datas: List<RouteMapClusterDto>) {
        // The cluster layer is built once; later calls only replace its data.
        val layer = this.clusterLayer
        if (layer != null) {
            layer.setDatas(datas)
        } else {
            val l = object : MarkerLayer<RouteMapClusterDto>(0.5f, 0.5f) {

                override fun getIcon(iPositionId: RouteMapClusterDto): OverlayIcon {
                    val size = DensityUtil.dip2pxInt(30f)
                    // A 30 dp background circle is drawn into its own bitmap, which is then handed
                    // to the count badge.
                    val bgDrawable = getDrawable(R.drawable.bg_circle_black_with_white_border)!!
                    val bgBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bgBitmap)
                    bgDrawable.setBounds(0, 0, size, size)
                    bgDrawable.draw(canvas)

                    // A cluster with no count is drawn as 1.
                    val badgeDrawable = CountBadgeDrawable(bgBitmap, iPositionId.count ?: 1)
                            .setSize(
                                    DensityUtil.dip2pxInt(25f), DensityUtil.dip2pxInt(25f)
                            ).setTextSizePx(
                                    DensityUtil.dip2pxInt(12f)
                            )
                            .setTextColor(Color.WHITE)
                            .setMaxNum(99)
                    return OverlayIcon(BitmapUtils.getFromDrawable(badgeDrawable), 0)
                }

                override fun getTitle(clickedObjectId: RouteMapClusterDto?): String? {
                    return null
                }

                override fun getDescription(clickedObjectId: RouteMapClusterDto?): String? {
                    return null
                }

                // Zooms to the cluster's span, then 500 ms later searches only if the zoom is
                // still under 15; at 15 or more the zoom listener starts the search when the
                // change reaches half a level.
                override fun onMarkerClick(clickedObjectId: RouteMapClusterDto) {
                    buttonMapView?.zoomToSpan(clickedObjectId.tileGeoSpan)
                    binding.root.postDelayed({
                        if (buttonMapView?.zoomLevel.orZero() < 15f) {
                            scheduleSearch()
                        }
                    }, 500)
                }

            }
            l.setDatas(datas)
            this.clusterLayer = l
            // The layer is added to the map only after its data is set.
            l.addToMap(this.mapView)
        }
    }

    private fun updateRouteLayer(datas: List<RouteItemDto>) {
        val layer = this.routeLayer
        if (layer != null) {
            layer.setDatas(datas)
        } else {
            val l = object : MarkerLayer<RouteItemDto>(0.5f, 1f) {

                override fun getIcon(iPositionId: RouteItemDto): OverlayIcon {
                    // Difficulty names pick the pin icon; any other name, including null, uses the
                    // same icon as 困难.
                    return OverlayIcon(when (iPositionId.difficultyName) {
                        "挑战" -> R.mipmap.ic_route_difficulty4
                        "极限" -> R.mipmap.ic_route_difficulty5
                        "标准" -> R.mipmap.ic_route_difficulty2
                        "轻松" -> R.mipmap.ic_route_difficulty1
                        "困难" -> R.mipmap.ic_route_difficulty3
                        else -> R.mipmap.ic_route_difficulty3
                    }, DensityUtil.dip2px(30f).toInt(), 0)
                }

                override fun getTitle(clickedObjectId: RouteItemDto?): String? {
                    return null
                }

                override fun getDescription(clickedObjectId: RouteItemDto?): String? {
                    return null
                }

                override fun onMarkerClick(clickedObjectId: RouteItemDto) {
                    // A tap opens the route card for that route.
                    showRouteCard(clickedObjectId)
                }

            }
            l.setDatas(datas)
            this.routeLayer = l
            l.addToMap(this.mapView)
        }
    }

    private fun updateLazyRouteLayer(datas: List<RouteItemDtoLazy>) {
        // Indices follow list order after filtering, so the first remaining route is labelled TOP1
        // and gets the highest z-index even when the highlighted route was removed.
        datas.forEachIndexed { index, routeItemDtoLazy ->
            routeItemDtoLazy.index = index
        }
        val layer = this.lazyRouteLayer
        if (layer != null) {
            layer.setDatas(datas)
        } else {
            val l = object : MarkerLayer<RouteItemDtoLazy>(0.5f, 1f) {

                override fun getIcon(iPositionId: RouteItemDtoLazy): OverlayIcon {
                    // Colours follow the same difficulty names as the pin icons, with the same
                    // fallback to the 困难 entry.
                    val difficultyColor = when (iPositionId.data.difficultyName) {
                        "挑战" -> 0xFFFFA420
                        "极限" -> 0xFFFF6A42
                        "标准" -> 0xFFCFF367
                        "轻松" -> 0xFF53DE80
                        "困难" -> 0xFFFAE02B
                        else -> 0xFFFAE02B
                    }
                    // Each icon inflates a fresh marker view and renders it to a bitmap; a missing
                    // cover bitmap leaves the image empty.
                    val binding = ViewMarkerRouteBinding.inflate(layoutInflater)
                    binding.ivImage.setImageBitmap(iPositionId.coverBitmap?.let {
                        com.pelbevik.evrorel.tools.utils.BitmapUtils.createRoundedCornerBitmap(
                                it, DensityUtil.dip2pxInt(5f)
                        )
                    })
                    binding.tvName.text = iPositionId.data.name
                    val distanceToUnit = StringUtils.getFormatDistanceArray(
                            iPositionId.data.totalMileage.orZero().toInt(), "米", "千米", 9999, false
                    )
                    binding.tvData.text = "里程：${distanceToUnit[0]}${distanceToUnit[1]}  爬升：${iPositionId.data.cumulativeClimb.orZero().toInt()}米"
                    // Index 0 is shown as TOP1.
                    binding.tvIndex.text = "TOP${iPositionId.index + 1}"
                    binding.tvDifficulty.text = iPositionId.data.difficultyName.toString()
                    binding.tvDifficulty.setStrokeColor(difficultyColor.toInt())
                    // 完成布局测量和绘制
                    val icon = captureViewBitmap(binding.root)
                    return OverlayIcon(icon, 0)
                }

                override fun getTitle(clickedObjectId: RouteItemDtoLazy?): String? {
                    return null
                }

                override fun getDescription(clickedObjectId: RouteItemDtoLazy?): String? {
                    return null
                }

                override fun onMarkerClick(clickedObjectId: RouteItemDtoLazy) {
                    showRouteCard(clickedObjectId.data)
                }

                // Index 0 gets 65 and index 4 gets 61, so higher ranks get larger z values.
                override fun getZIndex(iPositionId: RouteItemDtoLazy): Int {
                    return 65 - iPositionId.index
                }

            }
            l.setDatas(datas)
            this.lazyRouteLayer = l
            l.addToMap(this.mapView)
        }
    }

    /**
     * 刷新聚合点
     */
    private fun refreshClusters() {
        // A missing result removes the cluster layer; an empty cluster list keeps the layer with
        // no data.
        val data = searchResult
        if (data != null) {
            updateClusterLayer(data.clusters.orEmpty())
        } else {
            removeClusterLayer()
        }
    }

    /**
     * 刷新单点
     */
    private fun refreshSinglePoints() {
        val data = searchResult
        if (data != null) {
            // While a route is highlighted its pin is left out of this layer.
            if (highlightedRouteId != null) {
                updateRouteLayer(data.singlePoints.orEmpty().filter {
                    it.id != highlightedRouteId
                })
            } else {
                updateRouteLayer(data.singlePoints.orEmpty())
            }
        } else {
            removeRouteLayer()
        }
    }

    private fun refreshTopRoutes() {
        val data = searchResult
        if (data != null) {
            // Same filtering as single points; the lazy wrappers are rebuilt from the result on
            // every refresh.
            if (highlightedRouteId != null) {
                updateLazyRouteLayer(data.topRoutes.orEmpty().filter {
                    it.id != highlightedRouteId
                }.map {
                    RouteItemDtoLazy(it)
                })
            } else {
                updateLazyRouteLayer(data.topRoutes.orEmpty().map { RouteItemDtoLazy(it) })
            }
        } else {
            removeLazyRouteLayer()
        }
    }

    internal fun clearHighlight() {
        // Removing the highlight also brings that route's pins back if a result is loaded.
        trackLayer?.removeFromMap()
        trackLayer = null
        setHighlightedRoute(null)
    }

    private fun removeClusterLayer() {
        // Dropping the reference means the next update builds a new layer.
        clusterLayer?.removeFromMap()
        clusterLayer = null
    }

    private fun removeRouteLayer() {
        routeLayer?.removeFromMap()
        routeLayer = null
    }

    private fun removeLazyRouteLayer() {
        lazyRouteLayer?.removeFromMap()
        lazyRouteLayer = null
    }

    private fun setHighlightedRoute(routeId: Long?) {
        // The pin layers are rebuilt only when the id actually changes, so drawing the same
        // route's track again skips the refresh.
        val changed = highlightedRouteId != routeId
        highlightedRouteId = routeId
        if (changed) {
            refreshTopRoutes()
            refreshSinglePoints()
        }
    }

    /**
     * 点击图钉时展示路线卡片
     */
    private fun showRouteCard(routeItemDto: RouteItemDto) {
        // A tap on the pin of the route already in the card is ignored; a different pin replaces
        // the card.
        val currentSheet = this.bottomSheetManager.currentSheet
        if (currentSheet != null && currentSheet is MapRouteCardBottomSheet) {
            if (currentSheet.firstRoute.id == routeItemDto.id) {
                // 同一个标记
                return
            }
            dismissCurrentBottomSheet()
        }
        // The card gets search params built from the current viewport and filters and locked to
        // this route's id.
        val bottomSheet = MapRouteCardBottomSheet(this, routeItemDto, buildSearchParams(routeItemDto.id))
        bottomSheet.setCallback(object : MapRouteCardBottomSheet.RouteCardCallback {

            override fun onItemChanged(index: Int, data: RouteItemDto) {
                loadRouteTrack(data)
            }

            override fun onViewRemoved() {
                // When the card goes away the track and highlight are cleared and the hidden pin
                // layers come back.
                clearHighlight()
                showRouteLayers()
            }

        })
        showBottomSheet(bottomSheet)
        // Pins are hidden once the card is shown and stay hidden until onViewRemoved.
        hideRouteLayers()
    }

    private fun showRouteLayers() {
        routeLayer?.setVisible(true)
        clusterLayer?.setVisible(true)
        lazyRouteLayer?.setVisible(true)
    }

    /**
     * 加载线路覆盖线
     */
    private fun loadRouteTrack(routeItem: RouteItemDto) {
        // Set before the background work starts so the UI step can drop results for a route that
        // is no longer the latest request.
        loadingRoute = routeItem
        doAsync {
            showLoading()
            var segmentedTrackPoints: SegmentedTrackPoints? = null
            // Only the first track id is used; a route with no track ids draws nothing.
            if (routeItem.trackIdList.size > 0) {
                val trackId = routeItem.trackIdList[0]
                // The local database is tried first by server id; only when no local track exists
                // is the track fetched synchronously from the network on this background thread.
                val track = TrackDB.getInstace().getTrackByServerId(trackId.orZero())
                if (track != null) {
                    segmentedTrackPoints = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(track.id,
                            track.linePointsFilePath)
                } else {
                    val trackInfoData = UserAPI.reqTrackInfoSync(null, trackId.orZero(), null)
                    // Only a KmlTrackInfo reply supplies points; any other reply leaves the result
                    // null.
                    if (trackInfoData is KmlTrackInfo) {
                        segmentedTrackPoints = trackInfoData.segPoints
                    }
                }
            }
            uiThread {
                dismissLoading()
                // Loading is dismissed for every reply, but only the latest requested route goes
                // on to be drawn.
                if (loadingRoute !== routeItem) return@uiThread
                val data = segmentedTrackPoints?.allLinePoints
                // A null or empty point list draws nothing and leaves any current track as it is.
                if (data != null && data.isNotEmpty()) {
                    val mainMapLoadTrackInfo = MainMapLoadTrackInfo(data)
                    showTrackLine(routeItem.id.orZero(), mainMapLoadTrackInfo)
                }
            }
        }
    }
}
