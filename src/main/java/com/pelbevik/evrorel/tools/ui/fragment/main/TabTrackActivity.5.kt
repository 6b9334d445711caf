package com.pelbevik.evrorel.tools.ui.fragment.main

import android.content.ContentResolver
import android.content.res.Configuration
import android.database.ContentObserver
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.map.cluster.SignInOverlay
import app.bitmap.PublishHelper
import app.util.DateUtil
import app.util.DelayedRunner
import app.util.MainHandler
import app.common.util.ToastUtil.ToastManager
import com.pelbevik.evrorel.domain.events.EventCompassOverlayToMapView
import com.pelbevik.evrorel.domain.events.EventMagneticSensor
import com.pelbevik.evrorel.domain.events.EventMatchSignInRecordCreateOrUpdate
import com.pelbevik.evrorel.domain.events.EventWatchTeamChanged
import com.pelbevik.evrorel.map.view.ArcgisMapView
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress
import com.pelbevik.evrorel.map.view.ParentTouchableMapView
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.MatchCacheManager
import com.pelbevik.evrorel.tools.business.managers.SportRecordManager
import com.pelbevik.evrorel.tools.business.managers.TrackManager
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.GradeDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.MatchSignInStatusUtil
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil
import com.evrorel.map.graphic.line.GraphicLine
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.HashMap
import java.util.LinkedList

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    companion object {
        private var isActivityAlive = false
    }

    private var isFullScreen = false
    private var crossScreen = false
    private var mapView16: MapViewWithButton? = null
    private var trackManager: TrackManager? = null

    private var autoRotateObserver: RotationObserver? = null
    private var dialogListener: LocationManager2.ToastCallback? = null
    private var isBottomViewHidden = false
    private var destinationMode = 0

    private var overlayMap: MutableMap<Long, GraphicLine> = HashMap()
    private val matchLinkedList = LinkedList<GraphicLine>()

    inner class RotationObserver : ContentObserver {

        private var contentResolver: ContentResolver? = null

        constructor(handler: Handler) : super(handler) {
            this.contentResolver = getContentResolver()
        }

        fun registerObserver() {
            contentResolver?.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this)
        }

        fun unregisterObserver() {
            contentResolver?.unregisterContentObserver(this)
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Any change to the system auto-rotate setting re-applies the screen orientation.
            updateScreenOrientation(true)
        }
    }

    override fun onBackPressed() {
        // Back is handled in priority order: an expanded, visible recording panel collapses, then
        // measure mode closes, then the listed map statuses reset the display mode, then full
        // screen is left. Only when none applies does the screen exit to MainActivity.
        if (getRecordingView()?.isPanelExpanded() == true && (getRecordingView()?.getVisibility() == View.VISIBLE)) {
            getRecordingView()?.collapse()
            return
        } else if (isBottomViewHidden) {
            toggleMeasureDistance()
            return
        } else if (mapView16?.getMapStatus() == 2 || mapView16?.getMapStatus() == 6 || mapView16?.getMapStatus() == 8 || mapView16?.getMapStatus() == 9) {
            if (isFullScreen) {
                // Display modes pair as 0 portrait, 1 portrait full screen, 4 landscape and 5
                // landscape full screen. This branch keeps the current full-screen state.
                findViewById<ParentTouchableMapView>(R.id.bmapView).setDisplayMode(if (crossScreen) 5 else 1)
            } else {
                findViewById<ParentTouchableMapView>(R.id.bmapView).setDisplayMode(if (crossScreen) 4 else 0)
            }
            return
        } else {
            // Leaving full screen restores mode 0 or 4 and slides the hidden top, middle and
            // bottom panels back in.
            if (isFullScreen) {
                findViewById<ParentTouchableMapView>(R.id.bmapView).setDisplayMode(if (crossScreen) 4 else 0)
                val lyMiddle : RelativeLayout = findViewById(R.id.lyMiddle)
                animateViewInFromTop(lyMiddle)
                val lyTop : FrameLayout = findViewById(R.id.lyTop)
                animateViewInFromTop(lyTop)
                val lyBottom: FrameLayout = findViewById(R.id.lyBottom)
                animateViewInFromBottom(lyBottom)

                val lyBottomScale: FrameLayout = findViewById(R.id.lyBottomScale)
                animateViewInFromBottom(lyBottomScale)
                return
            } else {
                // MainActivity is started before this screen finishes, so back lands on the main
                // screen.
                MainActivity.startMainActivity(this)
                super.onBackPressed()
            }
        }
    }

    override fun onClick(v: View) {
        BehaviorLogManager.getInstance().trackActivityClick(this, v)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Cross-screen only follows the device when system auto-rotate is on and KEY_CROSS_SCREEN
        // (default true) is set. Otherwise the map is put back into its portrait display modes.
        if (PublishHelper.isAutoRotateOn() && MapSettingsPrefs.getBoolean("KEY_CROSS_SCREEN", true)) {
            dismissDialog()
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                crossScreen = true
                updateViewVisibility()
                if (isFullScreen) {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).setDisplayMode(5)
                } else {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).setDisplayMode(4)
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                crossScreen = false
                updateViewVisibility()
                if (isFullScreen) {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).setDisplayMode(1)
                } else {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).setDisplayMode(0)
                }
            }
        } else {
            if (crossScreen) {
                crossScreen = false
                updateViewVisibility()
                if (isFullScreen) {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).setDisplayMode(1)
                } else {
                    findViewById<ParentTouchableMapView>(R.id.bmapView).setDisplayMode(0)
                }
                dismissDialog()
            }
            updateScreenOrientation(false)
            // Orientation is applied with false now and applied again with true 5000 ms later.
            MainHandler.postDelayed2({ updateScreenOrientation(true) }, 5000)
        }

        findViewById<MapViewWithButtonAndLongPress>(R.id.vTabMapLongPress).setCrossScreen(crossScreen)

        mapView16?.setCrossScreen(crossScreen)

        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackManager = TrackManager.getInstace()
        setContentView(R.layout.tab_map)
        val lyRoot: RelativeLayout = findViewById(R.id.lyRoot)
        lyRoot.setTag(R.id.statistics_page, "MainMapPage")
        // destinationMode is 0 when the intent has no EXTRE_RECORD_STATE extra.
        destinationMode = getIntentInteger("EXTRE_RECORD_STATE", 0)
        adjustForStatusBar()
        findViewById<MapViewWithButtonAndLongPress>(R.id.vTabMapLongPress).setMainMap(true)
        initView()
        ArcgisMapView.applyAutoCenter(this, mapView16)
        updateTargetView()
        dialogListener = object : LocationManager2.ToastCallback() {
            override fun showToast(msgRes: Int) {
                MessageDialog.showGpsSettingDialog(this@TabTrackActivity, msgRes)
            }
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC)

        mapView16?.setMainMap(true)
        mapView16?.setLoadMainMap(true)

        MatchCacheManager.updateTodayMatches()
        autoRotateObserver = RotationObserver(Handler())

        doAsync { }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Overlays are cleared and the keep-screen-on flag is dropped after super.onDestroy().
        clearAllOverlays()
        isActivityAlive = false

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private var eventSignInMap: HashMap<String, SignInOverlay> = HashMap()

    private var signInStatusMap: HashMap<String, MatchSignInStatusUtil> = HashMap()
    /**
     * 检测签到结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventMatchSignInRecordCreateOrUpdate) {
        // Only event ids that already have a status entry or an overlay are updated. Other ids are
        // ignored.
        if (null != signInStatusMap[event.updatedData.eventId]) {
            signInStatusMap[event.updatedData.eventId]!!.updateLocalSignInRecord(event.updatedData)
        }

        if (null != eventSignInMap[event.updatedData.eventId]) {
            eventSignInMap[event.updatedData.eventId]!!.refreshSignInMarkers()
        }
    }

    /**
     * 磁场偏移警告
     */
    private var lastMagneticWarningTime: Long = 0
    private var lastCompassCheckTime: Long = 0
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMagneticSensor) {
        // Magnetic warnings are only shown when the stored compass overlay state is 0. Any other
        // state skips both checks.
        if (SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.DEFAULT_COMPASS_OVERLAY_STATE) != 0) {
            return
        }

        val curTime = System.currentTimeMillis()
        // Both checks are throttled separately. Low accuracy (below MEDIUM, so LOW or UNRELIABLE)
        // opens the calibration dialog at most once per 30 min (30*60*1000 = 1,800,000 ms). A
        // field value above 100 shows the toast at most once per 10 s.
        if (event.mMagneticAccuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM
                && curTime - lastCompassCheckTime > 30 * 60 * 1000) {
            lastCompassCheckTime = curTime
            showCompassWarningDialog()
        }
        if (event.mMagneticValue > 100 && curTime - lastMagneticWarningTime > 10 * 1000) {
            lastMagneticWarningTime = curTime
            ToastManager.showResource(R.string.msg_tips_compass_unreliable_mag_too_strong, false)
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Preferences are read on a background thread, and the results are posted on the UI
        // thread.
        doAsync {
            val state = SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.DEFAULT_COMPASS_OVERLAY_STATE)
            val teamId = SpUtils.getWatchTeamId()
            uiThread {
                EventUtil.post(EventCompassOverlayToMapView(state))
                onEventMainThread(EventWatchTeamChanged(teamId))
            }
        }
        doAsync {
            val toploginTime = SpUtils.getTopLoginTime()
            val time = DateUtil.toDateParts(System.currentTimeMillis())
            trackName = "${time.year}-${time.month}-${time.day}"
            var mloginDayNum = SpUtils.getLoginDayNum()
            // This is a plain string comparison with the stored date. Further launches on the same
            // day leave the count unchanged.
            if (trackName != toploginTime) {
                SpUtils.setTopLoginTime(trackName)
                SpUtils.setLoginDayNum(++mloginDayNum)
            }

            // The counter rises once per calendar day, on the first resume whose date string
            // differs from the stored one. The check uses the already incremented value, so the
            // rating dialog is offered on days 3, 6, 9 and so on. It needs an earlier stored date,
            // so a first-ever launch never shows it.
            if (!TextUtil.isEmpty(toploginTime) && mloginDayNum > 0 && mloginDayNum % 3 == 0) {
                uiThread { GradeDialog.showIfNeeded(mActivity) }
            }
        }
        //如果有一条未完成的轨迹,弹出是否结束轨迹dialog
        val hasTrack = TrackManager.getInstace().hasCurrentTrack()

        if (TrackManager.getInstace().isRecording()) {
            // The resume prompt needs both an active recording and a current track. Cancel stops
            // and saves the track; ok keeps recording.
            if (hasTrack) {
                var text = "轨迹"
                if (SportRecordManager.getInstace().hasSportType()) {
                    text = "运动"
                }
                MessageDialog.showTwoButtonDialog(mActivity,
                        text + "记录", "您记录的" + text + "尚未结束，是否继续记录？", "继续记录", "结束并保存", object : ButtonDialog.ButtonListener {
                    override fun cancel() {
                        //点击取消时，结束当前轨迹
                        TrackManager.getInstace().stopTrackWithUiOptions(this@TabTrackActivity, true, false, null)
                        DelayedRunner.runDelayed({ }, 5000L, true)
                        showKeepAlive()
                    }

                    override fun ok() {
                        val trackRecorder = TrackManager.getInstace()
                        trackRecorder.setPointsResumeScheduled(false)

                        showKeepAlive()
                    }
                }).setCanceledOnTouchOutside(false)
            }
        } else {
            if (TrackManager.getInstace().isEnabled) {
                showKeepAliveDialog()
            }
        }

        // The flag is cleared after being read above, so the keep-alive dialog depends on its
        // value from before this resume.
        TrackManager.getInstace().isEnabled = false

        refreshSimulateState()
        AppUtil.updateStepService()
        scheduleGuides()
        // This is evaluated right away, before the user answers the resume dialog.
        if (TrackManager.getInstace().hasCurrentTrack()) {
            checkBackgroundLocation()
        }
    }

    override fun onFirstStart() {
        super.onFirstStart()
        centerOnIntentLocation()
    }
}
