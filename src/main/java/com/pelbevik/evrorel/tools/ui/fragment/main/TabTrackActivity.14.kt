package com.pelbevik.evrorel.tools.ui.fragment.main

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.amap.api.maps.model.LatLng
import com.pelbevik.stepcounter.StepDateUtils
import com.pelbevik.evrorel.domain.MapAutoCenterInfo
import com.pelbevik.evrorel.domain.events.EventAccountChanged
import com.pelbevik.evrorel.domain.events.EventCaptaionCommandChanged
import com.pelbevik.evrorel.domain.events.EventCheckLocationPicsUpload
import com.pelbevik.evrorel.domain.events.EventLocationPicsChange
import com.pelbevik.evrorel.domain.events.EventLocationPictureUploadProgress
import com.pelbevik.evrorel.domain.events.EventMapClick
import com.pelbevik.evrorel.domain.events.EventMatchInfoDBNumChanged
import com.pelbevik.evrorel.domain.events.EventMyPositionArrowChanged
import com.pelbevik.evrorel.domain.events.EventNavigationMilepostChanged
import com.pelbevik.evrorel.domain.events.EventNeedCheckPopUpWindowNext
import com.pelbevik.evrorel.domain.events.EventNeedTakeLocPic
import com.pelbevik.evrorel.domain.events.EventNewAccurateLocation
import com.pelbevik.evrorel.domain.events.EventNewLoadPositionsNeedCenter
import com.pelbevik.evrorel.domain.events.EventScreenAlwaysSwitchChanged
import com.pelbevik.evrorel.domain.events.EventSimulateLocation
import com.pelbevik.evrorel.domain.events.EventSportCheated
import com.pelbevik.evrorel.domain.events.EventStepChanged
import com.pelbevik.evrorel.domain.events.EventTrackDestChange
import com.pelbevik.evrorel.domain.events.EventTrackSetUpChanged
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.map.view.ParentTouchableMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.ui.views.SeeMapPointInfoView
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView
import com.pelbevik.evrorel.tools.utils.MilepostUtils
import app.map.track.layer.CurrentTrackLine
import app.util.MainHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Map screen for the track tab. Every event handler below is delivered on the main thread, so they
 * can touch views and fields without extra locking.
 */
class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    companion object {
        private const val EXTRA_LAT_LNG = "EXTRA_LAT_LNG"
        private const val EXTRA_AUTO_CENTER_INFO = "EXTRA_AUTO_CENTER_INFO"
        private const val EXTRA_TYPE = "EXTRA_TYPE"

        @JvmStatic fun start2(context: Context) {
            context.startActivity(Intent(context, TabTrackActivity::class.java))
        }

        @JvmStatic fun startAtLatLng(context: Context, lng: LatLng) {
            val intent = Intent(context, TabTrackActivity::class.java)
            intent.putExtra(EXTRA_LAT_LNG, lng)
            context.startActivity(intent)
        }

        @JvmStatic fun startWithCenterInfo(context: Context, info: MapAutoCenterInfo) {
            val intent = Intent(context, TabTrackActivity::class.java)
            intent.putExtra(EXTRA_AUTO_CENTER_INFO, info)
            context.startActivity(intent)
        }

