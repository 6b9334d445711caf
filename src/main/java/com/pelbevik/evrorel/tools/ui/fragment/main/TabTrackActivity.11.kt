package com.pelbevik.evrorel.tools.ui.fragment.main

import android.animation.ObjectAnimator
import android.location.Location
import android.view.View
import app.config.AppConfig
import app.map.track.layer.RoutePlanLayer
import app.core.config.map.overlay.cluster.marker.MemberTrackPresenter
import app.map.cluster.marker.TrackPointMarkerLayer
import app.map.track.layer.CurrentTrackLine
import app.core.config.map.overlay.TeamCommandOverlay
import bolts.Continuation
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.livinglifetechway.k4kotlin.orFalse
import com.pelbevik.evrorel.bluetooth.EmergencyCallManager
import com.pelbevik.evrorel.bluetooth.db.BluetoothPosDao
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo
import com.pelbevik.evrorel.domain.events.EventEditHisPoint
import com.pelbevik.evrorel.domain.events.EventEnduranceGpsCheck
import com.pelbevik.evrorel.domain.events.EventHisPointNumChanged
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint
import com.pelbevik.evrorel.domain.events.EventRoutePlanDataChanged
import com.pelbevik.evrorel.domain.events.EventTrackResume
import com.pelbevik.evrorel.domain.events.EventTrackStop
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.dialog.GpsWeakDialog
import com.pelbevik.evrorel.tools.ui.dialog.MapToolsDialog3
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.views.TeamLoadSetupDialog
import com.pelbevik.evrorel.tools.ui.widget.map.MapRecordView
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView
import com.pelbevik.evrorel.tools.ui.widget.map.RecordAndNavigationDataView
import com.pelbevik.evrorel.tools.ui.widget.map.TrackSportStartCtrlView
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.evrorel.map.overlay.MarkerIconInfo
import com.evrorel.map.model.interfaces.MarkerClickListener
import com.evrorel.map.graphic.line.GraphicLine
import com.evrorel.map.marker.base.AbstractMarkerItem
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    private var currentLocation: Location? = null
    private var mapView16: MapViewWithButton? = null
    private var mapRecordView: MapRecordView? = null
    private var topDataView: MapTopDataView? = null
    private var startCtrlView: TrackSportStartCtrlView? = null
    private var navigationDataView: RecordAndNavigationDataView? = null

    //当前的目标模式，1)跟随轨迹运动 2）导航模式
    private var destinationMode = 0

    private var hisPointInfo: TrackPointMarkerLayer? = null

    private var trackOverlay: TeamCommandOverlay? = null
    private var mTrackManager: TrackRecorder? = null
    private var currentTrackItem: AbstractMarkerItem? = null

    private var emergencyLayer: MemberTrackPresenter? = null

    private var trackLayer: CurrentTrackLine? = null

    private var mOverlayMap: MutableMap<Long, GraphicLine> = HashMap()

    private var routeLayer: RoutePlanLayer? = null

    private var emptyString = ""

    private val mLayerIdMap = HashMap<Long, AbstractMarkerItem>()

    private var autoRotateObserver: RotationObserver? = null

    private var progressDialog: MapToolsDialog3? = null
    private var mapMode = 0
    /**
     * 画紧急轨迹
     */
    private fun drawEmergencyTrack(emergencyCallId: Long) {
        BoltsUtil.excuteInBackground(EmergencyPositionLoader(emergencyCallId), Continuation<List<BluetoothPosInfo>, Void> {
            task ->
            if (!task.isFaulted()) {
                val posInfos = task.getResult()
                // A null or empty position list takes the other branch, so an emergency with no
                // stored positions has its line and marker cleared.
                if (posInfos != null && posInfos.isNotEmpty()) {
                    //移除该成员的marker
                    emergencyLayer?.removeMember(emergencyCallId)
                    val points = ArrayList<LatLng>()
                    for (posInfo in posInfos) {
                        points.add(LatLng(posInfo.latitude, posInfo.longitude, false))
                    }
                    //划线
                    if (mLayerIdMap.containsKey(emergencyCallId)) {
                        mOverlayMap[emergencyCallId]?.updatePoints(points, CoordinateCorrectType.gps)
                    } else {
                        // The line is created and the map recentred on these points only on the
                        // first draw for this id; later updates leave the user's viewport alone.
                        val routeOverlay = GraphicLine(0xfffe5500.toInt(), SpUtils.getLineStrokeWidth())
                        routeOverlay.attachToMapView(mapView16)
                        mapView16?.setTrackPoints(points)
                        mapView16?.resetCenterType()
                        mOverlayMap[emergencyCallId] = routeOverlay
                    }

                    // The list was checked non-empty above, so the last index is valid. The marker
                    // sits on the newest position and is titled with that record's nickname.
                    val lastTrackPoint = points[points.size - 1]
                    val title = posInfos[posInfos.size - 1].nickName + "的遇险位置"
                    //移除旧的marker，然后画上新的marker
                    mLayerIdMap[emergencyCallId]?.remove()
                    val marker = object : AbstractMarkerItem(lastTrackPoint, MarkerIconInfo(R.drawable.point_sos, AppConfig.ICON_SIZE_SMALL, 0), "", title) {
                        override fun createInfoAdapter(): MarkerClickListener {
                            return object : MarkerClickListener {
                                override fun onMarkerClick(marker: Marker) {
                                    showDialog(MessageDialog(this@TabTrackActivity, "清除", "是否确定清除？", object : ButtonDialog.ButtonListener {
                                        override fun ok() {
                                            //把已经清除过的紧急呼叫id放到缓存中
                                            EmergencyCallManager.getInstance().callUserIds.add(posInfos[posInfos.size - 1].emergencyCallId)
                                            BluetoothPosDao.getInstance().deleteEmergencyPositions(emergencyCallId)
                                            mOverlayMap[emergencyCallId]?.remove()
                                            mOverlayMap.remove(emergencyCallId)
                                            mLayerIdMap[emergencyCallId]?.remove()
                                            mLayerIdMap.remove(emergencyCallId)
                                        }

                                        override fun cancel() {

                                        }
                                    }))
                                }

                            }
                        }
                    }
                    marker.attachToMapView(mapView16)
                    mLayerIdMap[emergencyCallId] = marker
                } else {
                    removeOverlays(emergencyCallId)
                }
            }
            null
        })
    }

    private fun shakeView(v: View) {
        // Moves the view 400 px up and back to its resting place within 400 ms.
        val animator = ObjectAnimator.ofFloat(v, "translationY", 0f, -400f, 0f)
        animator.setDuration(400).start()
    }

    /**
     * 清除队员的图层和轨迹
     */
    private fun removeOverlays(userId: Long) {
        // An id without a marker or a line is ignored, so calling this twice is harmless.
        if (mLayerIdMap.containsKey(userId)) {
            mLayerIdMap[userId]?.remove()
            mLayerIdMap.remove(userId)
        }
        if (mOverlayMap.containsKey(userId)) {
            mOverlayMap[userId]?.remove()
            mOverlayMap.remove(userId)
        }
    }

    private var progressDialog2: TeamLoadSetupDialog? = null

    private fun showEmergencyDialog(emergencyCallId: Long) {
        // A new dialog is only built when none is showing, so repeated calls never stack dialogs.
        if (progressDialog2?.isShowing != true) {
            progressDialog2 = TeamLoadSetupDialog(this, emergencyCallId)
            safeShowDialog(progressDialog2)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackResume) {
        mapView16?.runOrQueue(Runnable { refreshCompass() })
        // orFalse turns a missing map view into false, so no track refresh runs without one.
        if (mapView16?.isTrackRefreshNeeded().orFalse()) {
            mapView16?.refreshTrack()
        }
    }

    /**
     * 轨迹停止时触发的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStop) {
        refreshSportViews(true)
        refreshFollowState()
    }

    /**
     * 轨迹开启后记录的新的轨迹点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventNewTrackPoint) {
        // Any recorded point switches to track-following mode; whichever of this event or a route
        // change arrives last decides the mode.
        destinationMode = 1
        if (trackOverlay != null) {
            // Message 1 is only posted once a track overlay exists.
            uiHandler.sendEmptyMessage(1)
        }
    }

    /**
     * GPS信号检测
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventEnduranceGpsCheck) {
        // The weak-GPS dialog is only offered while GPS is disconnected.
        if (!EvrorelApplication.getInstance().isGpsConnected) {
            GpsWeakDialog.showWithDefaultInterval(this)
        }
    }

    /**
     * 历史点数量变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventHisPointNumChanged) {
        mapView16?.runOrQueue(Runnable { refreshFollowState() })
    }

    /**
     * 编辑了历史点信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventEditHisPoint) {
        mapView16?.runOrQueue(Runnable { refreshFollowState() })
    }

    /**
     * 线路信息改变的时候需要更新地图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventRoutePlanDataChanged) {
        destinationMode = 2
        // The auto-centre type is set right away, before the queued playback refresh runs.
        mapView16?.setMapAutoCenterType(ArcgisMapView.MapAutoCenterType.TypeNavigationTrack)
        mapView16?.runOrQueue(Runnable { refreshPlaybackState() })
    }
}
