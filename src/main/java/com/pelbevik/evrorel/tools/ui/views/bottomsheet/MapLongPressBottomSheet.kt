/*
 * Shows a collapsed-only sheet for a long press on the map, filled from a Bundle with a GPS point,
 * a POI name and a flag, and passes them to the inner long-press view when the sheet attaches.
 * While attached it listens for location fixes and refreshes the shown distance on each accurate
 * one. Removal posts an event carrying the map view. The binding from onViewCreated must exist
 * before attach, and Bundle values reach the view only if onReceiveData runs before attach.
 */
package com.pelbevik.evrorel.tools.ui.views.bottomsheet

import android.content.Context
import android.location.Location
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.domain.events.EventMainMapCloseLongPressView
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.databinding.BottomSheetMapLongPressBinding
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetConfig
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.base.BottomSheetView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LocationUtils as GeoUtils

/**
 * mapView may be null; it is passed unchanged to the inner view and to the close event.
 */
class MapLongPressBottomSheet(context: Context, val mapView: ArcgisMapView? = null) : BottomSheetView(context, null) {

    companion object {
        const val EXTRA_GPS_POINT = "gpsPoint"
        const val EXTRA_CUR_POINT = "curPoint"
        const val EXTRA_POI_NAME = "poiName"
        const val EXTRA_IS_NOT_MY_LOCATION = "isNotMyLocation"
    }

    private lateinit var binding: BottomSheetMapLongPressBinding

    private var gpsPoint: LatLng? = null
    private var curPoint: LatLng? = null
    private var poiName: String? = null
    private var isNotMyLocation = false

    override val contentLayoutRes: Int get() {
        return R.layout.bottom_sheet_map_long_press
    }

    override val dragAreaLayoutRes: Int get() {
        return 0
    }

    override val defaultConfig: BottomSheetConfig get() {
        return BottomSheetConfig.onlyCollapsed(190.dp)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 监听定位
        LocationManager2.getInstance().addLocationListener(locationListener)
        // 设置白色的背景色
        val whiteColor = ContextCompat.getColor(context, R.color.white)
        changeBackgroundColor(whiteColor)
        // binding is lateinit and set only when contentView was non-null in onViewCreated, so
        // otherwise this access throws.
        binding.vMapLongPress.setMapView(mapView)
        // Uses the fields stored by onReceiveData; with no data received these are null, null and
        // false.
        binding.vMapLongPress.updateGpsLocation(gpsPoint, poiName, isNotMyLocation)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 取消监听定位
        LocationManager2.getInstance().removeLocationListener(locationListener)
    }

    override fun onViewRemoved() {
        super.onViewRemoved()
        EventUtil.post(EventMainMapCloseLongPressView(mapView))
    }

    override fun onViewCreated() {
        contentView?.let {
            binding = BottomSheetMapLongPressBinding.bind(it)
        }
    }

    override fun onReceiveData(data: Bundle) {
        super.onReceiveData(data)
        // The safe cast leaves gpsPoint null when the key is missing or holds another type.
        gpsPoint = data.getParcelable(EXTRA_GPS_POINT) as? LatLng?
        curPoint = data.getParcelable(EXTRA_CUR_POINT) as? LatLng?
        poiName = data.getString(EXTRA_POI_NAME)
        // getBoolean gives false when the key is absent.
        isNotMyLocation = data.getBoolean(EXTRA_IS_NOT_MY_LOCATION)
    }

    /**
     * Updates only the inner view, not the fields, so a later reattach shows the Bundle values
     * again.
     */
    fun updateGpsLocation(gpsPoint: LatLng?, poiName: String?, isNotMyLocation: Boolean) {
        binding.vMapLongPress.updateGpsLocation(gpsPoint, poiName, isNotMyLocation)
    }

    private val locationListener = object : LocationManager2.LocationListener2 {
        override fun onRecordLocationChanged(recLoc: Location) {
            // 新的定位信息回调
        }

        override fun onAccurateLocationChanged(accLoc: Location) {
            // 精准的定位信息回调
            curPoint = LatLng(accLoc.latitude, accLoc.longitude)
            // post runs the update through the view's message queue; the distance uses the
            // isNotMyLocation flag from the last Bundle.
            post { binding.vMapLongPress.setDistance(isNotMyLocation, GeoUtils.getLatLng(accLoc)) }
        }

        override fun onLatestBetterLocationChanged(betterLoc: Location) {
            // 比较准确的定位信息回调
        }
    }
}
