package com.pelbevik.evrorel.tools.ui.fragment.main

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import app.bitmap.PublishHelper
import app.core.config.map.overlay.TeamCommandOverlay
import app.map.track.layer.CurrentTrackLine
import app.toast.ToastManager
import app.util.DensityUtils
import app.util.GeoUtils
import app.util.NetworkUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Text
import com.amap.api.maps.model.TextOptions
import com.livinglifetechway.k4kotlin.orFalse
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.SportCheatManager
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.TrackManager
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.business.models.PointAttachType
import com.pelbevik.evrorel.tools.extensions.requestPermissionThen
import com.pelbevik.evrorel.tools.io.db.access.match.MatchInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy
import com.pelbevik.evrorel.tools.storage.LocationCache
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity
import com.pelbevik.evrorel.tools.ui.activity.settings.DestRouteGuideSetActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.CreateHisPointActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.NavigationTypeDialog
import com.pelbevik.evrorel.tools.ui.dialog.MapToolsDialog3
import com.pelbevik.evrorel.tools.ui.views.TeamLoadSetupDialog
import com.pelbevik.evrorel.tools.ui.widget.MapToolsView
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordAbnormalImageView
import com.pelbevik.evrorel.tools.ui.widget.map.TrackSportRecordDataView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.MatchSignInStatusUtil
import com.pelbevik.evrorel.tools.utils.MultiProcessPreferenceUtil
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB
import com.evrorel.map.graphic.line.GraphicLine
import com.pelbevik.evrorel.tools.model.CoordinateCorrectType
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    /** 模拟定位设置Box */
    private var locationPanelStub: ViewStub? = null
    /** 当前轨迹层 */
    private var trackOverlay: CurrentTrackLine? = null
    /**当前位置覆盖层  */
    private var locationOverlay: TeamCommandOverlay? = null
    private var isFullScreen: Boolean = false
    private var isPaused: Boolean = false

    private var alarmCount = 0
    //最近一次检查GPS设置信息时间
    private var lastGpsCheckTime: Long = 0
    private var progressDialog2: TeamLoadSetupDialog? = null

    private var mapView16: MapViewWithButton? = null
    private var abnormalImageView: SportRecordAbnormalImageView? = null
    private var recordingTextView: TextView? = null

    private var currentText: Text? = null
    private var pathOverlay: GraphicLine? = null
    private var matchIcon: ImageView? = null
    private var overlayMap: MutableMap<Long, GraphicLine> = HashMap()
    private var signInStatusMap: HashMap<String, MatchSignInStatusUtil> = HashMap()

    /**
     * 刷新运动异常提示
     */
    private fun refreshSportCheated() {
        if (SportRecordManager.getInstace().hasSportType()) {
            val trackId = TrackManager.getInstace().currentTrackId
            if (SportCheatManager.isCheated(trackId)) {
                // The warning shows only with a sport type, a cheated current track and not full
                // screen. The animator is cancelled on every path that hides the view, so it never
                // runs while the view is GONE.
                abnormalImageView?.apply {
                    if (!isFullScreen) {
                        alphaAnimator?.start()
                        visibility = View.VISIBLE
                    } else {
                        alphaAnimator?.cancel()
                        visibility = View.GONE
                    }
                }
                return
            }
        }
        abnormalImageView?.visibility = View.GONE
        abnormalImageView?.alphaAnimator?.cancel()
    }

    private fun updateSteps() {
        // The step query runs off the main thread. Only the view update is posted back to the UI
        // thread.
        doAsync {
            val totalSteps = TodayTotalStepDB.queryTodaySteps()
            uiThread {
                showStepCountFor(totalSteps)
            }
        }
    }

    private fun updateStepButtonVisible() {
        doAsync {
            // The step button is hidden in record mode or while following a user. Otherwise the
            // preference decides, and it defaults to false.
            val stepCount = !isRecordMode() && !isFollowingUser() &&
                    MultiProcessPreferenceUtil.getBoolean("KEY_SPORT_STEP_RECORD_ENABLE", false)
            uiThread {
                if (stepCount) {
                    getStepCountView()?.visibility = View.VISIBLE
                } else {
                    getStepCountView()?.visibility = View.GONE
                }
            }
        }
    }

    private fun updateDistanceLabel() {
        val destination = SpUtils.getDestination()
        val curPos = LocationManager2.getInstance().accurateLatLng
        if (pathOverlay != null && destination != null && curPos != null && null != mapView16) {
            // 计算距离
            val distance = StringUtils.getFormatDistance(GeoUtils.distanceBetween(destination.end, curPos).toInt())
            // 计算方向
            val bearing = mapView16?.calculateBearing(curPos.latitude, curPos.longitude, destination.endLat, destination.endLon).orZero().toInt()
            // Bearing in degrees to radians for sin/cos, e.g. 90 becomes PI/2.
            val bearingRadian = Math.PI * bearing / 180f
            // 跟随自身旋转 距离在当前定位点竖直方向偏上方
            val radius = DensityUtils.dpToPxInt(40f)
            val pointScreen = mapView16!!.toScreenPoint(curPos)
            // Screen y grows downward, so the cosine term is subtracted. With bearing 0 the label
            // sits 40dp straight above the current point; with bearing 90 it sits 40dp to the
            // right.
            val fx = pointScreen.x + radius * Math.sin(bearingRadian)
            val fy = pointScreen.y - radius * Math.cos(bearingRadian)
            val labelPoint = mapView16?.aMap?.projection?.fromScreenLocation(Point(fx.toInt(), fy.toInt()))
            // The text marker is created once and then moved and relabelled in place. It is
            // removed and reset to null whenever the path overlay, destination, position or map
            // view is missing.
            if (this.currentText == null) {
                this.currentText = TextOptions()
                        .position(labelPoint)
                        .text(distance)
                        .fontColor(Color.WHITE)
                        .backgroundColor(0xff55ba5c.toInt())
                        .fontSize(DensityUtils.dpToPxInt(10f))
                        .align(4, 32)
                        .zIndex(60f)
                        .let { mapView16?.addText(it) }
            } else {
                this.currentText?.text = distance
                this.currentText?.position = labelPoint
            }
        } else {
            currentText?.remove()
            currentText = null
        }
    }

    private fun updateRouteLine() {
        if (pathOverlay != null) {
            val destination = SpUtils.getDestination()
            val curPos = LocationManager2.getInstance().accurateLatLng
            val points = ArrayList<LatLng>(2)
            // If the destination or position is missing, an empty list is passed so the overlay
            // drops the old segment instead of keeping it.
            if (destination != null && curPos != null) {
                points.add(curPos)
                points.add(destination.end)
            }
            pathOverlay?.updatePoints(points, CoordinateCorrectType.gps)
        }
        // Runs even without a path overlay, so a leftover distance label is removed in that case.
        updateDistanceLabel()
    }

    /**
     * 刷新比赛图标
     */
    private fun refreshMatchInfos() {
        if (MatchInfoDB.isHaveMatch()) {
            matchIcon?.visibility = View.VISIBLE
        } else {
            matchIcon?.visibility = View.GONE
        }
    }

    /**
     * 检查是否需要登录,未登录的话，自动登录
     */
    private fun checkNeedLogin() {
        if (TeamNoticeManager.hasWatchedTeam()) {
            ZTeamProxy.syncMyPositions(this)
        }
    }

    private fun initData() {
        // The network dialog only shows when isPaused is set. The flag is cleared first, so the
        // dialog shows once per pause, not on every call.
        if (isPaused) {
            isPaused = false
            //地图不可用 状态判断
            if (!NetworkUtils.isUseable()) {
                MessageDialog.showNetworkSettingsDialog(this)
            }
        }
        showPopupOnStart()
        showRecordGuide()

        LocationManager2.getInstance().addLocationListener(accLocationListener)

        trackOverlay?.apply {
            uiHandler.sendEmptyMessage(1)
        }
        //人员更新位置信息
        throttleLocationUpdate()
        mapView16?.refreshHisPointIcon()
        checkNeedLogin()
        //更新人员位置显示
        updateMemberPositionState()
        //组队按钮显示
        updateTeamsButton()
        //自动居中
        if (TrackManager.getInstace().hasCurrentTrack() && mapView16?.isMyLocationAutoCenter().orFalse()) {
            val curLatLng = LocationManager2.getInstance().accurateLatLng
            if (curLatLng != null) {
                mapView16?.animateToCenter(curLatLng)
            }
        }
        reloadData()
        //刷新集合点信息
        if (progressDialog2?.isShowing.orFalse()) {
            progressDialog2?.refreshUi()
        }
        updateStepButtonVisible()
        // Steps are only queried while the recording text is visible.
        if (recordingTextView?.visibility == View.VISIBLE) {
            updateSteps()
        }
        //刷新运动异常提示
        refreshSportCheated()
        refreshLocationPics()
        //更新区域/路线标记
        mapView16?.updateHisPointMarkers()
        //判断GPS没有打开，提示用户
        if (System.currentTimeMillis() - lastGpsCheckTime > 60000) {
            if (AppUtil.checkGpsSwitchAndAlarm(mActivity)) {
                requestPermissionThen(PermissionUtil.getLocationPermission(), "位置")
            }
            lastGpsCheckTime = System.currentTimeMillis()
        }
        refreshMatchInfos()
    }

    override fun finish() {
        super.finish()
        // The exit animation is set after super.finish() so it applies to this closing transition.
        overridePendingTransition(0, R.anim.split_exit)
    }

    fun initView() {
        // mapView must be a MapViewWithButton or this cast throws. initView has to run before any
        // method that reads mapView16 or locationPanelStub.
        mapView16 = mapView as MapViewWithButton
        locationPanelStub = findViewById(R.id.vsSimulateLocation)
    }

    companion object {

        /**
         * Generated once in the companion, so both codes keep the same value for every instance of
         * this activity.
         */
        private val requestCode = RequestCodeGenerator.generate()
        private val navigationRequestCode = RequestCodeGenerator.generate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes go to PublishHelper, which is handed requestCode as the code to match
        // against.
        if (requestCode == TabTrackActivity.requestCode || requestCode == TabTrackActivity.navigationRequestCode) {
            PublishHelper.handleLocationPictureResult(this, requestCode, resultCode, data, TabTrackActivity.requestCode)
        } else if (requestCode == TrackSportRecordDataView.requestCode) {
            val list = RecordPictureOrVideoActivity.parseResult(resultCode, data)
            if (list.isNotEmpty()) {
                LocationCache.lastTrackPoint = LocationManager2.getInstance().latestTrackPoint
                //跳转到创建定位点信息页面
                if (!isFinished && !isFinishing) {
                    CreateHisPointActivity.start(this,
                            picPath = list[0].filePath,
                            attachType = (if (list[0].fileType == 0) PointAttachType.PICTURE else PointAttachType.VIDEO).value)
                }
            }
        } else if (requestCode == NavigationTypeDialog.requestCode || requestCode == MapToolsDialog3.requestCode || requestCode == MapToolsView.requestCode) {
            val value = LocationSelectMapActivity.parseResult(resultCode, data)
            if (value != null) {
                val latLng = when (value) {
                    is InterestPoint -> value.latLng
                    is LatLng -> value
                    else -> null
                }
                //目的地与当前位置小于50米提示无需导航并且不执行下一步
                val currentLatLng = LocationManager2.getInstance().latestBetterLatLng
                // A destination closer than 50 metres shows a toast and does not open route
                // guidance.
                if (currentLatLng != null && GeoUtils.distanceBetween(currentLatLng, latLng) < 50) {
                    ToastManager.showText(getString(R.string.navigation_text_0), false)
                } else {
                    DestRouteGuideSetActivity.launch(
                        this,
                        latLng?.latitude.orZero(),
                        latLng?.longitude.orZero()
                    )
                }
            }
        }
    }

}
