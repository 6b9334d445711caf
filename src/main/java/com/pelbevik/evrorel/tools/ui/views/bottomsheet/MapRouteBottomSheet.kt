/*
 * Shows a bottom sheet with a searchable route list and draws the selected route's track on a host
 * map. Bundle extras configure the list's filters. Once the view is added, the list is bound with
 * a stored address id. Choosing a route loads its track points in the background, from the local
 * track database or else a synchronous server request. The result is handed to the host through
 * Callback, and the sheet holds the id of the one line it currently draws.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.content.Context
import android.os.Bundle
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.evrorel.domain.MainMapLoadTrackInfo
import com.pelbevik.evrorel.domain.MapLineSelectCallback
import com.pelbevik.evrorel.domain.SelectLineCondition
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.android.entity.input.LineInfo
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapLineBinding
import com.pelbevik.evrorel.tools.extensions.dismissLoading
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.SheetState
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class MapRouteBottomSheet(context: Context) : BottomSheetView(context) {
    /**
     * Read from the Extra_Mode extra and passed on to the list's bindData call. It stays 0 when
     * the extra is absent.
     */
    private var mode = 0
    internal lateinit var binding: BottomSheetMapLineBinding

    /**
     * 当前选中的路线
     */
    internal var selectedLine: LineInfo? = null
    var callback: Callback? = null
    /**
     * Uses binding, so it must run after onViewCreated has set it. Missing int or long extras read
     * as 0, and the search text is set only when that extra is present.
     */
    override fun onReceiveData(data: Bundle) {
        super.onReceiveData(data)
        mode = data.getInt(Extra_Mode)
        val searchKey = data.getString(ExtraSearchKey)
        if (searchKey != null) {
            binding.rvLineList.setSearchEditText(searchKey)
        }
        binding.rvLineList.setRouteCategory(data.getInt(EXTRA_ROUTE_CATEGORY))
        binding.rvLineList.setCityId(data.getLong(EXTRA_CITY_ID))
        binding.rvLineList.setSpotId(data.getLong(EXTRA_SPOT_ID))
        binding.rvLineList.setDifficulty(data.getLong(EXTRA_DIFFICULTY))
        binding.rvLineList.setSort(data.getInt(EXTRA_SORT))
    }

    override val defaultConfig: BottomSheetConfig get() {
        return BottomSheetConfig.allStates(
            resources.getDimensionPixelSize(R.dimen.dp_100),
            0.5f
        ).copy(initialState = SheetState.HALF_EXPANDED)
    }

    override val dragAreaLayoutRes: Int
        get() = R.layout.bottom_sheet_drag_area_default
    override val contentLayoutRes: Int
        get() = R.layout.bottom_sheet_map_line

    private var currentAddressId = 0

    override fun onViewAdded() {
        super.onViewAdded()
        val currentAddrIds = SpUtils.getAddressIds()
        // Picks the second stored id when there are several and the only one otherwise, e.g. [5,
        // 9] gives 9, [5] gives 5 and an empty list gives 0.
        currentAddressId = if (currentAddrIds.isEmpty()) {
            0
        } else if (currentAddrIds.size > 1) {
            currentAddrIds[1]
        } else {
            currentAddrIds[0]
        }
        // Queued with post rather than run at once, so the list is bound on a later pass of the
        // view's message queue.
        post { bindLineList() }
    }

    override fun onViewCreated() {
        contentView?.let { view ->
            binding = BottomSheetMapLineBinding.bind(view).apply {
                // Closing clears the selection but leaves any drawn track line in place.
                rvLineList.onCloseClick = {
                    callback?.onClose()
                    if (selectedLine != null) {
                        selectedLine = null
                    }
                }
            }
        }
    }

    private fun bindLineList() {
        binding.rvLineList.bindData(currentAddressId.toLong(), 0, mode, true, LineSelectCallback(this))
    }

    /**
     * 地图上已加载的轨迹线的Id
     */
    private var trackLineId: Int? = null

    /**
     * 后台加载选中路线的轨迹点，完成后显示到地图上
     */
    private fun loadTrack() {
        // The selection is copied before the background work starts, so the UI step can tell
        // whether the user picked another route in the meantime.
        val line = selectedLine
        doAsync {
            context.showLoading()
            var segmentedPoints: SegmentedTrackPoints? = null
            if (line != null) {
                // trackId is a comma-separated list; entries that are not numbers are dropped,
                // e.g. "12, 34,x" gives [12, 34], and only the first id is looked up.
                val trackIdList = line.trackId?.split(",")?.mapNotNull { it.trim().toLongOrNull() }
                if (trackIdList?.size.orZero() > 0) {
                    // The locally stored track, matched by server id, is preferred; the server is
                    // asked only when it is missing, and only a KmlTrackInfo reply yields points.
                    val track = TrackDB.getInstace().getTrackByServerId(trackIdList!![0].orZero())
                    if (track != null) {
                        segmentedPoints = TrackPointDB.getInstace()
                            .getSegmentedTrackPointsByLocalId(track.id, track.linePointsFilePath)
                    } else {
                        val trackInfo = UserAPI.reqTrackInfoSync(null, trackIdList[0].orZero(), null)
                        if (trackInfo is KmlTrackInfo) {
                            segmentedPoints = trackInfo.segPoints
                        }
                    }
                }
            }
            uiThread {
                context.dismissLoading()
                // A result for a route that is no longer selected is discarded, though the loading
                // indicator is still dismissed first.
                if (line != selectedLine) return@uiThread
                if (currentState == SheetState.EXPANDED) {
                    halfExpand()
                }
                // When the route was deselected, line and points are null, so this only removes
                // the old line.
                addTrackLine(line?.id, segmentedPoints?.allLinePoints)
            }
        }
    }

    /**
     * The previous line is always removed first, so at most one track is drawn; nothing new is
     * added for null or empty points, and a null routeId is sent as 0.
     */
    private fun addTrackLine(routeId: Long?, points: List<List<LineLatlng>>?) {
        removeTrackLine()
        if (!points.isNullOrEmpty()) {
            val info = MainMapLoadTrackInfo(points)
            trackLineId = info.id
            callback?.onAddTrackLine(routeId.orZero(), info)
        }
    }

    /**
     * Removing the sheet also asks the host to erase the track it drew.
     */
    override fun onViewRemoved() {
        super.onViewRemoved()
        removeTrackLine()
    }


    /**
     * Clearing the id makes a second call a no-op, so the host is told about each removal once.
     */
    private fun removeTrackLine() {
        trackLineId?.let {
            callback?.onRemoveTrackLine(it)
            trackLineId = null
        }
    }


    /**
     * Bridges the route list's events to the sheet and on to the host's Callback.
     */
    class LineSelectCallback(private val sheet: MapRouteBottomSheet) : MapLineSelectCallback {

        override fun onCityChanged(cityId: Long) {
            sheet.callback?.onCityChanged(cityId)
        }

        override fun select(result: LineInfo?) {
            // Choosing the already selected route deselects it; either way the track is reloaded
            // and the list redrawn to update its marks.
            sheet.selectedLine = if (result == sheet.selectedLine) null else result
            sheet.loadTrack()
            sheet.binding.rvLineList.notifyDataSetChanged()
        }

        override fun filter() {
            // A collapsed sheet is half expanded so the filtered results can be seen.
            if (sheet.currentState == SheetState.COLLAPSED) {
                sheet.halfExpand()
            }
            sheet.callback?.onSearchConditionChanged()
        }

        /**
         * A line counts as chosen when its id matches the selected line's id.
         */
        override fun isSingleChoice(lineId: Long): Boolean {
            return sheet.selectedLine?.id == lineId
        }

    }

    /**
     * Reads the list's current filters; like the other binding users it needs onViewCreated to
     * have run.
     */
    fun getSearchCondition(): SelectLineCondition {
        return binding.rvLineList.searchCondition
    }

    /**
     * Implemented by the host map screen; track lines are added with a MainMapLoadTrackInfo and
     * removed later by that info's id.
     */
    interface Callback {
        fun onSearchConditionChanged()
        fun onCityChanged(cityId: Long)
        fun onClose()
        fun onAddTrackLine(routeId: Long, info: MainMapLoadTrackInfo)
        fun onRemoveTrackLine(mapLoadTrackInfoId: Int)
    }

    companion object {
        const val Extra_Mode = "Mode"
        const val ExtraSearchKey = "SearchKey"
        const val EXTRA_ROUTE_CATEGORY = "RouteCategory"
        const val EXTRA_CITY_ID = "CityId"
        const val EXTRA_SPOT_ID = "SpotId"
        const val EXTRA_DIFFICULTY = "Difficulty"
        const val EXTRA_SORT = "Sort"
    }
}
