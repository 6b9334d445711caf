/*
 * Shows and edits the voice-broadcast preferences that BTGpsTrackerManager holds, starting from
 * its cached PreferenceInfo and then asking the device for fresh values. Replies arrive as
 * EventBus events on the main thread, and the handlers swap in the new settings and redraw the
 * views. Each user change shows the loading indicator and sends one numeric preference id. The
 * EventSetPrefSettings reply for that id then either re-queries every setting with type 0 or just
 * closes the indicator. updatingViews must be true around every programmatic change to a switch,
 * or the switch listeners would send the redrawn value back as a new change.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.os.Bundle

import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.bluetooth.entity.EventGetPointTtsState
import com.pelbevik.evrorel.bluetooth.entity.EventGetPrefSettingsInfo
import com.pelbevik.evrorel.bluetooth.entity.EventSetPointTtsState
import com.pelbevik.evrorel.bluetooth.entity.EventSetPrefSettings
import com.pelbevik.evrorel.bluetooth.entity.PreferenceInfo
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.IntRangeInputDialog

import kotlinx.android.synthetic.main.activity_bttts_settings.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 语音播报设置
 *
 */

class BTTtsSettingsActivity : TemplateActivity() {

    /**
     * Starts as the manager's cached object. showValueDialog writes user input into it before
     * sending, and the EventGetPrefSettingsInfo handler replaces the reference with the device's
     * copy.
     */
    private var ttsSettings: PreferenceInfo = BTGpsTrackerManager.preferenceInfo
    /** True while views are set from device data, so switch listeners send nothing. */
    private var updatingViews = false
    /** 请求查询当前设置 */
    private fun requestSettings() {
        // Whichever event handler below receives the reply dismisses this indicator.
        showLoading("")
        BTGpsTrackerManager.requestSendMode()
    }

    private fun bindListeners() {
        // Each switch sends its own id, and the EventSetPrefSettings handler matches the same ids
        // to pick the toast text and decide whether to re-query.
        switchAllTts.setOnCheckedChangeListener { _, isChecked ->
            if (updatingViews) return@setOnCheckedChangeListener
            showLoading("")
            BTGpsTrackerManager.setPreferenceSwitch(21, isChecked)
        }
        switchRecordTts.setOnCheckedChangeListener { _, isChecked ->
            if (updatingViews) return@setOnCheckedChangeListener
            showLoading("")
            BTGpsTrackerManager.setPreferenceSwitch(6, isChecked)
        }
        switchOfftrackWarn.setOnCheckedChangeListener { _, isChecked ->
            if (updatingViews) return@setOnCheckedChangeListener
            showLoading("")
            BTGpsTrackerManager.setPreferenceSwitch(10, isChecked)
        }
        switchMarkPointTts.setOnCheckedChangeListener { _, isChecked ->
            if (updatingViews) return@setOnCheckedChangeListener
            showLoading("")
            BTGpsTrackerManager.setPreferenceSwitch(12, isChecked)
        }
        // This switch goes through changeSendMode instead of a preference id, so its result comes
        // back as EventSetPointTtsState.
        switchPointTtsState.setOnCheckedChangeListener { _, isChecked ->
            if (updatingViews) return@setOnCheckedChangeListener
            showLoading("")
            BTGpsTrackerManager.changeSendMode(isChecked)
        }
        switchVibrateBeforeTts.setOnCheckedChangeListener { _, isChecked ->
            if (updatingViews) return@setOnCheckedChangeListener
            showLoading("")
            BTGpsTrackerManager.setPreferenceSwitch(20, isChecked)
        }
        rlRecordTtsType.setOnClickListener {
            // The range is 0 to 1 and a callback is given, so the value goes out as a boolean: 1
            // gives true and 0 gives false. ttsSettings is not changed locally, and no loading
            // indicator is shown first.
            showValueDialog(7, ttsSettings.recordTtsType.toInt(), 0, 1, "轨迹记录播报方式(0按里程，1按时间)") { selected ->
                BTGpsTrackerManager.setPreferenceSwitch(7, selected == 1)
            }
        }
        rlRecordTtsFrequency.setOnClickListener {
            // 设置轨迹播报频率
            BTRecordFrequencyDialog(this@BTTtsSettingsActivity, 8).show()
        }
        rlOfftrackWarnDistance.setOnClickListener {
            // No callback is given, so the entered value is stored in ttsSettings under id 11 and
            // that field's bytes are sent. 32767 equals Short.MAX_VALUE and is used as the
            // dialog's upper bound.
            showValueDialog(11, ttsSettings.offtrackWarnDistance.toInt(), 0, 32767, "偏离航线警告距离(m)", null)
        }
        rlMarkPointTtsDistance.setOnClickListener {
            showValueDialog(13, ttsSettings.markPointTtsDistance.toInt(), 0, 32767, "标注点播报距离(m)", null)
        }
    }

