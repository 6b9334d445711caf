/*
 * A vertical strip above a map that shows the current coordinates, altitude and accuracy, a GPS
 * state indicator, an optional help line, and progress bars for two downloads. The three-argument
 * constructor delegates to the inflating one and then sets which parts are visible. setLatlon
 * feeds each new fix to both the text line and the GPS state view. While attached, the view is
 * registered through EventUtil, and the contour and network status events move their own progress
 * bars or hide their panels.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.livinglifetechway.k4kotlin.orFalse
import com.pelbevik.evrorel.domain.events.EventMapNetStatusChanged
import com.pelbevik.evrorel.domain.events.EventMapTifStatusChanged
import com.pelbevik.evrorel.map.util.MapTifManager
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.MapLocationPictureProgressView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LatlonUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapTopDataView : LinearLayout {

    var mapView: ArcgisMapView? = null
    private var isMainMap: Boolean? = null
    private var clickCallback: ClickCallback? = null

    /**
     * Looked up in the inflated layout on every read rather than cached.
     */
    val locationPicture: MapLocationPictureProgressView
        get() = findViewById<MapLocationPictureProgressView>(R.id.rlLocationPicture)

    /**
     * Inflates the layout into this view with attachToRoot true, so every findViewById call below
     * depends on this constructor having run.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_map_top_data, this, true)
        orientation = VERTICAL
    }

    /**
     * Delegates to the inflating constructor before touching child views; only a main map shows
     * the GPS state and location picture.
     */
    constructor(context: Context, isMainMap: Boolean, mapView: ArcgisMapView) : this(context, null) {
        this.mapView = mapView
        this.isMainMap = isMainMap
        if (isMainMap.orFalse()) {
            findViewById<RelativeLayout>(R.id.rlGpsState).visibility = View.VISIBLE
            findViewById<MapLocationPictureProgressView>(R.id.rlLocationPicture).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rlGpsState).visibility = View.GONE
            findViewById<MapLocationPictureProgressView>(R.id.rlLocationPicture).visibility = View.GONE
        }
        // The help line starts hidden until setHelp gives it text. The listener reads
        // clickCallback at tap time, so a callback set later through setClickListener still
        // applies.
        findViewById<TextView>(R.id.tvHelp).visibility = View.GONE
        findViewById<TextView>(R.id.tvHelp).setOnClickListener {
            clickCallback?.onClick()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so status events only reach an
        // attached view.
        EventUtil.register(this)
        // If contour info already exists when the view is attached, the contour panel is shown at
        // once instead of waiting for an event.
        if (MapTifManager.getInstance().hasCurrentInfo()) {
            findViewById<FrameLayout>(R.id.flContour).visibility = View.VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventUtil.unregister(this)
    }


    fun setLatlon(loc: Location?) {
        updateLocationText(loc)
        findViewById<MapGpsStatusView>(R.id.mGpsState).updateGpsState(loc, true)
    }

    private fun updateLocationText(location: Location?) {
        if (location != null) {
            var latLon = LatlonUtil.transToEWNS(location.latitude, location.longitude, false, ", ")
            // Altitude is truncated to whole meters, so 123.7 shows as "123m"; the value
            // Double.MIN_VALUE is shown as N/A.
            var altStr = if (location.altitude == Double.MIN_VALUE) "N/A" else location.altitude.toInt().toString() + "m"
            // Accuracy is truncated and capped for display: 4.8 shows as "4m", and 12000.5 shows
            // as "9999+".
            val errStr = if (location.accuracy.toInt() > 9999) "9999+" else location.accuracy.toInt().toString() + "m"
            latLon += "  海拔 $altStr"
            latLon += "  定位误差" + errStr
            findViewById<TextView>(R.id.tvAnnouncement).text = latLon
        } else {
            // With no fix, a placeholder with dashes keeps the same layout as a real reading.
            findViewById<TextView>(R.id.tvAnnouncement).text = "-°-′-.-″E，-°-′-.-″N  海拔 -m  定位误差 -m"
        }
    }

    fun setClickListener(clickListener: ClickCallback) {
        this.clickCallback = clickListener
    }

    /**
     * Only toggles whether the help text reacts to taps; the listener itself stays set.
     */
    fun setClick(isClick: Boolean) {
        findViewById<TextView>(R.id.tvHelp).setClickable(isClick)
    }

    fun setHelp(text: String?) {
        // Text is written only on the visible branch, so hiding keeps the old text.
        if (text == null || text.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvHelp).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvHelp).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvHelp).text = text
        }
    }

    interface ClickCallback {
        fun onClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapTifStatusChanged) {
        // The panel is shown first and hidden again in the else branch. Status 5 resets both bars,
        // 1 moves the secondary bar, and 3 fills the secondary bar and sets the primary one; for
        // example, status 3 with progress 40 gives secondary 100 and primary 40.
        findViewById<FrameLayout>(R.id.flContour).visibility = View.VISIBLE
        //按状态更新下载进度，其余状态隐藏
        when (event.tifStatus) {
            5 -> {
                findViewById<ProgressBar>(R.id.pbContourDown).run {
                    setProgress(0)
                    setSecondaryProgress(0)
                }
            }
            1 -> {
                findViewById<ProgressBar>(R.id.pbContourDown).run {
                    setSecondaryProgress(event.progress)
                }
            }
            3 -> {
                findViewById<ProgressBar>(R.id.pbContourDown).run {
                    setSecondaryProgress(100)
                    setProgress(event.progress)
                }
            }
            else -> {
                findViewById<FrameLayout>(R.id.flContour).visibility = View.GONE
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapNetStatusChanged) {
        // The codes differ from the contour handler: here 3 hides the panel and resets both bars
        // to 0, and 5 fills the secondary bar and sets the primary one from event.progress.
        findViewById<FrameLayout>(R.id.flNetwork).visibility = View.VISIBLE
        //按状态更新下载进度，其余状态隐藏
        when (event.netStatus) {
            1 -> {
                findViewById<ProgressBar>(R.id.pbNetworkDown).run {
                    setSecondaryProgress(event.progress)
                }
            }
            3 -> {
                findViewById<FrameLayout>(R.id.flNetwork).visibility = View.GONE
                findViewById<ProgressBar>(R.id.pbNetworkDown).run {
                    setProgress(0)
                    setSecondaryProgress(0)
                }
            }
            5 -> {
                findViewById<ProgressBar>(R.id.pbNetworkDown).run {
                    setSecondaryProgress(100)
                    setProgress(event.progress)
                }
            }
            else -> {
                findViewById<FrameLayout>(R.id.flNetwork).visibility = View.GONE
            }
        }


    }

}
