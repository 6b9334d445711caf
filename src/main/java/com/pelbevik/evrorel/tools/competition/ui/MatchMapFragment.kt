/*
 * Shows one competition match on a map and keeps its sign-in button in step with map state. It
 * draws the match's sign-in and server points through a SignInOverlay, and the group's track as a
 * line plus a point layer. onActivityCreated must run first, because it reads the MatchInfo
 * argument and sets the lateinit fields that every handler and loadLastStatus use. Track data goes
 * from MatchTrackInfoDB, or from the server on a miss, to a background load from the local track
 * tables, and falls back to queuing a download whose finish broadcast triggers the load again. Map
 * status codes 9 and 0, sent by marker and map clicks, switch between the point info view and the
 * sign-in button, and a Timer rebuilds the track point layer every five seconds while the fragment
 * is visible.
 */
package com.pelbevik.evrorel.tools.competition.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.map.cluster.SignInOverlay
import app.map.cluster.marker.HisPointLayer
import bolts.Continuation
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventInterestOrHisPointChanged
import com.pelbevik.evrorel.domain.events.EventMapClick
import com.pelbevik.evrorel.domain.events.EventMapLongClick
import com.pelbevik.evrorel.domain.events.EventMapSeeInterestOrHisPoint
import com.pelbevik.evrorel.domain.events.EventMatchSignInRecordCreateOrUpdate
import com.pelbevik.evrorel.domain.events.EventMatchTabChanged
import com.pelbevik.evrorel.domain.events.EventSignInPointReach
import com.pelbevik.evrorel.domain.events.EventSignInPointUpdate
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.TrackTransferManager
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.competition.model.MatchInfo
import com.pelbevik.evrorel.tools.competition.model.MatchTrackDBInfo
import com.pelbevik.evrorel.tools.competition.model.MatchTrackInfo
import com.pelbevik.evrorel.tools.competition.model.ServerPointInfo
import com.pelbevik.evrorel.tools.competition.model.SignInPointInfo
import com.pelbevik.evrorel.tools.competition.ui.views.SeeMapPointInfoView
import com.pelbevik.evrorel.tools.extensions.defaultIfNull
import com.pelbevik.evrorel.tools.io.db.access.FolderDB
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchTrackInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.MatchRequestProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.fragment.BaseMapFragment
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.MatchSignInStatusUtil
import com.pelbevik.evrorel.tools.model.GeoSpan
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable
import kotlinx.android.synthetic.main.fragment_match_map.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync

class MatchMapFragment : BaseMapFragment() {
    /**
     * Set only in onActivityCreated from the "MatchInfo" argument; reading it earlier throws
     * UninitializedPropertyAccessException, and a missing argument fails the cast.
     */
    private lateinit var mMatchInfo: MatchInfo

    /**
     * Holds the sign-in and server point lists and reports new lists through statusListener, which
     * forwards them to signInPresenter.
     */
    private lateinit var matchSignInStatusUtil: MatchSignInStatusUtil
    /**
     * Created after matchSignInStatusUtil, and statusListener reaches it with safe calls, so any
     * lists reported while it is still null are not applied to markers.
     */
    private var signInPresenter : SignInOverlay? = null
    /**
     * Exists only while the fragment is visible; it is cancelled and nulled on hide and in
     * onDestroy.
     */
    private var refreshTimer: Timer? = null
    private var mapViewWithButton: MapViewWithButton? = null

