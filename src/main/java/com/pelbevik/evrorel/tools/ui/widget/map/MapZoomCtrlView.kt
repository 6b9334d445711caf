/*
 * Shows the map's camera zoom on a button and forwards presses on that button to the map view. The
 * label is set in the secondary constructor and refreshed on each EventMapZoomChanged event, which
 * arrives only while the view is attached, since it registers on attach and unregisters on detach.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import app.analytics.keys.UmengReporter
import com.pelbevik.evrorel.domain.events.EventMapZoomChanged
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.utils.EventUtil
import kotlinx.android.synthetic.main.view_map_zoom_ctrl.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapZoomCtrlView(context: Context, attributeSet: AttributeSet?) : RelativeLayout(context, attributeSet) {
    private var mapView: ArcgisMapView? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.view_map_zoom_ctrl, this, true)
        btnZoom.setOnTouchListener { view: View?, event: MotionEvent? ->
            if (event!!.action == MotionEvent.ACTION_DOWN) {
                UmengReporter.onEventNumAdd("TabMapBtnZoom")
                // This runs on ACTION_DOWN, before the gesture ends; when the two-argument
                // constructor was used, mapView is null and nothing is dispatched.
                mapView?.dispatchMapStatus(3)
            }
            // Returning false leaves the touch unconsumed, so the button still gets its normal
            // press handling.
            false
        }

    }
    constructor(context: Context, mapView: ArcgisMapView) : this(context, null) {
        this.mapView = mapView
        updateZoomText()
    }
    private fun updateZoomText() {
        // Truncates the zoom to one decimal: 13.47 becomes 134.7, then 134, then 13.4. With no
        // map, camera or zoom, the label reads 0.0.
        btnZoom.text = "${(((mapView?.aMap?.cameraPosition?.zoom ?: 0f) * 10).toInt() / 10f).toString()}"
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventUtil.register(this)
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapZoomChanged) {
        updateZoomText()
    }
}
