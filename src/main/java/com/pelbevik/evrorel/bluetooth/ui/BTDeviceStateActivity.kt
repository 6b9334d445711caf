/*
 * Shows a connected tracker's name, battery, free storage, firmware version and MAC address, and
 * lets the user rename it or start the reset flow. Each device request goes through
 * BTGpsTrackerManager, and its answer comes back as an EventBus event handled on the main thread.
 * Every handler first dismisses the loading message shown when its request was sent, and some then
 * show a new one for the next request in the chain. The activity closes with a result the caller
 * can read: RESULT_OK with the current name, 999 after a reset, or 998 after an upgrade.
 */
package com.pelbevik.evrorel.bluetooth.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager
import com.pelbevik.evrorel.bluetooth.entity.EventGetDeviceInfo
import com.pelbevik.evrorel.bluetooth.entity.EventIfFirmwareUpdateable
import com.pelbevik.evrorel.bluetooth.entity.EventIfSettingsRecoverable
import com.pelbevik.evrorel.bluetooth.entity.EventModifyName
import com.pelbevik.evrorel.bluetooth.entity.EventRecoverySettings
import com.pelbevik.evrorel.bluetooth.entity.EventUpdateFirmware
import com.pelbevik.evrorel.tools.R
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog
import kotlinx.android.synthetic.main.activity_btdevice_state.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BTDeviceStateActivity : TemplateActivity() {

    /**
     * Holds the open rename dialog, or null when none is showing; showRenameDialog opens a new one
     * only while this is null.
     */
    private var renameDialog: InputDialog? = null

    /**
     * Name last sent to the device. It is copied to the label only when EventModifyName reports a
     * successful write, so a failed rename leaves the old name shown.
     */
    private var deviceName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_btdevice_state)
        titleBar.setTitle("设备状态查看")
        titleBar.addBackButton(View.OnClickListener { onBackPressed() })
        llDeviceName.setOnClickListener { showRenameDialog() }
        tvRecovery.setOnClickListener {
            showLoading("正在查询是否可恢复出厂设置")
            BTGpsTrackerManager.requestIfSettingsRecoverable()
        }
        // Falls back to a placeholder address when no device is set.
        tvMacAddress.text = BTGpsTrackerManager.mDevice?.address ?: "--:--:--:--:--:--"
        BTGpsTrackerManager.requestDeviceInfo(0.toByte())
        showLoading("正在查询设备信息")
    }

    private fun showRenameDialog() {
        // Stops a second tap from stacking dialogs; the dismiss listener below resets the field,
        // so the next tap opens a fresh dialog filled with the current label.
        if (renameDialog == null) {
            var oldName = tvDeviceName.text?.toString() ?: ""
            // Only a leading "acme" is removed, so the user edits the bare name. For example,
            // "acmeX1" becomes "X1".
            oldName = oldName.removePrefix("acme")
            renameDialog = InputDialog(this, 6, "修改设备名称", oldName, object : InputDialog.InputCallback {
                override fun onInputConfirmed(text: String) {
                    // Restores the prefix the dialog stripped: "X1" becomes "acmeX1", while input
                    // that already starts with "acme" is sent unchanged.
                    deviceName = if (text.startsWith("acme")) text else "acme$text"
                    BTGpsTrackerManager.modifyName(deviceName)
                    showLoading("正在修改设备名称")
                }

                override fun cancel() {

                }
            }).apply {
                setOnDismissListener {
                    renameDialog = null
                }
                show()
            }
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // Hands back the displayed name, which changes only on a confirmed rename or a device info
        // answer.
        intent.putExtra("devName", tvDeviceName.text.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 修改设备名称
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventModifyName) {
        dismissLoading()
        if (event.isWriteSuccess) {
            tvDeviceName.text = deviceName
        }
    }

    /**
     * 获取设备信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventGetDeviceInfo) {
        dismissLoading()
        val info = event.devInfo
        tvDeviceName.text = info.name
        tvElectricity.text = "剩余：${info.battery.toInt()}%"
        // memFree is divided by 1024 and shown with two decimals; for example 2560 gives "2.50"
        // and the label "剩余：2.50M".
        val storageStr = String.format("%.2f", info.memFree * 1.0 / 1024)
        tvStorage.text = "剩余：" + storageStr + "M"
        tvFirmwareVersion.text = info.softVer.toString()
    }

    /**
     * 查询能否恢复出厂设置事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventIfSettingsRecoverable) {
        dismissLoading()
        // A recoverable answer continues with requestFirmwareCheck, whose reply is handled as
        // EventIfFirmwareUpdateable below.
        if (event.isRecoverable) {
            showLoading("正在恢复出厂设置")
            BTGpsTrackerManager.requestFirmwareCheck()
        } else {
            showToast("不可恢复出厂设置", false)
        }
    }

    /**
     * 恢复出厂设置事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventRecoverySettings) {
        dismissLoading()
        if (event.isSuccess){
            showToast("恢复出厂设置成功", false)
            // Result code 999 tells the caller the settings were restored; 998 below marks a
            // finished firmware upgrade.
            setResult(999)
            finish()
        } else {
            showToast("恢复出厂设置失败", false)
        }
    }

    /**
     * 查询能否升级固件事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventIfFirmwareUpdateable) {
        dismissLoading()
        // An updateable answer starts the upgrade, and its outcome comes back as
        // EventUpdateFirmware.
        if (event.isUpdateable){
            showLoading("正在进行固件升级")
            BTGpsTrackerManager.requestFirmwareUpgrade()
        } else {
            showToast("无可升级固件", false)
        }
    }

    /**
     * 固件升级事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventUpdateFirmware) {
        dismissLoading()
        if (event.isSuccess){
            showToast("固件升级成功", false)
            setResult(998)
            finish()
        } else {
            showToast("固件升级失败", false)
        }
    }
}
