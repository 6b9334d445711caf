package com.pelbevik.evrorel.tools.ui.fragment.main

import android.os.Build
import android.view.View
import bolts.Continuation
import com.amap.api.maps.model.Text
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.meizu.MeizuUtil
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.db.access.match.MatchTrackInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.ShowTipsGuideActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.BoltsUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.MilepostUtils
import com.pelbevik.evrorel.tools.utils.PopAdvUtil
import com.pelbevik.evrorel.tools.utils.TextViewUtil
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener
import com.evrorel.map.graphic.line.GraphicLine
import com.evrorel.map.marker.base.AbstractMarkerItem
import app.map.cluster.SignInOverlay
import app.map.cluster.marker.AlarmLayer
import app.map.cluster.marker.HisPointLayer
import app.map.tools.overlay.layer.cluster.marker.MemberTrackPresenter
import app.map.cluster.marker.TrackPointMarkerLayer
import app.map.track.layer.CurrentTrackLine
import app.map.track.layer.RoutePlanLayer
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.concurrent.Callable

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    private var mapViewWithButton: MapViewWithButton? = null
    private var hisPointOverlay: RoutePlanLayer? = null
    private var hisPointInfo: TrackPointMarkerLayer? = null
    private var trackOverlay: CurrentTrackLine? = null
    private var planOverlay: HisPointLayer? = null
    private var alarmLayer: AlarmLayer? = null
    private var emergencyLayer: MemberTrackPresenter? = null
    private var currentText: Text? = null
    private var lastSegmentIndex: Int = 0
    private var pathOverlay: GraphicLine? = null
    private var currentTrackId: Int = 0                     //	记录当前图层对应的轨迹

    private var graphicLineMap: MutableMap<Long, GraphicLine> = HashMap()
    private var trackLineMap: HashMap<String, MyTrackLine> = HashMap()
    private var overlayMap2: HashMap<String, HisPointLayer> = HashMap()
    private var eventSignInMap: HashMap<String, SignInOverlay> = HashMap()
    private val backgroundLocationSpKey: String


    /**
     * 首次进入时按机型弹出引导页，否则尝试弹出广告弹窗
     */
    private fun showPopupOnStart() {
        doAsync {
            // The brand checks and SharedPreferences reads run off the main thread; launching the
            // guide and the advert dialog must go back through uiThread.
            if (!isPlaybackMode && !SpUtils.isHostViewShown() && !SpUtils.isXiaomiOrMeizuCueShown()) {
                this@TabTrackActivity.isPendingRefresh = true
                var phoneModel: String? = null
                if (MeizuUtil.isFlyme()) {
                    phoneModel = MeizuUtil.PHONE_MODEL_MEIZU
                } else if (MeizuUtil.isMiUi()) {
                    phoneModel = MeizuUtil.PHONE_MODEL_XIAOMI
                } else if (MeizuUtil.isHuaWei()) {
                    phoneModel = MeizuUtil.PHONE_MODEL_HUAWEI
                } else if (MeizuUtil.isKuPai()) {
                    phoneModel = MeizuUtil.PHONE_MODEL_KUPAI
                }
                // This is called whether or not a phone brand matched, so devices without a
                // brand-specific guide go through this branch the same way.
                SpUtils.showXiaomiOrMeizuCue()
                if (phoneModel != null) {
                    uiThread {
                        ShowTipsGuideActivity.launch(activityOf(), phoneModel)
                    }
                }
            } else {
                uiThread {
                    PopAdvUtil.tryPopupAdvDialog(activityOf(), 1, "MainMapPage")
                }
            }
        }
    }

    /**
     * 加载赛事轨迹
     */
    private fun loadMatchTracks() {
        BoltsUtil.excuteInBackground(Callable {
            for (info in matchInfos) {
                val groupId = info.groupId
                // Events without a group id are skipped because the match track lookup needs both
                // the event id and the group id.
                if (groupId == null || groupId.isEmpty())
                {
                    continue
                }
                // 查找赛事轨迹关联详情
                var matchTrackInfo = MatchTrackInfoDB.query(info.eventId, info.groupId!!)
                if (matchTrackInfo != null) {
                    // 查找轨迹
                    var track =
                            TrackDB.getInstace().getTrackByServerId(matchTrackInfo.trackId)
                    if (track != null) {
                        // 查找轨迹文件的分段点集合
                        var segmentedPoints = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(track.id, track.linePointsFilePath)
                        val hisPoints = TrackPointDB.getInstace().getHisPointsByLocalId(track.id)
                        // All three maps are filled together under the same event id, and only
                        // when both the match record and the local track exist.
                        trackMap[info.eventId] = track
                        segmentedPointsMap[info.eventId] = segmentedPoints
                        hisPointsMap[info.eventId] = hisPoints
                    }
                }
            }
            // The continuation does not read this result; it checks the task state and the shared
            // maps.
            false
        }, Continuation {
            // Lines are drawn only when at least one event resolved to a local track.
            if (!it.isFaulted() && matchInfos.isNotEmpty() && trackMap.isNotEmpty()) {
                triggerMatchTrackLines()
                refreshDataPanels()
            }
            null
        })
    }

    /**
     * 刷新目的地添加
     */
    private fun refreshDestinationOverlay() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByDestChange")
        clearNavigationOverlays()
        showDestination()
        // Zero means no milepost group; for example, index 3 updates the markers under the key
        // "nav3".
        if (lastSegmentIndex > 0) {
            val config = SpUtils.getTrackNavigationTtsConfig()
            MilepostUtils.updateMilepostMarkers(mapView, "nav$lastSegmentIndex", config.showMilepost)
        }
    }

    /**
     * 刷新告警显示
     */
    private fun refreshAlarmOverlay() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByAlarmChange")
        // If no layer exists yet, loadAlarms() builds it; otherwise the existing layer reloads its
        // data.
        if (alarmLayer == null) {
            loadAlarms()
        } else {
            alarmLayer?.loadAlarms()
        }
    }

    /**
     * 刷新航迹的航点标记点
     */
    private fun refreshHisPointOverlays() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByHisPointChanged")
        if (hisPointInfo != null) {
            val triple = SpUtils.getTrackNavigation()
            val trackId = triple.trackId
            // Returning here also skips the planOverlay refresh below when no navigation track is
            // set.
            if (trackId <= 0) {
                return
            }
            TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(trackId,
                    object : TNotifyListener<List<TrackPoint>>(true) {
                        override fun onSucceed(his: List<TrackPoint>) {
                            super.onSucceed(his)
                            // The query finishes asynchronously, so the layer may have been
                            // cleared by then; it is checked again before use.
                            if (hisPointInfo != null) {
                                hisPointInfo?.setItems(his)
                            }
                        }
                    })
        }
        if (planOverlay != null) {
            val sourceId = planOverlay!!.sourceId
            if (sourceId <= 0) {
                return
            }
            TrackPointDB.getInstace().getHisPointsByLocalIdAsyn(sourceId,
                    object : TNotifyListener<List<TrackPoint>>(true) {
                        override fun onSucceed(his: List<TrackPoint>) {
                            super.onSucceed(his)
                            planOverlay?.setItems(his)
                        }
                    })
        }
    }

    /**
     * 刷新目的地
     */
    private fun updateDestinationOverlay() {
        val destination = SpUtils.getDestination()
        // A destination with a start point restores navigation; a missing destination or start
        // clears the route overlay.
        if (destination?.start != null) {
            restoreNavigationState()
        } else {
            clearRouteOverlay()
        }
    }

    /**
     * 刷新开始轨迹记录后的图层
     */
    private fun refreshTrackStartOverlays() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByTrackStart")
        clearTrackOverlays()
        loadRouteHistory()
    }

    /**
     * 刷新轨迹导航图层
     */
    private fun refreshGuideOverlays() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByTrackGuideChange")
        val guideId = SpUtils.getTrackNavigation().trackId
        // The overlays are rebuilt only when the navigation track differs from the one already
        // drawn, so repeated notices for the same track do nothing.
        if (currentTrackId != guideId) {
            clearOverlays()
            mapViewWithButton?.setMapAutoCenterType(ArcgisMapView.MapAutoCenterType.TypeNavigationTrack)
            loadNavigationTrack()
        }
    }

    /**
     * 刷新停止轨迹记录后的图层
     */
    private fun refreshOverlaysOnTrackStop() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByTrackStop")
        clearTrackOverlays()
    }

    private fun clearAlarmOverlay() {
        alarmLayer?.remove()
        // Setting the field to null lets refreshAlarmOverlay create a new layer through
        // loadAlarms().
        alarmLayer = null
    }


    /**
     * 清除轨迹图层
     */
    private fun clearTrackOverlays() {
        trackOverlay?.remove()
        trackOverlay = null
        planOverlay?.remove()
        planOverlay = null
    }

    /**
     * 清除所有图层
     */
    private fun clearAllOverlays() {
        clearAlarmOverlay()
        clearTrackOverlays()
        clearNavigationOverlays()
        clearOverlays()
        clearRouteOverlay()
        clearMatchOverlays()
        // The emergency layer is removed only when all overlays are cleared.
        emergencyLayer?.remove()
        emergencyLayer = null
    }

    private var destinationLayer: AbstractMarkerItem? = null
    /**
     * 清除导航图层
     */
    private fun clearNavigationOverlays() {
        destinationLayer?.remove()
        destinationLayer = null
        pathOverlay?.remove()
        pathOverlay = null
        currentText?.remove()
        currentText = null

    }

    /**
     * 清除赛事轨迹图层
     */
    private fun clearMatchOverlays() {
        // Only events still in matchInfos have their overlays removed; the maps are emptied
        // afterwards either way.
        for (info in matchInfos) {
            val trackOverlay = trackLineMap[info.eventId]
            trackOverlay?.remove()
            val hisPointInfo = overlayMap2.get(info.eventId)
            hisPointInfo?.remove()
            val eventSignIn = eventSignInMap[info.eventId]
            eventSignIn?.remove()
        }
        trackLineMap.clear()
        overlayMap2.clear()
        eventSignInMap.clear()
    }


	//在安卓10的手机上显示弹窗提示，告诉用户需要开放后台定位权限，提示需要授予权限
    private fun checkBackgroundLocation() {
        // Background location is a separate permission from Android 10 (Q) on, so older systems
        // skip the whole check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //尚未显示过说明对话框时先弹出说明，否则直接申请后台定位权限
            if (!SpUtils.getBoolean(backgroundLocationSpKey, false)) {
                var rinfo =
                        "记录轨迹、轨迹导航等功能需要在锁屏后继续定位，需要您将“位置信息访问权限”设置为“始终允许”"
                val sp = rinfo.indexOf("始终允许")
                val foregroundColorSpan = TextViewUtil.getForegroundColorSpan(rinfo, sp,
                        sp + 4, 0xFF19BA1D.toInt())
                MessageDialog.showSingleButtonDialog(this, "您的系统为: android" + Build.VERSION.RELEASE,
                        foregroundColorSpan, "我明白了",
                        object : ButtonDialog.ButtonListener {
                            // Only cancel() marks the explanation as shown and requests background
                            // location; ok() does nothing, so the flag and the request depend on
                            // that callback alone.
                            override fun cancel() {
                                //设置为已显示提示框
                                SpUtils.setBoolean(backgroundLocationSpKey, true)
                                PermissionUtil.requestBackgroundLocationPermission(this@TabTrackActivity)
                            }

                            override fun ok() {

                            }
                        })
            } else {
                PermissionUtil.requestBackgroundLocationPermission(this)
            }
        }
    }


}
