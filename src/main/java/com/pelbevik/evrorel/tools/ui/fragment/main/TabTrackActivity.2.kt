package com.pelbevik.evrorel.tools.ui.fragment.main

import androidx.core.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.keys.UmengReporter
import app.util.DensityUtils
import app.util.MainHandler
import app.util.NumberUtils
import com.pelbevik.evrorel.map.layer.line.lines.MyTrackLine
import com.pelbevik.evrorel.map.view.MapViewWithButton
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSearchActivity
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.widget.map.RecordAndNavigationDataView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.ColorUtil
import com.pelbevik.evrorel.tools.utils.SimulateLocation
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil
import com.evrorel.map.graphic.line.GraphicLine
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class TabTrackActivity : BaseMapActivity(), View.OnClickListener {

    companion object {
        /**
         * Each entry only forwards to the private member it calls, so go by the call rather than
         * the entry's name to know what runs.
         */
        fun refreshDestinationOverlay(activity: TabTrackActivity) = activity.refreshDestinationOverlay()
        fun updateTrackLines(activity: TabTrackActivity) = activity.updateTrackLines()
        fun refreshHisPointOverlays(activity: TabTrackActivity) = activity.refreshHisPointOverlays()
        fun updateDestinationOverlay(activity: TabTrackActivity) = activity.updateDestinationOverlay()
        fun refreshTrackStartOverlays(activity: TabTrackActivity) = activity.refreshTrackStartOverlays()
        fun refreshOverlayOnResume(activity: TabTrackActivity) = activity.refreshOverlayOnResume()
        fun adjustForStatusBar(activity: TabTrackActivity) = activity.adjustForStatusBar()
        fun showKeepAlive(activity: TabTrackActivity) = activity.showKeepAliveDialog()
        fun refreshSportState(activity: TabTrackActivity) = activity.updateDistanceLabel()
        fun triggerMatchTrackLines(activity: TabTrackActivity) = activity.updateMatchTrackLines()
        fun triggerTeamsButtonUpdate(activity: TabTrackActivity) = activity.updateTeamsButton()
        fun triggerLocationInfo(activity: TabTrackActivity) = activity.updateLocationInfo()
        fun triggerStartTeamPolling(activity: TabTrackActivity) = activity.updateMemberPositionState()
        fun triggerRecordStop(activity: TabTrackActivity) = activity.updateRouteLine()
        fun refreshTrackViews(activity: TabTrackActivity) = activity.showStartRecordGuide()
        fun refreshMapTopViews(activity: TabTrackActivity) = activity.showTrackLoadGuide()
        fun isRecordMode(activity: TabTrackActivity) = activity.crossScreen
        fun refreshRecordData(activity: TabTrackActivity) = activity.scheduleGuides()
        fun isFollowingUser(activity: TabTrackActivity) = activity.isFullScreen
        fun isPlaybackMode(activity: TabTrackActivity) = activity.isNavigating
    }

    private var mapView16: MapViewWithButton? = null
    private var bottomLayout: LinearLayout? = null
    private var anchorView: View? = null

    private var segmentedPointsMap = HashMap<String, SegmentedTrackPoints>()
    private var trackLineMap = HashMap<String, MyTrackLine>()

    private var crossScreen = false
    private var isFullScreen = false
    private var isNavigating = false

    private var locationInfoView: TextView? = null
    private var durationText: TextView? = null
    private var distanceText: TextView? = null
    private var overlayButton: TextView? = null
    private var teamTimer: Timer? = null


    private var navigationDataView: RecordAndNavigationDataView? = null
    private var dialogListener: LocationManager2.ToastCallback? = null
    private var lastLocationTime: Long = 0
    private var overlayMap: MutableMap<Long, GraphicLine> = hashMapOf()

    private lateinit var menuItemMap: LinkedHashMap<String, View.OnClickListener>


    private lateinit var backgroundRunnable: Runnable

    private fun scheduleRefresh() {
        // Removing before posting keeps at most one pending run, so repeated calls push the
        // refresh back to 5 s after the latest call.
        MainHandler.removeCallbacks(backgroundRunnable)
        MainHandler.postDelayed2(backgroundRunnable, 5000)
    }

    // Hands over the GPS-off callback at most once a minute.
    private fun throttleLocationUpdate() {
        val now = System.currentTimeMillis()
        // lastLocationTime starts at 0, so the first call always notifies. The test is strict, so
        // a call exactly 60000 ms later does not.
        val shouldNotify = now - lastLocationTime > 60000
        if (shouldNotify) {
            lastLocationTime = now
        }
        // notifyGpsOff is still called every time. Inside the window it just gets null instead of
        // the listener.
        LocationManager2.getInstance().notifyGpsOff(
            if (shouldNotify) dialogListener else null
        )
    }

    private fun updateViewVisibility() {
        // Clearing position 2 first stops repeated calls from stacking a second search button
        // there.
        mapView16?.getPositionLayout(2)?.removeAllViews()
        anchorView = mapView16?.addZoomButtons(false)
        if (crossScreen) {
            // In this branch the three tagged text views are not looked up, so they keep whatever
            // they held before.
            bottomLayout = mapView16?.createButtonGroupWithMenu(1, null)
        } else {
            bottomLayout = mapView16?.createButtonGroupWithMenu(0, menuItemMap)
            mapView16?.addTextButtonFull(
                2,
                R.mipmap.btn_tab_search,
                R.drawable.bg_line_round_white,
                "搜索",
                DensityUtils.dpToPxInt(9f),
                DensityUtils.dpToPxInt(15.5f),
                0,
                0,
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        UmengReporter.onEventNumAdd("TabMapBtnSearch")
                        BaseActivity.launchActivity(this@TabTrackActivity, LocationSearchActivity::class.java)
                    }
                }
            )?.tag = 5
            // These lookups give null when no child of the group carries the tag, and later uses
            // go through "?.".
            durationText = bottomLayout?.findViewWithTag<TextView>("map+工具")
            overlayButton = bottomLayout?.findViewWithTag<TextView>("map+叠加")
            distanceText = bottomLayout?.findViewWithTag<TextView>("map+队伍")
        }
        navigationDataView?.setCompactMode(crossScreen)
        navigationDataView?.mTrackSportRecordDataView?.applyDataPanelLayout(crossScreen)
        navigationDataView?.mNavigationDataView?.updateLayoutOrientation(crossScreen)
    }

    private fun showKeepAliveDialog() {
        MessageDialog.showTwoButtonDialog(
            mActivity,
            "保活提醒",
            "锁屏后程序无缘无故退出？\n解锁后再次打开轨迹拉直线？\n您需要设置程序保活",
            "去设置",
            "知道了",
            object : ButtonDialog.ButtonListener {
                override fun ok() {
                    CommonWebviewActivity.start(getActivity(this@TabTrackActivity), AppUtil.getPermissionSetupUrl(), "", false)
                }

                override fun cancel() {}
            }
        ).setCanceledOnTouchOutside(false)
    }

    private fun updateMatchTrackLines() {
        getMatchInfos().forEach {
            if (trackLineMap[it.eventId] == null) {
                // A line is created and attached once per eventId, then only updated on later
                // calls. Nothing here removes lines for events that are gone.
                val trackLine = MyTrackLine(0xFF19BA1D.toInt(), SpUtils.getLineStrokeWidth())
                trackLine.attachToMapView(mapView16)
                trackLineMap[it.eventId] = trackLine
            }
            // segmentedPointsMap may have no entry for this eventId, in which case null is handed
            // to updateTrack.
            trackLineMap[it.eventId]?.updateTrack(segmentedPointsMap[it.eventId], true, 0)
        }
    }

    private fun showCompassWarningDialog() {
        MessageDialog.showTitleResDialog(
            this,
            R.string.msg_title_need_correct_compass,
            R.string.msg_tips_compass_unreliable_sensor_acc_too_low,
            null
        )
    }

    private fun stopTimer() {
        // The timer is set to null after cancel because a cancelled Timer cannot take new tasks.
        // startTeamPolling then builds a fresh one.
        if (teamTimer != null) {
            teamTimer?.cancel()
            teamTimer = null
        }
    }

    private fun updateLocationInfo() {
        locationInfoView?.text =
            "精度:" + SimulateLocation.accuracy + "\n海拔:" + SimulateLocation.altitude + "\n速度:" + NumberUtils.formatDecimal(SimulateLocation.speedKm.toDouble())
    }

    private fun startTeamPolling() {
        // The null check keeps a single timer. The first run is immediate, then one every 60000 ms
        // on the Timer's own thread, not the main thread.
        if (teamTimer == null) {
            teamTimer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        getMemberMapController(this@TabTrackActivity)?.refreshMemberPosOverlay()
                    }
                }, 0, 1 * 60 * 1000)
            }
        }
    }

    private fun reloadData() {
        refreshGuideOverlays()
    }

    private fun updateTeamsButton() {
        // Drawables are built on a background thread. Only setCompoundDrawables runs on the UI
        // thread.
        doAsync {
            var iconRes = ContextCompat.getDrawable(getActivity(this@TabTrackActivity), R.mipmap.btn_tab_team_off)
            // mutate() lets the tint below change only this copy, not other users of the same
            // icon's state.
            var drawable = iconRes?.mutate()
            var width = DensityUtils.dpToPxInt(18f)
            val height = DensityUtils.dpToPxInt(18f)
            // With no watched team (id <= 0), the untinted "off" icon is kept. Unread messages
            // swap in a wider 25 dp icon, and height stays 18 dp.
            if (SpUtils.getWatchTeamId() > 0) {
                val count = ChatMessageDB.getInstance().queryUnReadCount(SpUtils.getWatchTeamId(), 1)
                if (count > 0) {
                    drawable = ContextCompat.getDrawable(
                        getActivity(this@TabTrackActivity),
                        R.mipmap.btn_team_open_hasmsg
                    )
                    width = DensityUtils.dpToPxInt(25f)
                } else {
                    drawable = TintDrawableUtil.tintDrawable(
                        drawable,
                        ColorUtil.getColorStateList(this@TabTrackActivity, R.color.green_19ba1d)
                    )
                }
            }
            // setCompoundDrawables uses these bounds as given, so they must be set before the
            // drawable is handed over.
            drawable?.setBounds(0, 0, width, height)
            uiThread {
                getTeamButton(this@TabTrackActivity)?.setCompoundDrawables(null, drawable, null, null)
            }
        }
    }
}