    private val mSeeMapPointInfoView by lazy { SeeMapPointInfoView(context!!).apply {
        setCenterListener(object : SeeMapPointInfoView.CenterListener{
            override fun onCenterChanged(latlng: LatLng) {
                mapView.setCenter(latlng)
            }

            override fun onCenterChangedWithType(name: String, latlng: LatLng, attachType: PointAttachType) {
            }
        })
    } }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mMatchInfo = arguments?.getSerializable("MatchInfo") as MatchInfo
        // statusListener is a property initialised at construction, so it is already non-null when
        // passed here.
        matchSignInStatusUtil = MatchSignInStatusUtil(BaseActivity.fromContext(context), mMatchInfo, statusListener)
        // Must come before the overlay is attached, because initMapView is what sets
        // mapViewWithButton.
        initMapView()
        signInPresenter = SignInOverlay(mMatchInfo.signInRules?.isUseApp)
        signInPresenter?.attachToMapView(mapViewWithButton)
        signInPresenter?.setEventGroup(createSignInListener(), mMatchInfo.eventId, mMatchInfo.groupId.defaultIfNull())
        mSeeMapPointInfoView.visibility = View.GONE
        // Paired with unregisterDownReceiver in onDestroy; if activity is null here, nothing is
        // registered.
        registerDownReceiver()
        mapViewWithButton?.addMapStatusListener {
            //地图添加其他view时会设置 mapStatus = 9，此时隐藏发布按钮
            if (it == 9){
                sbRelease.visibility = View.GONE
                // Status 9 arrives from the marker click listener, so each point click re-adds the
                // info view at the top after clearing the long-press view.
                vMapViewWithBottonAndLongPress.clearAll()
                mapViewWithButton?.addTopFullWidthView(mSeeMapPointInfoView)
            }
            // 从地图移除了其他view时会设置 mapStatus = 0，此时显示签到按钮
            else if (it == 0) {
                // A null signInRules counts as not using the app, so the button stays hidden.
                if (mMatchInfo.signInRules?.isUseApp == 1) {
                    sbRelease.visibility = View.VISIBLE
                }
                mSeeMapPointInfoView.visibility = View.GONE
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_match_map, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterDownReceiver()
        refreshTimer?.let {
            it.cancel()
            refreshTimer = null
        }
    }

    /**
     * 地图点击事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMapClick) {
        // When the button is hidden, dispatching status 0 makes the status listener above hide the
        // info view and show the button again.
        if (mMatchInfo.signInRules?.isUseApp != 1) {
            return
        }
        val releaseView = sbRelease

        if (releaseView.visibility == View.GONE) {
            mapView.dispatchMapStatus(0)
        }
    }
    /**
     * 地图长按事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapLongClick) {
        // The bus delivers events from every map, so only long presses on this fragment's own map
        // hide the button.
        if (event.mapView == mapView) {
            sbRelease.visibility = View.GONE
        }
    }

    /**
     * Builds a bounding box that starts from the track statistics and widens it with every sign-in
     * and server point, then zooms the map to that box.
     */
    private fun fitMapToPoints() {
        var maxLat = 0.0
        var minLat = 0.0
        var maxLng = 0.0
        var minLng = 0.0
        // 轨迹点
        segmentedPoints?.run {
            maxLat = trackStatisticInfo.maxLat
            minLat = trackStatisticInfo.minLat
            maxLng = trackStatisticInfo.maxLon
            minLng = trackStatisticInfo.minLon
        }
        // 签到点
        matchSignInStatusUtil.getSignInPoints().forEach {
            if (it.latitude > maxLat) {
                maxLat = it.latitude
            }
            // A minimum of zero or less counts as unset and is replaced by the point's value.
            // Example with no track: points at latitude 30.5 then 30.1 give minLat 30.5 then 30.1,
            // and maxLat 30.5.
            minLat = if (minLat > 0) {
                if (it.latitude < minLat) {
                    it.latitude
                } else {
                    minLat
                }
            } else {
                it.latitude
            }
            if (it.longitude > maxLng) {
                maxLng = it.longitude
            }
            // Longitude follows the same rule as latitude, so a maxima that starts at 0 only moves
            // for positive coordinates.
            minLng = if (minLng > 0) {
                if (it.longitude < minLng) {
                    it.longitude
                } else {
                    minLng
                }
            } else {
                it.longitude
            }
        }
        // 终端点
        matchSignInStatusUtil.getServerPoints().forEach {
            if (it.latitude > maxLat) {
                maxLat = it.latitude
            }
            minLat = if (minLat > 0) {
                if (it.latitude < minLat) {
                    it.latitude
                } else {
                    minLat
                }
            } else {
                it.latitude
            }
            if (it.longitude > maxLng) {
                maxLng = it.longitude
            }
            minLng = if (minLng > 0) {
                if (it.longitude < minLng) {
                    it.longitude
                } else {
                    minLng
                }
            } else {
                it.longitude
            }
        }
        mapViewWithButton?.zoomToSpan(GeoSpan(minLng, maxLat, maxLng, minLat))
        // Runs after the zoom, so the map's centre mode is reset once the overview is shown.
        mapViewWithButton?.resetCenterType()
    }

    /**
     * Sign-in clicks show the whole sign-in list, type 1, opened at the clicked index. Server
     * clicks show a one-item list, type 0, at index 0. Both then dispatch status 9.
     */
    private fun createSignInListener():SignInOverlay.MarkerClickListener{
        return object : SignInOverlay.MarkerClickListener {
            override fun onSignInPointClick(signInPoint: SignInPointInfo, index: Int) {
                mSeeMapPointInfoView.visibility = View.VISIBLE
                mSeeMapPointInfoView.setPoints(
                        1,
                        matchSignInStatusUtil.getSignInPoints(),
                        index, mapView)
                mapViewWithButton?.dispatchMapStatus(9)
            }

            override fun onServerPointClick(serverPoint: ServerPointInfo, index: Int) {
                mSeeMapPointInfoView.visibility = View.VISIBLE
                val points = ArrayList<ServerPointInfo>()
                points.add(serverPoint)
                mSeeMapPointInfoView.setPoints(
                        0,
                        points,
                        0,mapView)
                mapViewWithButton?.dispatchMapStatus(9)
            }
        }
    }

    /**
     * Only the two point lists reach the overlay; the change notice is ignored.
     */
    private val statusListener = object : MatchSignInStatusUtil.StatusListener {
        override fun newSignInPoints(points: ArrayList<SignInPointInfo>) {
            signInPresenter?.setSignInPoints(points)
        }

        override fun newServerPoints(points: ArrayList<ServerPointInfo>) {
            signInPresenter?.setServerPoints(points)
        }

        override fun listNotifyDataSetChanged() {
        }
    }

    private fun initMapView() {
        // The cast throws ClassCastException if the layout's map view is not a MapViewWithButton.
        mapViewWithButton = mapView as MapViewWithButton
        mapViewWithButton?.addCompassView()
        mapViewWithButton?.addScaleView()
        mapViewWithButton?.addMyLocationButton(6)
        mapViewWithButton?.addHisPointButton(6)
        mapViewWithButton?.addZoomButtons(true)
        mapViewWithButton?.createButtonGroup(1)
        mapViewWithButton?.addTopDataView(false)
        mapViewWithButton?.addTopTipView(false)
        mapViewWithButton?.addIconButton(8, R.mipmap.btn_overview, View.OnClickListener { fitMapToPoints() }, "概览按钮")
        val releaseView = sbRelease
        releaseView.setMActiveEnable(false)
        // At this point the sign-in list may still be empty, which keeps the button hidden until a
        // later record event recalculates it.
        updateSignInButtonVisibility()
        releaseView.setOnClickListener { _ ->
            ButtonUtils.avoidClickRepeatly(releaseView)
            matchSignInStatusUtil.signInAll()
        }
    }

    /**
     * Refreshes points and records first, then starts the track query, which runs asynchronously
     * and draws when done.
     */
    override fun loadLastStatus() {
        super.loadLastStatus()
        matchSignInStatusUtil.updateSignInPoints()
        matchSignInStatusUtil.updateSignInRecords()
        queryTrackInfo()
        mapViewWithButton?.refreshHisPointIcon()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMatchSignInRecordCreateOrUpdate) {
        // The record is merged locally first, so the button state and marker refresh both see the
        // update.
        matchSignInStatusUtil.updateLocalSignInRecord(event.updatedData)
        updateSignInButtonVisibility()
        signInPresenter?.refreshSignInMarkers()
    }

    /*******轨迹start*******/
    private var myTrackLine: MyTrackLine? = null

    private var matchTrackDbInfo: MatchTrackDBInfo? = null
    private var track: Track? = null
    private var segmentedPoints: SegmentedTrackPoints? = null

    /**
     * Starts as an empty list rather than null, so updateTrackLayer's null check passes before any
     * load; it can become null if a loaded track has no his points.
     */
    private var trackPoints: List<TrackPoint>? = ArrayList()
    private var trackLayer: HisPointLayer? = null

    /**
     * Milliseconds between timer runs; the first run has no delay.
     */
    private val refreshInterval: Long = 5000

    inner class RefreshTask : TimerTask() {
        override fun run() {
            // Timer threads cannot touch views, so the redraw is posted to the UI thread;
            // requireActivity throws if the fragment is detached when the task fires.
            requireActivity().runOnUiThread(object : Runnable {
                override fun run() {
                    updateTrackLayer()
                }
            })
        }
    }

    private fun queryTrackInfo() {
        mMatchInfo.apply {
            // Without a group there is no track to query, so nothing is loaded.
            if (groupId.isNullOrEmpty()) return
            doAsync {
                val dbInfo = MatchTrackInfoDB.query(eventId, groupId!!)
                if (dbInfo != null) {
                    // In this branch onTrackInfoLoaded runs on the doAsync worker thread, not the
                    // UI thread.
                    onTrackInfoLoaded(dbInfo)
                } else {
                    MatchRequestProxy.queryTrackByGroup(eventId, eventName, groupId!!, object : HttpCallback<MatchTrackInfo>() {
                        override fun onAfterUIThread(info: MatchTrackInfo?, code: Int, errorDes: String?, e: Exception?) {
                            // A failed request or an empty body is dropped, and no retry is
                            // scheduled.
                            if (code != 0 || info == null) return
                            val newTrackInfoDb = MatchTrackDBInfo(info, groupId!!)
                            onTrackInfoLoaded(newTrackInfoDb)
                            doAsync {
                                // The server result is drawn before it is cached, so the next
                                // query hits the database instead.
                                MatchTrackInfoDB.createOrUpdate(eventId, groupId!!, newTrackInfoDb)
                            }
                        }
                    })
                }
            }
        }
    }

    private fun onTrackInfoLoaded(info: MatchTrackDBInfo) {
        matchTrackDbInfo = info
        //构造轨迹
        loadTrackInBackground()
    }

    /**
     * Rebuilds the layer from scratch on each call, which includes every five-second timer tick.
     * If trackPoints or the map is null, it returns before removing the old layer.
     */
    private fun updateTrackLayer() {
        if (trackPoints == null || mapViewWithButton == null) {
            return
        }
        trackLayer?.let {
            it.remove()
            trackLayer = null
        }
        if (track == null) {
            return
        }
        // A null track id becomes 0 through orZero.
        trackLayer = HisPointLayer(track?.name, track?.id.orZero(), null, false)
        trackLayer?.attachToMapView(mapViewWithButton)
        trackLayer?.setItems(trackPoints)
    }

    private fun showTrackLine() {
        mapViewWithButton?.setMoveToMyLocationWhenInit(false)
        // The line is created and attached once, and later calls only feed it the current
        // segmentedPoints.
        if (myTrackLine == null) {
            myTrackLine = MyTrackLine(0xFF19BA1D.toInt(), SpUtils.getLineStrokeWidth())
            myTrackLine?.attachToMapView(mapViewWithButton)
        }
        myTrackLine?.updateTrack(segmentedPoints, true, 0)
    }

    /**
     * Does nothing until matchTrackDbInfo is set. The continuation either draws the local track
     * or, when none exists, queues its download.
     */
    private fun loadTrackInBackground() {
        matchTrackDbInfo?.run {
            val trackId = this.trackId
            var loadedTrack: Track? = null
            var loadedSegmentedPoints: SegmentedTrackPoints? = null
            var loadedTrackPoints: List<TrackPoint>? = null
            //后台加载轨迹
            BoltsUtil.excuteInBackground(Callable<Boolean> {
                // Runs off the UI thread. It loads the track data into locals, which the
                // continuation then copies into track, segmentedPoints and trackPoints.
                val loaded = TrackDB.getInstace().getTrackByServerId(trackId)
                loadedTrack = loaded
                if (loaded != null) {
                    loadedSegmentedPoints = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(loaded.id, loaded.getLinePointsFilePath())

                    loadedTrackPoints = TrackPointDB.getInstace().getHisPointsByLocalId(loaded.id)
                }
                // The result value is not used; the continuation only checks whether the task
                // faulted.
                false
            }, Continuation<Boolean, Void> {
                // A faulted load changes no fields and queues no download.
                if (!it.isFaulted()) {
                    track = loadedTrack
                    // When no local track exists, segmentedPoints and trackPoints keep their
                    // previous values.
                    if (loadedTrack != null) {
                        segmentedPoints = loadedSegmentedPoints
                        trackPoints = loadedTrackPoints
                    }
                    if (track != null) {
                        showTrackLine()
                        updateTrackLayer()
                    } else {
                        // 加载失败了，下载下来
                        val eventsFolderId = FolderDB.getInstace().getFolderId("赛事轨迹", 0)
                        if (eventsFolderId > 0) {
                            val eventFolderId = FolderDB.getInstace().getFolderId(mMatchInfo.eventName, eventsFolderId)
                            if (eventFolderId > 0) {
                                // The queue check stops repeated reloads, such as a second
                                // broadcast, from adding the same download twice.
                                if (!TrackTransferManager.getInstance().isDownloadQueued(trackId.toInt())) {
                                    TrackTransferManager.getInstance().addDownloadTask(trackId.toInt(), matchTrackDbInfo!!.trackName, true, eventFolderId)
                                }
                            }
                        }
                    }
                }
                null
            })
        }
    }

    private fun updateSignInButtonVisibility() {
        // Hidden when app sign-in is off or there are no sign-in points. Otherwise the util sets
        // the button state, and the top map status decides visibility.
        if (mMatchInfo.signInRules?.isUseApp != 1 || (matchSignInStatusUtil.getSignInPoints().isEmpty() )) {
            sbRelease.visibility = View.GONE
        } else {
            matchSignInStatusUtil.updateReleaseButton(sbRelease)
            // Status 9 is the point info view state set by marker clicks; statuses 2 and 8 also
            // hide the button.
            if (mapViewWithButton?.getmTopMapStatus() == 2
                    || mapViewWithButton?.getmTopMapStatus() == 8
                    || mapViewWithButton?.getmTopMapStatus() == 9) {
                sbRelease.visibility = View.GONE
            } else {
                sbRelease.visibility = View.VISIBLE
            }
        }
    }

    private fun registerDownReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("ACTION_TRACK_DOWN_FINISH")
        // The action string must match the one checked in downReceiver.
        activity?.registerReceiver(downReceiver, intentFilter)
    }

