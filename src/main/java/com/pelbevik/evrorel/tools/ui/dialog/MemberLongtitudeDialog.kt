/*
 * Shows one team member's position in a fullscreen dialog, taken from either a network record
 * (netPosInfo) or a Bluetooth record (bluetoothPosInfo). It displays name, coordinates, speed,
 * altitude, distance from this device's best location, and time since the last fix. The
 * constructor refreshes netPosInfo from the database and binds it. show() registers on the event
 * bus and binds the Bluetooth record, and dismiss() unregisters and stops the shared timer.
 * Event-bus subscribers rebind when stored or Bluetooth positions change, and timer ticks
 * re-render the elapsed time while a fix time is known. The lock and track buttons write a
 * preference or post track events, then close the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.GeoUtils
import app.util.NumberUtils
import com.amap.api.maps.model.LatLng
import com.livinglifetechway.k4kotlin.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.bluetooth.db.BluetoothPosDao
import com.pelbevik.evrorel.bluetooth.entity.PosType
import com.pelbevik.evrorel.bluetooth.model.BluetoothPosInfo
import com.pelbevik.evrorel.domain.events.EventBlueToothPosChanged
import com.pelbevik.evrorel.domain.events.EventMemberPosInfoDb
import com.pelbevik.evrorel.domain.events.EventMemberPostReset
import com.pelbevik.evrorel.domain.events.EventShowOrHideMemberTrack
import com.pelbevik.evrorel.domain.events.EventTimeTicker
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager
import com.pelbevik.evrorel.tools.business.models.MemberPosInfo
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView
import com.pelbevik.evrorel.tools.utils.EventUtil
import com.pelbevik.evrorel.tools.utils.LatlonUtil
import com.pelbevik.evrorel.tools.utils.ListUtil
import com.pelbevik.evrorel.tools.utils.StringUtils
import com.pelbevik.evrorel.tools.utils.TimeTickerUtil
import com.pelbevik.evrorel.tools.utils.preference
import java.text.NumberFormat
import mehdi.sakout.fancybuttons.FancyButton
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.runOnUiThread

/**
 * Both position sources are optional, but every view binding assumes at least one is given.
 * tailTrackUserId is fixed for the dialog's lifetime and decides both the track button's label and
 * what its click does.
 */
