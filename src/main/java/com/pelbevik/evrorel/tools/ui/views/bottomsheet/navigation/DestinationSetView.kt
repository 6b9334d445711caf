/*
 * A LinearLayout that lets the user set a start and end point, choose walking, cycling or driving,
 * request route plans from LocationManager2, list the returned routes and start navigation on the
 * chosen one. Setting startLocation or endLocation schedules a route request. The request can come
 * from the embedded point view, a history item, or the captured current position on attach.
 * Responses are filtered by a sequence number and by attachment state before they reach
 * planRouteLines and selectedRouteIndex, whose setters refresh the lists and the map. Route lines
 * are drawn and erased by posting add/remove track events, with their ids kept in trackIdMap, and
 * detaching erases them all. History destinations are loaded off the main thread on attach and
 * show their distance from the position captured at construction.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet.navigation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.listener.OnResultTListener
import com.pelbevik.evrorel.domain.MainMapLoadTrackInfo
import com.pelbevik.evrorel.domain.SearchLocation
import com.pelbevik.evrorel.domain.events.EventMainMapAddTrackLine
import com.pelbevik.evrorel.domain.events.EventMainMapRemoveTrackLine
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.Destination
import com.pelbevik.evrorel.tools.business.models.HistoryRecord
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult.RoutePlanLine
import com.pelbevik.evrorel.tools.databinding.ViewDestinationSetBinding
import com.pelbevik.evrorel.tools.io.db.access.HistoryRecordDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.activity.settings.OtherMapGuideActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog2
import com.pelbevik.evrorel.tools.ui.shape.ShapeTextView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.RecordAndNavSetUpBottomSheet
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.tracking.TrackingUtil
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import com.evrorel.utils.AppContextHolder
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils
import com.evrorel.utils.ResourceUtil
import app.util.TimeUtils as TimeFormatUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 目的地设置视图
 * 用于设置目的地相关操作的视图
 */
class DestinationSetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's children become direct children of this
     * view; this is why bindScrollTouchListener can find nsvContent with this view's own
     * findViewById.
     */
    private val binding: ViewDestinationSetBinding =
        ViewDestinationSetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only a real change does anything: after 200 ms the posted block pushes the captured value
     * into the point view and requests a route. Setting start and end in quick succession queues
     * two requests, and the sequence number lets only the later response apply.
     */
    var startLocation: SearchLocation? = null
        set(value) {
            if (field != value) {
                field = value
                postDelayed({
                    binding.startAndEndPointView.setStartLocation(value)
                    requestRoutePlan()
                }, 200)
            }
        }
    /**
     * Same pattern as startLocation: a changed value is shown in the point view and triggers a
     * route request 200 ms later.
     */
    var endLocation: SearchLocation? = null
        set(value) {
            if (field != value) {
                field = value
                postDelayed({
                    binding.startAndEndPointView.setEndLocation(value)
                    requestRoutePlan()
                }, 200)
            }
        }

    /**
     * Read once when the view is constructed and never refreshed here, so "my position" and the
     * history distances use this snapshot; it may be null.
     */
    private var currentLatLng = LocationManager2.getInstance().accurateLatLng

    /**
     * Only the latest route request may apply its response.
     */
    private var routeRequestSeq = 0

    /**
     * Set when a current response arrived while detached, so the route is requested again on
     * attach.
     */
    private var replanOnAttach = false

    /**
     * Changing the type re-plans with the current points; assigning the same type is a no-op, so
     * updatePlanTypeButtons(WALKING) on attach only requests when another type was active.
     */
    private var planType: PlanType = PlanType.WALKING
        set(value) {
            if (field != value) {
                field = value
                requestRoutePlan()
            }
        }

    /**
     * The setter refreshes the route list and its title visibility but not the map; callers call
     * refreshRouteTracks themselves.
     */
    private var planRouteLines: List<RoutePlanLine>? = null
        set(value) {
            field = value
            binding.rvRecommendRoutes.adapter?.notifyDataSetChanged()
            updateRecommendRoutesVisibility()
        }

    /**
     * -1 means no route is selected. Tracks are rebuilt only when the value changes, so a response
     * that sets 0 while 0 is already selected would not redraw; the response handlers therefore
     * call refreshRouteTracks explicitly.
     */
    private var selectedRouteIndex = -1
        set(value) {
            val needUpdate = field != value
            field = value
            if (needUpdate) {
                binding.rvRecommendRoutes.adapter?.notifyDataSetChanged()
                refreshRouteTracks()
            }
        }

    /**
     * Maps a route index in planRouteLines to the map track id returned by addTrackLine, so every
     * drawn line can be removed later.
     */
    private val trackIdMap = mutableMapOf<Int, Int>()

    private val selectedRouteColor = Color.RED
    /**
     * Fully opaque ARGB colour used for routes that are not selected; the selected route uses
     * selectedRouteColor.
     */
    private val normalRouteColor = 0xFFFFB3B3.toInt()

    private var historyDestinations: List<HistoryRecord>? = null
        set(value) {
            field = value
            binding.rvHistoryDestinations.adapter?.notifyDataSetChanged()
            updateHistoryVisibility()
        }

    /**
     * Track id of the selected route's line; the start-navigation row is visible only while it is
     * non-null.
     */
    private var mapLoadTrackInfoId: Int? = null
        set(value) {
            val needUpdate = field != value
            field = value
            if (needUpdate) {
                updateStartNavVisibility()
            }
        }

    init {
        initViews()
    }

    /**
     * Returns null and posts nothing for null or empty points; otherwise the id is read from the
     * MainMapLoadTrackInfo before it is posted, so the caller can later remove that exact line.
     */
    private fun addTrackLine(points: List<List<LineLatlng>>?, lineColor: Int = selectedRouteColor): Int? {
        if (!points.isNullOrEmpty()) {
            val mainMapLoadTrackInfo = MainMapLoadTrackInfo(points, lineColor)
            val trackId = mainMapLoadTrackInfo.id
            EventUtil.post(EventMainMapAddTrackLine(mainMapLoadTrackInfo))
            return trackId
        }
        return null
    }

    /**
     * Rebuilds every line instead of recolouring. Example: three routes with index 1 selected draw
     * routes 0 and 2 in the normal colour, then route 1 in red, leaving trackIdMap holding {0, 2,
     * 1}.
     */
    private fun refreshRouteTracks() {
        if (planRouteLines.isNullOrEmpty()) {
            removeAllTrackLines()
            return
        }

        // 移除所有之前的轨迹线
        trackIdMap.values.forEach { trackId ->
            removeTrackLine(trackId)
        }
        trackIdMap.clear()

        // 添加未选中的路线
        planRouteLines!!.forEachIndexed { index, line ->
            if (index != selectedRouteIndex) {
                // Each route becomes a single segment of LineLatlng points with altitude 0.0,
                // wrapped in an outer list as addTrackLine expects.
                val points =
                    line.points.map { LineLatlng(it.latitude, it.longitude, 0.0) }
                val trackId = addTrackLine(arrayListOf(points), normalRouteColor)
                if (trackId != null) {
                    trackIdMap[index] = trackId
                }
            }
        }

        // 单独添加选中的路线,确保在最上层
        if (selectedRouteIndex >= 0 && selectedRouteIndex < planRouteLines!!.size) {
            val selectedLine = planRouteLines!![selectedRouteIndex]
            val points =
                selectedLine.points.map { LineLatlng(it.latitude, it.longitude, 0.0) }
            val trackId = addTrackLine(arrayListOf(points), selectedRouteColor)
            if (trackId != null) {
                trackIdMap[selectedRouteIndex] = trackId
                mapLoadTrackInfoId = trackId
            }
        } else {
            mapLoadTrackInfoId = null
        }
    }

    /**
     * A response from an older request is dropped. A current response that arrives while detached
     * is also dropped, but it sets replanOnAttach so the route is requested again on the next
     * attach.
     */
    private fun acceptRouteResponse(requestSeq: Int): Boolean {
        if (requestSeq != routeRequestSeq) return false
        if (!isAttachedToWindow) {
            replanOnAttach = true
            return false
        }
        return true
    }

    private fun removeTrackLine(trackId: Int) {
        EventUtil.post(EventMainMapRemoveTrackLine(trackId))
    }

    /**
     * Also clears mapLoadTrackInfoId, so the start-navigation row hides whenever the lines are
     * removed.
     */
    private fun removeAllTrackLines() {
        trackIdMap.values.forEach { trackId ->
            removeTrackLine(trackId)
        }
        trackIdMap.clear()
        mapLoadTrackInfoId = null
    }

    private fun initViews() {
        // 设置推荐路线RecyclerView
        binding.rvRecommendRoutes.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The explicit refreshRouteTracks redraws the lines even when the tapped route is already
        // selected, a case where the setter alone does nothing.
        binding.rvRecommendRoutes.adapter = RecommendRouteAdapter { routePlanLine, i ->
            selectedRouteIndex = i
            refreshRouteTracks()
        }

        // 设置历史目的地RecyclerView
        binding.rvHistoryDestinations.layoutManager = LinearLayoutManager(context)
        // The stored record is parsed as the app's own LatLng model; if parsing yields null the
        // tap does nothing, otherwise it sets endLocation and so starts a new route request.
        binding.rvHistoryDestinations.adapter = HistoryDestinationAdapter { historyRecord ->
            historyRecord.getModelData(com.pelbevik.evrorel.tools.model.LatLng::class.java)?.let {
                endLocation = SearchLocation(
                    historyRecord.name,
                    com.pelbevik.evrorel.tools.model.LatLng(it.latitude, it.longitude)
                )
            }
        }

        // 设置交通方式按钮点击事件
        binding.tvWalking.setOnClickListener { updatePlanTypeButtons(PlanType.WALKING) }
        binding.tvCycling.setOnClickListener { updatePlanTypeButtons(PlanType.CYCLING) }
        binding.tvDriving.setOnClickListener { updatePlanTypeButtons(PlanType.DRIVING) }

        // The point view cannot be edited in place; edits go through onEditClicked, which opens a
        // separate bottom sheet.
        binding.startAndEndPointView.setEditable(false)
        binding.startAndEndPointView.setStartAndEndPointChangedListener(object :
            StartAndEndPointView.StartAndEndPointChangedListener {
            override fun onFocusChanged(focusType: Int) {
            }

            override fun onEndLocationChanged(searchLocation: SearchLocation?) {
                endLocation = searchLocation
            }

            override fun onEditTextChanged(isStart: Boolean, oldKeyword: String, isNotifyManual: Boolean) {
            }

            // The sheet receives whichever points are set, plus the field to focus: 0 for the
            // start field, 1 for the end field.
            override fun onEditClicked(isStart: Boolean) {
                ActivityLifecycleListener.getTopBaseActivity()?.showBottomSheet(
                    MapNavigationStartEndPointBottomSheet(context),
                    Bundle().apply {
                        startLocation?.let {
                            putSerializable("ExtraStartPoint", it)
                        }
                        endLocation?.let {
                            putSerializable("ExtraEndPoint", it)
                        }
                        putSerializable(
                            "ExtraAutoFocusIndex",
                            if (isStart) 0 else 1
                        )
                    })
            }

            override fun onSearchKeywords(isStart: Boolean, keywords: String) {

            }

            override fun onStartLocationChanged(searchLocation: SearchLocation?) {
                startLocation = searchLocation
            }

        })

        // 设置清除历史按钮点击事件
        binding.tvClearHistory.setOnClickListener {
            clearHistory()
        }

        // 设置其他导航按钮点击事件
        binding.llOtherNav.setOnClickListener {
            // Needs both points; otherwise the tap is ignored.
            if (startLocation != null && endLocation != null) {
                ActivityLifecycleListener.getTopActivity()?.let {
                    OtherMapGuideActivity.start(
                        it,
                        startLocation!!.latLng.latitude, startLocation!!.latLng.longitude,
                        endLocation!!.latLng.latitude, endLocation!!.latLng.longitude
                    )
                }
            }
        }

        // 设置设置按钮点击事件
        binding.llSetting.setOnClickListener {
            (ActivityLifecycleListener.getTopBaseActivity())?.let {
                it.showBottomSheet(RecordAndNavSetUpBottomSheet(binding.llSetting.context, 1))
            }
        }

        // 设置开始导航按钮点击事件
        binding.btnStartNav.setOnClickListener {
            // The click is tracked before the guard below, so it is recorded even when no valid
            // route is selected.
            TrackingUtil.trackClick("main_map_nav_start", null, mapOf("type" to "1"))
            // Navigation needs a non-empty route list and a selected index inside it; otherwise
            // the tap does nothing further.
            if (!planRouteLines.isNullOrEmpty() && selectedRouteIndex in planRouteLines!!.indices) {
                val selectedLine = planRouteLines!![selectedRouteIndex]
                checkNetAndStartNavigation(selectedLine)
            }
        }
        bindScrollTouchListener()
    }

    /**
     * Needs both points, otherwise nothing is requested and the previous routes stay. Each branch
     * shows a loading indicator on the current top activity and dismisses that same activity's
     * indicator in the callback, even for a stale response. A null or empty result also leaves the
     * earlier routes in place.
     */
    private fun requestRoutePlan() {
        if (startLocation != null && endLocation != null) {
            // Each request is numbered before it is sent. Example: requests 1 and 2 are issued,
            // and 1 answers last; 1 != routeRequestSeq (2), so its result is ignored.
            val requestSeq = ++routeRequestSeq
            when (planType) {
                PlanType.WALKING -> {
                    val topBaseActivity = ActivityLifecycleListener.getTopBaseActivity()
                    topBaseActivity?.showLoading("")
                    LocationManager2.getInstance().planWalkingRoute(startLocation!!.amapLatlng, endLocation!!.amapLatlng,
                        CoordinateCorrectType.gps, object : OnResultTListener<RoutePlanResult> {
                            override fun onResponse(
                                serialNo: Short,
                                resultCode: Int,
                                resultMsg: String?,
                                result: RoutePlanResult?
                            ) {
                                topBaseActivity?.dismissLoading()
                                // Results replace the route list and select the first route; the
                                // explicit refreshRouteTracks covers the case where index 0 was
                                // already selected.
                                if (acceptRouteResponse(requestSeq) && result != null && result.lines.isNotEmpty()) {
                                    planRouteLines = result.lines
                                    selectedRouteIndex = 0
                                    refreshRouteTracks()
                                }
                            }
                        })
                }

                PlanType.CYCLING -> {
                    val topBaseActivity = ActivityLifecycleListener.getTopBaseActivity()
                    topBaseActivity?.showLoading("")
                    LocationManager2.getInstance().planBikingRoute(startLocation!!.amapLatlng, endLocation!!.amapLatlng,
                        CoordinateCorrectType.gps, object : OnResultTListener<RoutePlanResult> {
                            override fun onResponse(
                                serialNo: Short,
                                resultCode: Int,
                                resultMsg: String?,
                                result: RoutePlanResult?
                            ) {
                                topBaseActivity?.dismissLoading()
                                if (acceptRouteResponse(requestSeq) && result != null && result.lines.isNotEmpty()) {
                                    planRouteLines = result.lines
                                    selectedRouteIndex = 0
                                    refreshRouteTracks()
                                }
                            }
                        })
                }

                PlanType.DRIVING -> {
                    val topBaseActivity = ActivityLifecycleListener.getTopBaseActivity()
                    topBaseActivity?.showLoading("")
                    LocationManager2.getInstance().planDrivingRoute(startLocation!!.amapLatlng, endLocation!!.amapLatlng,
                        CoordinateCorrectType.gps, object : OnResultTListener<RoutePlanResult> {
                            override fun onResponse(
                                serialNo: Short,
                                resultCode: Int,
                                resultMsg: String?,
                                result: RoutePlanResult?
                            ) {
                                topBaseActivity?.dismissLoading()
                                if (acceptRouteResponse(requestSeq) && result != null && result.lines.isNotEmpty()) {
                                    planRouteLines = result.lines
                                    selectedRouteIndex = 0
                                    refreshRouteTracks()
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * Assigning planType first triggers a re-plan when the type changed; the buttons are then
     * restyled so the chosen one gets the selected tint and the fixed highlight text colour, and
     * the other two get the normal tint and black text.
     */
    private fun updatePlanTypeButtons(type: PlanType) {
        planType = type

        val selectedColor = context.getColor(R.color.bg_nav_type_selected)
        val normalColor = context.getColor(R.color.bg_nav_type_normal)
        val normalTextColor = context.getColor(R.color.black)

        when (type) {
            PlanType.WALKING -> {
                binding.tvWalking.backgroundTintList = ColorStateList.valueOf(selectedColor)
                binding.tvWalking.setTextColor(0xFF35CC8B.toInt())
                binding.tvCycling.backgroundTintList = ColorStateList.valueOf(normalColor)
                binding.tvCycling.setTextColor(normalTextColor)
                binding.tvDriving.backgroundTintList = ColorStateList.valueOf(normalColor)
                binding.tvDriving.setTextColor(normalTextColor)
            }

            PlanType.CYCLING -> {
                binding.tvWalking.backgroundTintList = ColorStateList.valueOf(normalColor)
                binding.tvWalking.setTextColor(normalTextColor)
                binding.tvCycling.backgroundTintList = ColorStateList.valueOf(selectedColor)
                binding.tvCycling.setTextColor(0xFF35CC8B.toInt())
                binding.tvDriving.backgroundTintList = ColorStateList.valueOf(normalColor)
                binding.tvDriving.setTextColor(normalTextColor)
            }

            PlanType.DRIVING -> {
                binding.tvWalking.backgroundTintList = ColorStateList.valueOf(normalColor)
                binding.tvWalking.setTextColor(normalTextColor)
                binding.tvCycling.backgroundTintList = ColorStateList.valueOf(normalColor)
                binding.tvCycling.setTextColor(normalTextColor)
                binding.tvDriving.backgroundTintList = ColorStateList.valueOf(selectedColor)
                binding.tvDriving.setTextColor(0xFF35CC8B.toInt())
            }
        }
    }

    /**
     * startNavigation is passed to AppUtil.checkAndHandleNoNetTip as a callback rather than called
     * directly.
     */
    private fun checkNetAndStartNavigation(selectedLine: RoutePlanLine) {
        // 检查网络并开始导航
        val topActivity = ActivityLifecycleListener.getTopActivity()
        AppUtil.checkAndHandleNoNetTip(topActivity) {
            // 开始导航
            startNavigation(selectedLine)
        }
    }

    /**
     * Refuses to start without a built-in GPS device or a connected external one (a toast is
     * shown), and without GPS switched on (a dialog is shown). It then stores the plan type and a
     * Destination built from the route's first and last points, so the route must contain at least
     * one point.
     */
    private fun startNavigation(selectedLine: RoutePlanLine) {
        // 开始导航
        val topActivity = ActivityLifecycleListener.getTopActivity()

        if (!EvrorelApplication.getInstance().isHasGPSDevice && !LocateBroadcastUtil.isExtraGpsConnected()) {
            ToastUtil.showToastInfo(
                ResourceUtil.getString(R.string.trackplanmapactivity_1701866223026_0),
                false
            )
            return
        }
        if (!EvrorelApplication.getInstance().isGPSOpen) {
            ConfirmDialog2.showOpenGpsDialog(topActivity)
            return
        }
        // Stored by enum ordinal, so reordering PlanType would change the meaning of values
        // already saved.
        SpUtils.setPlanNavigationType(planType.ordinal)
        SpUtils.saveDestination(
            Destination(
                selectedLine.points.first().latitude,
                selectedLine.points.first().longitude,
                selectedLine.points.last().latitude, selectedLine.points.last().longitude, 0,
                System.currentTimeMillis()
            ), null, selectedLine
        )
    }


    /**
     * Deletes records of type 4, the same type that loadHistoryDestinations queries; setting the
     * list to null hides the history section and its clear button.
     */
    private fun clearHistory() {
        HistoryRecordDB.getInstace().deleteByType(4L)
        historyDestinations = null
        binding.rvHistoryDestinations.adapter?.notifyDataSetChanged()
    }

    /**
     * Runs only when no start is set and a position snapshot exists. Assigning startLocation
     * schedules the delayed update and route request, while the direct call below shows the point
     * immediately.
     */
    private fun fillStartWithMyPosition() {
        if (startLocation == null && currentLatLng != null) {
            startLocation = SearchLocation(
                context.getString(R.string.my_position),
                com.pelbevik.evrorel.tools.model.LatLng(currentLatLng!!.latitude, currentLatLng!!.longitude)
            )
            binding.startAndEndPointView.setStartLocation(startLocation)
        }
    }

    /**
     * Reads planRouteLines and selectedRouteIndex from the enclosing view, so it has no data of
     * its own and relies on notifyDataSetChanged from the setters.
     */
    private inner class RecommendRouteAdapter(private val onItemClick: (RoutePlanLine,Int) -> Unit) :
        RecyclerView.Adapter<RecommendRouteAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recommend_route, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Guards against binding a position past the current list, which can change between
            // layout passes.
            if (position >= planRouteLines?.size.orZero()) return
            val data = planRouteLines!![position]
            // The formatter receives the route duration multiplied by 1000; for example, 90 is
            // passed as 90000.
            holder.tvRouteTime.text = TimeFormatUtil.getFormatedTimeTwoValueEngCH(data.duration * 1000)
            // Labels are 1-based: position 0 shows 方案1.
            holder.tvRouteLabel.text = "方案${position + 1}"
            // The first two elements of the formatted distance array are joined for display.
            val distance = StringUtils.getFormatDistanceArray(data.calculateDistance().toInt())
            holder.tvRouteDistance.text = distance[0] + distance[1]

            // 设置选中态
            if (position == selectedRouteIndex) {
                holder.itemView.setBackgroundResource(R.drawable.bg_route_selected)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_route_normal)
            }

            holder.itemView.setOnClickListener { onItemClick(data,position) }
        }

        override fun getItemCount(): Int = planRouteLines?.size.orZero()

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvRouteTime: TextView = view.findViewById(R.id.tvRouteTime)
            val tvRouteLabel: ShapeTextView = view.findViewById(R.id.tvRouteLabel)
            val tvRouteDistance: TextView = view.findViewById(R.id.tvRouteDistance)
        }
    }

    /**
     * Like RecommendRouteAdapter, it reads historyDestinations from the enclosing view and is
     * refreshed through that property's setter.
     */
    private inner class HistoryDestinationAdapter(private val onItemClick: (HistoryRecord) -> Unit) :
        RecyclerView.Adapter<HistoryDestinationAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_history_destination, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (position >= historyDestinations?.size.orZero()) return
            val data = historyDestinations!![position]
            holder.tvName.text = data.name
            // 计算距离
            val latLng = data.getModelData(LatLng::class.java)
            // Visibility is set in both branches because recycled holders keep their previous
            // state; without a record position or a position snapshot, the distance is hidden.
            if (currentLatLng != null && latLng != null) {
                holder.tvDistance.visibility = View.VISIBLE
                val distance = GeoUtils.getDistanceData(
                    currentLatLng!!,
                    latLng
                )
                val formatDistanceArray = StringUtils.getFormatDistanceArray(distance.toInt())
                holder.tvDistance.text = formatDistanceArray[0] + formatDistanceArray[1]
            } else {
                holder.tvDistance.visibility = View.GONE
            }
            holder.itemView.setOnClickListener { onItemClick(data) }
        }

        override fun getItemCount(): Int = historyDestinations?.size.orZero()

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvName: TextView = view.findViewById(R.id.tvName)
            val tvDistance: TextView = view.findViewById(R.id.tvDistance)
        }
    }

    /**
     * Its ordinal is persisted by startNavigation, so the order of the constants matters.
     */
    enum class PlanType {
        WALKING,
        CYCLING,
        DRIVING
    }

    private fun updateRecommendRoutesVisibility() {
        if (planRouteLines.isNullOrEmpty()) {
            binding.tvRecommendRoutesTitle.visibility = GONE
            binding.rvRecommendRoutes.visibility = GONE
        } else {
            binding.tvRecommendRoutesTitle.visibility = VISIBLE
            binding.rvRecommendRoutes.visibility = VISIBLE
        }
    }

    private fun updateHistoryVisibility() {
        if (historyDestinations.isNullOrEmpty()) {
            binding.tvClearHistory.visibility = GONE
            binding.llHistoryDestinationsContainer.visibility = GONE
        } else {
            binding.tvClearHistory.visibility = VISIBLE
            binding.llHistoryDestinationsContainer.visibility = VISIBLE
        }
    }

    private fun updateStartNavVisibility() {
        if (mapLoadTrackInfoId != null) {
            binding.llStartNav.visibility = VISIBLE
        } else {
            binding.llStartNav.visibility = GONE
        }
    }

    /**
     * Restores visibility from the current state, resets the mode to walking, then fills the start
     * point, which may itself trigger a route request. It then reloads history and finally replays
     * a request that was dropped while detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateRecommendRoutesVisibility()
        updateHistoryVisibility()
        updateStartNavVisibility()
        updatePlanTypeButtons(PlanType.WALKING)
        fillStartWithMyPosition()
        loadHistoryDestinations()
        if (replanOnAttach) {
            replanOnAttach = false
            requestRoutePlan()
        }
    }

    /**
     * Only the map lines are removed; planRouteLines and selectedRouteIndex are kept, but
     * mapLoadTrackInfoId becomes null, so the start-navigation row is hidden after a later
     * reattach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllTrackLines()
    }

    /**
     * Queries up to 100 records of type 4 on a background thread and assigns them on the UI
     * thread, where the setter updates the list and its visibility.
     */
    private fun loadHistoryDestinations(){
        doAsync {
            val r = HistoryRecordDB.getInstace().queryByType(4L, 100)
            uiThread {
                historyDestinations = r
                binding.rvHistoryDestinations.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * While the scroll view can scroll in either direction, the parent is asked not to intercept
     * touches, so drags scroll the content. The request is released on up or cancel, and the
     * listener returns false so the ScrollView still handles every event itself.
     */
    private fun bindScrollTouchListener() {
        val nsvContent = findViewById<ScrollView>(R.id.nsvContent) ?: return
        nsvContent.setOnTouchListener { v, event ->
            val canScrollVertically =
                nsvContent.canScrollVertically(1) || nsvContent.canScrollVertically(-1)
            // 在这里处理滚动逻辑
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE -> {
                    if (canScrollVertically) {
                        // 内容可滚动时禁止父布局拦截触摸事件
                        v.parent?.requestDisallowInterceptTouchEvent(true)
                    } else {
                        v.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            false
        }
    }


}
