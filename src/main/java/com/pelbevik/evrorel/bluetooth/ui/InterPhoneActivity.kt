/*
 * Drives the screen for a Bluetooth interphone device: it shows the connection state, the current
 * channel's frequencies and sub-tones, the channel number and the device name, and lets the user
 * share their position. Connection changes arrive as EventBus events, and each one switches the
 * layout between the connected state and the not-connected states. Entering the connected state
 * also reloads device data from InterPhoneManager.mDeviceBean and checks whether the device
 * address is authorized. initView registers the command callback and starts the named timer, and
 * onDestroy undoes both. Ticker events drive a 60-second cooldown on the send-position button, and
 * a successful share response records the send time that starts it.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.livinglifetechway.k4kotlin.shortToast
import com.livinglifetechway.k4kotlin.hideViews
import com.livinglifetechway.k4kotlin.showViews
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.bluetooth.BtConnectionManager as BtManager
import com.pelbevik.evrorel.bluetooth.InterPhoneManager
import com.pelbevik.evrorel.bluetooth.entity.EventDeviceBeanChannelDataChanged
import com.pelbevik.evrorel.bluetooth.entity.EventDeviceBeanProtertyDataChanged
import com.pelbevik.evrorel.bluetooth.entity.EventInterphoneShareMyPosRes
import com.pelbevik.evrorel.domain.events.EventInterPhoneConnectStateChanged
import com.pelbevik.evrorel.domain.events.EventTimeTicker
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager
import com.pelbevik.evrorel.tools.extensions.BranchEmpty
import com.pelbevik.evrorel.tools.extensions.Success
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.success
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter
import com.pelbevik.evrorel.tools.login.business.proxy.EvrorelApiProxy as ApiProxy
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity
import com.pelbevik.evrorel.tools.utils.ButtonUtils
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.LocateBroadcastUtil
import com.pelbevik.evrorel.tools.utils.TimeTickerUtil
import com.pelbevik.evrorel.tools.utils.shortToast
import java.text.DecimalFormat
import kotlinx.android.synthetic.main.activity_interphone.*
import com.zhy.adapter.recyclerview.base.ViewHolder
import app.util.DelayedRunner
import app.config.AppWebUrls
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.alert
import org.jetbrains.anko.dimen

/**
 * 如影：对讲机功能主页
 */
@RequiresApi(Build.VERSION_CODES.M)
class InterPhoneActivity : BtBaseActivity(), View.OnClickListener {

    /**
     * Both status overloads stop the pull-to-refresh spinner after the parent's handling, so any
     * command status report ends a refresh started in initView. The callback is registered in
     * initView and removed in onDestroy.
     */
    private val callback by lazy {
        object : DefaultCmdCallback(this) {
            override fun onStatusChanged(position: Int, msg: String?) {
                super.onStatusChanged(position, msg)
                swipeRefresh.isRefreshing = false
            }

            override fun onStatusChanged(cmdIndex: Int, position: Int, msg: String?) {
                super.onStatusChanged(cmdIndex, position, msg)
                swipeRefresh.isRefreshing = false
            }
        }
    }

    companion object {
        /**
         * Kept in the companion object, so the last successful share time outlives this activity
         * instance and the 60-second cooldown still applies when the screen is reopened in the
         * same process. While it is 0, the computed wait is negative and no countdown runs.
         */
        private var lastSendPosiTime: Long = 0
    }

