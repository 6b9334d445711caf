package com.pelbevik.evrorel.tools.ui.fragment.main

import android.view.View
import android.widget.FrameLayout
import app.map.cluster.marker.BaseMemberMapController
import app.map.cluster.marker.TrackPointMarkerLayer
import app.util.DelayedRunner
import app.util.MainHandler
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.orFalse
import com.pelbevik.evrorel.domain.events.EventAlarmChanged
import com.pelbevik.evrorel.domain.events.EventChangeMeasureDistanceMod
import com.pelbevik.evrorel.domain.events.EventFirstLocate
import com.pelbevik.evrorel.domain.events.EventHideMapLongView
import com.pelbevik.evrorel.domain.events.EventMapLongClick
import com.pelbevik.evrorel.domain.events.EventMapMove
import com.pelbevik.evrorel.domain.events.EventMyLocationClick
import com.pelbevik.evrorel.domain.events.EventNavigationHisPointReached
import com.pelbevik.evrorel.domain.events.EventShowBlueToothMemberTrack
import com.pelbevik.evrorel.domain.events.EventSportRecordStatusChanged
import com.pelbevik.evrorel.domain.events.EventTrackNavigationChange
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.map.view.ParentTouchableMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.TrackManager
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.dialog.ReverseWarnDialog
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager
import com.pelbevik.evrorel.tools.ui.widget.map.MapRecordView
import com.pelbevik.evrorel.tools.ui.widget.map.RecordAndNavigationDataView
import com.pelbevik.evrorel.tools.ui.widget.map.TrackSportRecordDataView
import com.pelbevik.evrorel.tools.ui.widget.map.TrackSportStartCtrlView
import com.pelbevik.evrorel.tools.utils.MilepostUtils
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils
import com.evrorel.map.marker.base.AbstractMarkerItem
import com.evrorel.map.model.interfaces.MarkerClickListener
import com.evrorel.map.overlay.MarkerIconInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    private var isFullScreen = false

    private var isFirstLoad = true

    /**
     * 地图界面
     */
    private var mapView16: MapViewWithButton? = null

    private lateinit var layoutParams: FrameLayout.LayoutParams
    private var crossScreen = false

    private var autoRotateObserver: TabTrackActivity.RotationObserver? = null

    private var hisPointInfo: TrackPointMarkerLayer? = null

    private var emergencyLayer: BaseMemberMapController? = null
    private var isBottomViewHidden: Boolean = false

    private var destinationMode = 0
    private var mapRecordView: MapRecordView? = null
    private var startCtrlView: TrackSportStartCtrlView? = null
    private var navigationDataView: RecordAndNavigationDataView? = null

    /**
     * Chooses the bottom panel from two flags, an active track and a saved restore track. A null
     * isReset counts as false.
     */
    private fun refreshSportViews(isReset: Boolean? = null) {
        val isRecording = TrackManager.getInstace().hasCurrentTrack()
        val isReStore = SpUtils.getRestoreTrack() != null

        if (startCtrlView == null) {
            startCtrlView = TrackSportStartCtrlView(this@TabTrackActivity, VisibilityListener())
        }

        // navigationDataView is built only once. Afterwards a new destinationMode reaches it only
        // when isReset is true.
        if (isRecording || isReStore) {
            if (navigationDataView == null) {
                val mapViewWithButton = mapView
                val dataClickListener = object : TrackSportRecordDataView.DataClickListener {
                    override fun onDataClick() {
                        // 禁止左右滑动
                        val navigationDataViewCache = navigationDataView?.findCachedView(R.id.viewPager) as DecoratorViewPager?
                        navigationDataViewCache?.setNoScroll(true)
                        recordingView?.show2()
                    }
                }
                navigationDataView = RecordAndNavigationDataView(this@TabTrackActivity, destinationMode, mapViewWithButton, crossScreen, dataClickListener)
            } else if (isReset.orFalse()) {
                navigationDataView?.applyDataMode(destinationMode)
            }
            // The compact layout is applied only when crossScreen is true. Nothing here undoes it
            // when crossScreen is false.
            if (crossScreen) {
                navigationDataView?.setCompactMode(crossScreen)
                navigationDataView?.getNavigationDataView()?.updateLayoutOrientation(crossScreen)
                navigationDataView?.getTrackSportRecordDataView()?.applyDataPanelLayout(crossScreen)
            }
        }

        // This branch runs with neither an active nor a restore track. The start control becomes
        // the bottom view and both data sub-views are cleared.
        if (!isRecording && !isReStore) {
            if (crossScreen) {
                mapRecordView?.setView(1)
            } else {
                mapRecordView?.setView(0)
            }
            // GONE is set on a later main-loop pass, 10 ms after setView, not in the same pass.
            MainHandler.postDelayed({
                mapRecordView?.visibility = View.GONE
            }, 10)
            mapView16?.setBottomView(startCtrlView, layoutParams)
            navigationDataView?.setMNavigationDataView(null)
            navigationDataView?.setMTrackSportRecordDataView(null)
        } else {
            // An active track without a restore track hides the record panel after 3000 ms. A
            // restore track without an active track refreshes the track views after 2000 ms
            // instead.
            if (!isReStore && isRecording) {
                if (crossScreen){
                    mapRecordView?.visibility = View.GONE
                } else {
                    if (!isFullScreen) {
                        mapRecordView?.visibility = View.VISIBLE
                        mapRecordView?.setView(2)
                    }
                }
                MainHandler.postDelayed2({ hideRecordPanel() }, 3000)
                navigationDataView?.setMNavigationDataView(null)
            } else if (isReStore && !isRecording) {
                if (!isFullScreen) {
                    mapRecordView?.visibility = View.VISIBLE
                    mapRecordView?.setView(1)
                }
                MainHandler.postDelayed2({ refreshTrackViews() }, 2000)
                navigationDataView?.setMTrackSportRecordDataView(null)
            } else {
                mapRecordView?.visibility = View.GONE
            }
            navigationDataView?.visibility = View.VISIBLE
            mapView16?.setBottomView(navigationDataView, layoutParams)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventAlarmChanged) {
        mapView16?.runOrQueue {
            refreshTrack()
        }
        updateAlarmIcon() //更新告警
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackNavigationChange) {
        // Mode 2 is set before reloadData so the reload runs with it.
        destinationMode = 2
        reloadData()
        val pref = SpUtils.getTrackNavigation()
        // The reverse warning is shown only for a valid navigation setting, with a restore track
        // present, that is not in the direct direction.
        if (pref.isValid() && SpUtils.getRestoreTrack() != null && !pref.isDirectPositive) {
            safeShowDialog(ReverseWarnDialog(this))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventChangeMeasureDistanceMod) {
        toggleMeasureDistance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventFirstLocate) {
        // While watching a team (id > 0) whose layer has sharing members, the first fix does not
        // recentre the map.
        if(SpUtils.getWatchTeamId() > 0 && emergencyLayer != null && emergencyLayer!!.hasShareLocationMembers()){
            return
        }
        val mapViewLower: ArcgisMapView? = mapView16
        // The map is recentred only while isCenterReset is false.
        if (mapViewLower != null && !mapViewLower.isCenterReset) {
            mapViewLower?.locateToMyLocation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNavigationHisPointReached) {
        mapView16?.runOrQueue {
            val point = event.hisPoint
            // A null point or a forceAlarm point shows nothing. It only clears any marker already
            // shown.
            if (point != null && !point.forceAlarm) {
                val attach = AttachFile(point.attachType, point.soundFile?.absolutePath)
                // "{a}" becomes the distance and "{b}" is dropped. With distance 50, "{a}" reads
                // "50", and the point text follows on a second line, empty when null.
                val title = "${getString(R.string.B_alarm_manager_text_1).replace("{a}", "${event.distance}", false).replace("{b}", "", false)}\n${point.text ?: ""}"
                // The old marker is removed first, so at most one is on the map.
                if (hisPointMarker != null) hisPointMarker?.remove()
                hisPointMarker = object : AbstractMarkerItem(
                        point.latLng,
                        MarkerIconInfo(BitmapUtils.getFromDrawable(HisPointDrawable(attach, title)),0)
                        , "", "") {
                    override fun createInfoAdapter(): MarkerClickListener? {
                        return null
                    }
                }
                hisPointMarker?.attachToMapView(mapView16)
                //6秒后回复默认显示
                DelayedRunner.runDelayedOnMain({
                    // The timer removes nothing once the activity is finished or the marker is
                    // already cleared.
                    if (!isFinished && hisPointMarker != null) {
                        hisPointMarker?.remove()
                        hisPointMarker = null
                    }
                }, 6000, true)
                return@runOrQueue
            }
            if (hisPointMarker != null) {
                hisPointMarker?.remove()
                hisPointMarker = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapMove) {
        // Type 6 is handled from any map view while full screen. Types 2 and 5 below count only
        // for this activity's own mapView.
        if (isFullScreen && event.type == 6) {
            cancelDelayedTask()
            scheduleRefresh()
        }
        if (event.mapView == mapView && isFullScreen) {
            if (event.type == 2) {
                // On the first load, type 2 leaves the float views as they are.
                if (!isFirstLoad) {
                    setFloatViewVisible(true)
                    cancelDelayedTask()
                }
            } else if (event.type == 5) {
                scheduleRefresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMyLocationClick) {
        // Taps on my location are ignored while the bottom view is hidden.
        if (isBottomViewHidden) return
        if (event.mapView == mapView) {
            val accurateLatLng: LatLng? = LocationManager2.getInstance().getAccurateLatLng()
            if (accurateLatLng != null) {
                setLongPressPoint(accurateLatLng, true)
                // The state value depends on crossScreen. The hide handler below uses its own pair
                // of values.
                findViewById<ParentTouchableMapView>(R.id.bmapView).setViewState(if (crossScreen) 6 else 2)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapLongClick) {
        if (event.mapView == mapView) {
            // The long press is reported as a monitoring event before the point is placed.
            PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Track.Track.LongPressMap", "Track.Track"))
            setLongPressPoint(event.clickPoint, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHideMapLongView) {
        if (event.mapView == mapView) {
            findViewById<ParentTouchableMapView>(R.id.bmapView).setViewState(if (crossScreen) 4 else 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSportRecordStatusChanged) {
        refreshSportViews()
    }

    private var lastSegmentIndex = 0
    private fun addNavPlanMilepost(result: RoutePlanResult?) {
        MilepostUtils.addTrackMilepost(mapView16, "nav_plan", result, SpUtils.getTrackDisplaySetting().showMilepost)
    }
    private fun addNavMilepost(segmentIndex: Int, navSegmentedPoints: SegmentedTrackPoints?) {
        // The layer key carries the segment index, so each segment gets its own milepost key.
        // lastSegmentIndex keeps the latest one.
        MilepostUtils.addTrackMilepost(mapView16, "nav$segmentIndex", navSegmentedPoints, SpUtils.getTrackNavigation().isDirectPositive, SpUtils.getTrackDisplaySetting().showMilepost);
        lastSegmentIndex = segmentIndex
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventShowBlueToothMemberTrack) {
        mapView16?.runOrQueue {
            emergencyLayer?.loadTrack(event.userId, true, true)
        }
    }
}
