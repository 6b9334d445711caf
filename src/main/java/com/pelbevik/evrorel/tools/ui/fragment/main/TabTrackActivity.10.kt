package com.pelbevik.evrorel.tools.ui.fragment.main

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DensityUtils
import app.util.MainHandler
import app.util.NetworkUtils
import app.map.cluster.SignInOverlay
import app.map.cluster.marker.AlarmLayer
import app.map.cluster.marker.HisPointLayer
import app.map.cluster.marker.TrackPointMarkerLayer
import app.map.track.layer.CurrentTrackLine
import app.map.track.layer.RoutePlanLayer
import app.bitmap.PublishHelper
import com.pelbevik.evrorel.domain.events.EventSignInPointReach
import com.pelbevik.evrorel.domain.events.EventTrackStart
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.business.managers.TrackManager
import com.pelbevik.evrorel.tools.business.models.RoutePlanResult
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.business.models.SportType
import com.pelbevik.evrorel.tools.business.models.Track
import com.pelbevik.evrorel.tools.business.models.TrackPoint
import com.pelbevik.evrorel.tools.business.models.TrackType
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.dialog.MapDownloadWarnDialog
import com.pelbevik.evrorel.tools.ui.dialog.MapToolsDialog3
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.widget.MeasureDistanceTitleView
import com.pelbevik.evrorel.tools.utils.LogUtil
import com.pelbevik.evrorel.tools.utils.MatchSignInStatusUtil
import com.pelbevik.evrorel.tools.utils.MilepostUtils
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.permission.PermissionUtil
import com.evrorel.map.graphic.line.GraphicLine
import java.util.HashMap
import java.util.LinkedList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    /**
     * true:全屏模式，false:正常模式
     */
    private var isFullScreen = false

    private var crossScreen = false

    private var progressDialog: MapToolsDialog3? = null

    private var mapView16: MapViewWithButton? = null

    private var measureTitleView: MeasureDistanceTitleView? = null

    private var distanceText: TextView? = null

    private var timeText: TextView? = null
    /**
     * 路线规划图层
     */
    private var hisPointOverlay: RoutePlanLayer? = null

    private var trackPointMarkerLayer: TrackPointMarkerLayer? = null

    private var trackOverlay: CurrentTrackLine? = null

    private var planOverlay: HisPointLayer? = null

    private var alarmLayer: AlarmLayer? = null

    private var startTime: Long = 0

    private var lastSegmentIndex: Int = 0

    private var destinationMode = 0
    /**lyMiddle是否已为状态栏下移*/
    private var isCompassShown = false
    /**lyTop是否已为状态栏下移*/
    private var isLocationShown = false

    private var recordingTextView: TextView? = null

    private var currentTrackId = 0

    private var dialog: MapDownloadWarnDialog? = null

    private var overlayMap: MutableMap<Long, GraphicLine> = HashMap()

    private val matchLinkedList: LinkedList<GraphicLine> = LinkedList()

    private var isFirstLoad = true

    private var isMapLoaded = true

    private var trackMap: HashMap<String, Track> = HashMap()

    private var segmentedPointsMap: HashMap<String, SegmentedTrackPoints> = HashMap()

    private var trackPointsMap: HashMap<String, List<TrackPoint>> = HashMap()

    /**赛事签到*/
    private var eventSignInMap: HashMap<String, SignInOverlay> = HashMap()

    private var signInStatusMap: HashMap<String, MatchSignInStatusUtil> = HashMap()

    /**清除导航相关的轨迹线、里程和轨迹点标记图层*/
    private fun clearNavigationOverlays() {
        // Each line is removed from the map before the list is cleared. Clearing the list alone
        // would leave the lines drawn with no handle left to remove them.
        for (line in matchLinkedList) {
            line.remove()
        }
        matchLinkedList.clear()
        removeNavMilepost()
        if (trackPointMarkerLayer != null) {
            trackPointMarkerLayer?.remove()
            trackPointMarkerLayer = null
        }
        // Zero marks that no navigation track is shown.
        currentTrackId = 0
    }

    /**移除导航图层里程*/
    private fun removeNavMilepost() {
        // Mileposts are keyed "nav" plus the segment index, so index 3 removes "nav3". An index of
        // 0 means none were added.
        if (lastSegmentIndex > 0) {
            MilepostUtils.removeTrackMilepost(mapView16, "nav" + lastSegmentIndex)
            lastSegmentIndex = 0
        }
    }

    /**移除规划路线图层里程*/
    private fun removePlanMilepost() {
        MilepostUtils.removeTrackMilepost(mapView16, "nav_plan")
    }

    /**清除规划路线图层*/
    private fun clearRouteOverlay() {
        if (hisPointOverlay != null) {
            hisPointOverlay?.remove()
            hisPointOverlay = null
            // The plan milepost is removed only when a route layer existed.
            removePlanMilepost()
        }
    }

    /**自适应状态栏，为状态栏预留出空间*/
    private fun adjustForStatusBar() {
        // Margins change only when PermissionUtil.isOverMarshmallow() holds. Otherwise both
        // layouts keep their original margins and the flags stay false.
        if (PermissionUtil.isOverMarshmallow()) {
            val lyTop = findViewById<RelativeLayout>(R.id.lyMiddle)
            val smtLp = lyTop.layoutParams as ViewGroup.MarginLayoutParams
            val lyBottom = findViewById<FrameLayout>(R.id.lyTop)
            val infoLp = lyBottom.layoutParams as ViewGroup.MarginLayoutParams
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
            if (isFullScreen) {
                if (!isCompassShown) {
                    isCompassShown = true
                    // Each flag records whether the status-bar offset is currently applied, so
                    // repeated calls never stack it. With a 24px status bar and a top margin of
                    // 10, the first full-screen call makes it 34 and later calls leave it at 34.
                    smtLp.setMargins(smtLp.leftMargin, smtLp.topMargin + statusBarHeight,
                            smtLp.rightMargin, smtLp.bottomMargin)
                }
                // In full screen, lyTop's offset is removed and the window goes transparent.
                // Normal mode reverses both, tinting the status bar and using light mode.
                if (isLocationShown) {
                    StatusBarUtil.setTransparentForWindow(this)
                    infoLp.setMargins(infoLp.leftMargin, infoLp.topMargin - statusBarHeight,
                            infoLp.rightMargin, infoLp.bottomMargin)
                    isLocationShown = false
                }
            } else {
                if (isCompassShown) {
                    smtLp.setMargins(smtLp.leftMargin, smtLp.topMargin - statusBarHeight,
                            smtLp.rightMargin, smtLp.bottomMargin)
                    isCompassShown = false
                }
                if (!isLocationShown) {
                    infoLp.setMargins(infoLp.leftMargin, infoLp.topMargin + statusBarHeight,
                            infoLp.rightMargin, infoLp.bottomMargin)
                    StatusBarUtil.setColor(this, 0xFFFFFF, 1)
                    StatusBarUtil.setLightMode(this, true)
                    isLocationShown = true
                }
            }
        }
    }

    private fun refreshOverlayOnResume() {
        LogUtil.d(TabTrackActivity::class.java, "refreshOverlayByTrackResume")
        // History is reloaded only when no track line exists, so resuming does not draw it twice.
        if (trackOverlay == null) {
            loadRouteHistory()
        }
    }

    /**
     * Created on first access and reused after that.
     */
    private val measureDistanceTitleView: MeasureDistanceTitleView
        get() {
            if (measureTitleView == null) {
                measureTitleView = MeasureDistanceTitleView(this)
            }
            return measureTitleView!!
        }

    private fun showUploadComplete() {
        if (!SpUtils.isFirstUploadSucceed()) {
            // The flag is set before the dialog is shown, so the dialog appears only after the
            // first successful upload.
            SpUtils.setLocationPicturesFirstUploadSucceed(true)
            MessageDialog.showTextDialogWithoutNeutral(this, "位置图片（视频）上传成功", "你可以在“我”—“云端照片”查看已上传的照片哟！", null)
        }
    }

    private fun closeProgress() {
        // The dialog is dismissed but the field keeps it, so a later call dismisses the same
        // instance again.
        if (progressDialog != null)
            progressDialog!!.dismiss()
    }

    override fun createMapView(): ArcgisMapView {
        return findViewById<View>(R.id.map_view) as ArcgisMapView
    }

    fun getMainHandler(): Handler {
        return uiHandler
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSignInPointReach) {
        // Matches with no sign-in overlay in the map are skipped.
        for (match in getMatchInfos()) {
            val overlay = eventSignInMap[match.eventId]
            overlay?.refreshSignInMarkers()
        }
    }

    /**
     * 设置浮动按钮可见性
     */
    private fun setFloatViewVisible(value: Boolean) {
        // The same value is also stored as isFirstLoad.
        isFirstLoad = value
        val positionFloatView = mapView16?.getPositionLayout(6)
        // crossScreen is the flag written by setRecordingFlag.
        mapView16?.updateButtonsVisibility(positionFloatView, isFullScreen, value, crossScreen)
    }

    private fun showStepCount(stepNumber: Int) {
        val text = StringUtils.getFormatValueUnitWanRoundDown(stepNumber, 1)
        val spannable = SpannableString("$text步")
        val sizeSpan = AbsoluteSizeSpan(DensityUtils.dpToPx(7f).toInt())
        // Only the trailing "步" gets the 7dp size. The span runs from length-1 to length, so it
        // always covers exactly one character.
        spannable.setSpan(sizeSpan, spannable.length - 1, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        recordingTextView?.text = spannable
        // Visibility is refreshed only while the step view is not yet visible.
        if (recordingTextView?.visibility != View.VISIBLE) {
            updateStepButtonVisible()
        }
    }

    /**处理路线规划结果*/
    private fun handleRoutePlanResult(result: RoutePlanResult?) {
        // Clearing first means a null result leaves no stale route on the map.
        clearRouteOverlay()
        if (result != null) {
            hisPointOverlay = RoutePlanLayer()
            // The layer is attached to the map before the result is set.
            hisPointOverlay?.attachToMapView(mapView16)
            hisPointOverlay?.setRouteResult(result)
            addNavPlanMilepost(result)
        }
    }

    private fun showRouteDialog(dataMode: Int) {
        // An open dialog is dismissed and dropped. One that is not showing is simply replaced
        // below.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
                dialog = null
            }
        }
        // On Wi-Fi no warning is shown, but any previous dialog has already been dismissed.
        if (NetworkUtils.isWifi()) {
            return
        }
        dialog = MapDownloadWarnDialog(mActivity, dataMode)
        safeShowDialog(dialog!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackStart) {
        destinationMode = 1
        refreshSportViews(true)
        // runOrQueue may defer this until the map can take it.
        mapView16?.runOrQueue {
            refreshRecordFlags(this)
        }
        mapView16?.locateToMyLocation()
        // After one second, hides the data panel for driving tracks or riding sports, unless one
        // of these conditions returns first.
        MainHandler.postDelayed2({
            if (isRecordMode(this) || !TrackManager.getInstace().hasCurrentTrack() || SpUtils.getEnduranceTrack() != null || SpUtils.getSportMileageKm().toInt() == TrackManager.getInstace().currentTrackId) {
                return@postDelayed2
            }
            if (TrackManager.getInstace().trackType == TrackType.DRIVE || SportRecordManager.getInstace().sportType == SportType.RIDE) {
                getNavigationDataView(this)?.mTrackSportRecordDataView?.hideDataPanel()
            }
        }, 1000)
        LocationManager2.getInstance().attachActivity(this)
        checkBackgroundLocation()
    }

    private fun animateViewInFromTop(view: View) {
        // Slides in from 400px above to its laid-out position over 200ms.
        ObjectAnimator.ofFloat(view, "translationY", -400f, 0f).setDuration(200).start()
    }

    private fun setMapLoaded(value: Boolean) {
        isMapLoaded = value
    }

    private fun animateViewInFromBottom(view: View) {
        // Slides in from 400px below to its laid-out position over 200ms.
        ObjectAnimator.ofFloat(view, "translationY", 400f, 0f).setDuration(200).start()
    }

    /**动态地设置横/竖屏切换*/
    @SuppressLint("WrongConstant")
    fun updateScreenOrientation(isRecording: Boolean) {
        try {
            // Sensor rotation needs all three: recording, system auto-rotate on, and
            // KEY_CROSS_SCREEN, which defaults to true. Anything else locks portrait.
            if (isRecording && PublishHelper.isAutoRotateOn() && MapSettingsPrefs.getBoolean("KEY_CROSS_SCREEN", true)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Held in the companion, so it is shared by all instances and outlives a recreated
         * activity within the process.
         */
        private var isBackgroundLocationWarned = false

        fun callOnTrackEnded(activity: TabTrackActivity) {
            activity.onTrackEnded()
        }

        fun setTimeTextView(activity: TabTrackActivity, timeTextView: TextView) {
            activity.timeText = timeTextView
        }

        fun setStartTime(activity: TabTrackActivity, startTime: Long) {
            activity.startTime = startTime
        }

        fun setFloatViewVisibleFor(activity: TabTrackActivity, value: Boolean) {
            activity.setFloatViewVisible(value)
        }

        /**
         * These setters store the caller's map reference, so later changes by the caller are seen
         * here.
         */
        fun setTrackMap(activity: TabTrackActivity, trackMap: HashMap<String, Track>) {
            activity.trackMap = trackMap
        }

        fun showDialog(activity: TabTrackActivity, dialog: Dialog) {
            activity.safeShowDialog(dialog)
        }

        fun setRecordingFlag(activity: TabTrackActivity, isRecording: Boolean) {
            // The recording flag is stored in crossScreen, which setFloatViewVisible passes on to
            // the map buttons.
            activity.crossScreen = isRecording
        }

        fun setSignInPointMap(activity: TabTrackActivity, signInPointMap: HashMap<String, SignInOverlay>) {
            activity.eventSignInMap = signInPointMap
        }

        fun setSegmentedPointsMap(activity: TabTrackActivity, segmentedPointsMap: HashMap<String, SegmentedTrackPoints>) {
            activity.segmentedPointsMap = segmentedPointsMap
        }

        fun setTrackPointsMap(activity: TabTrackActivity, trackPointsMap: HashMap<String, List<TrackPoint>>) {
            activity.trackPointsMap = trackPointsMap
        }

        fun setSignInStatusMap(activity: TabTrackActivity, signInStatusMap: HashMap<String, MatchSignInStatusUtil>) {
            activity.signInStatusMap = signInStatusMap
        }

        fun setBackgroundLocationWarned(value: Boolean) {
            isBackgroundLocationWarned = value
        }

        fun setDistanceTextView(activity: TabTrackActivity, distanceTextView: TextView) {
            activity.distanceText = distanceTextView
        }

        fun showRouteDialogFor(activity: TabTrackActivity, dataMode: Int) {
            activity.showRouteDialog(dataMode)
        }

        fun setStepCountTextView(activity: TabTrackActivity, stepTextView: TextView) {
            activity.recordingTextView = stepTextView
        }

        fun setTrackingVisibleFor(activity: TabTrackActivity, value: Boolean) {
            activity.setMapLoaded(value)
        }

        fun showStepCountFor(activity: TabTrackActivity, stepNumber: Int) {
            activity.showStepCount(stepNumber)
        }

        fun setOverlayMap(activity: TabTrackActivity, overlayMap: MutableMap<Long, GraphicLine>) {
            activity.overlayMap = overlayMap
        }

        fun setTrackingState(activity: TabTrackActivity, isRecording: Boolean, trackFullScreen: Boolean, crossHorizontal: Boolean) {
            activity.updateMapControls(isRecording, trackFullScreen, crossHorizontal)
        }

        fun setActivity(activity: TabTrackActivity, mActivity: Activity) {
            activity.mActivity = mActivity
        }

        fun setAlarmLayer(activity: TabTrackActivity, alarmLayer: AlarmLayer) {
            activity.alarmLayer = alarmLayer
        }

        fun setPlanOverlay(activity: TabTrackActivity, planOverlay: HisPointLayer) {
            activity.planOverlay = planOverlay
        }

        fun setTrackOverlay(activity: TabTrackActivity, trackOverlay: CurrentTrackLine) {
            activity.trackOverlay = trackOverlay
        }
    }
}
