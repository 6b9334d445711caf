/*
 * Shows details about a map point in a sheet that stays collapsed at 190dp. Its data comes either
 * from setData or from a Bundle through onReceiveData and is kept in fields. refreshView copies
 * those fields into the embedded point-info view only once the binding exists, so data set early
 * is applied when the sheet is attached. When the sheet's view is removed, an event carrying the
 * map view is posted.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.pelbevik.evrorel.domain.events.EventMainMapCloseLongPressView
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.ui.views.SeeMapPointInfoView
import com.pelbevik.evrorel.tools.databinding.BottomSheetSeeMapPointInfoBinding
import com.pelbevik.evrorel.tools.model.LineLatlng
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.utils.EventUtil

class SeeMapPointInfoBottomSheet(context: Context) : BottomSheetView(context, null) {

    override val contentLayoutRes: Int
        get() = R.layout.bottom_sheet_see_map_point_info

    override val dragAreaLayoutRes: Int
        get() = 0

    override val defaultConfig: BottomSheetConfig
        get() = BottomSheetConfig.onlyCollapsed(190.dp)

    private var type = 0

    private var pointInfos: List<Any>? = null

    private var position = 0

    private var trackName: String? = null

    private var isServer = false

    private var serverTrackId: Long = 0

    private var trackPointList: List<LineLatlng>? = null

    private var totalDistance: Double? = null

    /**
     * Only the two-argument constructor sets this field; with the one-argument constructor it
     * stays null.
     */
    private var mapView: com.pelbevik.evrorel.map.view.ArcgisMapView? = null

    private lateinit var binding: BottomSheetSeeMapPointInfoBinding

    constructor(context: Context, mapView: ArcgisMapView? = null) : this(context) {
        this.mapView = mapView
    }

    private fun refreshView() {
        // This check lets setData be called before onViewCreated; the stored values are applied
        // later in onAttachedToWindow.
        if (::binding.isInitialized) {
            // The map view is force-unwrapped, so the sheet must have been built with a non-null
            // mapView before any refresh with a created binding.
            binding.vSeeMapPointInfo.setPoints(
                type,
                pointInfos,
                position,
                mapView!!,
                trackName,
                isServer,
                serverTrackId
            )
        }
    }

    fun setData(
        type: Int,
        pointInfos: List<Any>?,
        position: Int,
        trackName: String? = "",
        isServer: Boolean? = false,
        serverTrackId: Long = 0,
        trackPointList: List<LineLatlng>? = null,
        totalDistance: Double? = null
    ) {
        this.type = type
        this.pointInfos = pointInfos
        this.position = position
        this.trackName = trackName
        // A null flag is stored as false.
        this.isServer = isServer ?: false
        this.serverTrackId = serverTrackId
        this.trackPointList = trackPointList
        this.totalDistance = totalDistance
        refreshView()
    }

    fun setCenterListener(centerListener: SeeMapPointInfoView.CenterListener?) {
        // Unlike setData, this reads the binding directly, so it may only be called after
        // onViewCreated.
        binding.vSeeMapPointInfo.setCenterListener(centerListener)
    }

    override fun onReceiveData(data: Bundle) {
        // This only stores the values; the view is updated by the refresh in onAttachedToWindow.
        super.onReceiveData(data)
        type = data.getInt(EXTRA_TYPE)
        // The safe cast turns a missing key or a value of another type into null instead of
        // throwing.
        pointInfos = data.getSerializable(EXTRA_POINT_INFOS) as? List<Any>
        position = data.getInt(EXTRA_POSITION)
        trackName = data.getString(EXTRA_TRACK_NAME)
        isServer = data.getBoolean(EXTRA_IS_SERVER)
        serverTrackId = data.getLong(EXTRA_SERVER_TRACK_ID)
        trackPointList = data.getSerializable(EXTRA_TRACK_POINT_LIST) as? List<LineLatlng>
        // When the key is absent, getDouble returns 0.0, so totalDistance becomes 0.0 rather than
        // null.
        totalDistance = data.getDouble(EXTRA_TOTAL_DISTANCE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The white background is set after the base attach logic, and then any stored data is
        // pushed into the view.
        changeBackgroundColor(ContextCompat.getColor(context, R.color.white))
        refreshView()
    }

    override fun onViewCreated() {
        contentView?.let {
            binding = BottomSheetSeeMapPointInfoBinding.bind(it)
        }
    }

    override fun onViewRemoved() {
        super.onViewRemoved()
        // Tells listeners to close the map's long-press view for this map view once the sheet's
        // view is removed.
        EventUtil.post(EventMainMapCloseLongPressView(mapView))
    }

    companion object {
        /**
         * These are the Bundle keys that onReceiveData reads; senders must use the same keys.
         */
        const val EXTRA_TYPE = "type"
        const val EXTRA_POINT_INFOS = "pointInfos"
        const val EXTRA_POSITION = "position"
        const val EXTRA_TRACK_NAME = "trackName"
        const val EXTRA_IS_SERVER = "isServer"
        const val EXTRA_SERVER_TRACK_ID = "serverTrackId"
        const val EXTRA_TRACK_POINT_LIST = "trackPointList"
        const val EXTRA_TOTAL_DISTANCE = "totalDistance"
    }
}