    /** 刷新界面 */
    private fun refreshViews() {
        // Assigning isChecked fires the bound listeners, so the flag must be set before the first
        // assignment and cleared only after the last one.
        updatingViews = true
        ttsSettings.apply {
            switchAllTts.isChecked = playTts == 1.toByte()
            switchRecordTts.isChecked = recordTts == 1.toByte()
            // Only a byte of 0 shows the mileage label, and any other value shows the time label.
            tvRecordTtsType.text = if (recordTtsType == 0.toByte()) "按里程" else "按时间"
            tvRecordTtsFrequency.text = "${recordTtsGapDistance}m, ${recordTtsGapTime}s"
            switchOfftrackWarn.isChecked = offtrackWarn == 1.toByte()
            tvOfftrackWarnDistance.text = "${offtrackWarnDistance}m"
            switchMarkPointTts.isChecked = markPointTts == 1.toByte()
            tvMarkPointTtsDistance.text = "${markPointTtsDistance}m"
            switchVibrateBeforeTts.isChecked = vibrateBeforeTts == 1.toByte()
        }
        updatingViews = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bttts_settings)
        titleBar.setTitle("播报设置")
        titleBar.addBackButton(this)
        // refreshViews runs before bindListeners, so drawing the cached values cannot trigger a
        // send. requestSettings runs last, so its reply finds the views and listeners ready.
        refreshViews()
        bindListeners()
        requestSettings()
    }

    /**
     * 定位点语音播报是否打开状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventGetPointTtsState) {
        dismissLoading()
        updatingViews = true
        // Only the point-TTS switch is updated here, and the other views keep their last values.
        switchPointTtsState.isChecked = event.isOpened
        updatingViews = false
    }

    /** 显示拨码盘对话框 */
    private fun showValueDialog(type: Byte, value: Int, min: Int, max: Int, title: String, function: ((Int) -> Unit)?) {
        // Example: entering 200 in the distance dialog opened for type 13 writes 200 into
        // ttsSettings under 13, then sends getBytesById(13). The local value can change before the
        // device confirms it. The next full settings reply overwrites it either way.
        IntRangeInputDialog(this, title, min, max, value, object : IntRangeInputDialog.OnIntValueChangedListener {
            override fun onInput(i: Int) {
                if (function == null) {
                    ttsSettings.setValueById(type.toInt(), i)
                    BTGpsTrackerManager.setPreference(type, ttsSettings.getBytesById(type.toInt()))
                } else {
                    // With a callback, the caller alone decides what is sent, and the type
                    // argument goes unused.
                    function.invoke(i)
                }
            }
        }).show()
    }

    /** 是否开启播放设置*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSetPointTtsState) {
        dismissLoading()
        updatingViews = true
        switchPointTtsState.isChecked = event.isOpened
        updatingViews = false
    }

    /**
     * 系统所有设置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventGetPrefSettingsInfo) {
        dismissLoading()
        // The whole object is replaced, so any value written locally by showValueDialog gives way
        // to the device's copy.
        ttsSettings = event.prefInfo
        refreshViews()
    }

    /** 请求设置 */
    private fun requestSetting(type: Byte) {
        showLoading("")
        // Uses fetchConfig, unlike requestSettings, which calls requestSendMode. Every call in
        // this class passes 0.
        BTGpsTrackerManager.fetchConfig(type)
    }

    /**
     * 设置项修改结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSetPrefSettings) {
        // Each successful change re-queries all settings with type 0, so the views show the
        // device's values rather than the requested ones. The loading indicator stays up until
        // that reply. A failed switch is re-queried the same way, so it goes back to the device's
        // value; other failures dismiss the indicator. Every failure is reported.
        when(event.type) {
            21 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    requestSetting(0)
                    showToast("修改语音播放失败", false)
                }
            }
            6 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    requestSetting(0)
                    showToast("修改轨迹记录播报设置失败", false)
                }
            }
            7 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    // Value-dialog failures close the indicator without re-querying, so
                    // ttsSettings can keep a value the device rejected until the next full reply.
                    dismissLoading()
                    showToast("修改轨迹记录播报方式失败", false)
                }
            }
            8 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    dismissLoading()
                    showToast("修改轨迹记录播报频率失败", false)
                }
            }
            20 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    requestSetting(0)
                    showToast("修改播报前振动设置失败", false)
                }
            }
            10 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    requestSetting(0)
                    showToast("修改偏离航线警告设置失败", false)
                }
            }
            11 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    dismissLoading()
                    showToast("修改偏离航线警告距离失败", false)
                }
            }
            12 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    requestSetting(0)
                    showToast("修改标注点播报方式失败", false)
                }
            }
            13 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    dismissLoading()
                    showToast("修改标注点播报距离失败", false)
                }
            }
            else -> {//其余的不需要其它操作
                // Unlisted types only close the indicator, with no re-query and no toast.
                dismissLoading()
            }
        }
    }
}
