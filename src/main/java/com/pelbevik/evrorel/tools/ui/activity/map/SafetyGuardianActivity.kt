/*
 * Runs the safety guardian screen, where the user switches a server-side guard mode on or off,
 * picks an optional auto-close time, and opens an emergency rescue dialog. On creation the screen
 * shows the guard state cached in RecordSkinStore. On first resume it refreshes the location and
 * calls loadData, which takes the server state, or the cached one if the request fails, then
 * loadEmergencyRescue, whose callback redraws through updateView. Turning the guard on builds a
 * duration panel from durationList through showDurations and addDurationView, then sends an on
 * request from the sbOk click. Turning it off goes through turnOffGuard, after a confirm dialog or
 * when the countdown ends. The shared fields guardOn, selectedDuration, customSelected and
 * securityGuardInfo tie these steps together, and each successful switch is saved back to
 * RecordSkinStore.
 */
package com.pelbevik.evrorel.tools.ui.activity.map

import AppUrls.AdvancedAnalysisUrl
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.livinglifetechway.k4kotlin.core.orFalse
import com.livinglifetechway.k4kotlin.core.orZero
import com.pelbevik.android.model.HttpCallback
import com.pelbevik.evrorel.domain.DurationInfo
import com.pelbevik.evrorel.domain.EmergencyRescueDto
import com.pelbevik.evrorel.domain.SafeGuardInfo
import com.pelbevik.evrorel.domain.SecurityGuardInfo
import com.pelbevik.evrorel.domain.SecurityGuardOnOff
import com.pelbevik.evrorel.domain.events.EventCallInfoUpdate
import com.pelbevik.evrorel.domain.events.EventSafeModeChanged
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.application.EvrorelApplication
import com.pelbevik.evrorel.tools.business.managers.LocationManager2
import com.pelbevik.evrorel.tools.business.models.AttachFile
import com.pelbevik.evrorel.tools.business.models.MyURLSpan
import com.pelbevik.evrorel.tools.business.models.UserCallInfo
import com.pelbevik.evrorel.tools.databinding.ActivitySafetyGuardianBinding
import com.pelbevik.evrorel.tools.extensions.orDefault
import com.pelbevik.evrorel.tools.extensions.showLoading
import com.pelbevik.evrorel.tools.extensions.toCountDownTimeStr
import com.pelbevik.evrorel.tools.io.file.RecordSkinStore
import com.pelbevik.evrorel.tools.io.file.SpUtils
import com.pelbevik.evrorel.tools.account.session.user.AuthManager
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI
import com.pelbevik.evrorel.tools.ui.activity.RecordPictureOrVideoActivity
import com.pelbevik.evrorel.tools.ui.activity.call.SetCallInfoActivity
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.tracks.AbstractFileListPreviewActivity
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog
import com.pelbevik.evrorel.tools.ui.dialog.EmergencyRescueInfoDialog
import com.pelbevik.evrorel.tools.ui.views.CountDownTimerTextView
import com.pelbevik.evrorel.tools.ui.widget.webview.TitleWebView
import com.pelbevik.evrorel.tools.utils.AppUtil
import com.pelbevik.evrorel.tools.utils.InputMethodUtil
import com.pelbevik.evrorel.tools.utils.IntentUtil
import com.pelbevik.evrorel.tools.utils.PermissionReasons
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator
import com.pelbevik.evrorel.tools.utils.StatusBarUtil
import com.pelbevik.evrorel.tools.utils.checkAndRequestLocationPermission
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean
import com.pelbevik.evrorel.tools.utils.shortToast
import com.pelbevik.evrorel.tools.utils.HandlerUtil
import com.evrorel.utils.ResourceUtil
import com.pelbevik.evrorel.tools.utils.ToastUtil
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * 安全卫士页面
 */
class SafetyGuardianActivity : BaseActivity(), View.OnClickListener {
    // 应急救援弹窗
    private var emergencyDialog: EmergencyRescueInfoDialog? = null
    /**
     * One-shot flag read from EXTRA_EMERGENCY_RESCUE; the first loadEmergencyRescue callback that
     * sees it true clears it and opens the rescue dialog.
     */
    private var emergencyRescue = false
    /**
     * Last known fix, set by applyLocation and by accurate updates from locationListener; passed
     * into each new EmergencyRescueInfoDialog and may be null.
     */
    private var lastLocation: Location? = null
    /**
     * Drives every branch of updateView; first taken from the cache in onCreate, then replaced by
     * loadData and the on/off callbacks.
     */
    private var guardOn = false
    /**
     * Duration in seconds. 0 is the first preset, a positive value is another preset (3600 = 1
     * hour), and a negative value is a custom hour count, so addDurationView can tell it apart and
     * refill the edit box (-18000 = 5 hours).
     */
    private var selectedDuration = 0L
    /**
     * True while the custom row is chosen; while set, no preset chip is drawn as selected, even if
     * its seconds match.
     */
    private var customSelected = false
    //自定义的时间edit
    private var customDurationEdit: EditText? = null
    /**
     * Last guard state from the server or the cache; state 1 means on, and autoCloseTime is
     * compared with System.currentTimeMillis, so it is epoch milliseconds, with 0 or less meaning
     * no auto-close.
     */
    private var securityGuardInfo: SecurityGuardInfo? = null
    //应急救援
    private var emergencyRescueDto: EmergencyRescueDto? = null
    //用户电话信息，用于判断是否设置了紧急联系人
    private var userCallInfo: UserCallInfo? = null
    /**
     * Assigned in onCreate; every view access below goes through it, so no method that touches the
     * UI may run before onCreate.
     */
    private lateinit var binding: ActivitySafetyGuardianBinding