class MemberLongtitudeDialog @JvmOverloads constructor(context: Context,
                                                       val netPosInfo: ZTeamMemberSimpleInfo? = null,
                                                       val bluetoothPosInfo: BluetoothPosInfo? = null,
                                                       val tailTrackUserId: Long
) : FullscreenBaseDialog(context) {
    /**
     * Epoch milliseconds of the shown fix, as compared with System.currentTimeMillis(). Zero or
     * less means no fix time, and then the ticker is stopped.
     */
    private var lastUpdateTime: Long = 0 // 最后更新时间
    private var trackedUserId: Long = 0

    private val resources: Resources = context.resources

    /**
     * 锁定显示某人位置，当前锁定的用户id。默认为-1表示未锁定
     */
    private var lockedUserId: Long by preference(context, "KEY_LOCK_MEMBER_ID", -1L)

    /**
     * Prefers the network record's id, then the Bluetooth one, and is 0 when both are null. The
     * lock toggle, track toggle and event filters all compare against this value.
     */
    private val memberUserId: Long
        get() = netPosInfo?.userId ?: bluetoothPosInfo?.userId ?: 0

    init {
        // The layout must be set before any findViewById below, because every binding here and in
        // later methods looks views up again by id.
        setContentView(R.layout.dialog_member_longtitude)

        // A tap on the root layout, outside the content, closes the dialog.
        findViewById<RelativeLayout>(R.id.lyRoot).setOnClickListener { dismiss() }

        // 更新从数据库查询的值
        netPosInfo?.let { memberInfo ->
            ZTeamMemberSimpleInfoDB.getInstance().query(memberInfo.userId, memberInfo.zTeamId)?.let {
                // When the database has a row for this userId and zTeamId, it is copied into the
                // passed object before binding, so the display uses stored values rather than
                // whatever the caller held.
                memberInfo.copyFrom(it)
            }
        }
        netPosInfo?.let { bindNetPosInfo(it) }

        // 初始化按钮
        findViewById<FancyButton>(R.id.btnPosLock).apply {
            setDisableBackgroundColor(ContextCompat.getColor(context, R.color.btn_unable))
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setTextSize(resources.getDimensionPixelSize(R.dimen.com_textsize_medium))
            setRadius(0)
            setOnClickListener {
                // 两次点击是同一个人时，设置为unlocked；否则设置为当前点击的member
                lockedUserId = if (memberUserId == lockedUserId) -1L else memberUserId
                refreshLockButton()
                // 发出重置事件，然后关闭对话框
                EventUtil.post(EventMemberPostReset())
                this@MemberLongtitudeDialog.dismiss()
            }
        }
        // 尾迹显示
        findViewById<FancyButton>(R.id.btnTrackShow).apply {
            setDisableBackgroundColor(ContextCompat.getColor(context, R.color.btn_unable))
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setTextSize(resources.getDimensionPixelSize(R.dimen.com_textsize_medium))
            setRadius(0)
            setOnClickListener {
                // If this member's tail is the one shown, posts a hide event with id 0. Otherwise
                // it posts a show event for this member and fetches the track, whose callback may
                // post the show event again.
                if (tailTrackUserId == memberUserId) {
                    EventUtil.post(EventShowOrHideMemberTrack(0, false))
                } else {
                    EventUtil.post(EventShowOrHideMemberTrack(memberUserId, true))
                    requestMemberTrack()
                }
                refreshTrackButton()
                dismiss()
            }
        }
        findViewById<CircleAvatarImageView>(R.id.ivMemberIcon).setOnClickListener {
            // 跳转到队员个人资料页
            if (netPosInfo != null) {
                OtherUserInfoActivity.start(context, memberUserId)
                dismiss()
            }
        }

        // Sets the initial label and colours from the stored lock id and tailTrackUserId.
        refreshLockButton()
        refreshTrackButton()
    }

    // 停止定时器
    private fun stopTicker() {
        // The timer key must match the one passed to startTimer in applyLastUpdateTime, or the
        // timer started there keeps running.
        TimeTickerUtil.getInstace().stopTimer("MemberLongtitudeDialog")
    }


    // 设置锁定按钮的字样及背景颜色
    private fun refreshLockButton() {
        if (memberUserId == lockedUserId) {
            findViewById<FancyButton>(R.id.btnPosLock).setBackgroundColor(ContextCompat.getColor(
                    context, R.color.btn_orange_normal))
            findViewById<FancyButton>(R.id.btnPosLock).setFocusBackgroundColor(ContextCompat.getColor(
                    context, R.color.btn_orange_pressed))
            findViewById<FancyButton>(R.id.btnPosLock).setText("解锁位置")
        } else {
            findViewById<FancyButton>(R.id.btnPosLock).setBackgroundColor(ContextCompat.getColor(
                    context, R.color.btn_light_green_normal))
            findViewById<FancyButton>(R.id.btnPosLock).setFocusBackgroundColor(ContextCompat.getColor(
                    context, R.color.btn_light_green_pressed))
            findViewById<FancyButton>(R.id.btnPosLock).setText("锁定位置")
        }
    }

    // 刷新蓝牙定位数据
    private fun refreshBluetoothPosInfo() {
        // Nothing to show for network-only members.
        if (bluetoothPosInfo == null) return
        // Runs on the UI thread so both show() and the background event subscriber can call it.
        context.runOnUiThread {
            findViewById<TextView>(R.id.tvMemberName).text = bluetoothPosInfo.nickName
            findViewById<TextView>(R.id.tvLongtitude).text = LatlonUtil.transToEWNS(bluetoothPosInfo.latitude.toDouble(), bluetoothPosInfo.longitude.toDouble(), false, ", ")
            val format = NumberFormat.getNumberInstance()
            // Altitude and distance are shown with no fraction digits, using the default locale's
            // grouping. For example, 1234.6 m becomes "1,235" and 1600 m becomes "2" km.
            format.maximumFractionDigits = 0 // 设置数字位数
            val altitude = bluetoothPosInfo.altitude
            findViewById<TextView>(R.id.tvValue2).text = format.format(altitude.toDouble())

            // 距离
            val myBestLocation = LocationManager2.getInstance().bestLocation
            // Without a best location of our own the distance falls back to 0.0 and shows "0 m".
            val distanceBetween = myBestLocation?.let {
                GeoUtils.distanceBetween(LatLng(it.latitude, it.longitude, false), LatLng(bluetoothPosInfo.latitude.toDouble(), bluetoothPosInfo.longitude.toDouble(), false))
            } ?: 0.0
            // Strictly above 1000 m switches to km, so exactly 1000 shows "1,000 m".
            if (distanceBetween > 1000) {
                findViewById<TextView>(R.id.tvValue3).text = format.format(distanceBetween / 1000)
                findViewById<TextView>(R.id.tvUnit3).text = "km"
            } else {
                findViewById<TextView>(R.id.tvValue3).text = format.format(distanceBetween)
                findViewById<TextView>(R.id.tvUnit3).text = "m"
            }
            // 位置时间
            applyLastUpdateTime(bluetoothPosInfo.gmtTime)
        }
    }

    // 判断当前点击的成员，设置尾迹按钮的字样及背景颜色
    private fun refreshTrackButton() {
        // Orange "隐藏尾迹" when this member's tail is the tracked one, green "显示尾迹" otherwise.
        if (tailTrackUserId == memberUserId) {
            findViewById<FancyButton>(R.id.btnTrackShow).setBackgroundColor(ContextCompat.getColor(
                    context, R.color.btn_orange_normal))
            findViewById<FancyButton>(R.id.btnTrackShow).setFocusBackgroundColor(ContextCompat.getColor(
                    context, R.color.btn_orange_pressed))
            findViewById<FancyButton>(R.id.btnTrackShow).setText("隐藏尾迹")
        } else {
            findViewById<FancyButton>(R.id.btnTrackShow).setBackgroundColor(ContextCompat.getColor(
                    context, R.color.btn_light_green_normal))
            findViewById<FancyButton>(R.id.btnTrackShow).setFocusBackgroundColor(ContextCompat.getColor(
                    context, R.color.btn_light_green_pressed))
            findViewById<FancyButton>(R.id.btnTrackShow).setText("显示尾迹")
        }
    }

    // 刷新距最后更新时间的时长显示
    private fun refreshElapsedTime() {
        // 判断最后更新时间是否有效
        if (lastUpdateTime <= 0 || !isShowing) {
            // Ticks that arrive after the dialog is hidden, or when no fix time is known, stop the
            // shared timer instead of updating views.
            stopTicker()
            return
        }
        // 最后一次更新的时长
        val elapsed = Math.max(0L, (System.currentTimeMillis() - lastUpdateTime) / 1000)

        //小于60秒，显示为s
        if (elapsed < 60) {
            // Under a minute, only the seconds pair is shown and the second pair is removed from
            // the layout.
            findViewById<TextView>(R.id.tvValue4).text = elapsed.toString()
            findViewById<TextView>(R.id.tvUnit4).text = "s"
            // Hide the 2nd TextView stuff
            findViewById<TextView>(R.id.tvValue5).visibility = View.GONE
            findViewById<TextView>(R.id.tvUnit5).visibility = View.GONE//GONE占用的位置也释放
        } else if (elapsed < 60 * 60) {
            //显示为分钟
            findViewById<TextView>(R.id.tvValue4).text = (elapsed / 60).toString()
            // For example, 125 s shows "2 min 5 s".
            findViewById<TextView>(R.id.tvUnit4).text = "min"
            findViewById<TextView>(R.id.tvValue5).text = (elapsed % 60).toString()
            findViewById<TextView>(R.id.tvUnit5).text = "s"
            findViewById<TextView>(R.id.tvValue5).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvUnit5).visibility = View.VISIBLE
        } else if (elapsed / 60 / 60 > 24) {
            //显示为天
            val day = (elapsed / 60 / 60 / 24).toInt()

            // This branch is reached only above 24 whole hours, so 24h59m still shows hours. For
            // example, 90000 s gives 25 h and shows "1 天". From 30 days on it shows 30-day months,
            // so 45 days shows "1 个月". From 360 days on it always shows "1 年", whatever the real
            // count.
            if (day < 30) {
                findViewById<TextView>(R.id.tvValue4).text = day.toString()
                findViewById<TextView>(R.id.tvUnit4).text = "天"
            } else if (day / 30 < 12) {
                //<12个月
                findViewById<TextView>(R.id.tvValue4).text = (day / 30).toString()
                findViewById<TextView>(R.id.tvUnit4).text = "个月"
            } else {
                //超过1年
                findViewById<TextView>(R.id.tvValue4).text = 1.toString()
                findViewById<TextView>(R.id.tvUnit4).text = "年"
            }
            // 天显示，隐藏2nd TextView
            findViewById<TextView>(R.id.tvValue5).visibility = View.GONE
            findViewById<TextView>(R.id.tvUnit5).visibility = View.GONE
        } else {
            //否则显示为小时
            val elapsedHour = (elapsed / 60 / 60).toInt()
            // Covers 1 to 24 whole hours. For example, 3725 s gives 1 h with 3725/60%60 = 2, shown
            // as "1 h 2 min".
            findViewById<TextView>(R.id.tvValue4).text = elapsedHour.toString()
            findViewById<TextView>(R.id.tvUnit4).text = "h"
            findViewById<TextView>(R.id.tvValue5).text = (elapsed / 60 % 60).toString()
            findViewById<TextView>(R.id.tvUnit5).text = "min"
            findViewById<TextView>(R.id.tvValue5).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvUnit5).visibility = View.VISIBLE
        }
    }

    // 请求成员轨迹数据
    private fun requestMemberTrack() {
        // The look-back window in seconds comes from the saved setting and is passed straight to
        // the sync request.
        val secondsBeforeNow = SpUtils.getSaveMemberPosTimeSeconds()
        ZTeamProxy.syncMemberTails(context, memberUserId, secondsBeforeNow, 3000, object : HttpCallback<List<MemberPosInfo>>() {
            override fun onAfterUIThread(list: List<MemberPosInfo>?, code: Int, message: String?, exception: Exception?) {
                // 判断轨迹数
                if (tailTrackUserId > 0 && TeamNoticeManager.hasWatchedTeam() && ListUtil.getSize(list) >= 2) {
                    val event = EventShowOrHideMemberTrack(memberUserId, true)
                    EventUtil.post(event)
                }
            }
        })
    }

    override fun dismiss() {
        // Unregisters here to pair with the register in show(), so a dismissed dialog no longer
        // receives position, Bluetooth or ticker events.
        super.dismiss()
        EventUtil.unregister(this)
        stopTicker()
    }

    /**
     * Delivered on a background thread despite the method name, so the DAO query below stays off
     * the main thread. Only the view update is moved to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventMainThread(event: EventBlueToothPosChanged) {
        if (bluetoothPosInfo != null && event.changedDbIds.contains(memberUserId)) {
            // Ignores events for other ids and for network-only dialogs, and skips the update when
            // the DAO has no row.
            val info = BluetoothPosDao.getInstance().getLatestPosition(memberUserId)
            if (info != null) {
                context.runOnUiThread {
                    // Copied before refreshing, because refreshBluetoothPosInfo reads the fields
                    // of the same bluetoothPosInfo object.
                    bluetoothPosInfo.copyFrom(info)
                    refreshBluetoothPosInfo()
                }
            }
        }
    }

    override fun show() {
        // Registers after the base show so the subscribers above start receiving events only once
        // the dialog is showing.
        super.show()
        EventUtil.register(this)
        if (bluetoothPosInfo != null) {
            refreshBluetoothPosInfo()
        }
    }

    /** 绑定网络定位信息 */
    private fun bindNetPosInfo(info: ZTeamMemberSimpleInfo) {
        // Binds the avatar, the nickname and the stored position, the last of which also starts or
        // stops the ticker.
        val ivMemberIcon = findViewById<CircleAvatarImageView>(R.id.ivMemberIcon)
        // 头像
        bindAvatar(ivMemberIcon, info.picId)
        // 用户昵称
        findViewById<TextView>(R.id.tvMemberName).text = info.getUserNickName()

        // 定位信息
        bindPosInfo(info.posInfoFromDb)
    }

    // 应用最新更新时间,
    private fun applyLastUpdateTime(lastTime: Long) {
        // Stored before refreshElapsedTime runs, because that method reads the field. The value is
        // rendered at once, then the timer's tick events keep it current.
        lastUpdateTime = lastTime
        if (lastUpdateTime > 0) {
            refreshElapsedTime()
            TimeTickerUtil.getInstace().startTimer("MemberLongtitudeDialog")
        } else {
            stopTicker()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMemberPosInfoDb) {
        // Network records only. Bluetooth updates arrive through EventBlueToothPosChanged instead.
        if (netPosInfo == null) return

        // Reacts only to dbType 0 or 2 that include this user. The matching changed row is
        // preferred, falling back to the record's stored position, and nothing is rebound if both
        // are null.
        if ((event.dbType == 0 || event.dbType == 2)
                && event.changedDbIds.contains(netPosInfo.userId)) {
            val info = event.changedDatas.firstOrNull { it.userId == netPosInfo.userId } ?: netPosInfo.posInfoFromDb
            if (info != null) {
                bindPosInfo(info)
            }
        }
    }

    /** 绑定定位信息 */
    private fun bindPosInfo(info: MemberPosInfo?) {
        // A null info sets null text, which a TextView shows as empty.
        findViewById<TextView>(R.id.tvLongtitude).text = info?.laloShowStr()

        // 定位信息
        if (info?.posType == PosType.Gps) {
            // The position-type line is shown only for GPS fixes, and hidden otherwise, including
            // when info is null.
            findViewById<TextView>(R.id.tvPosType).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvPosType).text = "通过GPS定位"
        } else {
            findViewById<TextView>(R.id.tvPosType).visibility = View.GONE
        }
        if (info != null && info.speed > 0) {
            // Speed is scaled by 3.6 and rounded half-up to one decimal, so 5 becomes 18.0. Null
            // info or speed of zero or less shows "0".
            findViewById<TextView>(R.id.tvValue1).text = NumberUtils.roundHalfUpDouble(info.speed.toDouble() * 3.6, 1).toString()
        } else {
            findViewById<TextView>(R.id.tvValue1).text = "0"
        }

        // A null record or altitude is treated as 0 before rounding to a whole number.
        findViewById<TextView>(R.id.tvValue2).text = NumberUtils.roundToInt(info?.altitude.orZero()).toString()
        // 距离
        val myBestLocation = LocationManager2.getInstance().bestLocation
        // The distance is 0.0 when either our best location or the member's position is missing.
        val distanceBetween = if (myBestLocation == null || info == null) 0.0
        else GeoUtils.distanceBetween(LatLng(myBestLocation.latitude, myBestLocation.longitude, false), LatLng(info.latitude.toDouble(), info.longtitude.toDouble(), false))
        if (distanceBetween > 1000) {
            // Above 1000 m it is shown in km with one decimal, for example 2345 m gives 2.3 km.
            // Otherwise it is shown in whole metres.
            findViewById<TextView>(R.id.tvValue3).text = StringUtils.getFormatDecimal(distanceBetween / 1000, 1).toString()
            findViewById<TextView>(R.id.tvUnit3).text = "km"
        } else {
            findViewById<TextView>(R.id.tvValue3).text = NumberUtils.toInt(distanceBetween).toString()
            findViewById<TextView>(R.id.tvUnit3).text = "m"
        }

        // 位置时间
        applyLastUpdateTime(info?.time.orZero())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventTimeTicker) {
        // Each timer tick recomputes the elapsed-time text from lastUpdateTime.
        refreshElapsedTime()
    }

    /** 绑定头像 */
    private fun bindAvatar(iv: CircleAvatarImageView, userId: Long) {
        iv.loadAvatar(userId)
    }
}