    /**
     * Set while onEventTimeTicker is counting down. It feeds the default argument of
     * updateSendPosiButton, so state changes elsewhere do not re-enable the button during a
     * countdown.
     */
    private var sendCountdownActive = false
    /**
     * Holds the previous connection event. The handlers compare against it so toasts fire only on
     * transitions, and it is the first source for the device name and address.
     */
    private var lastConnectEvent: EventInterPhoneConnectStateChanged? = null
    private var lastResumeTime:Long = 0
    private lateinit var rightBtn: ImageView
    /**
     * Lazy because it anchors on rightBtn, which is only assigned in initView. Every menu click
     * returns true, so each item is consumed.
     */
    private val mPopup: PopupMenu by lazy {
        PopupMenu(activity, rightBtn).apply {
            menuInflater.inflate(R.menu.menu_activity_inter_phone, menu)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.help -> {
                        openForum()
                    }
                    R.id.moreSettings -> {
                        mActivity.startActivity(Intent(mActivity, InterPhoneMoreSettingActivity::class.java))
                    }
                    R.id.readSms -> {
                        InterPhoneManager.readSms()
                    }
                }
                true
            }
        }
    }

    /**
     * Reads the broadcast utility's latest state only when no event has been received yet, then
     * redraws. The connection check runs at most once per 3000 ms: a resume at 10 000 ms runs it,
     * and a resume at 12 000 ms skips it.
     */
    override fun onResume() {
        super.onResume()
        if (lastConnectEvent == null) {
            lastConnectEvent = LocateBroadcastUtil.getLatestInterPhoneState()
        }
        updateViewState()
        val now = System.currentTimeMillis()
        if (now - lastResumeTime > 3000) {
            lastResumeTime = now
            checkInterPhoneConnection()
        }
    }

    /**
     * The timer name must match the one started in initView, or the timer keeps running.
     */
    override fun onDestroy() {
        super.onDestroy()
        InterPhoneManager.removeCmdCallback(callback)
        TimeTickerUtil.getInstace().stopTimer("INTER_PHONE_SEND_POSI")
    }

    /**
     * Only a two-way choice is made here; the connecting and disconnecting layouts are reached
     * only through connection events.
     */
    private fun updateViewState() {
        if (isInterPhoneConnected()) {
            showConnectedState()
        } else {
            showNotConnectState()
        }
    }

    /**
     * Besides revealing the channel panel and enabling refresh, this reloads device data and runs
     * checkAuthState on every entry. Repeats are limited by the cached authorization and the
     * authChecking flag.
     */
    private fun showConnectedState() {
        hideViews(tvBuyOne, tvBuyOneTips, tvVisitForum, tvVisitForumTips)
        btnSendPosi.visibility = View.VISIBLE
        updateSendPosiButton()
        swipeRefresh.isEnabled = true
        tvTitleChannel.visibility = View.VISIBLE
        clChannel.visibility = View.VISIBLE
        tvMyPosiPost.isEnabled = true
        llDeviceName.isClickable = true
        refreshDeviceData()
        checkAuthState()
    }

    /**
     * Opens the preferences screen when connected and the scan screen otherwise.
     */
    private fun openSettingsOrScan() {
        if (isInterPhoneConnected()) {
            mActivity.startActivity(Intent(mActivity, InterPhonePrefActivity::class.java))
        } else {
            BaseActivity.launchActivity(activity, InterPhoneScanActivity::class.java)
        }
    }

    /**
     * Unlike the other not-connected layouts, this one makes the device-name row unclickable, so
     * scanning cannot be opened while a connection is in progress.
     */
    private fun showConnectingState() {
        showViews(tvBuyOne, tvBuyOneTips, tvVisitForum, tvVisitForumTips)
        btnSendPosi.visibility = View.GONE
        updateSendPosiButton()
        swipeRefresh.isEnabled = false
        tvTitleChannel.visibility = View.GONE
        clChannel.visibility = View.GONE
        tvMyPosiPost.isEnabled = false
        llDeviceName.isClickable = false
        tvDeviceName.text = getString(R.string.bluetooth_connecteding)
    }

    private fun showDisconnectingState() {
        showViews(tvBuyOne, tvBuyOneTips, tvVisitForum, tvVisitForumTips)
        btnSendPosi.visibility = View.GONE
        swipeRefresh.isEnabled = false
        updateSendPosiButton()
        tvTitleChannel.visibility = View.GONE
        clChannel.visibility = View.GONE
        tvMyPosiPost.isEnabled = false
        llDeviceName.isClickable = true
        tvDeviceName.setText(R.string.bluetooth_disconnecting)
    }

    /**
     * This is the only state layout that dismisses the loading dialog, so a "sending" dialog left
     * open when the link drops is closed here.
     */
    private fun showDisconnectedState() {
        showViews(tvBuyOne, tvBuyOneTips, tvVisitForum, tvVisitForumTips)
        btnSendPosi.visibility = View.GONE
        swipeRefresh.isEnabled = false
        updateSendPosiButton()
        dismissLoading()
        tvTitleChannel.visibility = View.GONE
        clChannel.visibility = View.GONE
        tvMyPosiPost.isEnabled = false
        llDeviceName.isClickable = true
        tvDeviceName.setText(R.string.bluetooth_disconnected)
    }

    /**
     * Used when the device was already unconnected, or on resume; it shows no toast.
     */
    private fun showNotConnectState() {
        showViews(tvBuyOne, tvBuyOneTips, tvVisitForum, tvVisitForumTips)
        btnSendPosi.visibility = View.GONE
        swipeRefresh.isEnabled = false
        updateSendPosiButton()
        tvTitleChannel.visibility = View.GONE
        clChannel.visibility = View.GONE
        tvMyPosiPost.isEnabled = false
        llDeviceName.isClickable = true
        tvDeviceName.setText(R.string.not_connect)
    }

    /**
     * Pads to three integer digits and four decimals: 43.5 shows as "043.5000" and 439.4625 as
     * "439.4625".
     */
    private val decimalFormat = DecimalFormat("000.0000")

    // 默认仅在已连接且不在发送倒计时中时可用
    private fun updateSendPosiButton(enabled: Boolean = isInterPhoneConnected() && !sendCountdownActive) {
        // Touches the view only when the enabled state flips, so ticks arriving every second do
        // not repaint the button. The fill is green when enabled and grey otherwise.
        if(btnSendPosi.isEnabled != enabled) {
            btnSendPosi.isEnabled = enabled
            btnSendPosi.setMFillColor(ContextCompat.getColor(activity, if (enabled) R.color.base_green else R.color.gray_a4a4a4))
            btnSendPosi.refreshShape()
        }
    }

    /**
     * Reads the shared device bean held by InterPhoneManager. This runs on each connected state
     * and after each channel or property data change.
     */
    private fun refreshDeviceData() {
        val deviceBean = InterPhoneManager.mDeviceBean
        deviceBean.getChannelData().also {
            tvFreqReceive.text = decimalFormat.format(it.rateReceive.toDouble())
            tvFreqSend.text = decimalFormat.format(it.rateSend.toDouble())
            tvSubsonicSend.text = SpannedString(SpannableStringBuilder().apply {
                append("发射亚音 ${it.getAnalogToneSend2Str(activity)}")
                // Offsets 0 to 4 cover only the four-character label, which is drawn green at
                // about 0.71 of the text size; the tone value after the space keeps the default
                // style.
                setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.base_green)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(RelativeSizeSpan(0.71428573f), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            })
            tvSubsonicReceive.text = SpannedString(SpannableStringBuilder().apply {
                append("接收亚音 ${it.getAnalogToneReceive2Str(activity)}")
                setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.base_green)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(RelativeSizeSpan(0.71428573f), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            })
        }
        tvChannel.text = "CH-${deviceBean.protertyData.activityChannelId}"
        // Uses the device's userId when set, and otherwise the name resolved by
        // getInterPhoneDeviceName.
        tvDeviceName.text = deviceBean.protertyData.userId.orDefault(getInterPhoneDeviceName())
    }

    private fun openForum() {
        CommonWebviewActivity.start(
                activity
                , "http://www.forum.example/community/goto_art.htm?name=%E5%A6%82%E5%BD%B1%E5%AF%B9%E8%AE%B2%E6%9C%BA&type=3"
                , "如影对讲机论坛")
    }

    /**
     * The fallback chain is the last event's device name, then the Bluetooth manager's stored
     * name, then a fixed placeholder.
     */
    override fun getInterPhoneDeviceName(): String =
        lastConnectEvent?.deviceName.orDefault(BtManager.getInstance().let { it.interPhoneDeviceName.orDefault("-未知设备-") })

    override fun getLayoutId(): Int {
        return R.layout.activity_interphone
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // The timer name must match the one stopped in onDestroy.
        TimeTickerUtil.getInstace().startTimer("INTER_PHONE_SEND_POSI")
        llDeviceName.setOnClickListener(this)
        InterPhoneManager.addCmdCallback(callback)
        tvChannelList.setOnClickListener(this)
        tvMyPosiPost.setOnClickListener(this)
        btnSendPosi.setOnClickListener(this)
        tvFreqReceive.spacing = dimen(R.dimen.dp_4).toFloat()
        tvFreqSend.spacing = dimen(R.dimen.dp_4).toFloat()
        setTitle(R.string.inter_phone)

        // rightBtn is assigned here, before any click can create mPopup.
        rightBtn = titleBar.addRightIcon(R.mipmap.title_more, View.OnClickListener {
            mPopup.show()
        })
        tvBuyOne.setOnClickListener {
            CommonWebviewActivity.start(mActivity, AppWebUrls.goodsDetailUrl("1ycr60gk28nii"), "如影对讲")
        }
        tvVisitForum.setOnClickListener {
            openForum()
        }
        swipeRefresh.setColorSchemeColors(Color.parseColor("#33b5e5"), Color.parseColor("#ffbb33"), Color.parseColor("#99cc00"), Color.parseColor("#ff4444"))
        swipeRefresh.setOnRefreshListener {
            // On success, a forced loading dialog is shown while the device answers, and the
            // spinner is later cleared by a data-changed event or the command callback. On
            // failure, the spinner stops and the message is toasted. The result value only selects
            // a branch; the Success branch does nothing further.
            InterPhoneManager.readProtertyAndChannel { isOk: Boolean, msg: String? ->
                val result = if (isOk) {
                    BranchEmpty
                } else {
                    swipeRefresh.isRefreshing = false
                    shortToast(msg)
                    Success(Unit)
                }
                when (result) {
                    is BranchEmpty -> forceShowLoading("读取对讲机配置信息")
                    is Success<*> -> result.value
                }
            }
        }
    }

    /**
     * Back first cancels a running refresh spinner instead of leaving the screen.
     */
    override fun onBackPressed() {
        if (swipeRefresh.isRefreshing) {
            swipeRefresh.isRefreshing = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        // Every click is logged and debounced before it is dispatched by view id.
        BehaviorLogManager.getInstance().trackActivityClick(activity, v)
        ButtonUtils.avoidClickRepeatly(v)
        when(v.id) {
            R.id.llDeviceName -> {
                openSettingsOrScan()
            }
            R.id.tvChannelList -> {
                //频道信息
                startActivity(Intent(this, InterPhoneChannelListActivity::class.java))
            }
            R.id.tvMyPosiPost -> {
                //分享位置
                val builder = BottomSheetDialog(activity)
                val rv = RecyclerView(activity).also {
                    it.layoutManager = LinearLayoutManager(activity)
                    it.addItemDecoration(DividerItemDecoration(activity))
                }
                // Five rows: indices 0 to 3 are 15-minute windows, and index 4 is the cancel row,
                // which only closes the sheet.
                rv.adapter = object : BaseListAdapter<String>(activity, R.layout.text2, arrayListOf("0-15分钟前位置", "15-30分钟前位置", "30-45分钟前位置", "45-60分钟前位置", getString(R.string.cancel))) {
                    override fun convert(holder: ViewHolder, t: String, pos: Int) {
                        val tv: TextView = holder.itemView as TextView
                        tv.text = t
                        tv.setOnClickListener {
                            if (pos != 4)
                            {
                                // The window is counted back from now. For pos 1, start is now
                                // minus 30 minutes and end is now minus 15 minutes, which matches
                                // the "15-30" label; pos 0 covers the last 15 minutes.
                                val startTime = System.currentTimeMillis() - ( 15 * (pos + 1) * 60 * 1000)
                                val endTime = startTime + (15 * 60 * 1000)
                                showLoading("发送中")
                                InterPhoneManager.shareMyPos(startTime, endTime)
                            }
                            builder.dismiss()
                        }
                    }
                }
                builder.setContentView(rv)
                builder.show()
            }
            R.id.btnSendPosi -> {
                // Shares the current position; the loading dialog is closed in
                // onEventInterphoneShareMyPosRes.
                showLoading("发送中")
                InterPhoneManager.shareMyPos()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 7 with RESULT_OK opens the scan screen; every other result is ignored.
        if (requestCode == 7) {
            if(resultCode == Activity.RESULT_OK) {
                InterPhoneScanActivity.start(activity)
            }
        }
    }

    /**
     * authChecking stops overlapping authorization requests, authDialog stops stacked dialogs, and
     * authRetryPending keeps at most one delayed recheck queued.
     */
    private var authChecking = false
    private var authDialog:Dialog? = null
    private var authRetryPending = false

    /**
     * 检查当前物理设备是否授权了
     */
    private fun checkAuthState() {
        // The address comes from the last event, then the manager's device, then an empty string.
        // An invalid address goes to the delayed-retry branch.
        val address: String = lastConnectEvent?.deviceAddress.orDefault(InterPhoneManager.mDevice?.address ?: "")

        if(BluetoothAdapter.checkBluetoothAddress(address)) {
            // An address already cached as authorized skips the network request entirely.
            if(!SpUtils.isInterPhoneAuthed(address)) {
                //未授权
                if(!authChecking) {
                    authChecking = true
                    ApiProxy.authInterPhone(this, address, object: HttpCallback<Int>() {
                        override fun onAfterUIThread(t: Int?, errorCode: Int, errorDesc: String?, error: Exception?) {
                            // The flag is cleared before the result is checked, so a later
                            // connection can request again after a failure. On success the address
                            // is cached, so future connections skip the request.
                            authChecking = false
                            if (t.success()) {
                                SpUtils.setInterPhoneAuthed(address)
                            } else {
                                // The dialog is shown only when none is already open and the
                                // activity is neither finished nor finishing.
                                if (authDialog == null && !this@InterPhoneActivity.isFinished && !this@InterPhoneActivity.isFinishing) {
                                    val dialog = this@InterPhoneActivity.alert {
                                        title = "非授权设备"
                                        val builder = SpannableStringBuilder()
                                        builder.append("检测到该对讲机并不是示例品牌正规授权设备，若想获得授权，请与客服联系。客服QQ：")
                                        val cq = "123456789"
                                        builder.append(cq)
                                        // The span range covers just the appended contact number,
                                        // which is styled green without underline and given the
                                        // contact action.
                                        val start: Int = builder.length - cq.length
                                        val end: Int = builder.length
                                        builder.setSpan(object: ClickableSpan() {
                                            override fun onClick(widget: View) {
                                                IntentUtil.contactByQQ(cq)
                                            }

                                            override fun updateDrawState(ds: TextPaint) {
                                                super.updateDrawState(ds)
                                                ds.color = ContextCompat.getColor(activity, R.color.base_green)
                                                ds.isUnderlineText = false
                                            }
                                        }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                        message = SpannedString(builder)
                                        positiveButton("联系客服") {
                                            IntentUtil.contactByQQ(cq)
                                        }
                                        negativeButton("知道了") {
                                        }
                                    }.show() as Dialog
                                    // Any dismissal, from either button or otherwise, disconnects
                                    // the device and clears authDialog so that a later failure can
                                    // show the dialog again.
                                    dialog.setOnDismissListener {
                                        this@InterPhoneActivity.shortToast("未授权的设备,断开连接!")
                                        disconnectInterPhone()
                                        authDialog = null
                                    }
                                    authDialog = dialog
                                }
                            }
                        }
                    })
                }
            }
        } else {
            //如果未连接设备,稍后再检查
            if (!authRetryPending) {
                authRetryPending = true
                // The recheck runs 5000 ms later and is skipped if the activity has been
                // destroyed. The pending flag is reset first, so the recheck can queue another
                // retry.
                DelayedRunner.runDelayedOnMain(5000L, false, Runnable {
                    authRetryPending = false
                    if (!isDestroyed) {
                        checkAuthState()
                    }
                })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventInterPhoneConnectStateChanged) {
        //对讲机连接状态改变
        when (event.connectState) {
            // A toast appears only when the previous state was not 1, which includes the first
            // event, when there is no previous state.
            1 -> {//未连接
                if (lastConnectEvent?.connectState == 1) {
                    showNotConnectState()
                } else {
                    shortToast(R.string.bluetooth_disconnected)
                    showDisconnectedState()
                }
            }
            2048 -> {//连接中
                showConnectingState()
            }
            4096 -> {//已连接
                // The success toast fires only when entering this state, not on repeated connected
                // events.
                if (lastConnectEvent?.connectState != 4096) {
                    this.shortToast(formatStr(R.string.placeholder_msg_connect_succeed, getInterPhoneDeviceName()))
                }
                showConnectedState()
            }
            8192 -> {
                // The connect-failed toast fires once on entering this state, and the
                // disconnecting layout is then shown.
                if (lastConnectEvent?.connectState != 8192) {
                    this.shortToast(formatStr(R.string.connect_failed, getInterPhoneDeviceName()))
                }
                showDisconnectingState()
            }
        }
        // The event is stored only after the branches, because they compare against the previous
        // event.
        if(event != lastConnectEvent) {
            lastConnectEvent = event
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTimeTicker(event:EventTimeTicker) {
        //如果已连接,启动倒计时限制
        val waitSec = (lastSendPosiTime + (60 * 1000) - System.currentTimeMillis()) / 1000
        val result = if (isInterPhoneConnected() && waitSec > 0) {
            sendCountdownActive = true
            updateSendPosiButton()
            btnSendPosi.text = "发送位置(${waitSec} s)"
            Success(Unit)
        } else BranchEmpty
        when (result) {
            is BranchEmpty -> {
                sendCountdownActive = false
                updateSendPosiButton()
                btnSendPosi.text = "发送位置"
            }
            is Success<*> -> result.value
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDeviceBeanChannelDataChanged(event: EventDeviceBeanChannelDataChanged) {
        //频道数据更新通知
        swipeRefresh.isRefreshing = false
        // Stops any refresh spinner and redraws from the updated device bean.
        refreshDeviceData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDeviceBeanProtertyDataChanged(event: EventDeviceBeanProtertyDataChanged) {
        //配置项数据更新通知
        swipeRefresh.isRefreshing = false
        // Stops any refresh spinner and redraws from the updated device bean.
        refreshDeviceData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventInterphoneShareMyPosRes(event: EventInterphoneShareMyPosRes) {
        // The loading dialog closes for either result, but only a successful share starts the
        // cooldown; a failure leaves the earlier timestamp, so the button stays available.
        dismissLoading()
        if (event.sendResult) {
            lastSendPosiTime = System.currentTimeMillis()
            Success(Unit)
        } else {
            BranchEmpty
        }
    }
}