    /**
     * Posted with a delay by addDurationView so the freshly inflated edit box is attached before
     * the keyboard is requested.
     */
    private fun showKeyboard() {
        InputMethodUtil.showSoftInput(this, customDurationEdit)
    }

    /**
     * Appends one chip for durationInfo to allDuration and, after the chip at the last index of
     * durationList, also appends the custom-hours row. It is only reached from renderDurations,
     * which clears the container first, so each selection change redraws the whole panel.
     */
    private fun addDurationView(durationInfo: DurationInfo, position: Int = 0) {
        val view = LayoutInflater.from(this).inflate(R.layout.view_auto_line_text, null)
        val tvDataName = view.findViewById<TextView>(R.id.tvDataName)
        view.findViewById<View>(R.id.ivDelete).visibility = View.GONE
        tvDataName.minWidth = resources.getDimensionPixelSize(R.dimen.dp_52)
        // A chip is highlighted only when the custom row is not chosen and its seconds equal
        // selectedDuration, for example the 21600 chip when selectedDuration is 21600.
        tvDataName.isSelected = !customSelected && selectedDuration == durationInfo.time?.toLong()
        // A time of 0 shows the safety_guardian_34 text; any other time shows whole hours, for
        // example 86400 / 3600 = 24 followed by the hour string.
        tvDataName.text = if (durationInfo.time.orZero() == 0L) ResourceUtil.getString(R.string.safety_guardian_34) else (durationInfo.time.orZero() / 3600).toString() + ResourceUtil.getString(R.string.hour)
        tvDataName.setOnClickListener {
            selectedDuration = durationInfo.time.orZero()
            customSelected = false
            // Redraws every chip so the highlight moves to the tapped one and the custom row loses
            // its selected look.
            showDurations(durationList)
        }
        binding.allDuration.addView(view)
        // 如果是最后一项
        if (position == durationList.size - 1) {
            // The custom row is inflated again on every redraw, so the customDurationEdit
            // reference below always points to the newest edit box.
            val customizeView = LayoutInflater.from(this).inflate(R.layout.view_customize_duration, null)
            val llCustomize = customizeView.findViewById<LinearLayout>(R.id.llCustomize)
            val vLine = customizeView.findViewById<View>(R.id.vLine)
            val tvDay = customizeView.findViewById<TextView>(R.id.tvDay)
            tvDay.text = ResourceUtil.getString(R.string.hour)
            customDurationEdit = customizeView.findViewById(R.id.etDayNum)
            customDurationEdit?.apply {
                // Adds the shared durationWatcher, which caps the typed hour count at 360.
                addDayNumWatcher(this)
            }
            customDurationEdit?.setHint(R.string.safety_guardian_13)
            // Focusing the custom box switches to custom mode, resets the preset choice to 0 and
            // redraws; the redrawn row then takes focus again in the customSelected branch below.
            customDurationEdit?.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && !customSelected) {
                    customSelected = true
                    selectedDuration = 0
                    showDurations(durationList)
                }
            }
            // A negative value comes from a confirmed custom entry and is turned back into hours,
            // for example -21600 / 60 / 60 = 6 after abs.
            if (selectedDuration < 0) {
                customSelected = true
                customDurationEdit?.setText((Math.abs(selectedDuration) / 60 / 60).toString())
            }
            // In custom mode the edit box asks for focus, the keyboard opens after 500 ms, and the
            // underline turns to the selected colour; otherwise it takes the idle colour.
            if (customSelected) {
                customDurationEdit?.requestFocus()
                HandlerUtil.post({ showKeyboard() }, 500)
                vLine.backgroundColor = ContextCompat.getColor(mActivity, R.color.g_00b06d)
            } else {
                vLine.backgroundColor = ContextCompat.getColor(mActivity, R.color.g_8aededed)
            }
            llCustomize.isSelected = customSelected
            customizeView.findViewById<TextView>(R.id.tvCustomize).isSelected = customSelected
            tvDay.isSelected = customSelected
            // Tapping anywhere on the custom row does the same as focusing its edit box, but only
            // when custom mode is not already on.
            llCustomize.setOnClickListener {
                if (!customSelected) {
                    customSelected = true
                    selectedDuration = 0
                    showDurations(durationList)
                }
            }
            binding.allDuration.addView(customizeView)
        }
    }

    /**
     * Preset durations in seconds: 0, 1 hour, 6 hours and 24 hours. Index 3 is the last one, which
     * is where addDurationView appends the custom row.
     */
    private val durationList: ArrayList<DurationInfo> by lazy {
        ArrayList<DurationInfo>().also {
            it.add(DurationInfo(0))
            it.add(DurationInfo(60 * 60))
            it.add(DurationInfo(6 * 60 * 60))
            it.add(DurationInfo(24 * 60 * 60))
        }
    }

    /**
     * 关闭安全卫士
     */
    private fun turnOffGuard(autoClose: Boolean = false) {
        // Sends an off request (first argument 2, where the on request in onClick uses 1) with the
        // current accurate location, whose coordinates may be null. autoClose is true only when
        // the countdown or an already expired autoCloseTime triggers the call.
        val accurateLocation = LocationManager2.getInstance().getAccurateLocation()
        val info = SecurityGuardOnOff(2, 0,
                accurateLocation?.latitude, accurateLocation?.longitude)
        UserAPI.securityGuardOnOff(mActivity, info, object : HttpCallback<SecurityGuardInfo>() {
            override fun onAfterUIThread(t: SecurityGuardInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // On success the server's returned state replaces the local one, the UI switches
                // to off, and the result is cached.
                if (resultCode == 0 && t != null) {
                    ToastUtil.showToastInfo(ResourceUtil.getString(R.string.safety_guardian_16), true)
                    securityGuardInfo = t
                    guardOn = false
                    selectedDuration = 0
                    updateView()
                    val safeGuardInfo = SafeGuardInfo(AuthManager.getInstance().userId, t.state, t.closeType, t.autoCloseTime.orZero(), t.sessionId)
                    RecordSkinStore.saveSafeGuardInfo(safeGuardInfo)
                } else if (!autoClose) {
                    ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.safety_guardian_17)), true)
                } else {
                    // 自动关闭
                    securityGuardInfo?.apply {
                        // A failed automatic close still ends the guard locally: state and
                        // closeType are set to 2 and the result is cached, so the screen and the
                        // cache show off even though the server was not updated. If
                        // securityGuardInfo is null, the cached state falls back to 0.
                        state = 2
                        closeType = 2
                    }
                    guardOn = false
                    selectedDuration = 0
                    updateView()
                    val safeGuardInfo = SafeGuardInfo(AuthManager.getInstance().userId, securityGuardInfo?.state.orZero().toInt(), securityGuardInfo?.closeType, securityGuardInfo?.autoCloseTime.orZero(), securityGuardInfo?.sessionId)
                    RecordSkinStore.saveSafeGuardInfo(safeGuardInfo)
                }
            }
        })
    }

    /**
     * 加载应急救援信息
     */
    private fun loadEmergencyRescue() {
        // Fetches rescue details for the dialog. loadData calls it after each state load, and so
        // does the dialog callback after the user acts in the dialog.
        UserAPI.emergencyRescue(this, object : HttpCallback<EmergencyRescueDto?>() {
            override fun onAfterUIThread(t: EmergencyRescueDto?, resultCode: Int, errorInfo: String?, e: Exception?) {
                // The response can arrive after the activity has closed; touching the dialog or
                // views then is skipped.
                if (isFinishing || isDestroyed) {
                    return
                }
                // On failure the previously loaded dto is kept, not cleared.
                if (resultCode == 0) {
                    emergencyRescueDto = t
                }
                // With no server data, a local dto is built from the user call info: the phone is
                // copied when it is non-empty, and emergencyContacts is read as [name, phone],
                // which needs at least two entries.
                if (emergencyRescueDto == null && userCallInfo != null) {
                    emergencyRescueDto = EmergencyRescueDto()
                    if (userCallInfo != null && userCallInfo!!.phone != null && userCallInfo!!.phone.toString().length > 0) {
                        emergencyRescueDto?.phone = userCallInfo!!.phone.toString()
                    }
                    if (userCallInfo?.emergencyContacts != null && (userCallInfo?.emergencyContacts?.isNotEmpty().orFalse()) && userCallInfo?.emergencyContacts!!.size > 1) {
                        emergencyRescueDto?.emergencyContactName = userCallInfo?.emergencyContacts!![0]
                        emergencyRescueDto?.emergencyContactPhone = userCallInfo?.emergencyContacts!![1]
                    }
                }
                // type 3 matches the view-existing-rescue click and 1 matches the act-now click,
                // chosen by whether an emergency is already recorded.
                if (emergencyRescue) {
                    emergencyRescue = false
                    showEmergencyRescueDialog(if (securityGuardInfo?.hasEmergency.orFalse()) 3 else 1)
                }
                // Redraws so the see-rescue row follows hasEmergency.
                updateView()
            }
        })
    }

    /**
     * 刷新位置
     */
    private fun refreshLocation(loc: Location? = null) {
        // Location fallback order: the argument, then the manager's accurate fix, then the
        // location cached in SpUtils; a null result leaves lastLocation unchanged.
        var l = loc
        if (l == null) {
            l = LocationManager2.getInstance().getAccurateLocation()
            if (l == null) {
                l = SpUtils.getCachedLocation()
            }
        }
        applyLocation(l)
    }

    /**
     * Registered in onResume and removed in onPause, so it only updates lastLocation while the
     * screen is in the foreground; the other two callbacks are ignored.
     */
    private val locationListener: LocationManager2.LocationListener2 = object : LocationManager2.LocationListener2 {
        override fun onAccurateLocationChanged(accLoc: Location?) {
            if (accLoc != null) {
                lastLocation = accLoc
            }
        }

        override fun onLatestBetterLocationChanged(betterLoc: Location?) {}
        override fun onRecordLocationChanged(loc: Location?) {}
    }

    /**
     * 在主线程重建时长选项
     */
    private fun showDurations(dataList: ArrayList<DurationInfo>?) {
        // Posts to the UI thread, so callers on any thread may request a redraw of the duration
        // panel.
        runOnUiThread(Runnable { renderDurations(this@SafetyGuardianActivity, dataList) })
    }

    /**
     * One instance is shared by every custom edit box so onDestroy can detach it by reference.
     */
    private val durationWatcher = DurationTextWatcher()
    /**
     * 在天数EditText上添加一个TextChangedListener
     */
    private fun addDayNumWatcher(editText: EditText) {
        editText.addTextChangedListener(durationWatcher)
    }

    /**
     * The index is passed through so addDurationView can tell which chip is last and append the
     * custom row after it; a null list leaves the panel empty.
     */
    private fun renderDurations(activity: SafetyGuardianActivity, list: ArrayList<DurationInfo>?) {
        binding.allDuration.removeAllViews()
        list?.forEachIndexed { index: Int, durationInfo: DurationInfo ->
            activity.addDurationView(durationInfo, index)
        }
    }

    /**
     * Does nothing when no rescue dialog is open.
     */
    private fun updateDialogImages(list: List<ImageBean>) {
        emergencyDialog?.updateImageDataList(list)
    }

    /**
     * 打开紧急联系人设置页
     */
    private fun openSetCallInfo(view: View?) {
        // Opened from the clickable span set in refreshEmergencyContacts; the view argument is not
        // used.
        launchActivity(mActivity, SetCallInfoActivity::class.java)
    }

    /**
     * 应急救援弹窗关闭时清空引用
     */
    private fun onEmergencyDialogDismissed(di: DialogInterface?) {
        // Clearing the reference lets onResume and onActivityResult see that no dialog is showing.
        emergencyDialog = null
    }

    /**
     * 显示应急救援弹窗
     */
    private fun showEmergencyRescueDialog(type: Int) {
        // Any open dialog is dismissed and replaced, so at most one rescue dialog exists. The new
        // one gets the current lastLocation and emergencyRescueDto at creation time.
        if (isFinishing || isDestroyed) {
            return
        }
        emergencyDialog?.apply {
            dismiss()
            emergencyDialog = null
        }
        emergencyDialog = EmergencyRescueInfoDialog(mActivity, lastLocation, type, emergencyRescueDto)
        emergencyDialog?.show()
        // A callback code of 0 marks an emergency as recorded, any other code clears it, then the
        // rescue data is reloaded, and that reload redraws the view.
        emergencyDialog?.setOnCallback { cmd ->
            securityGuardInfo?.hasEmergency = cmd == 0
            loadEmergencyRescue()
        }
        emergencyDialog?.setOnDismissListener(DialogInterface.OnDismissListener { di: DialogInterface -> onEmergencyDialogDismissed(di) })
    }

    /**
     * Stores a non-null fix as lastLocation and ignores null.
     */
    private fun applyLocation(loc: Location?) {
        if (loc != null) {
            lastLocation = loc
            var altitude = ResourceUtil.getString(R.string.maptopdataview_1701866222326_0)
            // Double.MIN_VALUE is treated as no altitude, which keeps the fallback string;
            // otherwise the altitude is truncated to whole metres, for example 123.8 becomes
            // "123m".
            if (loc.altitude != Double.MIN_VALUE) {
                altitude = "" + loc.altitude.toInt() + 'm'
            }
        }
    }

    /**
     * 刷新紧急联系人状态
     */
    private fun refreshEmergencyContacts() {
        // Reloads call info on each call, so it also serves the EventCallInfoUpdate refresh.
        userCallInfo = UserCallInfo.get()
        // No call info, an empty contact list, or a blank first entry (the contact name) all count
        // as no contact set, which shows the prompt and disables the contact toggle.
        if (userCallInfo == null || userCallInfo?.emergencyContacts == null || userCallInfo?.emergencyContacts!!.isEmpty() || userCallInfo?.emergencyContacts == null || userCallInfo?.emergencyContacts!![0].isNullOrEmpty()) {
            binding.tvSetEmergencyContact.visibility = View.VISIBLE

            val strText: String = ResourceUtil.getString(R.string.safety_guardian_33)
            val builder = SpannableString(strText)
            // Only the text from offset 4 to the end becomes a coloured link that opens the
            // contact setup page.
            builder.setSpan(MyURLSpan("", "", ContextCompat.getColor(this, R.color.g_35cc8b), View.OnClickListener { openSetCallInfo(it) }), 4, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvSetEmergencyContact.autoLinkMask = Linkify.ALL
            binding.tvSetEmergencyContact.movementMethod = LinkMovementMethod.getInstance()
            binding.tvSetEmergencyContact.text = builder
            //禁用紧急联系人按钮
            binding.ivCmdEmergencyContact.isEnabled = false
        } else {
            // 紧急联系人
            binding.tvSetEmergencyContact.visibility = View.GONE
            //启用
            binding.ivCmdEmergencyContact.isEnabled = true
        }
    }

    /**
     * Location permission is only requested when AppUtil's GPS check returns true. The first
     * updateView here uses the cached guardOn from onCreate, before any server data arrives.
     */
    private fun initView() {
        if (AppUtil.checkGpsSwitchAndAlarm(mActivity)) {
            checkAndRequestLocationPermission(this, PermissionReasons.SafetyGuardianFunctionNeed, true)
        }
        updateView()
        binding.ivBack.setOnClickListener(this@SafetyGuardianActivity)
        binding.ivShare.setOnClickListener(this@SafetyGuardianActivity)
        binding.srlEmergencyRescue.setOnClickListener(this@SafetyGuardianActivity)
        binding.sbOpenGuard.setOnClickListener(this@SafetyGuardianActivity)
        binding.ivClose.setOnClickListener(this@SafetyGuardianActivity)
        binding.sbOk.setOnClickListener(this@SafetyGuardianActivity)
        binding.sbCancel.setOnClickListener(this@SafetyGuardianActivity)
        binding.ivCmdEmergencyContact.setOnClickListener(this@SafetyGuardianActivity)
        binding.rlSeeEmergencyRescue.setOnClickListener(this@SafetyGuardianActivity)
        refreshEmergencyContacts()
    }

    private fun loadData() {
        // Loads the guard state. Both branches compute guardOn the same way: state 1 and either no
        // auto-close (autoCloseTime <= 0) or a close time still in the future. For example,
        // autoCloseTime = now + 60000 counts as on, and now - 1 counts as off.
        UserAPI.getSecurityGuardInfo(mActivity, object : HttpCallback<SecurityGuardInfo>() {
            override fun onAfterUIThread(t: SecurityGuardInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                if (resultCode == 0 && t != null) {
                    securityGuardInfo = t
                    guardOn = securityGuardInfo?.state == 1 && (securityGuardInfo?.autoCloseTime.orZero() <= 0 || securityGuardInfo?.autoCloseTime.orZero() > System.currentTimeMillis())
                    //拉取应急救援信息
                    loadEmergencyRescue()
                    // Caching runs on a background thread; the UI does not wait for it.
                    doAsync {
                        val safeGuardInfo = SafeGuardInfo(AuthManager.getInstance().userId, t.state, t.closeType, t.autoCloseTime.orZero(), t.sessionId)
                        RecordSkinStore.saveSafeGuardInfo(safeGuardInfo)
                    }
                } else {
                    // Falls back to the cached state when the request fails; a toast appears only
                    // when there is no cache either.
                    val safeGuardInfo = RecordSkinStore.getSafeGuardInfo()
                    if (safeGuardInfo != null) {
                        securityGuardInfo = SecurityGuardInfo(safeGuardInfo.sessionId, safeGuardInfo.state, safeGuardInfo.closeType, safeGuardInfo.autoCloseTime)
                        guardOn = securityGuardInfo != null && securityGuardInfo?.state == 1 && (securityGuardInfo?.autoCloseTime.orZero() <= 0 || securityGuardInfo?.autoCloseTime.orZero() > System.currentTimeMillis())
                        loadEmergencyRescue()
                    } else {
                        ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.safety_guardian_19)), true)
                    }
                }
            }
        })
    }

    /**
     * Sets all guard visuals from guardOn and securityGuardInfo. While on with an auto-close time,
     * it starts a countdown or, when the time has already passed, closes the guard at once.
     */
    private fun updateView() {
        if (guardOn) {
            binding.ivUnderProtection.visibility = View.VISIBLE
            binding.ivGuard.setImageResource(R.mipmap.bg_safety_guardian_3)
            binding.ivGuardText.setImageResource(R.mipmap.ic_safety_guardian_7)
            binding.sbOpenGuard.mFillColor = ContextCompat.getColor(mActivity, R.color.g_f89f46)
            binding.tvOpenGuard.setCompoundDrawables(null, null, null, null)
            if (securityGuardInfo?.autoCloseTime.orZero() > 0) {
                binding.cdCountDownTime.visibility = View.VISIBLE
                // Remaining milliseconds, for example autoCloseTime = now + 3600000 gives a
                // one-hour countdown; zero or less skips the timer and calls turnOffGuard(true)
                // directly.
                val countDownTime = securityGuardInfo?.autoCloseTime.orZero() - System.currentTimeMillis()
                if (countDownTime > 0) {
                    // 设置回调，自动关闭安全卫士
                    binding.cdCountDownTime.setCallback(object : CountDownTimerTextView.TextCountdownCallback {
                        override fun formatRemaining(millisUntilFinished: Long): String {
                            return millisUntilFinished.toCountDownTimeStr()
                        }

                        override fun onTick(millisUntilFinished: Long) {}
                        override fun onFinish() {
                            // When the countdown ends, the guard is closed through the autoClose
                            // path, so the screen switches to off even if the request fails.
                            turnOffGuard(true)
                        }
                    })
                    binding.cdCountDownTime.startCountdown(countDownTime)
                } else {
                    // 关闭安全卫士
                    turnOffGuard(true)
                }
            } else {
                binding.cdCountDownTime.visibility = View.GONE
            }
            binding.tvOpenGuard.text = ResourceUtil.getString(R.string.safety_guardian_35)
        } else {
            binding.ivUnderProtection.visibility = View.INVISIBLE
            binding.ivGuard.setImageResource(R.mipmap.bg_safety_guardian_7)
            binding.ivGuardText.setImageResource(R.mipmap.ic_safety_guardian_12)
            binding.cdCountDownTime.visibility = View.GONE
            binding.sbOpenGuard.mFillColor = ContextCompat.getColor(mActivity, R.color.g_50c57c)
            val drawableTL = ContextCompat.getDrawable(mActivity, R.mipmap.ic_safety_guardian_11)
            drawableTL?.setBounds(0, 0, drawableTL.intrinsicWidth, drawableTL.intrinsicHeight)
            binding.tvOpenGuard.setCompoundDrawables(drawableTL, null, null, null)
            binding.tvOpenGuard.text = ResourceUtil.getString(R.string.safety_guardian_3)
        }
        // Called after changing mFillColor so the button redraws with the new colour.
        binding.sbOpenGuard.refreshShape()

        // 是否需要显示，查看应急救援
        if (securityGuardInfo?.hasEmergency.orFalse()) {
            binding.rlSeeEmergencyRescue.visibility = View.VISIBLE
        } else {
            binding.rlSeeEmergencyRescue.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only media results for REQUEST_CODE_MEDIA with data are handled. Items whose toImageBean
        // returns null are dropped; if all of them are dropped, a toast appears and the dialog
        // images stay unchanged.
        if (data != null) {
            if (requestCode == REQUEST_CODE_MEDIA) {
                val imageChooserInfoList = RecordPictureOrVideoActivity.parseResult(resultCode, data)
                if (imageChooserInfoList.isNotEmpty()) {
                    val imageBeans = ArrayList<ImageBean>()
                    imageChooserInfoList.forEach {
                        it.toImageBean()?.let { bean ->
                            imageBeans.add(bean)
                        }
                    }

                    if (imageBeans.isNotEmpty()) {
                        updateDialogImages(imageBeans)
                    } else {
                        shortToast(ResourceUtil.getString(R.string.editattachfileview_1701866222815_0))
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // While the duration panel is open, back closes it and hides the keyboard instead of
        // leaving the screen.
        if (binding.rlAutoShutdown.visibility == View.VISIBLE) {
            binding.rlAutoShutdown.visibility = View.GONE
            InputMethodUtil.hideSoftInput(mActivity, customDurationEdit?.windowToken)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            // 分享
            R.id.ivShare -> {
                val share_title = ResourceUtil.getString(R.string.safety_guardian_5)
                // The share link uses the current user id and the guard session id, or 0 when no
                // state is loaded.
                val share_url = AdvancedAnalysisUrl.getSafeGuardUrl(AuthManager.getInstance().userId, securityGuardInfo?.sessionId.orZero())
                val thumb_url = "https://downloads.example/f/d1?downParams=iAX1H+0SfiIq5WQ4IRLjLw=="
                val share_content = ResourceUtil.format(R.string.safety_guardian_22, AuthManager.getInstance().authInfo?.userName)
                TitleWebView.shareUrl(share_title, share_url, thumb_url, share_content, intArrayOf(0, 0), null, null, 0)
            }
            // 立即行动
            R.id.srlEmergencyRescue -> showEmergencyRescueDialog(1)
            // 查看应急救援
            R.id.rlSeeEmergencyRescue -> showEmergencyRescueDialog(3)
            // 打开安全报备
            R.id.sbOpenGuard -> {
                // Turning the guard off needs a confirmation; turning it on only opens the
                // duration panel, and the request is sent from sbOk.
                if (guardOn) {// 关闭
                    ConfirmDialog(mActivity, ResourceUtil.getString(R.string.safety_guardian_close_confirm), getString(R.string.cancel), getString(R.string.confirm), object : ButtonDialog.ButtonListener {
                        override fun ok() {
                            turnOffGuard()
                        }

                        override fun cancel() {}
                    }).show()
                } else {// 打开
                    showDurations(durationList)
                    binding.rlAutoShutdown.visibility = View.VISIBLE
                }
            }
            // 确定自动关闭
            R.id.sbOk -> {
                // Non-blank custom text replaces any preset choice and is stored as negative
                // seconds, for example "12" becomes -43200.
                if (!customDurationEdit?.text.isNullOrBlank()) {
                    selectedDuration = "-${customDurationEdit?.text?.toString()}".toLong() * 60 * 60
                }
                // The on request is sent only when the permission check returns true; otherwise
                // nothing is sent.
                val checkAndRequestSuccess = checkAndRequestLocationPermission(this, PermissionReasons.SafetyGuardianFunctionNeed, true)
                if (checkAndRequestSuccess) {
                    val accurateLocation = LocationManager2.getInstance().getAccurateLocation()
                    if (accurateLocation != null) {
                        // The duration is sent in minutes, for example 21600 or -21600 becomes
                        // 360, and 0 becomes null. The last argument is 1 when the emergency
                        // contact toggle is selected.
                        UserAPI.securityGuardOnOff(mActivity,
                                SecurityGuardOnOff(1,
                                        if (abs(selectedDuration) > 0) (abs(selectedDuration) / 60).toInt() else null,
                                        accurateLocation.latitude,
                                        accurateLocation.longitude,
                                        if (binding.ivCmdEmergencyContact.isSelected) 1 else 0
                                ),
                                object : HttpCallback<SecurityGuardInfo>() {
                                    override fun onAfterUIThread(t: SecurityGuardInfo?, resultCode: Int, errorInfo: String?, e: Exception?) {
                                        if (resultCode == 0 && t != null) {
                                            binding.rlAutoShutdown.visibility = View.GONE
                                            ToastUtil.showToastInfo(ResourceUtil.getString(R.string.safety_guardian_15), true)
                                            securityGuardInfo = t
                                            // Uploads the position right after the guard switches
                                            // on, then redraws and caches the new state.
                                            LocationManager2.getInstance().uploadPosition()
                                            guardOn = true
                                            updateView()
                                            val safeGuardInfo = SafeGuardInfo(AuthManager.getInstance().userId, t.state, t.closeType, t.autoCloseTime.orZero(), t.sessionId)
                                            RecordSkinStore.saveSafeGuardInfo(safeGuardInfo)
                                        } else {
                                            ToastUtil.showToastInfo(errorInfo.orDefault(ResourceUtil.getString(R.string.safety_guardian_14)), true)
                                        }
                                    }
                                }
                        )
                    } else {
                        // Without an accurate fix no request is sent and the panel stays open.
                        ToastUtil.showToastInfo(R.string.testactivity_1701866229219_12, true)
                    }
                }
            }
            // 取消
            R.id.sbCancel, R.id.ivClose -> {
                binding.rlAutoShutdown.visibility = View.GONE
                InputMethodUtil.hideSoftInput(mActivity, customDurationEdit?.windowToken)
            }
            // 紧急联系人
            R.id.ivCmdEmergencyContact -> {
                // This toast covers the case where the button's enabled state did not already
                // block the tap; with contacts present, the tap only flips the selection that sbOk
                // sends.
                if (userCallInfo == null || userCallInfo?.emergencyContacts == null || userCallInfo?.emergencyContacts!!.isEmpty()) {
                    ToastUtil.showToastInfo(R.string.safety_guardian_33, true)
                } else {
                    binding.ivCmdEmergencyContact.isSelected = !binding.ivCmdEmergencyContact.isSelected
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySafetyGuardianBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cached state lets the first updateView show the last known guard state before
        // loadData returns.
        guardOn = RecordSkinStore.isSafeGuardOpen()
        StatusBarUtil.setViewTopMargin(this, binding.ivBack)
        StatusBarUtil.setViewTopMargin(this, binding.ivShare)
        StatusBarUtil.setViewTopMargin(this, binding.rlBg)
        // Read before initView so the loadEmergencyRescue callback can act on it later.
        emergencyRescue = intent.getBooleanExtra(
                EXTRA_EMERGENCY_RESCUE, false)
        initView()
    }

    override fun onDestroy() {
        // The dialog is dismissed and the watcher detached from the latest custom edit box before
        // the activity is torn down.
        emergencyDialog?.apply {
            dismiss()
            emergencyDialog = null
        }
        customDurationEdit?.removeTextChangedListener(durationWatcher)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventSafeModeChanged) {
        // Compares (state == 1) with event.isOn; a mismatch, including having no loaded state
        // while the event reports on, triggers a full reload.
        if (securityGuardInfo?.state == 1 != event.isOn) {
            // 界面和后台返回不一致时，重新拉取安全卫士信息
            loadData()
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        // The location is refreshed first so lastLocation is set before any rescue dialog opened
        // from the data load.
        refreshLocation()
        loadData()
    }

    override fun onPause() {
        super.onPause()
        EvrorelApplication.getInstance().removeGpsListener(locationListener)
    }

    override fun onResume() {
        super.onResume()
        // The GPS listener is added again on each resume to match its removal in onPause.
        EvrorelApplication.getInstance().addGpsListener(locationListener)
        // The flag is set by the dialog and cleared here first, so the image rebuild runs once per
        // return to this screen.
        if (emergencyDialog?.needRefreshAttaches.orFalse()) {
            // 重置标记
            emergencyDialog?.needRefreshAttaches = false
            // 更新
            showLoading()
            doAsync {
                // The dialog's own list and map are changed in place, on a background thread, and
                // are rebuilt from AbstractFileListPreviewActivity.getDatas().
                val imageList = emergencyDialog?.imageList ?: ArrayList()
                val uploadImageIds = emergencyDialog?.uploadImageIds ?: HashMap()
                // A copy is taken before clearing, so path-to-id entries for files without a
                // server id can still be looked up.
                val origUpImgs = HashMap(uploadImageIds)
                imageList.clear()
                uploadImageIds.clear()
                for (tracksFile in AbstractFileListPreviewActivity.getDatas()) {
                    if (tracksFile is AttachFile) {
                        imageList.add(ImageBean(tracksFile.serverFileId, tracksFile.filePath, tracksFile.fileType))
                        // Files with a server id are keyed by that id as a string; other files
                        // keep their earlier entry, keyed by path, only when one existed.
                        if (tracksFile.serverFileId > 0) {
                            uploadImageIds[tracksFile.serverFileId.toString()] = tracksFile.serverFileId
                        } else {
                            if (!tracksFile.filePath.isNullOrEmpty() && origUpImgs.containsKey(tracksFile.filePath)) {
                                val fileId = origUpImgs[tracksFile.filePath] ?: 0L
                                uploadImageIds[tracksFile.filePath] = fileId
                            }
                        }
                    }
                }
                // Back on the UI thread, the loading indicator is hidden and the dialog redraws
                // from the rebuilt collections.
                uiThread {
                    it.dismissLoading()
                    emergencyDialog?.updateImageData()
                }
            }
        }
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForWindow(mActivity)
        StatusBarUtil.setLightMode(mActivity, true)
    }

    /**
     * Refreshes the contact prompt and toggle only when the event reports a call-info change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventCallInfoUpdate) {
        if (event.isCallInfoUpdate) {// 刷新紧急联系人
            refreshEmergencyContacts()
        }
    }

    /**
     * Caps the custom hour count at 360. Typing "5" after "36" gives 365, so the last character is
     * removed, leaving "36", and a toast is shown. Text that does not parse as an Int counts as 0
     * and is kept.
     */
    class DurationTextWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            editable?.let {
                if (it.isNullOrEmpty()) {
                    return@let
                }
                if (it.toString().toIntOrNull().orZero() > 360) {
                    // 数值超过360，去掉最后一个字符
                    it.delete(it.length - 1, it.length)
                    ToastUtil.showToastInfo(R.string.safety_guardian_21, true)
                }
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    companion object {
        const val EXTRA_EMERGENCY_RESCUE = "EXTRA_EMERGENCY_RESCUE"
        /**
         * Generated once when the companion object is initialised and compared in
         * onActivityResult.
         */
        val REQUEST_CODE_MEDIA = RequestCodeGenerator.generate()

        @JvmStatic
        fun launch(context: Activity, emergencyRescue: Boolean? = false) {
            val intent = Intent(context, SafetyGuardianActivity::class.java)
            intent.putExtra(EXTRA_EMERGENCY_RESCUE, emergencyRescue)
            IntentUtil.startActivity(context, intent)
        }
    }
}
