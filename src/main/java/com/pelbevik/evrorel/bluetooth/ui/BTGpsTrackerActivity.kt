/*
 * Drives a debug screen for a Bluetooth GPS tracker. It shows the connection state, a scrolling
 * log and the latest GNSS fix, and turns button clicks and popup menus into requests on
 * BTGpsTrackerManager. Connection changes arrive two ways: through the connectCallback and
 * bindCallback lambdas set in initView and cleared in onDestroy, and through EventBus events
 * handled on the main thread; both end in the show*State helpers. Tracker replies either append to
 * tvLog or are cached in public fields that later menus read. Sending a track is a chain: an
 * EventQueryTrackSendStatus reply decides whether point pages follow, and the last
 * EventSendTrackPointData page starts recording.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.ListPopupWindow
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.PopupMenu
import android.widget.TextView
import app.util.DateUtil
import app.util.MainHandler
import com.livinglifetechway.k4kotlin.shortToast
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.bluetooth.BtConnectionManager
import com.pelbevik.evrorel.bluetooth.entity.EventGetBtTrackPoses
import com.pelbevik.evrorel.bluetooth.entity.EventGetBtTrackerBattery
import com.pelbevik.evrorel.bluetooth.entity.EventGetBtTrackerIMEI
import com.pelbevik.evrorel.bluetooth.entity.EventGetTrackPoint
import com.pelbevik.evrorel.bluetooth.entity.EventGetTrackPointsInfo
import com.pelbevik.evrorel.bluetooth.entity.EventGetTrackSectionInfo
import com.pelbevik.evrorel.bluetooth.entity.EventGetTracksInfo
import com.pelbevik.evrorel.bluetooth.entity.EventGnssStatusChanged
import com.pelbevik.evrorel.bluetooth.entity.EventQueryTrackSendStatus
import com.pelbevik.evrorel.bluetooth.entity.EventSendTrackPointData
import com.pelbevik.evrorel.bluetooth.entity.EventTrackerLog
import com.pelbevik.evrorel.bluetooth.entity.LatLonPoint
import com.pelbevik.evrorel.bluetooth.entity.MarkerPointInfo as MarkerPoint
import com.pelbevik.evrorel.bluetooth.entity.TrackFileInfo
import com.pelbevik.evrorel.bluetooth.entity.TtsPointInfo
import com.pelbevik.evrorel.domain.TrackSelectResult
import com.pelbevik.evrorel.domain.events.EventBTGpsTrackerStateChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.business.models.InterestPoint
import com.pelbevik.evrorel.tools.io.db.access.TrackDB
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB
import com.pelbevik.evrorel.tools.io.file.BluetoothPrefs
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.interestpoint.MyInterestPointActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.search.TrackSearchAndSelectActivity
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog
import com.pelbevik.evrorel.tools.ui.dialog.IntRangeInputDialog
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.PreferInfoSettingDialog
import com.pelbevik.evrorel.tools.ui.dialog.PreferInfoSettingSingleDialog
import com.pelbevik.evrorel.tools.ui.dialog.SetTTsPointInfoDialog
import com.pelbevik.evrorel.tools.ui.dialog.TrackPosesDialog
import com.pelbevik.evrorel.tools.ui.dialog.TrackSegmentDialog
import com.pelbevik.evrorel.tools.ui.fragment.GpsTestMainFragment
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView
import com.pelbevik.evrorel.tools.utils.BluetoothUtils
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.CustomGnssStatus
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil
import com.pelbevik.evrorel.tools.utils.LogUtil
import kotlinx.android.synthetic.main.activity_bt_gps_tracker.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.append
import org.jetbrains.anko.buildSpanned
import org.jetbrains.anko.dimen
import org.jetbrains.anko.doAsync
import java.util.ArrayList
import java.util.Random

/**
 * 基本功能：连接状态显示，日志查看
 */
class BTGpsTrackerActivity : BtBaseActivity(), View.OnClickListener {

    /**
     * Each of these dialog fields holds at most one open dialog at a time. Its dismiss listener
     * sets the field back to null, so the null check before creating a dialog stops duplicates
     * from being stacked.
     */
    private var disconnectDialog: MessageDialog? = null
    /**
     * Filled from LocateBroadcastUtil only in onResume, and only while still null.
     * refreshUiByState attempts an automatic reconnect only when this is non-null.
     */
    private var lastTrackerState: EventBTGpsTrackerStateChanged? = null
    /**
     * Wall-clock time of the last resume that ran checkTrackerConnection. It starts at 0, so the
     * first resume always passes the 3000 ms throttle.
     */
    private var lastResumeTime = 0L
    private var sectionInfoDialog: TrackSegmentDialog? = null
    private var tracksInfoDialog: TrackPosesDialog? = null
    private var renameDeviceDialog: InputDialog? = null

    /**
     * GPS状态信息
     */
    private var gnssStatus: CustomGnssStatus? = null
    /**
     * These fields hold the latest reply of each kind from the EventBus handlers near the end of
     * the class, and each new event overwrites the previous one. showGetTracksMenu reads
     * trackSectionInfo and tracksInfo and refuses to open its dialogs while they are null.
     */
    var trackSectionInfo: EventGetTrackSectionInfo? = null
    var trackPointEvent: EventGetTrackPoint? = null
    var trackPointsInfo: EventGetTrackPointsInfo? = null
    var tracksInfo: EventGetTracksInfo? = null
    /**
     * Written by connectCallback, which stores the reported connection state, and by bindCallback,
     * which stores the negation of the bound flag.
     */
    private var connectedFlag = false

    /**
     * Built once on the first call to showLightMenu and then reused, so its check marks and title
     * reflect workState as it was at that first build.
     */
    var lightMenu: PopupMenu? = null

    private val preferInfo = BTGpsTrackerManager.preferenceInfo
    /**
     * trackPoints, markerPoints and testTrackInfo form a random test track that is built once per
     * activity instance and sent by the record/navi menu's p5 item.
     */
    private val trackPoints: ArrayList<LatLonPoint>
    private val markerPoints: ArrayList<MarkerPoint>
    private val testTrackInfo: TrackFileInfo

