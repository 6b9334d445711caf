package com.pelbevik.evrorel.tools.ui.fragment.main

import android.content.ContentResolver
import android.content.Intent
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import android.view.View
import app.config.AppConfig
import app.map.cluster.SignInOverlay
import app.map.cluster.marker.AlarmLayer
import app.map.cluster.marker.TrackPointMarkerLayer
import app.map.track.layer.CurrentTrackLine
import app.util.DensityUtils
import bolts.Continuation
import com.amap.api.maps.model.LatLng
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.AlarmMonitor
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.business.models.Alarm
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.competition.model.ServerPointInfo
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.MatchSignInStatusUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.ScreenBrightUtil
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener
import com.evrorel.map.graphic.line.GraphicLine
import com.evrorel.map.marker.base.AbstractMarkerItem
import com.evrorel.map.tile.CachedTileLayer
import com.evrorel.map.model.interfaces.MarkerClickListener
import com.evrorel.map.model.interfaces.SlideListener
import com.evrorel.map.overlay.MarkerIconInfo
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import java.util.concurrent.Callable

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    private var stateFlag = false

    private var mapView16: MapViewWithButton? = null

    private var trackRecorder: TrackRecorder? = null

    private var trackOverlay: CurrentTrackLine? = null
    private var destinationLayer: AbstractMarkerItem? = null/*目的地*/
    private var alarmLayer: AlarmLayer? = null//告警layer
    private var updateFlag = false
    private var pathOverlay: GraphicLine? = null //导航目的

    private var currentTrackId = 0

    private val mapChangeListener = object : SlideListener {
        override fun onSlide(x: Float, y: Float) {
            // Only a slide whose two values differ refreshes the sport state; equal values are
            // ignored.
            if (x != y) {
                refreshSportState()
            }
        }
    }

    private var signInStatusMap = HashMap<String, MatchSignInStatusUtil>()

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replace the stored intent first, because the center-info lookups below read it from this
        // activity.
        this.intent = intent
        // Either kind of center info switches the map to intent-driven centering.
        if (ArcgisMapView.getIntentCenterInfo(this) != null) {
            mapView.mapAutoCenterType = ArcgisMapView.MapAutoCenterType.TypeIntent
            centerOnIntentLocation()
        } else if (ArcgisMapView.getAutoCenterInfo(this) != null) {
            mapView.mapAutoCenterType = ArcgisMapView.MapAutoCenterType.TypeIntent
            centerOnIntentLocation()
        }
    }

    override fun onPause() {
        // Registered in onResume and removed here, so rotation changes are only observed while in
        // the foreground.
        autoRotateObserver?.unregisterObserver()
        super.onPause()
        mapView16?.removeSlideListener(mapChangeListener)
        LocationManager2.getInstance().removeLocationListener(accLocationListener)
        stopTimer()
        // Cleared on pause and set again in onResume.
        CachedTileLayer.setDownloadListener(null)
    }


    override fun onResume() {
        autoRotateObserver?.registerObserver()
        // Reapply orientation on resume, since the rotation setting may have changed while paused.
        updateScreenOrientation(true)
        mapView16?.addSlideListener(mapChangeListener)

        // isResumed lives in the companion object, so it is shared by every instance of this
        // activity.
        isResumed = true
        initData()
        ScreenBrightUtil.getInstance().update()
        CachedTileLayer.setDownloadListener(pointListener)
        super.onResume()
    }

    private fun loadNavigationTrack() {
        val nav = SpUtils.getTrackNavigation()
        val trackId = nav.trackId
        // A track id of zero or less means no navigation track, so nothing is loaded.
        if (trackId > 0) {
            currentTrackId = trackId
            BoltsUtil.excuteInBackground(Callable { TrackPointDB.getInstace().getSegmentedTrackPoints(trackId) }, Continuation<SegmentedTrackPoints, Void> { task ->
                if (!task.isFaulted()) {
                    val segmentedTrackPoints = task.result
                    if (segmentedTrackPoints != null && segmentedTrackPoints.isHaveDatas) {
                        val lineColor = SpUtils.getNavigationTrackColor()
                        val width = SpUtils.getLineNavigationStrokeWidth()
                        //添加轨迹线点
                        for (list in segmentedTrackPoints.thinningPoints) {
                            val type = mapView16?.getCorrectType(null, null)
                            // Only a map reporting gcj gets gcj; any other type, or a null map
                            // view, falls back to gps.
                            val correctType = if (type == CoordinateCorrectType.gcj) type else CoordinateCorrectType.gps

                            // allPointNum counts every segment, so it is an upper bound for one
                            // segment's list.
                            val latLngs = ArrayList<LatLng>(segmentedTrackPoints.allPointNum)
                            for (trackPoint in list) {
                                // Pick the coordinate that matches correctType, so the points and
                                // their declared type agree.
                                if (type == CoordinateCorrectType.gcj) {
                                    latLngs.add(trackPoint.gcjLatlng)
                                } else {
                                    latLngs.add(trackPoint.gpsLatlng)
                                }
                            }

                            val line = GraphicLine(lineColor, width, 42)
                            line.attachToMapView(mapView16)
                            line.arrowType = if (nav.isDirectPositive) 1 else 2
                            line.updatePoints(latLngs, correctType)
                            // Each thinned segment becomes its own line, kept in pathOverlays.
                            pathOverlays.add(line)
                        }
                        // Auto-center on the track only while that center type is set, then reset
                        // it right away.
                        if (mapView16?.mapAutoCenterType == ArcgisMapView.MapAutoCenterType.TypeNavigationTrack) {
                            //自动居中到轨迹
                            segmentedTrackPoints.centerInMap(mapView16)
                            mapView16?.resetCenterType()
                        }
                    }
                    // Called even when the points are null or empty.
                    setSegmentedPoints(trackId, segmentedTrackPoints)
                }
                null
            })
            TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(trackId, object : TNotifyListener<List<TrackPoint>>(true) {
                override fun onSucceed(trackPoints: List<TrackPoint>) {
                    super.onSucceed(trackPoints)
                    try {
                        val track = TrackDB.getInstace().getTrack(trackId)
                        // The marker layer is created once and reused; later loads only replace
                        // its items.
                        if (trackPointMarkerLayer == null) {
                            trackPointMarkerLayer = TrackPointMarkerLayer(track?.name)
                            trackPointMarkerLayer?.attachToMapView(mapView16)
                        }

                        trackPointMarkerLayer?.items = trackPoints
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

        }
    }

    private fun loadRouteHistory() {
        val ptManager = trackRecorder
        if (ptManager == null || !ptManager.hasCurrentTrack()) {
            return
        }
        if (trackOverlay == null) {
            trackOverlay = CurrentTrackLine()
            trackOverlay?.attachListener(mapView16)
        }
        TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(ptManager.currentTrackId, object : TNotifyListener<List<TrackPoint>>(true) {
            override fun onSucceed(his: List<TrackPoint>?) {
                super.onSucceed(his)
                // Recording may have stopped while the query ran, so stale points are not drawn.
                if (ptManager.hasCurrentTrack()) {
                    trackOverlay?.items = his
                }
            }
        })
    }

    private fun loadAlarms() {
        // The layer and its alarm query are set up once; later resumes do not reload alarms.
        if (alarmLayer == null) {
            alarmLayer = AlarmLayer()
            alarmLayer?.attachToMapView(mapView16)
            AlarmMonitor.getInstance().getAllNotDestEnableAlarms2(object : TNotifyListener<List<Alarm>>(true) {
                override fun onSucceed(alarms: List<Alarm>?) {
                    super.onSucceed(alarms)
                    alarmLayer?.items = alarms
                    // A null alarm list counts as zero alarms.
                    setMapMode(alarms?.size ?: 0)
                }
            })
        }
    }

    private fun showDestination() {
        val dest = SpUtils.getDestination()
        if (dest != null) {
            // The destination marker and route line are each built once and then reused.
            if (destinationLayer == null) {
                val iconInfo = MarkerIconInfo(R.mipmap.point_cur_dest, AppConfig.ICON_SIZE_SMALL - DensityUtils.dpToPxInt(5f), 0)
                destinationLayer = object : AbstractMarkerItem(dest.end, iconInfo, "", getString(R.string.navigation_text_4), 0.5f, 0.5f) {
                    override fun createInfoAdapter(): MarkerClickListener? {
                        return null
                    }
                }
                destinationLayer?.attachToMapView(mapView16)
            }
            if (pathOverlay == null) {
                val lineColor = SpUtils.getNavigationTrackColor()

                // Route line is 80% of the navigation width, truncated: width 10 gives 8, width 5
                // gives 4.
                val width = (SpUtils.getLineNavigationStrokeWidth() * 0.8f).toInt()
                pathOverlay = GraphicLine(lineColor, width)
                pathOverlay?.setVisible2(true)
                pathOverlay?.attachToMapView(mapView16)
                updateRouteLine()
            }
        }
    }

    private fun loadMatches() {
        val todayMatchList = MatchInfoDB.queryTodayMatchs()
        matchInfos.clear()
        // Only today's matches with entryType 1 are kept.
        matchInfos.addAll(todayMatchList.filter { it.entryType == 1 })
        loadMatchTracks()
        bindMatchSignInPoints()
        // Clear before refilling, so only the current matches keep a status helper.
        signInStatusMap.clear()

        matchInfos.forEach { match ->
            val statusListener = object : MatchSignInStatusUtil.StatusListener {
                override fun newServerPoints(serverPoints: java.util.ArrayList<ServerPointInfo>) {
                    (trackStatusMap[match.eventId] as SignInOverlay?)?.setServerPoints(serverPoints)
                }

                override fun newSignInPoints(serverPoints: java.util.ArrayList<SignInPointInfo>) {
                    (trackStatusMap[match.eventId] as SignInOverlay?)?.setSignInPoints(serverPoints)
                }

                override fun listNotifyDataSetChanged() {
                }
            }
            val timer = MatchSignInStatusUtil(this, match, statusListener)
            timer.updateSignInPoints()
            timer.updateSignInRecords()
            // Keyed by eventId; a repeated eventId replaces the earlier helper.
            signInStatusMap.put(match.eventId, timer)
        }
    }

    companion object {

        private var isResumed = false
        /**
         * Generated once in the companion object, so every instance uses the same codes.
         */
        private val requestCode = RequestCodeGenerator.generate()
        private val navigationRequestCode = RequestCodeGenerator.generate()

        val navigationRequestCode1: Int
            get() = navigationRequestCode

        val trackRequestCode: Int
            get() = requestCode

    }

    /**
     * 自动旋转屏幕监听
     */
    private var autoRotateObserver: RotationObserver? = null
    inner class RotationObserver(handler: Handler) : ContentObserver(handler) {

        /**
         * Resolver of the outer activity, captured when the observer is created.
         */
        private val contentResolver: ContentResolver? = this@TabTrackActivity.contentResolver

        /**
         * 开始监听自动旋转设置
         */
        fun registerObserver() {
            // notifyForDescendants is false, so only this exact setting URI triggers onChange.
            contentResolver?.registerContentObserver(Settings.System
                    .getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                    false, this)
        }

        /**
         * 解除监听
         */
        fun unregisterObserver() {
            contentResolver?.unregisterContentObserver(this)
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            updateScreenOrientation(true)
        }
    }
}