        /**
         * A null id leaves EXTRA_TYPE out of the intent entirely, so the receiver can tell "no
         * type" apart from any real value.
         */
        @JvmStatic fun startWithId(context: Context, integer: Int?) {
            val intent = Intent(context, TabTrackActivity::class.java)
            if (integer != null) {
                intent.putExtra(EXTRA_TYPE, integer)
            }
            context.startActivity(intent)
        }
    }

    /**
     * 是否全屏
     */
    private var isFullScreen = false
    private var crossScreen = false
    private var mapView16: MapViewWithButton? = null
    private var trackOverlay: CurrentTrackLine? = null
    private var isBottomViewHidden = false
    private var destinationMode: Int = 0
    private var topDataView: MapTopDataView? = null
    /**
     * Filled lazily by findCachedViewById and emptied by clearViewCache; keys are view ids.
     */
    private var hashMapBuffer: HashMap<Int, View?>? = null
    private val mMatchInfos by lazy { ArrayList<MatchInfo>() }
    private val pointInfoView: SeeMapPointInfoView by lazy { SeeMapPointInfoView(this) }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCaptaionCommandChanged) {
        // Deferred until the map is ready; the team check runs only then, against the team current
        // at that moment.
        mapView16?.runOnMapReady(Runnable {
            if (event.teamId == SpUtils.getCurrentTeamId()) {
                if (event.needCenter) {
                    mapView16?.setMapAutoCenterType(ArcgisMapView.MapAutoCenterType.TypeTeamCommandTrack)
                }
                loadTeamCommandTrack(event.teamId)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAccountChanged) {
        checkLocationPictures()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventStepChanged) {
        // 只显示当天的步数
        if (StepDateUtils.getDate(System.currentTimeMillis()) == event.date) {
            showDaySteps(event.daySteps)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMyPositionArrowChanged) {
        mapView16?.myLocationOverlay?.updateArrow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSimulateLocation) {
        onSimulateLocationChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLocationPictureUploadProgress) {
        // uploadType 0 shows progress, 1 means finished (bar forced to 100 before the completion
        // callback), anything else shows the bar reset to 0. Nothing happens while the top view
        // has no picture widget.
        if (topDataView?.locationPicture != null) {
            when (event.uploadType) {
                0 -> {
                    if (topDataView?.locationPicture?.visibility != View.VISIBLE) {
                        topDataView?.locationPicture?.visibility = View.VISIBLE
                    }
                    topDataView?.locationPicture?.setProgress(event.progress)
                }
                1 -> {
                    topDataView?.locationPicture?.setProgress(100)
                    onLocationPictureUploaded()
                }
                else -> {
                    if (topDataView?.locationPicture?.visibility != View.VISIBLE) {
                        topDataView?.locationPicture?.visibility = View.VISIBLE
                    }
                    topDataView?.locationPicture?.setProgress(0)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNavigationMilepostChanged) {
        val navigation = SpUtils.getTrackNavigation()
        // Marker key is "nav" plus the track id when one is set, e.g. trackId 42 gives "nav42";
        // otherwise the shared "nav_plan" key is used.
        MilepostUtils.updateMilepostMarkers(mapView16,
                if (navigation.trackId > 0) "nav" + navigation.trackId else "nav_plan",
                event.showMilepost)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventLocationPicsChange) {
        checkLocationPictures()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCheckLocationPicsUpload) {
        checkLocationPictures()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackSetUpChanged) {
        // Type 0 concerns the recorded track line; every other type concerns the destination and
        // does nothing when none is saved.
        if (event.type == 0) {
            refreshTrackLine()
            if (trackOverlay != null) {
                uiHandler.sendEmptyMessage(1)
            }
        } else {
            val destination = SpUtils.getDestination()
            if (destination != null) {
                // With a start point a full route is drawn; a bare destination gets only a point,
                // and the map centres on it.
                if (destination.start != null) {
                    drawDestinationRoute()
                } else {
                    drawDestinationPoint()
                    centerOnDestination()
                }
                updateDestinationDistance()
                refreshBottomData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNewLoadPositionsNeedCenter) {
        mapView16?.setShowPoints(event.poss.points)
        mapView16?.moveToShowPoints()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMatchInfoDBNumChanged) {
        // The list must be reloaded before the points are redrawn from it.
        loadMatchInfos()
        refreshMatchPoints()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackDestChange) {
        // The line update waits for the map, but the info refresh below runs at once, so it may
        // run before the line is drawn.
        destinationMode = 2
        mapView16?.runOnMapReady(Runnable {
            updateDestinationLine()
        })
        refreshDestinationInfo(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapClick) {
        // Ignores clicks from other map views and clicks while the bottom view is hidden.
        if (event.mapView == getMapView() && !isBottomViewHidden) {
            val status = mapView16?.mapStatus
            // In these map states a click never toggles full screen; it only reapplies the layout
            // mode for the current state (full screen: 5 when crossScreen, else 1; normal: 4 when
            // crossScreen, else 0).
            if (status == 2 || status == 6 || status == 8 || status == 9) {
                if (isFullScreen) {
                    (findCachedViewById(R.id.bmapView) as ParentTouchableMapView).setLayoutMode(if (crossScreen) 5 else 1)
                } else {
                    (findCachedViewById(R.id.bmapView) as ParentTouchableMapView).setLayoutMode(if (!crossScreen) 0 else 4)
                }
                return
            }
            if (event.isFullScreen) {
                // Full screen is allowed unless the setting is stored as false.
                if (MapSettingsPrefs.getBoolean("KEY_ALLOW_FULL_SCREEN", true)) {
                    if (!isFullScreen) {
                        // 进入全屏：隐藏上下栏，稍后调整地图按钮布局
                        hideTopView(findCachedViewById(R.id.lyMiddle) as RelativeLayout)
                        hideTopView(findCachedViewById(R.id.lyTop) as FrameLayout)
                        hideBottomView(findCachedViewById(R.id.lyBottom) as FrameLayout)
                        hideBottomView(findCachedViewById(R.id.lyBottomScale) as FrameLayout)
                        // The map layout switches 200 ms after the bars start hiding rather than
                        // immediately.
                        MainHandler.postDelayed(Runnable {
                            (findCachedViewById(R.id.bmapView) as ParentTouchableMapView).setLayoutMode(if (crossScreen) 5 else 1)
                        }, 200L)
                        return
                    }
                    (findCachedViewById(R.id.bmapView) as ParentTouchableMapView).setLayoutMode(if (!crossScreen) 0 else 4)
                    showTopView(findCachedViewById(R.id.lyMiddle) as RelativeLayout)
                    showTopView(findCachedViewById(R.id.lyTop) as FrameLayout)
                    showBottomView(findCachedViewById(R.id.lyBottom) as FrameLayout)
                    showBottomView(findCachedViewById(R.id.lyBottomScale) as FrameLayout)
                    return
                }
                // When full screen is not allowed, a full-screen click can only take the screen
                // out of full screen.
                if (isFullScreen) {
                    changeFullScreen(false, crossScreen, true)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNewAccurateLocation) {
        // Locations arriving before the first resume are dropped, not queued.
        if (isHaveResumed()) {
            updateLocation(event.accurateLocation)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventScreenAlwaysSwitchChanged) {
        if (event.open) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportCheated) {
        showSportCheatedDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNeedCheckPopUpWindowNext) {
        checkNextPopUpWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNeedTakeLocPic) {
        takeLocationPicture()
    }

    /**
     * Returns null when the id is not in the layout; callers that cast the result throw in that
     * case. A cached null is looked up again on the next call.
     */
    fun findCachedViewById(id: Int): View? {
        if (hashMapBuffer == null) {
            hashMapBuffer = HashMap()
        }
        var view = hashMapBuffer!![id]
        if (view == null) {
            view = findViewById(id)
            hashMapBuffer!![id] = view
        }
        return view
    }

    /**
     * Call when the layout is replaced, or stale views keep being returned.
     */
    fun clearViewCache() {
        hashMapBuffer?.clear()
    }
}