    init {
        trackPoints = ArrayList()
        val random = Random()
        // nextInt(400) returns 0..399, so the test track has 100 to 499 points, each with two
        // random floats in [0, 1).
        val trackPtCount = random.nextInt(400) + 100
        for (i in 1..trackPtCount) {
            trackPoints.add(LatLonPoint(random.nextFloat(), random.nextFloat()))
        }
        markerPoints = ArrayList()
        val markerRandom = Random()
        // nextInt(7) returns 0..6, giving 3 to 9 marker points named MarkerPoint-1, MarkerPoint-2
        // and so on.
        val markerPtCount = markerRandom.nextInt(7) + 3
        for (i in 1..markerPtCount) {
            markerPoints.add(
                MarkerPoint(
                    markerRandom.nextFloat(),
                    markerRandom.nextFloat(),
                    "MarkerPoint-" + i
                )
            )
        }

        val trackNum = trackPoints.size
        val markerNum = markerPoints.size
        // The declared file size is the sum of each marker's own objectSize plus a fixed per-point
        // size for every track point. For example, 250 points and markers totalling M bytes give M
        // + 250 * LatLonPoint.getObjectSize(). onActivityResult computes the size of a real track
        // the same way.
        val markerBytes = markerPoints.sumBy { it.objectSize }
        val total = markerBytes + trackPoints.size * LatLonPoint.getObjectSize()
        testTrackInfo = TrackFileInfo("TestTrackFile", trackNum, markerNum, total)
    }

    /**
     * The request code passed here is also the code that onActivityResult checks when the user
     * answers the enable prompt; code 7 is the one handled there.
     */
    private fun enableBluetooth(requestCode: Int): Boolean {
        return BluetoothUtils.requestEnableBluetooth(this, requestCode)
    }

    private fun disconnect() {
        disconnectTracker()
    }

    /**
     * Maps the chosen menu item to a numeric info code for requestDeviceInfo. Items that only show
     * a toast or open the rename dialog map to -1, which the code >= 0 check keeps from reaching
     * the tracker.
     */
    private fun showDeviceInfoMenu(anchor: View) {
        val menu = PopupMenu(activity, anchor)
        menu.inflate(R.menu.menu_get_device_info)
        menu.setOnMenuItemClickListener { menuItem ->
            val code = when (menuItem.itemId) {
                R.id.device_name -> 2
                R.id.battery -> 1
                R.id.solid_info -> 4
                R.id.rom -> 3
                R.id.all -> 0
                R.id.solid_upgrade -> {
                    shortToast("固件升级,待完成")
                    -1
                }
                R.id.reset_new -> {
                    shortToast("恢复出厂设置,待完成")
                    -1
                }
                R.id.modify_device_name -> {
                    showRenameDialog()
                    -1
                }
                else -> -1
            }
            if (code >= 0) {
                BTGpsTrackerManager.requestDeviceInfo(code.toByte())
            }
            true
        }
        menu.show()
    }