    private fun unregisterDownReceiver() {
        activity?.unregisterReceiver(downReceiver)
    }

    /**
     * The extra defaults to 0, and only a positive id equal to the current match track id reloads.
     * A null matchTrackDbInfo never matches.
     */
    private val downReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("ACTION_TRACK_DOWN_FINISH" == action) {
                val serverTrackId = intent.getIntExtra("EXTRA_TRACK_ID", 0)
                if (serverTrackId > 0 && serverTrackId == matchTrackDbInfo?.trackId?.toInt()) {
                    loadTrackInBackground()
                }
            }
        }
    }

    /*******轨迹end*******/

    /**
     * 可见性监听，在后台跑时不刷新
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            // The timer is reused if one exists, so a second visible call without a hide in
            // between schedules another task on the same timer.
            if (refreshTimer == null){
                refreshTimer = Timer()
            }
            refreshTimer!!.schedule(RefreshTask(), 0, refreshInterval)
        } else {
            refreshTimer?.let {
                it.cancel()
                refreshTimer = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSignInPointUpdate) {
        // Reloads points from the database, and new lists reach the overlay through
        // statusListener.
        matchSignInStatusUtil.updateDBSignInPoints()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSignInPointReach) {
        signInPresenter?.refreshSignInMarkers()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMapSeeInterestOrHisPoint) {
        // Like the long-press handler, only this fragment's map hides the button.
        if (event.mapView == mapView) {
            sbRelease.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMatchTabChanged) {
        // Tab 0 opens the info view at the matching sign-in point, or at index 0 when no id
        // matches. Unlike a marker click it sends no status 9, so the button is not hidden.
        if (event.tab == 0) {
            val signInPoints = matchSignInStatusUtil.getSignInPoints()
            val index = (0 until signInPoints.size).firstOrNull { signInPoints[it].id == event.signInPointId }
            mSeeMapPointInfoView.visibility = View.VISIBLE
            mSeeMapPointInfoView.setPoints(
                    1,
                    matchSignInStatusUtil.getSignInPoints(),
                    index ?: 0, mapView)
        }
    }

    // 感兴趣点或历史点发生变化，如果开启了签到功能，则让地图显示签到按钮
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterestOrHisPointChanged) {
        // return@run goes on to show the button, and the plain return ends the handler. Example: a
        // his-point event goes on, while an interest-point event with another id ends here.
        run {
            if (event.dataType == 0) {
                if (event.dataId == vMapViewWithBottonAndLongPress.interestPointId.toLong()) {
                    return@run
                }
            }
            if (event.isHisPoint()) {
                return@run
            }
            return
        }
        if (mMatchInfo.signInRules?.isUseApp == 1) {
            if (sbRelease.visibility == View.GONE) {
                sbRelease.visibility = View.VISIBLE
            }
        }
    }
}
