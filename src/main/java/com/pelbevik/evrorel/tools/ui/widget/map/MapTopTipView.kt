/*
 * A tip bar over the map that shows a persistent tip, by default the GPS status text from
 * TrackRecorder, or temporary keyed messages. Every path goes through showTip. A call with an
 * empty key replaces the persistent tip. A keyed call with a duration shows its text and, when its
 * timer fires, returns to the persistent tip. Timers are held per key, and a newer call for a key
 * cancels the older one. GPS, GNSS, tip and download events feed showTip only while the view is
 * attached to the EventBus.
 */
package com.pelbevik.evrorel.tools.ui.widget.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.MainHandler
import com.pelbevik.evrorel.bluetooth.entity.EventGnssStatusChanged
import com.pelbevik.evrorel.bluetooth.entity.EventGpsStatusChanged
import com.pelbevik.evrorel.domain.events.EventMapNetStatusChanged
import com.pelbevik.evrorel.domain.events.EventMapTifStatusChanged
import com.pelbevik.evrorel.domain.events.EventMapTipChanged
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MapTopTipView : LinearLayout {

    /**
     * The persistent tip is replaced only by showTip calls with a null or empty key.
     */
    private var tip: String? = ""
    var mapView: ArcgisMapView? = null
    private var isMainMap: Boolean? = false
    private var connected: Boolean = false
    /**
     * Holds one pending timer per key; HashMap accepts a null key as well.
     */
    private val timers = HashMap<String?, Timer>() //关闭的定时器

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.map_top_tip_view, this, true)
        orientation = VERTICAL
        // Hidden until the first showTip makes it visible.
        visibility = INVISIBLE
        findViewById<TextView>(R.id.tvMapTip).setOnClickListener {
            // A listener is requested on each tap; if TrackRecorder returns null, the tap does
            // nothing.
            val listener = TrackRecorder.getInstance().createGpsClickListener(context)
            listener?.onClick(findViewById<TextView>(R.id.tvMapTip))
        }
    }


    constructor(context: Context, mapView: ArcgisMapView, isMianMap: Boolean) : this(context, null) {
        this.mapView = mapView
        this.isMainMap = isMianMap
        showDefaultTip()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGpsStatusChanged) {
        setConnected(event.mIsConnected)
    }

    private fun showDefaultTip() {
        // The empty key makes the GPS status text the persistent tip.
        showTip("", TrackRecorder.getInstance().getGpsStatusText("", true))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGnssStatusChanged) {
        setConnected(event.customGnssStatus?.connect ?: false)
    }

    fun showTip(key: String? = "", tip: String?, showTimeSecond: Int? = 0) {
        visibility = View.VISIBLE
        if (key.isNullOrEmpty()) {
            this.tip = tip
        }

        // Cancels any pending revert for this key, so an older timed call cannot undo a newer one.
        if (timers[key] != null) {
            timers[key]?.cancel()
            timers.remove(key)
        }

        // The bar hides only when there is neither a persistent tip nor new text.
        if (this.tip.isNullOrEmpty() && tip.isNullOrEmpty()) {
            visibility = View.INVISIBLE
            return
        }

        MainHandler.post {
            findViewById<TextView>(R.id.tvMapTip).run {
                // An empty new tip falls back to the persistent tip.
                text = if (tip.isNullOrEmpty()) this@MapTopTipView.tip else tip
                if ((showTimeSecond ?: 0) > 0) {
                    if (!key.isNullOrEmpty()) {
                        timers[key]?.cancel()
                        // A fresh Timer is made for each keyed call, because a cancelled Timer
                        // cannot schedule again.
                        timers[key] = Timer()
                    }
                    val timer = timers[key]
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            // The TimerTask runs on the Timer's own thread, so the work is posted
                            // back to the view's thread before it touches the view or the map.
                            findViewById<TextView>(R.id.tvMapTip).post {
                                // The identity check skips the revert if a later call has since
                                // replaced or removed this key's timer.
                                if (timers[key] === timer) {
                                    // Returns to the persistent tip; for example, showTimeSecond 3
                                    // reverts after 3000 ms.
                                    showTip("", this@MapTopTipView.tip)
                                    timers[key]?.cancel()
                                    timers.remove(key)
                                }
                            }
                        }
                    }, ((showTimeSecond ?: 0) * 1000).toLong())
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapTipChanged) {
        showTip(event.key, event.tip, event.showTimeSecond)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapTifStatusChanged) {
        // Statuses 1 and 3 already have a progress bar in MapTopDataView. Any other status flashes
        // statusInfo under the key "FloatKeyContour" for 3 seconds.
        when (event.tifStatus) {
            //已做进度显示的状态不做提示
            1, 3 -> {

            }
            else -> {
                showTip("FloatKeyContour", tip = event.statusInfo, showTimeSecond = 3)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapNetStatusChanged) {
        // Here the statuses with progress bars are 1 and 5. The others flash under the key
        // "FloatKeyTrackNetwork" for 3 seconds.
        when (event.netStatus) {
            //已做进度显示的状态不做提示
            1, 5 -> {

            }
            else -> {
                showTip("FloatKeyTrackNetwork", event.statusInfo, showTimeSecond = 3)
            }
        }
    }

    /**
     * Each connection change redraws the default tip, which overwrites any persistent tip set by
     * an unkeyed showTip call.
     */
    private fun setConnected(connected: Boolean) {
        this.connected = connected
        showDefaultTip()
    }
}