    /**
     * p1 needs trackSectionInfo, which is cached by onEventGetTrackSectionInfo. p0 only sends a
     * request, and its reply is cached by onEventGetTracksInfo.
     */
    private fun showGetTracksMenu(anchor: View) {
        val menu = PopupMenu(activity, anchor)
        menu.inflate(R.menu.menu_get_tracks)
        menu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.p0 -> {
                    BTGpsTrackerManager.requestTracksInfo()
                }
                R.id.p1 -> {
                    val sectionInfo = trackSectionInfo
                    if (sectionInfo == null) {
                        shortToast("请 查询轨迹分段列表概括信息 先")
                    } else {
                        showSectionInfoDialog(sectionInfo)
                    }
                }
                R.id.p2 -> {
                    showTracksInfoDialog()
                }
            }
            true
        }
        menu.show()
    }

    /**
     * Reuses an already open dialog instead of stacking a second one. The field is assigned
     * straight after runOnUiThread is called, so the null check holds even if show has not run
     * yet; dismissal clears the field again.
     */
    private fun showTracksInfoDialog() {
        val info = tracksInfo
        if (info != null) {
            if (null == tracksInfoDialog) {
                val dialog = TrackPosesDialog(activity)
                dialog.setOnDismissListener { tracksInfoDialog = null }
                runOnUiThread(Runnable {
                    dialog.setSegments(info.tracksInfo)
                    dialog.show()
                })
                tracksInfoDialog = dialog
            }
        } else {
            shortToast("先获取轨迹分段信息！")
        }
    }

    /**
     * Same single-instance pattern as showTracksInfoDialog. The event is passed to the dialog when
     * it is built, so a dialog that is already open keeps the section info it was created with.
     */
    private fun showSectionInfoDialog(event: EventGetTrackSectionInfo) {
        if (null == sectionInfoDialog) {
            val dialog = TrackSegmentDialog(activity, event)
            dialog.setOnDismissListener { sectionInfoDialog = null }
            runOnUiThread(Runnable {
                dialog.show()
            })
            sectionInfoDialog = dialog
        }
    }

    /**
     * The device counts as bound when an auto-connect MAC is stored in BluetoothPrefs; an empty or
     * null value means unbound.
     */
    private fun hasBoundDevice(): Boolean {
        return !TextUtils.isEmpty(BluetoothPrefs.getExtraGpsAutoConnectMac())
    }

    /**
     * Shows the bound/unbound label followed by the connected text. The device name appears about
     * 100 ms later through setConnectNameVisible.
     */
    private fun showConnectedState() {
        tvDisconnectConnect.visibility = View.VISIBLE
        tvDisconnectConnect.text = "${if (hasBoundDevice()) "已绑定" else "未绑定"}，已连接"
        rlConnect.isClickable = true
        btnOffConnect.visibility = View.GONE
        setConnectNameVisible(true)
    }

    /**
     * Produces the same label as showNotConnectedState, but leaves rlConnect's clickability as it
     * was. The event handler uses this method for every disconnected state code.
     */
    private fun showDisconnectedState() {
        val bindMsg = if (hasBoundDevice()) "已绑定" else "未绑定"
        tvDisconnectConnect.text =
            "${bindMsg}，${getString(R.string.not_connect)}"
        tvDisconnectConnect.visibility = View.VISIBLE
        btnOffConnect.visibility = View.GONE
        tvConnectName.visibility = View.GONE
    }

    /**
     * rlConnect is made unclickable while a connection attempt runs. showConnectedState and
     * showNotConnectedState make it clickable again.
     */
    private fun showConnectingState() {
        tvDisconnectConnect.visibility = View.VISIBLE
        tvDisconnectConnect.text = getString(R.string.bluetooth_connecteding)
        setConnectNameVisible(false)
        rlConnect.isClickable = false
    }

    /**
     * Only btnOffConnect stays visible. tvConnectName receives the reconnecting text while hidden,
     * so that text shows only once another step makes the view visible.
     */
    private fun showReconnectingState() {
        btnOffConnect.visibility = View.VISIBLE
        tvConnectName.visibility = View.GONE
        tvDisconnectConnect.visibility = View.GONE
        tvConnectName.text = getString(R.string.connect_gps_reconnecting)
    }

    private fun showNotConnectedState() {
        tvConnectName.visibility = View.GONE
        tvDisconnectConnect.visibility = View.VISIBLE
        btnOffConnect.visibility = View.GONE
        rlConnect.isClickable = true
        val bindMsg = if (hasBoundDevice()) "已绑定" else "未绑定"
        tvDisconnectConnect.text =
            "${bindMsg}，${getString(R.string.not_connect)}"
    }

    /**
     * Called from onResume and from connectCallback after a connection. It first applies the
     * reconnecting layout, then either the connected layout or, when no reconnect is pending, the
     * not-connected layout. It ends with a redraw of the whole window.
     */
    private fun refreshUiByState() {
        // The reconnecting layout set here is kept while the tracker is not connected.
        if (LocateBroadcastUtil.isTrackerNeedReconnect() && !isTrackerConnected()) {
            btnOffConnect.visibility = View.VISIBLE
            tvConnectName.visibility = View.VISIBLE
            tvDisconnectConnect.visibility = View.GONE
            tvConnectName.text = getString(R.string.bluetooth_connecteding)
        }
        if (isTrackerConnected()) {
            showConnectedState()
        } else {
            if (!LocateBroadcastUtil.isTrackerNeedReconnect()) showNotConnectedState()
            // The enable check runs on a background thread through doAsync. When enableBluetooth
            // returns true the scan starts at once. Otherwise the scan starts later, in
            // onActivityResult branch 7, if the user turns Bluetooth on.
            if (lastTrackerState != null) {
                // 蓝牙已开启时才重新连接定位器
                doAsync {
                    if (enableBluetooth(7)) {
                        stopBluetoothTracking()
                    }
                }
            }
        }
        window.decorView.postInvalidate()
    }

    /**
     * Despite its name, this starts a scan and connect to the GPS tracker through
     * BtConnectionManager. It does not stop anything.
     */
    private fun stopBluetoothTracking() {
        BtConnectionManager.getInstance().scanAndConnectGpsTracker()
    }

    /**
     * Resets the log to its heading text. appendLog also calls this once the log grows past 5000
     * lines.
     */
    private fun clearLog() {
        tvLog.text = "日志："
    }

    private fun showTtsPointMenu(anchor: View) {
        // workState and ttsPoints are read once when the menu is opened. The actions and the p1
        // check mark therefore use these snapshots, not values that change while the menu is
        // showing.
        val stateInfo = BTGpsTrackerManager.workState
        val ttsPoints = BTGpsTrackerManager.ttsPoints
        val menu = PopupMenu(activity, anchor)
        menu.inflate(R.menu.menu_tts_point)
        menu.setOnMenuItemClickListener { menuItem ->
            val itemId = menuItem.itemId
            when (itemId) {
                R.id.p2 -> {
                    BTGpsTrackerManager.requestWorkStatusById()
                }
                R.id.p1 -> {
                    // Sends the item's checked state as it is at click time. That state was set
                    // from isTtsOn when the menu opened, because the check mark is not toggled
                    // here.
                    BTGpsTrackerManager.changeSendMode(menuItem.isChecked)
                }
                R.id.p0 -> {
                    BTGpsTrackerManager.requestSendMode()
                }
                R.id.p3 -> {
                    // Type 0 opens the TTS point dialog for a new point filled with defaults. The
                    // modify and delete lists below pass types 1 and 2 to the same dialog through
                    // TtsPointAdapter.
                    val tempObj = TtsPointInfo.createDefault()
                    SetTTsPointInfoDialog(activity, 0, tempObj).show()
                }
                R.id.p21 -> { //查询播报点
                    // The id is limited to 0..30000, which fits in a Short, so toShort does not
                    // wrap.
                    IntRangeInputDialog(
                        activity,
                        "请输入要查询的播报点id",
                        0,
                        30000,
                        0,
                        object : IntRangeInputDialog.OnIntValueChangedListener {
                            override fun onInput(newValue: Int) {
                                BTGpsTrackerManager.requestWorkStatusById(newValue.toShort())
                            }
                        }
                    ).show()
                }
                R.id.p4 -> { //修改
                    if (ttsPoints.isEmpty()) {
                        shortToast("没有获取到已设置的播报点,无法修改")
                    } else {
                        val dialog =
                            ListPopupWindow(activity)
                        // Each row of the list opens SetTTsPointInfoDialog with type 1 for the
                        // point it shows.
                        dialog.setAdapter(TtsPointAdapter(1, ttsPoints))
                        dialog.setWidth(
                            resources.getDimension(R.dimen.dp_260).toInt()
                        )
                        dialog.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity, R.color.white)))
                        dialog.setAnchorView(anchor)
                        dialog.show()
                    }
                }
                R.id.p5 -> { //删除
                    if (ttsPoints.isEmpty()) {
                        shortToast("没有获取到已设置的播报点,无法删除")
                    } else {
                        val dialog =
                            ListPopupWindow(activity)
                        // Same list as the modify branch, but the rows pass type 2 to the dialog.
                        dialog.setAdapter(TtsPointAdapter(2, ttsPoints))
                        dialog.setWidth(
                            resources.getDimension(R.dimen.dp_260).toInt()
                        )
                        dialog.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity, R.color.white)))
                        dialog.setAnchorView(anchor)
                        dialog.show()
                    }
                }
            }
            true
        }

        val menuItems = menu.menu
        menuItems.findItem(R.id.p0)

        val item = menuItems.findItem(R.id.p1)
        // The check mark mirrors the TTS state from the workState snapshot read when the menu
        // opened.
        item.isChecked = stateInfo.isTtsOn()

        menuItems.findItem(R.id.p2)

        menu.show()
    }

    /**
     * Builds the menu only while lightMenu is null. Later calls reuse the cached menu, including
     * the anchor it was first built with.
     */
    private fun showLightMenu(anchor: View) {
        val workStatus = BTGpsTrackerManager.workState
        if (null == lightMenu) {
            val menu = PopupMenu(activity, anchor)
            menu.inflate(R.menu.menu_light)
            menu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.p1 -> {//灯开关
                        // The check mark is flipped before the command is sent, so changeLight
                        // receives the new on/off state.
                        menuItem.isChecked = !menuItem.isChecked
                        BTGpsTrackerManager.changeLight(menuItem.isChecked)
                    }
                    R.id.p0 -> {
                        BTGpsTrackerManager.requestLightMode()
                    }
                    R.id.p2 -> {//设置灯模式
                        // Offers light modes 0..127 and starts from the current mode. 127 is the
                        // largest value a signed Byte holds, so toByte keeps the entered number.
                        IntRangeInputDialog(
                            activity,
                            "设置灯模式",
                            0,
                            127,
                            BTGpsTrackerManager.workState.lightMode.toInt(),
                            object : IntRangeInputDialog.OnIntValueChangedListener {
                                override fun onInput(newValue: Int) {
                                    BTGpsTrackerManager.changeLight(true, newValue.toByte())
                                }
                            }
                        ).show()
                    }
                }
                true
            })
            menu.menu.findItem(R.id.p0)
            menu.menu.findItem(R.id.p1).isChecked = workStatus.isLightOn()

            // The title is set only when the menu is first built, so a later change of mode does
            // not show up here.
            menu.menu.findItem(R.id.p2).title = "灯模式${workStatus.describeLightMode()}"
            lightMenu = menu
        }

        lightMenu?.show()
    }

    /**
     * Lists TTS points for the modify (type 1) and delete (type 2) popups. Each row's click opens
     * the point dialog with that type and the point it shows.
     */
    private inner class TtsPointAdapter(
        private val pointType: Byte,
        private val ttsPoints: ArrayList<TtsPointInfo>
    ) : BaseAdapter() {

        override fun getItem(i: Int): TtsPointInfo {
            return ttsPoints[i]
        }

        /**
         * Every row reports id 0. Rows are identified only by their position in ttsPoints.
         */
        override fun getItemId(i: Int): Long {
            return 0
        }

        override fun getCount(): Int {
            return ttsPoints.size
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            // A recycled view is reused only if it is a TextView. Otherwise a new DefaultTextView
            // is created. Height, gravity, text and click listener are reset on every call, so a
            // recycled row never keeps data from a previous point.
            val textView: TextView = view as? TextView
                ?: DefaultTextView(activity)
            textView.height = dimen(R.dimen.dp_50)
            textView.gravity = Gravity.CENTER
            val itemObj = getItem(i)
            textView.text = "${itemObj.id}-${itemObj.name}"
            textView.setOnClickListener {
                SetTTsPointInfoDialog(activity, pointType, itemObj).show()
            }
            return textView
        }
    }

    /**
     * Opened by a long press on btnPreferInfo. Each item id maps to the same numeric preference
     * code. Some items also open an edit dialog. Any checkable item is toggled and sent as a
     * switch with its code; for example, a checkable p7 item sends setPreferenceSwitch(7,
     * newState).
     */
    private fun showPreferInfoMenu(anchor: View) {
        val menu = PopupMenu(activity, anchor)
        menu.inflate(R.menu.menu_modify_prefer_info)
        menu.setOnMenuItemClickListener { menuItem ->
            val id = menuItem.itemId
            val code = when (id) {
                R.id.p0 -> {
                    PreferInfoSettingDialog(activity, preferInfo).show()
                    0
                }
                R.id.p1 -> {
                    1
                }
                R.id.p10 -> {
                    10
                }
                R.id.p11 -> {
                    showParamSettingDialog(11, preferInfo.offtrackWarnDistance.toInt(), 0, 32767, "偏离航线警告距离")
                    11
                }
                R.id.p12 -> {
                    12
                }
                R.id.p13 -> {
                    showParamSettingDialog(13, preferInfo.markPointTtsDistance.toInt(), 0, 32767, "标注点播报距离")
                    13
                }
                R.id.p14 -> {
                    14
                }
                R.id.p15 -> {
                    showParamSettingDialog(15, preferInfo.posUploadToSerFre.toInt(), 0, 32767, "位置上传频率")
                    15
                }
                R.id.p16 -> {
                    16
                }
                R.id.p17 -> {
                    // The time zone accepts -11..12, unlike the 0..32767 range used by the other
                    // numeric settings.
                    showParamSettingDialog(17, preferInfo.timeArea.toInt(), -11, 12, "所处时区")
                    17
                }
                R.id.p18 -> {
                    PreferInfoSettingSingleDialog(activity, preferInfo, 18, "日期，时间").show()
                    18
                }
                R.id.p19 -> {
                    showParamSettingDialog(19, preferInfo.autoPutOutTime.toInt(), 0, 32767, "自动息屏时间")
                    19
                }
                R.id.p2 -> {
                    2
                }
                R.id.p20 -> {
                    20
                }
                R.id.p21 -> {
                    21
                }
                R.id.p3 -> {
                    3
                }
                R.id.p4 -> {
                    // Only 0, 1 and 2 are accepted, matching the three formats named in the title.
                    showParamSettingDialog(4, preferInfo.lolaFormat.toInt(), 0, 2, "经纬度格式(0,度分秒 1,度分 2,度)")
                    4
                }
                R.id.p5 -> {
                    PreferInfoSettingSingleDialog(activity, preferInfo, 5, "轨迹记录存点频率").show()
                    5
                }
                R.id.p6 -> {
                    6
                }
                R.id.p7 -> {
                    7
                }
                R.id.p8 -> {
                    PreferInfoSettingSingleDialog(activity, preferInfo, 8, "轨迹记录播报频率").show()
                    8
                }
                R.id.p9 -> {
                    9
                }
                else -> -1
            }
            if (menuItem.isCheckable) {
                menuItem.isChecked = !menuItem.isChecked
                BTGpsTrackerManager.setPreferenceSwitch(code.toByte(), menuItem.isChecked)
            }
            true
        }
        menu.show()
    }

    /**
     * Track commands. p5 sends the random test track built in init. p8 opens track selection,
     * whose result onActivityResult handles under code 2 by sending the chosen track.
     */
    private fun showRecordNaviMenu(anchor: View) {
        val menu = PopupMenu(activity, anchor)
        menu.inflate(R.menu.menu_record_navi)
        menu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.p0 -> {
                    BTGpsTrackerManager.requestSyncTrackPoints()
                }
                R.id.p1 -> {
                    BTGpsTrackerManager.sendStopCommand()
                }
                R.id.p2 -> {
                    BTGpsTrackerManager.stopRecording()
                }
                R.id.p3 -> {
                    // Passes the widest range, from 0 to Int.MAX_VALUE.
                    BTGpsTrackerManager.sendDateRangeCommand(0, Int.MAX_VALUE)
                }
                R.id.p4 -> {
                    BTGpsTrackerManager.requestTrackMode()
                }
                R.id.p5 -> {
                    BTGpsTrackerManager.sendTrackFile(testTrackInfo, trackPoints, markerPoints)
                }
                R.id.p6 -> {
                    BTGpsTrackerManager.sendTrackPointsPage()
                }
                R.id.p7 -> {
                    BTGpsTrackerManager.sendMarkerPage()
                }
                R.id.p8 -> {
                    TrackSearchAndSelectActivity.start(this, 2)
                }
                R.id.p9 -> BTGpsTrackerManager.sendStartCommand()
                else -> {
                }
            }
            true
        }
        menu.show()
    }

    /**
     * Every item in this menu sends the same fetchConfig(0) request, no matter which item was
     * picked.
     */
    private fun showGetPreferInfoMenu(anchor: View) {
        val menu = PopupMenu(activity, anchor)
        menu.inflate(R.menu.menu_get_prefer_info)
        menu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener {
            BTGpsTrackerManager.fetchConfig(0)
            true
        })
        menu.show()
    }

    /**
     * Single-instance rename dialog. A confirmed text goes straight to modifyName, and dismissing
     * clears the field so a new dialog can open.
     */
    private fun showRenameDialog() {
        if (renameDeviceDialog == null) {
            val dialog = InputDialog(activity, 20, "修改设备名称", "", object : InputDialog.InputCallback {
                override fun onInputConfirmed(text: String) {
                    BTGpsTrackerManager.modifyName(text)
                }

                override fun cancel() {}
            })
            dialog.setOnDismissListener { renameDeviceDialog = null }
            dialog.show()
            renameDeviceDialog = dialog
        }
    }

    @Synchronized
    private fun showExternalGpsDialog() {
        if (disconnectDialog == null) {
            val dialog = MessageDialog.showTwoButtonDialog(
                activity,
                getString(R.string.prompt),
                "您已连接外置GPS设备，此操作会断开该连接，并启用手机内置GPS，是否继续？",
                "断开",
                "保持",
                object : ButtonDialog.ButtonListener {
                    override fun ok() {
                        BTGpsTrackerManager.disconnectExt()
                    }

                    override fun cancel() {}
                }
            )
            dialog.setOnDismissListener { disconnectDialog = null }
            dialog.show()
            disconnectDialog = dialog
        }
    }

    /**
     * Each click is first logged and passed through ButtonUtils.avoidClickRepeatly. Every button
     * except rlConnect and btnOffConnect then requires a connected tracker and otherwise only
     * shows a toast.
     */
    override fun onClick(view: View) {
        BehaviorLogManager.getInstance().trackActivityClick(activity, view)
        ButtonUtils.avoidClickRepeatly(view)
        if (view.id != R.id.rlConnect && view.id != R.id.btnOffConnect && !isTrackerConnected()) {
            showToast("请先连接设备", false)
            return
        }
        when (view.id) {
            R.id.rlConnect -> {
                // When connected, a tap asks whether to drop the external GPS. When not connected,
                // it opens the scan screen.
                if (isTrackerConnected()) {
                    showExternalGpsDialog()
                } else {
                    BaseActivity.launchActivity(activity, BtTrackerScanActivity::class.java)
                }
            }
            R.id.btnGetDeviceInfo -> {
                val intent = Intent(this, BTDeviceStateActivity::class.java)
                // Request code 1 is handled in onActivityResult, which updates the device name or
                // sends sendDeviceIdCommand2.
                startActivityForResult(intent, 1)
            }
            R.id.btnGetTracks -> {
                BaseActivity.launchActivity(this@BTGpsTrackerActivity, BTTrackListActivity::class.java)
            }
            R.id.btnPreferInfo -> BaseActivity.launchActivity(this, BTBaseSettingsActivity::class.java)
            R.id.btnNetworkBind -> {
                val bluetoothDevice = BTGpsTrackerManager.mDevice
                // Only checks whether the current device has an address and reports the outcome in
                // a toast; no binding request is sent here.
                if (TextUtils.isEmpty(bluetoothDevice?.address)) {
                    showToast("获取网络绑定所需数据失败", false)
                } else {
                    showToast("获取网络绑定所需数据成功", false)
                }
            }
            R.id.btnGetPos -> showRecordNaviMenu(view)
            R.id.btnClear -> clearLog()
            R.id.btnLight -> BaseActivity.launchActivity(this, BTLightCtrlActivity::class.java)
            R.id.btnConnectVerify -> showConnectVerifyMenu(view)
            R.id.btnOffConnect -> {
                disconnect()
            }
            R.id.btnTTsPoint -> {
                val intent = Intent(this, MyInterestPointActivity::class.java)
                intent.putExtra("extra_from_locator", true)
                // Request code 3 returns the chosen interest point, which onActivityResult turns
                // into a new TTS point.
                startActivityForResult(intent, 3)
            }
            R.id.btnTest -> BTGpsTrackerManager.requestLocation(200)
            R.id.btnLocationState -> BaseActivity.launchActivity(this, BTLocationStateActivity::class.java)
        }
    }

    /**
     * Only shows the menu. Its listener consumes each click without acting on it.
     */
    private fun showConnectVerifyMenu(anchor: View) {
        val menu = PopupMenu(activity, anchor)
        menu.inflate(R.menu.menu_connect_verify)
        menu.setOnMenuItemClickListener { true }
        menu.show()
    }

    /**
     * Writes the new value into preferInfo first, then sends the bytes that preferInfo encodes for
     * that same code. The order matters, because getBytesById must already see the new value.
     */
    private fun showParamSettingDialog(code: Byte, curVal: Int, minVal: Int, maxVal: Int, title: String) {
        IntRangeInputDialog(activity, title, minVal, maxVal, curVal, object : IntRangeInputDialog.OnIntValueChangedListener {
            override fun onInput(newValue: Int) {
                preferInfo.setValueById(code.toInt(), newValue)
                BTGpsTrackerManager.setPreference(code, preferInfo.getBytesById(code.toInt()))
            }
        }).show()
    }

    /**
     * Each entry starts on a new line with \r\n. Entries starting with the location prefix are
     * green, and red is used only when isRed is true. Once the log passes 5000 lines it is cleared
     * before the next entry is added.
     */
    private fun appendLog(text: String, isRed: Boolean = false) {
        if (tvLog.lineCount > 5000) {
            clearLog()
        }
        //处理位置信息日志
        if (text.startsWith("定位信息")) {
            tvLog.append(buildSpanned {
                append("\r\n")
                append(text, ForegroundColorSpan(ContextCompat.getColor(this@BTGpsTrackerActivity, R.color.green_00BD88)))
            })
        } else {
            if (isRed) {
                tvLog.append(buildSpanned {
                    append("\r\n")
                    append(text, ForegroundColorSpan(resources.getColor(R.color.red)))
                })
            } else {
                tvLog.append("\r\n$text")
            }
        }
    }

    /**
     * Showing is posted 100 ms later on MainHandler, while hiding happens at once. A hide made
     * within those 100 ms does not cancel a show already posted, so the view still ends up
     * visible.
     */
    private fun setConnectNameVisible(visible: Boolean) {
        if (visible) {
            MainHandler.postDelayed(Runnable {
                tvConnectName.text = formatStr(R.string.placeholder_connect_to, getTrackerDeviceName())
                tvConnectName.visibility = View.VISIBLE
            }, 100L)
        } else {
            tvConnectName.visibility = View.GONE
        }
    }

    override fun initView(view: View, saveInstanceState: Bundle?) {
        btnOffConnect.setOnClickListener(this)
        rlConnect.setOnClickListener(this)
        btnConnectVerify.setOnClickListener(this)
        btnGetDeviceInfo.setOnClickListener(this)
        // A short press opens the settings screen through onClick, and a long press opens the
        // preference menu.
        btnPreferInfo.run {
            setOnClickListener(this@BTGpsTrackerActivity)
            setOnLongClickListener {
                showPreferInfoMenu(it)
                true
            }
        }
        btnGetTracks.setOnClickListener(this)
        btnGetPos.setOnClickListener(this)
        btnClear.setOnClickListener(this)
        btnLight.setOnClickListener(this)
        btnTTsPoint.setOnClickListener(this)
        cbSelfDecode.isChecked = BTGpsTrackerManager.mIsDebug
        // The checkbox mirrors and writes BTGpsTrackerManager.mIsDebug directly.
        cbSelfDecode.setOnCheckedChangeListener { _, isChecked ->
            BTGpsTrackerManager.mIsDebug = isChecked
        }
        btnTTsPoint.setOnLongClickListener {
            if (it != null) {
                showTtsPointMenu(it)
            }
            true
        }
        btnGetTracks.setOnLongClickListener {
            if (it != null) {
                showGetTracksMenu(it)
            }
            true
        }
        // isStringMode lives in the companion object, so toggling it here changes the flag for
        // every instance of this activity.
        tvLog.setOnLongClickListener {
            isStringMode = !isStringMode
            shortToast(if (isStringMode) "显示字符串" else "显示16进制byte")
            true
        }
        btnTest.run {
            setOnClickListener(this@BTGpsTrackerActivity)
            setOnLongClickListener { true }
        }
        setTitle(R.string.bluetooth_tracker)
        // The manager calls this lambda, and UI work is moved onto the UI thread with
        // runOnUiThread. On connect the device address is saved before the UI refreshes. On
        // disconnect the external connection is torn down.
        BTGpsTrackerManager.connectCallback = { isConnected ->
            connectedFlag = isConnected
            if (isConnected) {
                val connectedBlueTooth = BTGpsTrackerManager.mDevice
                BluetoothPrefs.setExtraGpsAddress(connectedBlueTooth?.address)
                runOnUiThread(Runnable { this@BTGpsTrackerActivity.refreshUiByState() })
            } else {
                BTGpsTrackerManager.disconnectExt()
            }
        }
        // When the tracker reports it is bound, the stored address is overwritten with a marker
        // string and the external connection is dropped.
        BTGpsTrackerManager.bindCallback = { isBinded ->
            connectedFlag = !isBinded
            if (isBinded) {
                BluetoothPrefs.setExtraGpsAddress("NeedDisConnect")
                BTGpsTrackerManager.disconnectExt()
            }
        }
        btnLocationState.setOnClickListener(this)
        btnNetworkBind.setOnClickListener(this)
        if (BluetoothUtils.isSupportBle(this)) {
            LogUtil.e("手机支持ble")
        }
        if (BluetoothUtils.isSupportAdvertiser()) {
            LogUtil.e("手机支持ble从设备")
        } else {
            LogUtil.e("手机不支持ble从设备")
        }
    }

    /**
     * The connection check runs at most once every 3000 ms of wall time. For example, resumes at
     * 10000, 12000 and 13500 ms run the check at 10000 and at 13500, and skip it at 12000 because
     * only 2000 ms had passed.
     */
    override fun onResume() {
        super.onResume()
        if (lastTrackerState == null) {
            lastTrackerState = LocateBroadcastUtil.getLatestTrackerState()
        }
        refreshUiByState()
        val curTime = System.currentTimeMillis()
        if (curTime - lastResumeTime > 3000) {
            lastResumeTime = curTime
            checkTrackerConnection()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // Writes the log text that BtBaseActivity kept pending, in its stored colour, the first
        // time this activity resumes.
        appendLog(BtBaseActivity.pendingLog, BtBaseActivity.pendingLogIsRed)
    }

    /**
     * Hides tvLocation and shows it again only when the source type is 2. It then builds a
     * multi-line summary in which every field reads as unknown when the status is null.
     */
    fun updateGnssStatus(gnssStatus: CustomGnssStatus?) {
        val satelliteTxv = findViewById<TextView>(R.id.tvLocation)
        satelliteTxv.visibility = View.GONE
        this.gnssStatus = gnssStatus

        val typeText: String
        val utc: String
        val lon: String
        val lat: String
        val alt: String
        val accuracy: String
        val speed: String
        val hdop: String
        val snrStr: String
        val satStr: String
        val bearStr: String
        val TYPE_UNKNOW = "未知"
        if (gnssStatus != null) {
            typeText = getString(GpsTestMainFragment.getGpsTypeNameRes(gnssStatus.type))
            if (gnssStatus.type == 2) {
                satelliteTxv.visibility = View.VISIBLE
            }
            utc = DateUtil.getFormatedDataTime(gnssStatus.timestamp)
            // Decimals are cut, not rounded, by formatDecimal: 7 places for coordinates, 1 for
            // altitude, accuracy, speed and bearing, and 3 for HDOP.
            lon = "" + gnssStatus.getLongitude().formatDecimal(7)
            //发现没，我在纬度后面加了个空格 >_<
            lat = "${gnssStatus.getLatitude().formatDecimal(7)} "
            alt = "${gnssStatus.getAltitude().formatDecimal(1)} 米"
            accuracy = "${gnssStatus.getAccuracy().toDouble().formatDecimal(1)} 米"
            speed = "${gnssStatus.getSpeed().toDouble().formatDecimal(1)} 米/秒"
            hdop = "" + gnssStatus.getHDOP().formatDecimal(3)
            // Written as getNbSat()/getNumSatellites().
            snrStr = "${gnssStatus.getNbSat()}/${gnssStatus.getNumSatellites()}"
            val sats = gnssStatus.getTrackedSatellites()
            val sb = StringBuilder()
            for (sat in sats) {
                sb.append(sat)
                sb.append(",")
            }
            // Drops the trailing comma. For satellites 3, 7 and 12 the builder holds "3,7,12,",
            // lastIndexOf gives 6, and deleting from 6 leaves "3,7,12". delete caps its end at the
            // current length, so passing capacity() removes only that tail. With no satellites,
            // sep is -1 and the string stays empty.
            val sep = sb.lastIndexOf(",")
            if (sep > 0) {
                sb.delete(sep, sb.capacity())
            }
            satStr = sb.toString()
            bearStr = "${gnssStatus.getBearing().formatDecimal(1)} 度"
        } else {
            typeText = TYPE_UNKNOW
            utc = TYPE_UNKNOW
            lon = TYPE_UNKNOW
            lat = TYPE_UNKNOW
            alt = TYPE_UNKNOW
            accuracy = TYPE_UNKNOW
            speed = TYPE_UNKNOW
            hdop = TYPE_UNKNOW
            snrStr = TYPE_UNKNOW
            satStr = TYPE_UNKNOW
            bearStr = TYPE_UNKNOW
        }
        val builder = StringBuilder("数据来源：")
                .append(typeText)
                .append("\r\n时间：").append(utc)
                .append("\n经度：").append(lon)
                .append("\n纬度：").append(lat)
                .append("\n海拔：").append(alt)
                .append("\n精度：").append(accuracy)
                .append("\n速度：").append(speed)
                .append("\n水平精度因子：").append(hdop)
                .append("\n卫星数：").append(snrStr)
                .append("\n卫星：").append(satStr)
                .append("\n导向：").append(bearStr)
        satelliteTxv.text = builder.toString()
    }

    /**
     * 截取到小数点后 [digits] 位（不四舍五入）
     */
    private fun Double.formatDecimal(digits: Int): String {
        // Scientific notation such as 1.0E-5 is first rewritten as plain digits through
        // BigDecimal, so the decimal point can be found. For 1.23456789 with 3 digits, dot is 1
        // and end is 5, giving "1.234". When fewer digits are present than requested, nothing is
        // cut.
        var str = java.lang.Double.toString(this)
        if (str.contains('E')) {
            str = java.math.BigDecimal(str).toPlainString()
        }
        val dot = str.indexOf('.')
        if (dot > 0) {
            val end = dot + digits + 1
            if (end < str.length) {
                str = str.substring(0, end)
            }
        }
        return str
    }

    private fun onStateChanged(event: EventBTGpsTrackerStateChanged) {
    }

    /**
     * The callbacks are cleared so the manager stops calling into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        BTGpsTrackerManager.connectCallback = null
        BTGpsTrackerManager.bindCallback = null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bt_gps_tracker
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTrackerLog) {
        // Every EventTrackerLog ends up in the on-screen log, red when secondColor is set.
        appendLog(event.msg, event.secondColor)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventQueryTrackSendStatus) {
        // Any loading view is closed first, including the empty one shown by onActivityResult
        // before a chosen track is sent. Status 0 then opens a new loading view, which the
        // last-page handler below closes.
        dismissLoading()
        when (event.status.toInt()) {
            0 -> {//不存在，可以开始传送
                showLoading("正在传输轨迹点数据")
                LogUtil.e("开始轨迹发送：${testTrackInfo.trackName}, 时间：${SystemClock.elapsedRealtime()}")
                BTGpsTrackerManager.sendTrackPointsPage()
            }
            1 -> {//存在
                showToast("轨迹已存在，开始导航", false)
                BTGpsTrackerManager.startRecording()
            }
            2 -> {//剩余空间不足
                showToast("剩余空间不足", false)
            }
            else -> {//未知错误
                showToast("未知错误:${event.status.toInt()}", false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSendTrackPointData) {
        // 最后一包发送完成
        if (event.totalPages > 0 && event.totalPages - 1 == event.index.toInt()) {
            dismissLoading()
            LogUtil.e("全部轨迹发送时间：" + SystemClock.elapsedRealtime())
            BTGpsTrackerManager.startRecording()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SwitchIntDef")
    fun onEventMainThread(event: EventBTGpsTrackerStateChanged?) {
        if (event == null) {
            return
        }
        val builder = StringBuilder()
        builder.append("定位器连接状态改变")
        // Each state code selects one layout helper. Several codes, and any unlisted code, fall
        // back to showDisconnectedState. The 8192 branch only hides the name and keeps rlConnect
        // clickable.
        when (event.btState) {
            1 -> {
                builder.append("--已断开连接")
                showDisconnectedState()
            }
            8192 -> {
                builder.append("--正在断开连接")
                setConnectNameVisible(false)
                rlConnect.isClickable = true
            }
            2048 -> {
                builder.append("--连接中")
                showConnectingState()
            }
            16384 -> {
                builder.append("--已断开连接")
                showDisconnectedState()
            }
            32768 -> {
                // Only this disconnect code clears the need-reconnect flag, so refreshUiByState
                // will no longer keep the reconnecting layout.
                LocateBroadcastUtil.setTrackerNeedReconnect(false)
                builder.append("--已断开连接")
                showDisconnectedState()
            }
            4096 -> {
                builder.append("--连接成功")
                showConnectedState()
            }
            65536 -> {
                builder.append("--重连中")
                showReconnectingState()
            }
            else -> {
                builder.append("--已断开连接")
                showDisconnectedState()
            }
        }
        if (event.gpsState == 4) {
            onStateChanged(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGetTrackPointsInfo(event: EventGetTrackPointsInfo) {
        // These handlers only replace the cached event. The menus and dialogs that use them read
        // the field when they open.
        trackPointsInfo = event
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGetTracksInfo(event: EventGetTracksInfo) {
        tracksInfo = event
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGetTrackSectionInfo(event: EventGetTrackSectionInfo) {
        trackSectionInfo = event
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGetTrackPoint(event: EventGetTrackPoint) {
        trackPointEvent = event
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGnssStatusChanged) {
        updateGnssStatus(event.customGnssStatus)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGetBtTrackerIMEI) {
        appendLog("获取到设备IMEI码：" + event.imeiStr)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGetBtTrackerBattery) {
        val builder = StringBuilder("电量信息：")
        if (event.isDeviceNoti) {
            builder.append("--设备通知电量低--")
        }
        builder.append("当前电量：").append(event.battery).append("%")
        appendLog(builder.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGetBtTrackPoses) {

        // The heading uses posCapacity, while only the non-null entries of trackSubsectionInfos
        // are printed, so the printed count can be smaller.
        val str = StringBuilder("收到 ${event.posCapacity} 个位置点数据：\r\n")
        for (i in event.trackSubsectionInfos.indices) {
            val loc: Location? = event.trackSubsectionInfos[i]
            if (null != loc) {
                str.append(loc.toString()).append("\r\n")
            }
        }
        appendLog(str.toString(), false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {//连接设备
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // A successful result stores the returned devName as deviceName and shows
                        // it. Results 999 and 998 send sendDeviceIdCommand2 instead.
                        val connectName = data.getStringExtra("devName")
                        deviceName = connectName
                        tvConnectName.visibility = View.VISIBLE
                        tvConnectName.text = "已连接\"${getTrackerDeviceName()}\""
                    }
                } else if (resultCode == 999 || resultCode == 998) {
                    BTGpsTrackerManager.sendDeviceIdCommand2()
                }
            }
            2 -> {//轨迹选择
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val trackSelResult = data.getSerializableExtra("RESULT_TRACK_SELECT_RESULT") as TrackSelectResult
                    // Returns without sending anything if no track has the selected id.
                    val track = TrackDB.getInstace().getTrack(trackSelResult.trackId.toInt()) ?: return
                    val trkLalns = ArrayList<LatLonPoint>()
                    val poiLalns = ArrayList<MarkerPoint>()
                    val trackPts = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId(track.id, track.linePointsFilePath)
                    trackPts.getPoints(true).forEach {
                        // LatLonPoint and MarkerPoint take longitude first and latitude second.
                        // Both are narrowed from Double to Float.
                        trkLalns.add(LatLonPoint(it.gpsLatlng.longitude.toFloat(), it.gpsLatlng.latitude.toFloat()))
                    }
                    val localPois = TrackPointDB.getInstace().getHisPointsByLocalId(track.id)
                    localPois.forEach {
                        poiLalns.add(MarkerPoint(it.longitude.toFloat(), it.latitude.toFloat(), it.name))
                    }

                    var trkPtCount: Int = trkLalns.size
                    var poiPtCount: Int = poiLalns.size
                    var trackPtBytes: Int = 0
                    poiLalns.forEach {
                        trackPtBytes += it.objectSize
                    }
                    // The size is computed the same way as in init: marker bytes plus the
                    // per-point size times the number of track points.
                    val testTrackInfo = TrackFileInfo(track.name, trkPtCount, poiPtCount, trackPtBytes + trkPtCount * LatLonPoint.getObjectSize())

                    // The loading view shown here is closed by the EventQueryTrackSendStatus
                    // handler.
                    showLoading("")
                    BTGpsTrackerManager.sendTrackFile(testTrackInfo, trkLalns, poiLalns)

                }
            }
            3 -> {//兴趣点选择
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val point = data.getSerializableExtra("data") as InterestPoint
                        // Name and description lengths are their UTF-8 byte counts cast to Byte,
                        // so a 200-byte name would be stored as -56. The !! operators throw if the
                        // point's name or description is null.
                        val tTsInfo = TtsPointInfo(point.id.toShort(),
                            point.longitude.toFloat(), point.latitude.toFloat(), point.name!!.toByteArray().size.toByte(),
                            point.name!!, 0, 20, 500, point.desc!!.toByteArray().size.toByte(), point.desc!!)
                        SetTTsPointInfoDialog(activity, 0, tTsInfo).show()
                    }
                }
            }
            7 -> {//开启蓝牙
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth was just switched on at the request made in refreshUiByState, so
                    // the tracker scan and connect starts now.
                    stopBluetoothTracking()
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all instances and flipped by a long press on tvLog. Only the toggle and its
         * toast are handled in this class.
         */
        var isStringMode = false
    }

}
