package com.pelbevik.evrorel.tools.ui.fragment.main

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.bitmap.PublishHelper
import app.map.cluster.marker.HisPointLayer
import app.util.DelayedRunner
import app.util.DensityUtils
import app.util.MainHandler
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.events.EventCompassOverlayToMapView
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.map.view.ParentTouchableMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.business.managers.TrackManager
import com.pelbevik.evrorel.tools.business.managers.TrackNavigationManager
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.business.models.TrackStatus
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp
import com.pelbevik.evrorel.tools.io.db.access.AlarmDB
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsLoadActivity
import com.pelbevik.evrorel.tools.ui.dialog.GuideDialog
import com.pelbevik.evrorel.tools.ui.views.TeamsLoadSetupDialog
import com.pelbevik.evrorel.tools.ui.widget.map.MapRecordView
import com.pelbevik.evrorel.tools.ui.widget.map.MapTopDataView
import com.pelbevik.evrorel.tools.ui.widget.map.TrackSportRecordingView
import com.pelbevik.evrorel.tools.ui.widget.slidingup.SlidingUpPanelLayout
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    // 为 true 时地图状态按旋转分发
    private var crossScreen = false

    /***地图视图     */
    private var mapView16: MapViewWithButton? = null

    // 预警个数，用于展示在视图上
    private var alarmCount: Int = 0

    //比赛轨迹数据
    private var trackMap: HashMap<String, Track> = HashMap()
    //比赛轨迹点数据
    private var trackPointsMap: HashMap<String, MutableList<TrackPoint>> = HashMap()
    private var overlayMap2: HashMap<String, HisPointLayer> = HashMap()
    // 我的工具badge
    private var overlayButton: TextView? = null
    /**团队视图  */
    private var mapWidget: TeamsLoadSetupDialog? = null
    private var startTime: Long = 0

    private var isBottomViewHidden = false


    private var mapRecordView: MapRecordView? = null /*记录线路视图*/
    private var topDataView: MapTopDataView? = null/*地图顶部数据视图*/
    private var recordingView: TrackSportRecordingView? = null /*记录视图*/

    private var anchorView: View? = null

    companion object {
        private val requestCode = RequestCodeGenerator.generate()
        private val ZOOM_GUIDE_POSTDEALY_TIME = 1000L
    }

    private fun updateAlarmIcon() {
        alarmCount = AlarmDB.getInstace().allEnableAlarmCount
        val wh = DensityUtils.dpToPxInt(18f)
        val toolBoxRawIcon: Drawable?
        val w: Int
        val h: Int
        if (alarmCount > 0) {
            toolBoxRawIcon = ContextCompat.getDrawable(mActivity, R.mipmap.btn_tab_toolbox_alarm)
            w = DensityUtils.dpToPxInt(28f)
            h = wh
        } else {
            w = wh
            h = wh
            toolBoxRawIcon = ContextCompat.getDrawable(mActivity, R.mipmap.btn_tab_toolbox)
        }
        // setCompoundDrawables draws with the bounds already set on the drawable, so setBounds
        // must come first. The alarm icon is 28dp wide, and the plain icon is 18dp square.
        MainHandler.post(Runnable {
            //利用Drawable控制图片大小，（DrawLeft,DrawRight,DrawTop,DrawBottom）
            toolBoxRawIcon?.setBounds(0, 0, w, h)
            // The field is read when the runnable runs, so a null button at that moment skips the
            // update.
            val overlayButton = overlayButton
            overlayButton?.setCompoundDrawables(null, toolBoxRawIcon, null, null);
        })
    }

    private fun restoreNavigationState() {
        val dest = SpUtils.getDestination()
        if (dest != null) {
            // A saved route plan is reused as is. With only a start point, the route is replanned.
            // throttleLocationUpdate runs whether or not a destination exists.
            if (SpUtils.getRoutePlanResult() != null) {
                handleRoutePlanResult(SpUtils.getRoutePlanResult())
            } else if (dest.start != null) {
                // 有起点无路线，重新规划
                TrackNavigationManager.getInstance().replanRoute(null)
            }
        }
        throttleLocationUpdate()
    }

    private fun openTeamsPage() {
        val limit = 2000L
        // Opening the teams page waits until 2000 ms after startTime. For example, if diff is 500
        // ms, a loading tip is shown and the page opens 1500 ms later. Otherwise it opens at once.
        val diff = System.currentTimeMillis() - startTime
        if (diff < limit) {
            showLoading(getString(R.string.msg_tips_load_team_too_fast))
            DelayedRunner.runDelayedOnMain(Runnable {
                dismissLoading()
                TeamsLoadActivity.start(this@TabTrackActivity)
            }, (limit - diff).toInt(), true)
            return
        }
        TeamsLoadActivity.start(this@TabTrackActivity)
    }


    /**显示团队     */
    private fun showTeamDialog() {
        // This guard keeps a second team dialog from stacking on one that is showing.
        if (mapWidget?.isShowing == true) {
            return
        }
        mapWidget = TeamsLoadSetupDialog(this)
        safeShowDialog(mapWidget)
    }

    private fun checkPermission() {
        val am = AuthManager.getInstance()
        if (am.checkLogin(this)) {
            PublishHelper.openRecordPicture(this@TabTrackActivity, TabTrackActivity.requestCode)
        }
    }

    /**
     * 加载当前团队
     */
    private fun loadCurrentTeam() {
        PendingFileUploader.getInstance().onMonitoringEvent(MonitoringEvent(8, "Track.Track.LoadTeam", "Track.Track"))
        val am = AuthManager.getInstance()
        val account = am.authInfo
        var teamId = SpUtils.getWatchTeamId()
        //如果未登录，则查看团队需要重置
        if (teamId > 0L && teamId != Long.MAX_VALUE && account == null) {
            TeamNoticeManager.setWatchedTeam(0L, false)
            teamId = 0L
        }
        //查看指定的团队
        if (teamId > 0L) {
            if (teamId == Long.MAX_VALUE) {
                showTeamDialog()
            } else if (ZTeamInfoAppDB.getInstance().query(teamId) != null) {
                watchTeam(teamId)
            } else {
                showLoading("正在加载队伍信息")
                ZTeamProxy.queryTeamInfoApp(
                        this, teamId,
                        object : HttpCallback<ZTeamInfoApp>() {
                            override fun onAfterUIThread(response: ZTeamInfoApp?,
                                                         errorCode: Int,
                                                         errorDesc: String?,
                                                         e: Exception?) {
                                dismissLoading()
                                if (errorCode == 0 && response != null) {
                                    watchTeam(response.zTeamId)
                                } else {
                                    TeamNoticeManager.setWatchedTeam(0L, true)
                                    resetTeamView()
                                }
                            }
                        })
            }
        } else {
            openTeamsPage()
        }
    }

    // 按跳转意图居中地图
    private fun centerOnIntentLocation() {
        if (mapView16?.getMapAutoCenterType() == ArcgisMapView.MapAutoCenterType.TypeIntent) {
            val ll = ArcgisMapView.getAutoCenterLatLng(this)
            if (ll != null) {
                mapView16?.moveToLatLngZoom(ll, 15)
                setLongPressPoint(ll, true)
                if (crossScreen) {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(6)
                } else {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).dispatchMapStatus(2)
                }
            } else {
                // 缩放到自动居中信息中的点
                val mapAutoCenterInfo = ArcgisMapView.getAutoCenterInfo(this)
                if (mapAutoCenterInfo != null) {
                    mapView16?.moveToPoints(mapAutoCenterInfo.points)
                }
            }
            // The centre type is reset after any intent-driven move, so it applies once.
            mapView16?.resetCenterType()
        }
    }

    // 测量距离
    private fun toggleMeasureDistance() {
        // Measure mode is on while the bottom view is hidden. Long click, the tif overlay and the
        // tif download reminder are off during measuring.
        isBottomViewHidden = !isBottomViewHidden
        mapView.setIsLongClickEnable(!isBottomViewHidden)
        mapView.setTifOverlayVisible(!isBottomViewHidden)
        mapView.setRemindDownloadTif(!isBottomViewHidden)
        mapView16?.dispatchMapStatus(0)
        if (isBottomViewHidden) {
            mapView16?.addFullWidthView(getMeasureDistanceTitleView())
            getMeasureDistanceTitleView().attachTo(mapView16)
            mapView16?.setMeasureDistanceMod(true)
            EventUtil.post(EventCompassOverlayToMapView(1))
        } else {
            topDataView = mapView16?.addTopDataView(true)

            getMeasureDistanceTitleView().detachFrom(mapView16)
            mapView16?.setMeasureDistanceMod(false)
            // Leaving measure mode restores the saved compass state, defaulting to
            // SpUtils.compassIndex. Entering it always posts state 1.
            val compassState = SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.compassIndex)
            EventUtil.post(EventCompassOverlayToMapView(compassState))
        }
    }

    /*
    * 移除延迟任务
    * */
    private fun cancelDelayedTask() {
        MainHandler.removeCallbacks(backgroundRunnable)
    }

    /*
     * 地图缩放提醒对话框
     * */
    private fun showZoomGuide() {
        if (SpUtils.getBoolean("KEY_MAP_ZOOM", true)) {
            anchorView?.let {
                val location = IntArray(2)
                it.getLocationOnScreen(location)
                // The guide is placed 95dp above the anchor's top edge on screen.
                val y = location[1] - DensityUtils.dpToPxInt(95f)
                val d = GuideDialog(mActivity, 8, y)
                d.setOnDismissListener { dialog -> refreshRecordData() }
                safeShowDialog(d)
                // The flag is cleared only when anchorView exists. Without an anchor the zoom
                // guide stays pending for a later call.
                SpUtils.setBoolean("KEY_MAP_ZOOM", false)
            }
        }
    }

    private fun getRecordingView(): TrackSportRecordingView? {
        // The view is created and added to lyRoot only on the first call. Later calls return the
        // same instance, so repeated calls never add a second view.
        return recordingView ?: TrackSportRecordingView(this@TabTrackActivity)
                .also {
                    recordingView = it
                    findViewById<RelativeLayout>(R.id.lyRoot).addView(
                            recordingView, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ))
                }
    }

    /*
    * 记录中提醒开始导航
    * */
    private fun showStartNavGuide() {
        if (SpUtils.getBoolean("KEY_RECORD_STARTNAV", true)) {
            val recorder = TrackManager.getInstace()
            // This guide is shown only while a track is recording, with no saved destination and
            // the record panel collapsed.
            if (recorder.hasCurrentTrack() && SpUtils.getDestination() == null && mapRecordView != null && getRecordingView() != null && getRecordingView()!!.isPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
                val location = IntArray(2)
                mapRecordView!!.getLocationOnScreen(location)
                val y = location[1] - DensityUtils.dpToPxInt(93f)
                safeShowDialog(GuideDialog(mActivity, 9, y))
                SpUtils.setBoolean("KEY_RECORD_STARTNAV", false)
            }
        }
    }

    /*
   * 导航中提醒开始记录
   * */
    private fun showStartRecordGuide() {
        // This is the reverse guide: a saved destination exists and no track is recording.
        if (SpUtils.getBoolean("KEY_NAV_STARTRECORD", true) && SpUtils.getDestination() != null) {
            val recorder = TrackManager.getInstace()
            if (!recorder.hasCurrentTrack() && mapRecordView != null) {
                val location = IntArray(2)
                mapRecordView!!.getLocationOnScreen(location)
                val y = location[1] - DensityUtils.dpToPxInt(88f)
                safeShowDialog(GuideDialog(mActivity, 10, y))
                SpUtils.setBoolean("KEY_NAV_STARTRECORD", false)
            }
        }
    }

    /**
     * This is held in a field so cancelDelayedTask can remove it by identity. The delayed
     * runnables it posts are separate objects and are not removed there.
     */
    private val backgroundRunnable = Runnable { scheduleGuides() }

    private fun scheduleGuides() {
        // The zoom guide is posted only once KEY_TRACK_LOAD is false, so it never competes with
        // the load step. Both branches wait ZOOM_GUIDE_POSTDEALY_TIME (1000 ms).
        if (SpUtils.getBoolean("KEY_TRACK_LOAD", true)) {
            MainHandler.postDelayed(Runnable {
                refreshMapTopViews()
            }, ZOOM_GUIDE_POSTDEALY_TIME)
        } else if (SpUtils.getBoolean("KEY_MAP_ZOOM", true)) {
            MainHandler.postDelayed(Runnable {
                showZoomGuideFor()
            }, ZOOM_GUIDE_POSTDEALY_TIME)
        }
    }

    /*
    * 记录提醒对话框
    * */
    private fun showRecordGuide() {
        val recorder = TrackManager.getInstace()
        // This guide needs a last launch version above 0 and no current track. It is shown
        // directly rather than through safeShowDialog.
        if (!recorder.hasCurrentTrack() && SpUtils.getLastLaunchVersion() > 0 && SpUtils.getBoolean("KEY_RECORD_MIAN_14", true)) {
            GuideDialog(this, 14, 0).show()
            SpUtils.setBoolean("KEY_RECORD_MIAN_14", false)
        }
    }

    /*
    * 加载提醒对话框
    * */
    private fun showTrackLoadGuide() {
        if (SpUtils.getBoolean("KEY_TRACK_LOAD", true)) {
            // The flag is cleared before the null check, so if overlayButton is null this guide is
            // skipped and never retried.
            SpUtils.setBoolean("KEY_TRACK_LOAD", false)
            if (overlayButton == null)
                return
            val location = IntArray(2)
            overlayButton!!.getLocationOnScreen(location)

            val y = location[1] - DensityUtils.dpToPxInt(95f)
            val d = GuideDialog(mActivity, 3, y)
            d.setOnDismissListener { dialog -> refreshRecordData() }
            safeShowDialog(d)
        }
    }

    private fun refreshAll() {
        loadRouteHistory()
        loadNavigationTrack()
        restoreNavigationState()
        loadAlarms()
        showDestination()
        updateTrackOverlay(SpUtils.getWatchTeamId())
        loadMatches()
        val trackManager = TrackManager.getInstace()
        // The map recentres on my location only while recording and only when auto-centre is on.
        if (trackManager.trackStatus == TrackStatus.RECODING) { //记录中且自动居中时重新定位
            if (mapView16?.isMyLocationAutoCenter() == true) {
                mapView16?.locateToMyLocation()
            }
        }
    }

    /**
     * 绘制地图上的比赛轨迹
     */
    private fun updateTrackLines() {
        if (trackPointsMap.isNotEmpty() && mapView16 != null) {
            val list = getMatchInfos()
            for (info in list) {
                //清除旧的地图轨迹
                overlayMap2[info.eventId]?.remove()
                if (trackMap[info.eventId] != null) {
                    //绘制地图上的轨迹
                    val track = trackMap[info.eventId]
                    // The layer id falls back to 0 when the track has no id.
                    val trackLayerTmp = HisPointLayer(track?.name, track?.id ?: 0, null, false)
                    trackLayerTmp.attachToMapView(mapView16)
                    trackLayerTmp.setItems(trackPointsMap[info.eventId])
                    overlayMap2[info.eventId] = trackLayerTmp
                }else{
                    return
                }
            }
        }
    }
}
