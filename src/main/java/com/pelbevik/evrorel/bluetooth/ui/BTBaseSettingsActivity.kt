/*
 * Shows and edits a Bluetooth tracker's base settings, using values fetched from the device. On
 * create it wires the row clicks and asks the manager for config 0, showing a loading state. When
 * the config event arrives, it fills every view and only then binds the switch listeners. Each
 * switch toggle or picker result sends a write to the device. The write-result event decides
 * whether to re-fetch the config or just dismiss the loading state and show a toast.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import app.util.DateUtil
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.bluetooth.entity.EventGetPrefSettingsInfo
import com.pelbevik.evrorel.bluetooth.entity.EventSetPrefSettings
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.IntRangeInputDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功    能：蓝牙基础设置界面
 */
class BTBaseSettingsActivity : TemplateActivity() {


    /**
     * Starts as the manager's cached preferences and is replaced by each fetched copy; the value
     * pickers change it in place before the write is confirmed.
     */
    private var settings = BTGpsTrackerManager.preferenceInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_btbase_settings)
        titleBar.setTitle("基础设置")
        titleBar.addBackButton(this)
        val rlUploadPosFrequency = findViewById<RelativeLayout>(R.id.rlUploadPosFrequency) //上传位置频率
        rlUploadPosFrequency.setOnClickListener(ClickFunctionAdapter {
            // Sends preference id 15 and opens the picker at the current upload interval, limited
            // to 1 to 3600 seconds inclusive.
            showValuePicker(15, settings.posUploadToSerFre.toInt(), 1, 3600, "位置上传频率(1~3600s)")
        })
        val rlTimeSetting = findViewById<RelativeLayout>(R.id.rlTimeSetting) //时间设置
        rlTimeSetting.setOnClickListener(ClickFunctionAdapter{
            BaseActivity.launchActivity(this@BTBaseSettingsActivity, TimeSettingActivity::class.java)
        })
        val rlLatLonFormat = findViewById<RelativeLayout>(R.id.rlLatLonFormat) //经纬度格式
        rlLatLonFormat.setOnClickListener(ClickFunctionAdapter {
            // Sends preference id 4 with a range of 0 to 2, matching the three labels chosen in
            // the config handler.
            showValuePicker(4, settings.lolaFormat.toInt(), 0, 2, "经纬度格式(0,度分秒 1,度分 2,度)")
        })
        val rlTrackRecordFrequency = findViewById<RelativeLayout>(R.id.rlTrackRecordFrequency) // 轨迹记录频率
        rlTrackRecordFrequency.setOnClickListener(ClickFunctionAdapter {
            BTRecordFrequencyDialog(this@BTBaseSettingsActivity).show()
        })
        //语音设置
        val rlTtsSetting = findViewById<RelativeLayout>(R.id.rlTtsSetting)
        rlTtsSetting.setOnClickListener(ClickFunctionAdapter {
            BaseActivity.launchActivity(this@BTBaseSettingsActivity, BTTtsSettingsActivity::class.java)
        })

        // The switch listeners stay unbound until this first fetch answers, so the switches cannot
        // send writes while they still show defaults.
        requestSetting(0)
    }

    /**
     * 请求设置
     */
    private fun requestSetting(id: Byte) {
        // The loading indicator stays up until the config event or a write-result branch dismisses
        // it.
        showLoading("")
        BTGpsTrackerManager.fetchConfig(id)
    }

    /**
     * Each switch id (14, 3, 2, 9) matches a branch in the write-result handler, which re-fetches
     * the config whether the write succeeds or fails.
     */
    private fun bindSwitchListeners() {
        val btnPos = findViewById<Switch>(R.id.switchPosUpload)
        btnPos.setOnCheckedChangeListener { compoundButton, b ->
            showLoading("")
            BTGpsTrackerManager.setPreferenceSwitch(14, b)
        }

        val btnAsExternalGps = findViewById<Switch>(R.id.switchAsExternalGPS)
        btnAsExternalGps.setOnCheckedChangeListener { compoundButton, b ->
            showLoading("")
            BTGpsTrackerManager.setPreferenceSwitch(3, b)
        }

        //注意，这里的switch控件的事件改变必须在settings固定以后才能绑定，否则不好控制状态
        val btnShake = findViewById<Switch>(R.id.switchShake)
        btnShake.setOnCheckedChangeListener { compoundButton, b ->
            showLoading("")
            BTGpsTrackerManager.setPreferenceSwitch(2, b)
        }

        //自动导出轨迹
        val btnAutoExportTrack=findViewById<Switch>(R.id.switchAutoExportTrack)
        btnAutoExportTrack.setOnCheckedChangeListener { compoundButton, b ->
            showLoading("")
            BTGpsTrackerManager.setPreferenceSwitch(9, b)
        }
    }

    /**
     * The handler runs on the main thread because it touches views; it fires after the initial
     * request and after every re-fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventGetPrefSettingsInfo) {
        dismissLoading()
        this.settings = event.prefInfo
        val btnAsExternalGps = findViewById<Switch>(R.id.switchAsExternalGPS)
        // The listener is cleared before isChecked is set, so setting the device state here does
        // not trigger a new write and cause a fetch loop.
        btnAsExternalGps.setOnCheckedChangeListener(null)
        btnAsExternalGps.isChecked = settings.useAsGps.toInt() == 1

        val btnPos = findViewById<Switch>(R.id.switchPosUpload)
        btnPos.setOnCheckedChangeListener(null)
        btnPos.isChecked = settings.posUploadToSer.toInt() == 1

        val tvUploadPos = findViewById<TextView>(R.id.tvUploadPosFrequency)
        tvUploadPos.text = settings.posUploadToSerFre.toInt().toString() + "s"

        // The %+d format always prints a sign, so 8 becomes "+8", -5 becomes "-5" and 0 becomes
        // "+0", giving zone ids such as "GMT+8".
        val timeDiffStr = String.format("%+d", settings.timeArea.toInt())


        val timezone = "GMT$timeDiffStr"
        val tvTime = findViewById<TextView>(R.id.tvTimeSetting)
        // The device time goes through fromRelativeSeconds and is then shown in the device's own
        // GMT offset, not the phone's zone.
        tvTime.text = timezone + " " + DateUtil.formatDateOrDefault(DateUtil.fromRelativeSeconds(settings.utcTime), timezone, "yyyy-MM-dd HH:mm:ss")
        val tvAutoSleep = findViewById<TextView>(R.id.tvAutoSleepTime)
        tvAutoSleep.text = settings.autoPutOutTime.toInt().toString() + "s"


        val btnShake = findViewById<Switch>(R.id.switchShake)
        btnShake.setOnCheckedChangeListener(null)
        btnShake.isChecked = settings.roll.toInt() == 1
        val btnAutoExportTrack=findViewById<Switch>(R.id.switchAutoExportTrack)
        btnAutoExportTrack.setOnCheckedChangeListener(null)
        btnAutoExportTrack.isChecked = settings.autoExportTrack.toInt() == 1

        val tvLatLonFormat = findViewById<TextView>(R.id.tvLatLonFormat)
        // Any value other than 0 or 1, including out-of-range ones, shows as degrees.
        tvLatLonFormat.text = when (settings.lolaFormat.toInt()) {
            0 -> "度分秒"
            1 -> "度分"
            else -> "度"
        }

        val tvTrackRecordFrequency = findViewById<TextView>(R.id.tvTrackRecordFrequency)
        tvTrackRecordFrequency.text = "${settings.recordMinDistance.toInt()}m, ${settings.recordMinTime.toInt()}s"


        // The listeners are attached again only after all switches hold the fetched state, which
        // is why every call to this handler re-binds them.
        bindSwitchListeners()

    }

    /**
     * @param id          哪一项参数
     * @param defaultInt  默认值
     * @param minValue    区间的最小值，包含
     * @param maxValue    区间的最大值，包含
     * @param title       标题信息，说明哪个参数
     */
    private fun showValuePicker(id: Byte, defaultInt: Int, minValue: Int, maxValue: Int, title: String) {
        // The dialog limits input to minValue..maxValue. On input, the value is first stored in
        // settings under the same id, and the bytes for that id are then encoded from settings and
        // sent.
        val dialog = IntRangeInputDialog(this, title, minValue, maxValue, defaultInt, object : IntRangeInputDialog.OnIntValueChangedListener {
            override fun onInput(value: Int) {
                settings.setValueById(id.toInt(), value)
                BTGpsTrackerManager.setPreference(id, settings.getBytesById(id.toInt()))
            }
        })
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventSetPrefSettings) {
        // Switch ids re-fetch even on failure, because the switch has already flipped locally and
        // the fetch restores the device's real state. Value ids re-fetch only on success, since
        // their labels were never changed locally.
        when (event.type) {
            // 上传位置
            14 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    // The re-fetch flips the switch back to the device's value before the failure
                    // toast is shown.
                    requestSetting(0)
                    showToast("修改上传位置设置失败", false)
                }
            }
            // 外置GPS
            3 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    requestSetting(0)
                    showToast("修改外置GPS设置失败", false)
                }
            }
            // 摇一摇
            2 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    requestSetting(0)
                    showToast("修改摇一摇设置失败", false)
                }
            }
            // 自动导出轨迹
            9 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    requestSetting(0)
                    showToast("修改自动导出轨迹设置失败", false)
                }
            }
            // 上传位置频率
            15 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    // No re-fetch follows here, so the loading indicator must be dismissed
                    // directly or it would stay up.
                    dismissLoading()
                    showToast("修改上传位置频率失败", false)
                }
            }

            // 轨迹记录频率
            5 -> {
                // Id 5 is not sent from this screen; its write presumably comes from the
                // record-frequency dialog, and its result is still handled here.
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    dismissLoading()
                    showToast("修改轨迹记录频率失败", false)
                }
            }

            // 经纬度格式
            4 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    dismissLoading()
                    showToast("修改经纬度格式设置失败", false)
                }

            }

            // 时间、时区
            17, 18 -> {
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    dismissLoading()
                    showToast("修改时间失败", false)
                }

            }
            // 自动息屏时间
            19 -> {
                // No row on this screen edits id 19, but its success still refreshes the
                // auto-sleep label.
                if (event.isSuccess) {
                    requestSetting(0)
                } else {
                    dismissLoading()
                    showToast("修改自动息屏时间失败", false)
                }

            }
            else -> {
                // For any other type, the loading state is only dismissed, so no view changes.
                dismissLoading()
            }
        }
    }
}
